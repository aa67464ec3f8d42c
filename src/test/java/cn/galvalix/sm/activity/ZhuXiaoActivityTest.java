/*
 * Signs in an account holding one person, opens settings from the drawer, and goes to the
 * account-deletion screen. Pressing delete before ticking the box must not bring up the confirm
 * dialog. After ticking and confirming, the test waits for the screen to finish. It then checks
 * the message, that the server has no people for the user, that both screens are closed, that the
 * user is signed out, and that the drawer is empty. Finally it adds a person to show the empty
 * drawer still accepts one.
 */
package cn.galvalix.sm.activity;

import android.app.Dialog;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sm.DrawerRun;
import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;
import cn.galvalix.sm.dialog.QuitDialog;
import cn.galvalix.sm.paipan.PaiPanSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZhuXiaoActivityTest {
    private DrawerRun run;

    @After
    public void tearDown() {
        if (run != null) run.finish();
    }

    /**
     * The delete button does nothing until the box is ticked; after confirming, the server deletes the user and
     * the app signs out, with an empty drawer that takes a new person.
     */
    @Test
    public void deletesTheAccountOnlyAfterTickingAndConfirming() {
        int userId = DrawerRun.signIn("13800000009");
        DrawerRun.addPerson(userId, "张三", "M", "1990-五月-十八-午", "庚午", "命宫在午");
        run = DrawerRun.start();
        // The test waits until the account's person is in the drawer, so the deletion runs against
        // loaded data.
        TestServer.await(() -> run.names().contains("张三"));
        run.menu(run.main.getString(R.string.drw_hitset));
        PaiPanSettingActivity settings = run.next(PaiPanSettingActivity.class);
        settings.findViewById(R.id.zhuxiaoRl).performClick();
        ZhuXiaoActivity zhuXiao = run.next(ZhuXiaoActivity.class);

        zhuXiao.findViewById(R.id.btn).performClick();
        // The latest dialog may be null or an earlier one. The only requirement is that it is not
        // the confirm dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof QuitDialog);
        zhuXiao.findViewById(R.id.lls).performClick();
        zhuXiao.findViewById(R.id.btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof QuitDialog);
        confirm.findViewById(R.id.quit_ok).performClick();

        TestServer.await(zhuXiao::isFinishing);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        // The server list for the deleted id must be empty, not merely missing from the drawer.
        assertTrue(DrawerRun.serverPeople(userId).isEmpty());
        assertTrue(settings.isFinishing());
        assertFalse(MKBaseData.getIsLoginState());
        assertEquals(0, MKBaseData.getUserId());
        assertTrue(run.hasMenu("登录"));
        assertTrue(run.people().isEmpty());
        run.add("钱七"); // a person added to the empty drawer is kept, as a guest's
        // The wait looks up a fixed id on the server rather than the deleted userId.
        TestServer.await(() -> DrawerRun.serverPeople(25275).containsKey("钱七"));
    }
}
