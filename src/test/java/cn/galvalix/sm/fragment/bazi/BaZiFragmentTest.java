/*
 * Drives MainActivity's 八字 tab for a seeded person and compares the pillar grid with the lunar
 * library's EightChar for the same birth. The cells of each grid row are read as one "|"-joined
 * string. The test then taps the first locked reading card to raise the purchase dialog. Last, it
 * taps the 大运 button and checks that the recorded intent targets DaYunPanActivity.
 */
package cn.galvalix.sm.fragment.bazi;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nlf.calendar.EightChar;
import com.nlf.calendar.Lunar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.galvalix.sm.Charts;
import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;
import cn.galvalix.sm.activity.bazi.DaYunPanActivity;
import cn.galvalix.sm.activity.home.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 八字 tab shows the four pillars and 命宫 of 王小明 (lunar 1990-五月-十二 午时) as cn.6tail works them out; its readings are locked. */
@RunWith(RobolectricTestRunner.class)
public class BaZiFragmentTest {
    @Test
    public void tabShowsThePillarsAndOpensTheDecadeTable() {
        TestServer.get();
        Charts.person("王小明", "M", "1990-五月-十二-午");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mHomeBaziRb).performClick();
        // Noon lies inside 午时, so this moment gives the same four pillars as the stored 午 birth
        // hour.
        EightChar ec = Lunar.fromYmdHms(1990, 5, 12, 12, 0, 0).getEightChar();
        // The grid is not just looked up but polled until its text holds the month stem next to
        // the year stem, which shows that the pillars have been filled in.
        TestServer.await(() -> main.findViewById(R.id.rv_dayun) != null
                && Charts.rows(main.findViewById(R.id.rv_dayun)).contains(ec.getMonthGan() + "|" + ec.getYearGan()));
        RecyclerView grid = main.findViewById(R.id.rv_dayun);
        String shown = Charts.rows(grid);
        // columns 时柱, 日柱, 月柱, 年柱
        assertTrue(shown, shown.contains("天干|" + ec.getTimeGan() + "|" + ec.getDayGan() + "|" + ec.getMonthGan() + "|" + ec.getYearGan() + "|"));
        // Each row ends with "|", so a row with an extra or missing column fails the contains
        // check.
        assertTrue(shown, shown.contains("地支|" + ec.getTimeZhi() + "|" + ec.getDayZhi() + "|" + ec.getMonthZhi() + "|" + ec.getYearZhi() + "|"));
        assertTrue(shown, shown.contains("命宫|" + ec.getMingGong() + "|"));
        // the reading cards are locked for a user without allAuthority: a tap offers the purchase
        RecyclerView cards = ((View) grid.getParent()).findViewById(R.id.recyclerView);
        TestServer.await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        RecyclerView card = Charts.row(cards, 0).findViewById(R.id.recyclerView);
        // hideRl is the lock overlay on the first reading of the first card.
        Charts.row(card, 0).findViewById(R.id.hideRl).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        main.findViewById(R.id.tv_dayun).performClick();
        // getNextStartedActivity returns the intent of the most recent start that has not yet been
        // read.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DaYunPanActivity.class.getName(), next.getComponent().getClassName());
    }
}
