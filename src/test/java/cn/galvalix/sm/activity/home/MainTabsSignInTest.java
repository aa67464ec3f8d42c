/*
 * Checks the main screen's tab bar while signed out. For the shop tab and then the 点祭 tab, a click
 * must open LoginActivity and leave that tab unchecked. The 排盘 tab must stay checked, with
 * HomeFragment in the content area. DrawerRun starts the screen and is finished after the test.
 */
package cn.galvalix.sm.activity.home;

import android.widget.RadioButton;

import cn.galvalix.sm.DrawerRun;
import cn.galvalix.sm.R;
import cn.galvalix.sm.activity.LoginActivity;
import cn.galvalix.sm.fragment.home.HomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainTabsSignInTest {
    /**
     * Kept in a field so tearDown can finish the run even when an assertion fails.
     */
    private DrawerRun run;

    @After
    public void tearDown() {
        if (run != null) run.finish();
    }

    /** Signed out, the shop and 点祭 tabs open the sign-in screen and the 排盘 tab stays shown. */
    @Test
    public void tabsThatNeedSignInOpenLoginWhenSignedOut() {
        run = DrawerRun.start();
        for (int tab : new int[]{R.id.mHomeShopRb, R.id.mDianjiRb}) {
            run.main.findViewById(tab).performClick();
            run.next(LoginActivity.class);
            assertFalse(((RadioButton) run.main.findViewById(tab)).isChecked());
            assertTrue(((RadioButton) run.main.findViewById(R.id.mHomePanRb)).isChecked());
            assertTrue(run.main.getSupportFragmentManager().findFragmentById(R.id.mHomeContent) instanceof HomeFragment);
        }
    }
}
