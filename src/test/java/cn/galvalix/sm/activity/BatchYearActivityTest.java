package cn.galvalix.sm.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.galvalix.sm.Charts;
import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;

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
        TestServer.await(() -> grid.getAdapter().getItemCount() == 12);
        String shown = Charts.rows(grid);
        for (String m : new String[]{"正月", "六月", "冬月", "腊月"}) assertTrue(shown, shown.contains(m + "|"));
        clickFirstTappable(grid);
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        String detail = Charts.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(detail, detail.contains("2026年"));
    }

    /** Taps the first 大凶/凶 cell (status 1 or 2): only those ask for the month's detail. */
    private static void clickFirstTappable(RecyclerView grid) {
        BatchAdapter adapter = (BatchAdapter) grid.getAdapter();
        for (int r = 0; r < 12; r++) {
            java.util.List<String> status = adapter.getSummaryModels().get(r).getMonthStatus();
            java.util.List<View> cells = new java.util.ArrayList<>();
            collect(Charts.row(grid, r), cells);
            for (int g = 0; g < status.size() && g < cells.size(); g++) {
                if (status.get(g).equals("1") || status.get(g).equals("2")) {
                    cells.get(g).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no 凶 month cell");
    }

    private static void collect(View v, java.util.List<View> cells) {
        if (!(v instanceof ViewGroup) && v.hasOnClickListeners()) cells.add(v);
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) collect(((ViewGroup) v).getChildAt(k), cells);
        }
    }
}
