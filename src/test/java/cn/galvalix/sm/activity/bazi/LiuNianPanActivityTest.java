/*
 * Two tests of the 流年 screen for a seeded chart person. The first reads the first table row and
 * checks that each year from 1990 to 1999 appears next to its stem-branch, as given by the
 * calendar library. The second makes the user paid and uses a taller screen, so that both the 流年
 * row and the 流月 row are laid out. It scrolls the year list to its start and taps the year label,
 * then checks that the list returns to the position it opened at while the month list stays put.
 */
package cn.galvalix.sm.activity.bazi;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nlf.calendar.Lunar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.galvalix.sm.Charts;
import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 流年 table of 王小明 (lunar 1990-五月-十二 午时): each year with its gan-zhi, as cn.6tail gives it. */
@RunWith(RobolectricTestRunner.class)
public class LiuNianPanActivityTest {
    @Test
    public void tableShowsYearsWithTheirGanZhi() {
        TestServer.get();
        Charts.person("王小明", "M", "1990-五月-十二-午");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LiuNianPanActivity.class).putExtra("lunarBirthdays", "1990-五月-十二-午");
        LiuNianPanActivity a = Robolectric.buildActivity(LiuNianPanActivity.class, i).setup().get();
        RecyclerView table = a.findViewById(R.id.rv_xiaoyun);
        TestServer.await(() -> table.getAdapter().getItemCount() > 0);
        String firstRow = Charts.texts(Charts.row(table, 0));
        for (int y = 1990; y < 2000; y++) {
            // Any day of lunar year y gives that year's stem-branch, and the first day of month
            // six is one such date.
            String gz = Lunar.fromYmd(y, 6, 1).getYearInGanZhi();
            assertTrue(firstRow, firstRow.contains(y + "|") && firstRow.contains(gz + "|"));
        }
    }

    /** A paid user's 流年 and 流月 rows: the 流年 row's year label brings its own list back to this year. */
    @Test
    public void yearLabelBringsItsOwnRowBackToThisYear() {
        StubServer server = TestServer.get();
        Charts.person("王小明", "M", "1990-五月-十二-午");
        server.setPaid("10001", true);
        // The added height qualifier gives the window room for both rows, so both become children
        // of the outer list.
        RuntimeEnvironment.setQualifiers("+h1500dp"); // both rows on screen
        try {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), LiuNianPanActivity.class).putExtra("lunarBirthdays", "1990-五月-十二-午");
            LiuNianPanActivity a = Robolectric.buildActivity(LiuNianPanActivity.class, i).setup().get();
            RecyclerView rows = a.findViewById(R.id.recyclerView);
            TestServer.await(() -> rows.getChildCount() == 2);
            // Layout and scroll work posted while binding is allowed to run first, so the first
            // visible position reflects where the list settles.
            ShadowLooper.idleMainLooper();
            RecyclerView years = rows.getChildAt(0).findViewById(R.id.recyclerView);
            LinearLayoutManager shown = (LinearLayoutManager) years.getLayoutManager();
            LinearLayoutManager months = (LinearLayoutManager) ((RecyclerView) rows.getChildAt(1).findViewById(R.id.recyclerView)).getLayoutManager();
            int thisYear = shown.findFirstVisibleItemPosition();
            // The year list must open somewhere past its start. Otherwise scrolling to 0 and
            // checking the position afterwards would pass even if the label did nothing.
            assertTrue(thisYear > 0);
            years.scrollToPosition(0);
            ShadowLooper.idleMainLooper();
            rows.getChildAt(0).findViewById(R.id.yearTv).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(thisYear, shown.findFirstVisibleItemPosition());
            // Only the 流年 row's own list should move, so the month list must still show its first
            // item.
            assertEquals(0, months.findFirstVisibleItemPosition());
        } finally {
            // The paid flag is cleared in finally, so it is reset even when an assertion fails.
            server.setPaid("10001", false);
        }
    }
}
