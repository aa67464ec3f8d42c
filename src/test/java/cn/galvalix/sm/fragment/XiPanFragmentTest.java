package cn.galvalix.sm.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nlf.calendar.EightChar;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.eightchar.DaYun;
import com.nlf.calendar.util.LunarUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.galvalix.sm.Charts;
import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;
import cn.galvalix.sm.activity.home.MainActivity;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 细盘 of 王小明 (lunar 1990-五月-十二 午时): pillar stems by cn.6tail, and the month strip named by the year's 节气. */
@RunWith(RobolectricTestRunner.class)
public class XiPanFragmentTest {
    @Test
    public void detailShowsStemsAndMonthsBySolarTerm() {
        TestServer.get();
        Charts.person("王小明", "M", "1990-五月-十二-午");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mHomeBaziRb).performClick();
        TestServer.await(() -> main.findViewById(R.id.tv_xipan) != null);
        main.findViewById(R.id.tv_xipan).performClick();
        TextView t1 = main.findViewById(R.id.t1), t4 = main.findViewById(R.id.t4);
        RecyclerView months = main.findViewById(R.id.recyclerView3);
        TestServer.await(() -> t4.getText().length() > 0 && months.getAdapter().getItemCount() == 12);
        EightChar ec = Lunar.fromYmdHms(1990, 5, 12, 12, 0, 0).getEightChar();
        // t1..t4: 时, 日, 月, 年
        assertEquals(ec.getTimeGan(), t1.getText().toString());
        assertEquals(ec.getYearGan(), t4.getText().toString());
        assertTrue(Charts.rows(months).contains("立春"));
    }

    /** A person whose current 大运 is the row's last column: its 副星 are its own branch's hidden stems. */
    @Test
    public void currentDecadeShowsItsOwnHiddenStems() {
        int born = Calendar.getInstance().get(Calendar.YEAR) - 55;
        while (current(Lunar.fromYmdHms(born, 5, 12, 12, 0, 0)) < 7) born--; // the row holds 小运 and seven decades
        MainActivity main = xiPan(19500, "老王", born + "-五月-十二-午");
        TextView gan = main.findViewById(R.id.yun2), zhi = main.findViewById(R.id.yun4), fu = main.findViewById(R.id.yun5);
        EightChar ec = Lunar.fromYmdHms(born, 5, 12, 12, 0, 0).getEightChar();
        DaYun cur = ec.getYun(1).getDaYun()[7];
        StringBuilder hidden = new StringBuilder();
        for (String g : LunarUtil.ZHI_HIDE_GAN.get(cur.getGanZhi().substring(1))) {
            hidden.append(hidden.length() > 0 ? "\n" : "").append(g).append(LunarUtil.SHI_SHEN_GAN.get(ec.getDayGan() + g));
        }
        TestServer.await(() -> cur.getGanZhi().equals(gan.getText().toString() + zhi.getText()));
        assertEquals(hidden.toString(), fu.getText().toString());
    }

    /** 钟伯年 (lunar 1948-三月-初六 申时) is past the row's seven decades: no column is current and no 流年 are shown. */
    @Test
    public void decadePastTheRowIsNotMarkedCurrent() {
        assertTrue(current(Lunar.fromYmdHms(1948, 3, 6, 16, 0, 0)) > 7);
        MainActivity main = xiPan(19480, "钟伯年", "1948-三月-初六-申");
        RecyclerView decades = main.findViewById(R.id.recyclerView1);
        TestServer.await(() -> decades.getAdapter().getItemCount() == 8);
        assertEquals("", ((TextView) main.findViewById(R.id.yun2)).getText().toString());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recyclerView2)).getAdapter().getItemCount());
    }

    /** Opens the 细盘 of a male person, the first of his own user, from the 八字 tab. */
    private static MainActivity xiPan(int userId, String name, String lunar) {
        TestServer.get();
        Charts.person(userId, name, "M", lunar);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mHomeBaziRb).performClick();
        TestServer.await(() -> main.findViewById(R.id.tv_xipan) != null);
        main.findViewById(R.id.tv_xipan).performClick();
        return main;
    }

    /** cn.6tail's index of this male person's current 大运 (0 is the time before the first). */
    private static int current(Lunar born) {
        DaYun[] yun = born.getEightChar().getYun(1).getDaYun();
        int year = Calendar.getInstance().get(Calendar.YEAR), i = 0;
        while (yun[i].getEndYear() < year) i++;
        return i;
    }
}
