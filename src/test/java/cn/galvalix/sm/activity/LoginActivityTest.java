/*
 * Drives sign-in from the drawer of a running app. The first test seeds a server account that
 * holds one person, adds a person as a guest, and opens login from the menu. It checks the
 * empty-phone message and picks two area codes from the zone list, verifying that every zone name
 * appears only once. It then sends an SMS code, proves that a wrong code is rejected, and signs in
 * with the real one. The test ends once the account id is stored in both places and the drawer
 * matches the server's people. The second test checks that each third-party button is cancelled
 * and the user stays signed out.
 */
package cn.galvalix.sm.activity;

import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sm.DrawerRun;
import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;
import cn.galvalix.sm.paipan.userinfo.UserInfo;
import cn.galvalix.sm.suoyin.NationBean;
import cn.galvalix.sm.suoyin.SuoYinMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private DrawerRun run;

    @After
    public void tearDown() {
        if (run != null) run.finish();
    }

    /**
     * A guest adds a person, then signs in with area code, phone and code by SMS to an account that holds a
     * person already; an empty phone and a wrong code get the app's messages; the guest's people go up to the account,
     * and the drawer then holds every person the server keeps, by name.
     */
    @Test
    public void phoneSignInShowsTheAccountsPeopleFromTheServer() {
        String phone = "13800000003";
        int userId = DrawerRun.account(phone);
        DrawerRun.addPerson(userId, "周雨桐", "F", "1992-三月-初八-辰", "壬申", "命宫在午");
        run = DrawerRun.start();
        run.add("王五");
        run.menu("登录");
        LoginActivity login = run.next(LoginActivity.class);

        login.findViewById(R.id.tv_getcode).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        // Poland is picked first and China last, so the sign-in that follows uses +86. Checking
        // the shown code after each pick proves the field follows the choice.
        for (String[] zone : new String[][]{{"波兰", "+0048"}, {"中国", "+86"}}) {
            login.findViewById(R.id.tv_quhao).performClick();
            ListView zones = run.next(SuoYinMainActivity.class).findViewById(R.id.lv_nation);
            Set<String> names = new HashSet<>();
            for (int i = 0; i < zones.getCount(); i++) {
                String name = ((NationBean) zones.getItemAtPosition(i)).getNationName();
                // Set.add returns false for a name that is already present, and the assertion
                // message then names the duplicate.
                assertTrue(name + " is listed twice", names.add(name));
                // The loop keeps going after the click, so the duplicate check still covers the
                // whole list.
                if (name.equals(zone[0])) zones.performItemClick(null, i, i);
            }
            assertEquals(zone[1], ((TextView) login.findViewById(R.id.tv_quhao)).getText().toString());
        }

        ((EditText) login.findViewById(R.id.et_user)).setText(phone);
        login.findViewById(R.id.tv_getcode).performClick();
        TestServer.await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String sms = TestServer.get().sentCode(phone);
        ((EditText) login.findViewById(R.id.et_code)).setText(sms.equals("123456") ? "654321" : "123456");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.et_code)).setText(sms);
        login.findViewById(R.id.btn_login).performClick();
        // Login finishes only after the server accepts the code, so the test waits for that
        // instead of checking straight away.
        TestServer.await(login::isFinishing);
        assertEquals(userId, MKBaseData.getUserId());
        assertEquals(String.valueOf(userId), UserInfo.getInstance().getPkId());
        // Both conditions must hold together: the menu has switched to the signed-in entry, and
        // the server holds the guest's 王五 as well as 示例人物 under the account.
        TestServer.await(() -> run.hasMenu("退出登录")
                && DrawerRun.serverPeople(userId).keySet().containsAll(Arrays.asList("示例人物", "王五")));
        // Pending work is allowed to finish first, so the server list and the drawer are compared
        // at rest rather than part way through a sync.
        TestServer.settle();
        List<String> kept = new ArrayList<>(DrawerRun.serverPeople(userId).keySet());
        Collections.sort(kept);
        // A sorted copy of the server's names is compared to the drawer's names, so the drawer
        // must hold exactly those people in that order, including the seeded 周雨桐, with none
        // missing and none extra.
        assertEquals(kept, run.names());
    }

    /** Job 4: WeChat, QQ and Facebook sign-in go through the share SDK, end cancelled and leave the user signed out. */
    @Test
    public void thirdPartySignInEndsCancelledAndSignedOut() {
        // The two packages are registered with the shadow package manager, so the app sees these
        // apps as installed.
        for (String app : new String[]{"com.tencent.mm", "com.tencent.mobileqq"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        run = DrawerRun.start();
        run.main.findViewById(R.id.mDianjiRb).performClick();
        LoginActivity login = run.next(LoginActivity.class);
        for (int way : new int[]{R.id.login_weixin, R.id.login_qq, R.id.login_fb}) {
            // The toast is cleared before each button, so each assertion sees only that button's
            // message and not one left over from an earlier button.
            ShadowToast.reset();
            login.findViewById(way).performClick();
            assertEquals("取消了", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(login.isFinishing());
        assertFalse(MKBaseData.getIsLoginState());
        assertEquals(0, MKBaseData.getUserId());
        assertTrue(run.hasMenu("登录"));
    }
}
