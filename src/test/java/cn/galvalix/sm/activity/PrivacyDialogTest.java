/*
 * Starting the guide screen shows the privacy dialog. For each of its two links, the test clicks
 * the clickable span inside the bracketed title. It then takes the intent that was started, builds
 * the web screen from it, and checks the loaded address and the toolbar title. Declining only
 * shows a message and keeps the dialog open. Back closes the dialog and finishes the guide, starts
 * no further screen and leaves the agreement count unset.
 */
package cn.galvalix.sm.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;
import cn.galvalix.sm.paipan.AppData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {
    private ActivityController<GuideActivity> guide;

    @After
    public void tearDown() {
        guide.destroy();
    }

    /** The dialog's two links open their pages; declining only says so; back leaves without the main screen. */
    @Test
    public void linksOpenThePagesDecliningOnlySaysSoAndBackLeaves() {
        TestServer.get();
        guide = Robolectric.buildActivity(GuideActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView links = dialog.findViewById(R.id.chakan);
        Spanned text = (Spanned) links.getText();
        String[][] expected = {{"《服务协议》", "http://docs.example/privacyPolicy/smxy.html", "免责声明"},
                {"《隐私政策》", "http://docs.example/privacyPolicy/smzc.html", "隐私条款"}};
        for (String[] page : expected) {
            // Adding one moves the offset inside the title, so getSpans with an empty range
            // returns the span covering that character. If the title were missing, indexOf would
            // give -1 and the offset would be 0.
            int at = text.toString().indexOf(page[0]) + 1;
            text.getSpans(at, at, ClickableSpan.class)[0].onClick(links);
            // The link starts its page through the application context, so the intent is read from
            // the application's shadow.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            SingleWebViewActivity web = Robolectric.buildActivity(SingleWebViewActivity.class, intent).setup().get();
            assertEquals(page[1], ((ShadowWebView) shadowOf((WebView) web.findViewById(R.id.webView))).getLastLoadedUrl());
            assertEquals(page[2], ((TextView) web.findViewById(R.id.tv_toolbar)).getText().toString());
        }

        dialog.findViewById(R.id.nocancal).performClick();
        assertEquals("提示: 同意相关协议才能继续使用", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        dialog.onBackPressed();
        // The main looper is advanced two seconds, so work posted or delayed by the back press
        // runs before the checks.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        assertTrue(guide.get().isFinishing());
        // The earlier calls already consumed the two web-page intents, so null here means back
        // started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The default of 0 also covers a key that was never written, so this passes whether or not
        // the preference exists.
        assertEquals(0, AppData.getSharedPreferences().getInt("yinsidoushu", 0));
    }
}
