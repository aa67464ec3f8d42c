package cn.galvalix.sm.activity;

import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import cn.galvalix.sm.Charts;
import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;
import cn.galvalix.sm.paipan.SihuaPanView;
import cn.galvalix.sm.paipan.data.MingPanData;
import cn.galvalix.sm.paipan.data.ShowSiHuaStarData;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The 四化 chart of 王小明 (男, lunar 1990-五月-十二 午时, 火六局): decade buttons, palaces and the 四化 links of a tapped palace by the rules. */
@RunWith(RobolectricTestRunner.class)
public class SiHuaPanActivityTest {
    @Test
    public void chartShowsDecadesAndPalacesInTheirSlots() {
        TestServer.get();
        Charts.person("王小明", "M", "1990-五月-十二-午");
        SiHuaPanActivity a = Robolectric.buildActivity(SiHuaPanActivity.class).setup().get();
        SihuaPanView view = a.findViewById(R.id.sihuaPanView);
        TestServer.await(() -> !view.ages.isEmpty());
        MingPanData chart = ReflectionHelpers.getField(view, "mMingPanData");
        // 火六局: the first decade 6-15 sits in 命宫 戊子; the fourth (卯, 己 by 五虎遁) is 36-45
        assertEquals("6-15\n戊子限", ((RadioButton) a.findViewById(R.id.sihua_rb1)).getText().toString());
        assertEquals("36-45\n己卯限", ((RadioButton) a.findViewById(R.id.sihua_rb4)).getText().toString());
        String ziWei = String.valueOf(Charts.ZHI.charAt(Charts.ziWei(12, 6)));
        assertTrue(Charts.stars(chart.getGongWeiDataByDiZhi(ziWei)).contains("紫微"));
        // tapping 命宫 (戊子) links the 戊 transformations: 贪狼 化禄 … 天机 化忌
        Charts.drawn(view);
        Charts.tap(view, ((Map<String, RectF>) ReflectionHelpers.getField(view, "allRects")).get("子"));
        TestServer.await(() -> !((List<?>) ReflectionHelpers.getField(view, "siHuaStarData")).isEmpty());
        List<ShowSiHuaStarData> links = ReflectionHelpers.getField(view, "siHuaStarData");
        assertEquals("贪狼", links.get(0).getName());
        assertEquals("天机", links.get(3).getName());
        // the palace readings are locked for a user who is not VIP
        RecyclerView list = a.findViewById(R.id.feixingRecycler);
        TestServer.await(() -> list.getAdapter().getItemCount() == 12);
        RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(h, 0);
        h.itemView.performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_all_need));
    }
}
