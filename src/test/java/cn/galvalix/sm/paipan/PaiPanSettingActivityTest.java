/*
 * Drives the chart settings screen through the app's drawer with DrawerRun. The first test signs
 * in, picks four options and leaves the screen. It then reads the saved values from the server and
 * from the chart script string, and checks that a reopened screen shows them. Finally it changes
 * 闰月 directly on the server and expects a fresh screen to show the new value. The second test,
 * signed out, follows both legal rows to their pages and switches to Traditional script, which
 * must restart MainActivity under Locale.TAIWAN.
 */
package cn.galvalix.sm.paipan;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.webkit.WebView;
import android.widget.TextView;

import cn.galvalix.sm.DrawerRun;
import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;
import cn.galvalix.sm.activity.SingleWebViewActivity;
import cn.galvalix.sm.activity.home.MainActivity;
import cn.galvalix.sm.adapter.DrawerlayoutAdapter;
import cn.galvalix.sm.application.App;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaiPanSettingActivityTest {
    /**
     * Each test assigns this, and tearDown finishes it so the started activities do not outlive
     * the test.
     */
    private DrawerRun run;

    @After
    public void tearDown() {
        if (run != null) run.finish();
    }

    /** Chosen settings are kept, sent on leaving, reach the chart script, and show again; 闰月 is read back from the server. */
    @Test
    public void settingsAreKeptSentAndReadBack() {
        // The returned id keys every server call below.
        int userId = DrawerRun.signIn("13800000008");
        run = DrawerRun.start();
        PaiPanSettingActivity settings = open();
        String[] runYue = settings.getResources().getStringArray(R.array.pps_runyue);
        // The first 闰月 label is awaited before clicking, so the initial load from the server has
        // landed before any choice is made.
        TestServer.await(() -> runYue[0].equals(label(settings)));
        // rb_runyue2 is the third 闰月 option and pairs with runYue[2] below.
        for (int choice : new int[]{R.id.rb_gengan3, R.id.wz_text1, R.id.rb_tianma1, R.id.rb_runyue2}) {
            settings.findViewById(choice).performClick();
        }
        // Leaving the screen is what sends the chosen settings.
        settings.onBackPressed();
        // The server is polled until the 闰月 flag has been saved; the other fields are then read
        // from a single later snapshot.
        TestServer.await(() -> "本月".equals(saved(userId).get("runYueFlag").getAsString()));
        JsonObject onServer = saved(userId);
        assertEquals("3", onServer.get("genGanConfig").getAsString());
        assertEquals("1", onServer.get("criticalHour").getAsString());
        assertEquals("1", onServer.get("tianmaConfig").getAsString());
        // The chart script string carries the same choices as single-quoted keys.
        assertTrue(PaiPanSettingActivity.getPaiPanSettingConfig().contains("'hourcritical':1,"));
        assertTrue(PaiPanSettingActivity.getPaiPanSettingConfig().contains("'genggansihua':3,"));

        // open goes back through the drawer, so this is a new PaiPanSettingActivity reading the
        // kept values.
        PaiPanSettingActivity again = open();
        assertTrue(((RadioButton) again.findViewById(R.id.rb_gengan3)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.wz_text1)).isChecked());
        TestServer.await(() -> runYue[2].equals(label(again)));

        // another device sets 闰月 to 月中
        TestServer.post("setting/doushuRunYueHandleConfig", "userId=" + userId + "&runYueHandleFlag=" + DrawerRun.enc("月中"));
        PaiPanSettingActivity third = open();
        TestServer.await(() -> runYue[1].equals(label(third)));
        // The App-wide 闰月 value follows the server: "1", with rb_runyue1 checked and runYue[1] as
        // the label.
        assertEquals("1", App.getPPS_RunYue());
        assertTrue(((RadioButton) third.findViewById(R.id.rb_runyue1)).isChecked());
    }

    /** The legal rows open their pages; choosing 繁 restarts the main screen in Traditional script. */
    @Test
    public void legalRowsAndTraditionalScript() {
        run = DrawerRun.start();
        PaiPanSettingActivity settings = open();
        assertEquals(View.GONE, settings.findViewById(R.id.zhuxiaoRl).getVisibility()); // signed out: no account deletion
        int[] rows = {R.id.re_mianze, R.id.rl_privacy};
        String[] pages = {"smxy.html", "smzc.html"};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            // Each row is paired by index with the page it must load.
            SingleWebViewActivity web = run.next(SingleWebViewActivity.class);
            assertEquals("http://php.fortune-app.example/privacyPolicy/" + pages[i],
                    ((ShadowWebView) shadowOf((WebView) web.findViewById(R.id.webView))).getLastLoadedUrl());
        }
        // rb_text1 selects 繁, and leaving the screen applies it.
        settings.findViewById(R.id.rb_text1).performClick();
        settings.onBackPressed();
        MainActivity traditional = run.next(MainActivity.class);
        assertEquals("1", App.getPPS_Text());
        assertEquals(Locale.TAIWAN, traditional.getResources().getConfiguration().getLocales().get(0));
        DrawerlayoutAdapter menu = (DrawerlayoutAdapter) ((RecyclerView) traditional.findViewById(R.id.home_right_menu).findViewById(R.id.menu_recy)).getAdapter();
        // After the restart, the drawer's first entry is titled in Traditional characters.
        assertEquals("添加聯繫人", menu.getDrbList().get(0).getTvTitle());
    }

    private PaiPanSettingActivity open() {
        // Settings is opened by the drawer menu entry that carries this string, as a user would
        // open it.
        run.menu(run.main.getString(R.string.drw_hitset));
        return run.next(PaiPanSettingActivity.class);
    }

    private static String label(PaiPanSettingActivity settings) {
        return ((TextView) settings.findViewById(R.id.pps_runyue)).getText().toString();
    }

    private static JsonObject saved(int userId) {
        // Reads the user's saved chart config back from the server as JSON.
        return TestServer.post("setting/getDoushuRunYueHandleConfig", "userId=" + userId);
    }
}
