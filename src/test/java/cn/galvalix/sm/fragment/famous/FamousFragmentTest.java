/*
 * Opens the 名人 tab for a seeded person and clicks the first famous entry under the two membership
 * states that the shared test server keeps for user "10001". firstPerson builds a fresh
 * MainActivity, waits for exactly two entries with 名人甲 first, and returns row 0. Each test then
 * checks either the buy dialog or the ShowFamousActivity intent and its extras. tearDown clears
 * the paid flag because the server is shared and the flag would otherwise carry into later tests.
 */
package cn.galvalix.sm.fragment.famous;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.galvalix.sm.Charts;
import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;
import cn.galvalix.sm.activity.famous.ShowFamousActivity;
import cn.galvalix.sm.activity.home.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 名人 tab: the server's famous people per category; members (role D) open a chart menu, others get the buy dialog. */
@RunWith(RobolectricTestRunner.class)
public class FamousFragmentTest {
    /**
     * Assigned by firstPerson, so each test must call firstPerson before it reads started
     * activities from this field.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestServer.get();
        Charts.person("王小明", "M", "1990-五月-十二-午");
    }

    @After
    public void tearDown() {
        // Runs after every test, including the non-member one, so each test starts from the unpaid
        // state whatever the order of the tests.
        TestServer.get().setPaid("10001", false);
    }

    private View firstPerson() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mHomeFamousRb).performClick();
        TestServer.await(() -> {
            RecyclerView rv = main.findViewById(R.id.rv_famous);
            // Null checks come first because the tab's fragment and its adapter appear only after
            // later main-thread work.
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2;
        });
        RecyclerView rv = main.findViewById(R.id.rv_famous);
        assertTrue(Charts.rows(rv).startsWith("名人甲|"));
        return Charts.row(rv, 0);
    }

    @Test
    public void nonMemberGetsTheBuyDialog() {
        firstPerson().performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The buy dialog keeps ll_bottom hidden for this case.
        assertEquals(View.GONE, d.findViewById(R.id.ll_bottom).getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void memberOpensThePersonsChartMenu() {
        // The flag is set before firstPerson builds the activity and the tab.
        TestServer.get().setPaid("10001", true);
        firstPerson().performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowFamousActivity.class.getName(), next.getComponent().getClassName());
        // The birthday extra is a script call whose quoted list holds sex, year, lunar month,
        // lunar day and hour of the famous person.
        assertEquals("saveUserBasicInfo(\"0,XXX,男,1901,正月,初八,子时,true\",1)", next.getStringExtra("PaiPanJSJianBirthday"));
        // The earlier getNextStartedActivity has already consumed the first intent, so the next
        // call returns the intent from this second click.
        Charts.row(main.findViewById(R.id.rv_famous), 1).performClick(); // 名人乙 is a woman
        next = shadowOf(main).getNextStartedActivity();
        assertEquals("女", next.getStringExtra("sex"));
        assertEquals("saveUserBasicInfo(\"0,XXX,女,1912,三月,十五,午时,true\",1)", next.getStringExtra("PaiPanJSJianBirthday"));
    }
}
