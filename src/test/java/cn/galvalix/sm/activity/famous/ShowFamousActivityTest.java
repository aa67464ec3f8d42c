/*
 * Opens ShowFamousActivity with a famous person's extras and waits for its three-row chart menu.
 * It checks the natal row's 命宫 stem-branch against a value derived with Charts and cn.6tail:lunar.
 * It then follows the row's tap into FamousSanHeActivity and checks the same palace there. Both
 * screens load from TestServer, so each check polls first.
 */
package cn.galvalix.sm.activity.famous;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.nlf.calendar.Lunar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.Charts;
import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;
import cn.galvalix.sm.paipan.data.GongWeiData;
import cn.galvalix.sm.paipan.paipan.SanHeMingPanView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A famous person (男, lunar 1901-正月-初八 子时): the chart menu, then the natal San-He chart, by the Zi Wei rules. */
@RunWith(RobolectricTestRunner.class)
public class ShowFamousActivityTest {
    /**
     * Passed as the PaiPanJSJianBirthday extra; it carries the same sex, year, lunar month, day
     * and hour as the lunar and sex extras.
     */
    private static final String JS = "saveUserBasicInfo(\"0,XXX,男,1901,正月,初八,子时,true\",1)";

    @Test
    public void menuListsTheChartsAndOpensTheNatalChart() {
        TestServer.get();
        Charts.person("王小明", "M", "1990-五月-十二-午");
        // The same lunar birth string is stored in SPUtils under "lunar" as well as sent in the
        // intent.
        SPUtils.putString("lunar", "1901-正月-初八-子");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShowFamousActivity.class).putExtra("lunar", "1901-正月-初八-子")
                .putExtra("sex", "男").putExtra("type", 99).putExtra("PaiPanIsMine", false).putExtra("PaiPanJSJianBirthday", JS)
                .putExtra("name", "名人甲").putExtra("oldPeople", true);
        ShowFamousActivity menu = Robolectric.buildActivity(ShowFamousActivity.class, i).setup().get();
        RecyclerView rows = menu.findViewById(R.id.rv_san_he);
        TestServer.await(() -> rows.getAdapter().getItemCount() == 3); // an old person: 先天, 大运, 流年
        // ming indexes Charts.ZHI, as the palace lookup on the chart below uses it.
        int ming = Charts.mingGong(1, 0);
        // The year stem of lunar 1901 month 1 day 8 is located in Charts.GAN and combined with
        // ming into the palace's stem-branch gz; its first character is the stem the chart must
        // show.
        String gz = Charts.palaceGanZhi(Charts.GAN.indexOf(Lunar.fromYmd(1901, 1, 8).getYearGan()), ming);
        // The row must read 命宫, gz, a space and Charts.ju(gz); the message is the menu's text, so
        // a miss shows what was listed.
        assertTrue(Charts.rows(rows), Charts.rows(rows).contains("命宫" + gz + " " + Charts.ju(gz)));
        // Tapping the first row starts the chart; getNextStartedActivity consumes that intent,
        // which then builds FamousSanHeActivity with the same extras.
        Charts.row(rows, 0).findViewById(R.id.rl_item).performClick();
        Intent open = shadowOf(menu).getNextStartedActivity();
        assertEquals(FamousSanHeActivity.class.getName(), open.getComponent().getClassName());

        FamousSanHeActivity chart = Robolectric.buildActivity(FamousSanHeActivity.class, open).setup().get();
        SanHeMingPanView view = chart.findViewById(R.id.san_pan_view);
        // Waits until the view's chart data holds all 12 palaces, since it arrives from the
        // server.
        TestServer.await(() -> view.mMingPanData != null && view.mMingPanData.getGongWeiData().size() == 12);
        GongWeiData palace = view.mMingPanData.getGongWeiDataByDiZhi(String.valueOf(Charts.ZHI.charAt(ming)));
        assertTrue(palace.gongWeiName.startsWith("命宫"));
        assertEquals(gz.substring(0, 1), palace.tianGan);
    }
}
