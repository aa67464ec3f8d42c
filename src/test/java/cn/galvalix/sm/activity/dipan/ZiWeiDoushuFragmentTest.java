/*
 * Drives the 点祭 tab end to end under Robolectric: a click on its radio button in MainActivity
 * shows a ZiWeiDoushuFragment whose WebView loads a fixed page and exposes a QFGJsInterface
 * bridge. The test then calls bridge methods by name, as the page would. It checks the values they
 * return, the chant player they start and release, the tab bar they hide, and the pay dialog they
 * raise, whose button starts DredgePay. TestServer.get() and the user id are set before
 * MainActivity is built.
 */
package cn.galvalix.sm.activity.dipan;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;
import cn.galvalix.sm.activity.home.MainActivity;
import cn.galvalix.sm.pay.DredgePay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZiWeiDoushuFragmentTest {

    /**
     * Looks a method up by name among the bridge's public methods, inherited ones included, and
     * invokes the first match with args. Parameter types are not checked, so overloads resolve to
     * whichever getMethods() lists first, and a wrong argument count fails inside invoke.
     * setAccessible lets a public method of a non-public bridge class be invoked. An unknown name
     * throws NoSuchMethodException.
     */
    private static Object call(Object bridge, String name, Object... args) throws Exception {
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                return m.invoke(bridge, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    @Test
    public void dianjiTabLoadsItsPageAndAnswersTheBridge() throws Exception {
        TestServer.get();
        MKBaseData.setUserId(10001);
        // Every MediaPlayer source reports a 60000 ms duration with no preparation delay, so the
        // fragment's chant player can prepare and play without real media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mDianjiRb).performClick();
        // Runs the main looper's queued work so the fragment switch the click starts is committed
        // before the fragment list is read.
        ShadowLooper.idleMainLooper();
        ZiWeiDoushuFragment dianji = null;
        // Keeps the last ZiWeiDoushuFragment in the manager; if none is attached, dianji stays
        // null and the getView() call below throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ZiWeiDoushuFragment) dianji = (ZiWeiDoushuFragment) f;
        }
        WebView web = dianji.getView().findViewById(R.id.webView);
        assertEquals("https://www.app.example/bzdianji/DJList/DJPage1", shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // The object the fragment registered on the WebView under the name QFGJsInterface; every
        // later call goes through it.
        Object bridge = shadowOf(web).getJavascriptInterface("QFGJsInterface");

        // The bridge answers with the user id set above, as a String.
        assertEquals("10001", call(bridge, "getUerId"));
        assertEquals(70, call(bridge, "ScreenStateHeight"));
        assertEquals(20, call(bridge, "BottomStateHeight"));
        assertEquals("bzpp", call(bridge, "projectType"));
        assertEquals("1", call(bridge, "getAudioCanOpen"));
        // mp is private, so it is read by reflection: it holds a playing player after audioStart
        // and is null again after audioStop.
        Field player = ZiWeiDoushuFragment.class.getDeclaredField("mp");
        player.setAccessible(true);
        call(bridge, "audioStart");
        MediaPlayer chant = (MediaPlayer) player.get(dianji);
        assertTrue(chant.isPlaying());
        assertEquals(R.raw.chantmusic, shadowOf(chant).getSourceResId());
        call(bridge, "audioStop");
        assertNull(player.get(dianji));

        // hiddenTabbar takes an int; with 1, the homeRl bar becomes GONE once the posted work runs
        // on the main looper.
        call(bridge, "hiddenTabbar", 1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, main.findViewById(R.id.homeRl).getVisibility());

        // the page calls pay-or-login on the bridge's own thread; the dialog comes up on the main thread
        Thread bridgeThread = new Thread(() -> {
            try {
                call(bridge, "goPayOrLogin");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Joining first makes the bridge call finish before the main looper runs, so the dialog it
        // posts appears only with the idle that follows.
        bridgeThread.start();
        bridgeThread.join();
        ShadowLooper.idleMainLooper();
        // The latest dialog is the one the bridge call posted; its all-purchase button starts
        // DredgePay with payType AllPurchase and feixing "1", read back from the started intent.
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        pay.findViewById(R.id.btn_all_need).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(DredgePay.class.getName(), started.getComponent().getClassName());
        assertEquals("AllPurchase", started.getStringExtra("payType"));
        assertEquals("1", started.getStringExtra("feixing"));
    }
}
