package cn.galvalix.sm.activity;

import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.galvalix.sm.Charts;
import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;
import cn.galvalix.sm.paipan.data.MingPanData;
import cn.galvalix.sm.paipan.paipan.FeiXingPanView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 飞星 chart of 王小明 (男, lunar 1990-五月-十二 午时): each palace lands in its own slot, decades by the rules, decade choice. */
@RunWith(RobolectricTestRunner.class)
public class FeiXingPanActivityTest {
    @Test
    public void palacesLandInTheirSlots() throws InterruptedException {
        TestServer.get();
        Charts.person("王小明", "M", "1990-五月-十二-午");
        FeiXingPanActivity a = Robolectric.buildActivity(FeiXingPanActivity.class).setup().get();
        FeiXingPanView view = a.findViewById(R.id.feiXingPanView);
        TestServer.await(() -> view.mMingPanData != null && !view.ages.isEmpty());
        MingPanData chart = view.mMingPanData;
        for (int b = 0; b < 12; b++) {
            assertEquals(String.valueOf(Charts.ZHI.charAt(b)), chart.getGongWeiData().get(b + 1).diZhi);
        }
        assertTrue(chart.getGongWeiDataByDiZhi("子").gongWeiName.startsWith("命宫"));
        assertTrue(Charts.stars(chart.getGongWeiDataByDiZhi(String.valueOf(Charts.ZHI.charAt(Charts.ziWei(12, 6))))).contains("紫微"));
        assertEquals("36-45\n己卯限", ((RadioButton) a.findViewById(R.id.sihua_rb4)).getText().toString());
        // choosing the fifth decade (after the screen's one-second guard) moves the decade 命宫 to 辰 (子 + 4, forward for 阳男)
        Thread.sleep(1100);
        a.findViewById(R.id.sihua_rb5).performClick();
        TestServer.await(() -> view.mMingPanData != chart && "命宫".equals(view.mMingPanData.getGongWeiDataByDiZhi("辰").daYunGongWei));
    }
}
