/*
 * Builds MainActivity for a seeded person and binds the first row of the 排盘 list by hand. The
 * row's 命宫 stem-branch and 局 are compared with values worked out by the Charts helpers from the
 * lunar year stem and the birth month and hour. The test then clicks the row and expects a
 * SanHePanActivity intent with paiPanType 0.
 */
package cn.galvalix.sm.fragment.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nlf.calendar.Lunar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.galvalix.sm.Charts;
import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;
import cn.galvalix.sm.activity.home.MainActivity;
import cn.galvalix.sm.paipan.SanHePanActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 排盘 tab lists the current person's charts; the natal row names 命宫 and 局 by the rules and opens the chart. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Test
    public void chartListNamesMingGongAndOpensTheChart() {
        TestServer.get();
        Charts.person("王小明", "M", "1990-五月-十二-午");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rv_san_he);
        // The wait ends only at 13 items, once the list for this person has been filled.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 13);
        // The holder is created and bound directly through the adapter, so the check does not
        // depend on the RecyclerView having laid out its rows.
        RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(h, 0);
        // The stem index is taken from lunar 1990 (庚), and mingGong(5, 6) from lunar month 5 and
        // hour index 6 (午). This gives branch 子 and the stem-branch 戊子.
        String ming = Charts.palaceGanZhi(Charts.GAN.indexOf(Lunar.fromYmd(1990, 5, 12).getYearGan()), Charts.mingGong(5, 6));
        assertEquals("王小明的先天命盘", ((TextView) h.itemView.findViewById(R.id.tv_pan_type)).getText().toString());
        // startsWith is used because the subtitle continues after the 局.
        assertTrue(((TextView) h.itemView.findViewById(R.id.tv_sub_type)).getText().toString().startsWith("命宫" + ming + " " + Charts.ju(ming)));
        View row = h.itemView.findViewById(R.id.rl_item);
        row.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SanHePanActivity.class.getName(), next.getComponent().getClassName());
        // A default of -1 tells a missing extra apart from the natal type 0.
        assertEquals(0, next.getIntExtra("paiPanType", -1));
    }
}
