/*
 * Checks that FamouseNewActivity's list of famous people fills from TestServer: after setup the
 * test polls until the rv_famous adapter holds two rows, then reads their text.
 */
package cn.galvalix.sm.activity.famous;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.galvalix.sm.Charts;
import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;

import static org.junit.Assert.assertTrue;

/** 名人命例总页面 has no code: its layout holds the famous-people list, filled from the server. */
@RunWith(RobolectricTestRunner.class)
public class FamouseNewActivityTest {
    @Test
    public void layoutShowsTheFamousPeople() {
        TestServer.get();
        Charts.person("王小明", "M", "1990-五月-十二-午");
        FamouseNewActivity a = Robolectric.buildActivity(FamouseNewActivity.class).setup().get();
        // The adapter is filled after the server reply, so the check polls; a missing RecyclerView
        // or adapter counts as not yet ready rather than as a failure.
        TestServer.await(() -> {
            RecyclerView rv = a.findViewById(R.id.rv_famous);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2;
        });
        String shown = Charts.rows(a.findViewById(R.id.rv_famous));
        // The assertion message is the whole rows text, so a failure shows what was listed; each
        // name must be followed by a pipe in that text.
        assertTrue(shown, shown.contains("名人甲|") && shown.contains("名人乙|"));
    }
}
