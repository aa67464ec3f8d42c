/*
 * Opens the 流年批运 screen for 2026, marked as viewed, for a seeded chart person, and waits for the
 * grid to fill with one row per lunar month from the test server. It then checks that several
 * month labels appear, taps the first cell whose status marks a bad month, and checks that the
 * detail dialog names the year. The tap helper reads statuses from the adapter's models and clicks
 * the matching view, so model order and view order must agree.
 */
package cn.galvalix.sm.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.galvalix.sm.Charts;
import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** 流年批运 for a viewed year: twelve lunar months from the server, and a bad month's detail on tap. */
@RunWith(RobolectricTestRunner.class)
public class BatchYearActivityTest {
    @Test
    public void viewedYearShowsMonthsAndABadMonthsDetail() {
        TestServer.get();
        Charts.person("王小明", "M", "1990-五月-十二-午");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BatchYearActivity.class).putExtra("year", "2026").putExtra("isViewed", true);
        BatchYearActivity a = Robolectric.buildActivity(BatchYearActivity.class, i).setup().get();
        RecyclerView grid = a.findViewById(R.id.rv_batch_vip);
        // The rows arrive asynchronously from the server, so the test polls until all twelve are
        // bound before it reads them.
        TestServer.await(() -> grid.getAdapter().getItemCount() == 12);
        String shown = Charts.rows(grid);
        // Each label is followed by a bar, so it has to end a cell in the joined row text rather
        // than just appear somewhere in it.
        for (String m : new String[]{"正月", "六月", "冬月", "腊月"}) assertTrue(shown, shown.contains(m + "|"));
        clickFirstBadCell(grid);
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        String detail = Charts.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(detail, detail.contains("2026年"));
    }

    /** Taps the first 大凶/凶 cell (status 1 or 2); only those take taps. */
    private static void clickFirstBadCell(RecyclerView grid) {
        // Index g of a month's status list selects cells[g], so this array must keep the same
        // order as the status list. Each row needs at least ten entries.
        int[] cells = {R.id.iv_status_shiye, R.id.iv_status_caiyun, R.id.iv_status_ganqing, R.id.iv_status_chuxing, R.id.iv_status_jiankang,
                R.id.iv_status_fumu, R.id.iv_status_zinv, R.id.iv_status_xinqing, R.id.iv_status_pengyou, R.id.iv_status_tianzhai};
        // Rows are scanned in order and columns left to right, and the first match is clicked. If
        // no cell has status 1 or 2, nothing is clicked.
        for (int r = 0; r < 12; r++) {
            List<String> status = ((BatchAdapter) grid.getAdapter()).getSummaryModels().get(r).getMonthStatus();
            for (int g = 0; g < 10; g++) {
                if (status.get(g).equals("1") || status.get(g).equals("2")) {
                    Charts.row(grid, r).findViewById(cells[g]).performClick();
                    return;
                }
            }
        }
    }
}
