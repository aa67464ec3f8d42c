package cn.galvalix.sm.activity.bazi;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nlf.calendar.EightChar;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.eightchar.DaYun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.galvalix.sm.Charts;
import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 大运 table of 王小明 (男, lunar 1990-五月-十二 午时): decade stems and start years as cn.6tail works them out. */
@RunWith(RobolectricTestRunner.class)
public class DaYunPanActivityTest {
    @Test
    public void tableShowsTheDecades() {
        TestServer.get();
        Charts.person("王小明", "M", "1990-五月-十二-午");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DaYunPanActivity.class).putExtra("lunarBirthdays", "1990-五月-十二-午");
        DaYunPanActivity a = Robolectric.buildActivity(DaYunPanActivity.class, i).setup().get();
        RecyclerView table = a.findViewById(R.id.rv_dayun);
        TestServer.await(() -> table.getAdapter().getItemCount() > 0 && Charts.rows(table).contains("|"));
        String shown = Charts.rows(table);
        EightChar ec = Lunar.fromYmdHms(1990, 5, 12, 12, 0, 0).getEightChar();
        StringBuilder stems = new StringBuilder(), years = new StringBuilder();
        DaYun[] yun = ec.getYun(1).getDaYun();
        // the first column is the 小运 before the first decade
        for (int k = 0; k <= 7; k++) {
            stems.append(k == 0 ? "小" : yun[k].getGanZhi().substring(0, 1)).append('|');
            years.append(yun[k].getStartYear()).append('|');
        }
        assertTrue(shown, shown.contains(stems));
        assertTrue(shown, shown.contains(years));
        // the 副星 row (6) has no hidden stems under 小运, and the first decade's are shown
        android.view.View fuXing = Charts.row(table, 6);
        assertEquals("", ((TextView) fuXing.findViewById(R.id.tv_content1)).getText().toString());
        assertTrue(shown, ((TextView) fuXing.findViewById(R.id.tv_content2)).length() > 0);
    }
}
