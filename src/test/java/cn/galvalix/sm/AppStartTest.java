/*
 * Walks the app's first start under Robolectric against the test server: GuideActivity's privacy
 * dialog, the button that leads to MainActivity, each tab of MainActivity, and then the sign-in
 * screen the tabs request. At each step show prints the visible texts depth-first and writes a PNG
 * of the view tree. It lays the tree out at 1080×1920 first when it has no size yet.
 */
package cn.galvalix.sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import cn.galvalix.sm.activity.GuideActivity;
import cn.galvalix.sm.activity.LoginActivity;
import cn.galvalix.sm.activity.home.MainActivity;

/**
 * The app's start, as a user meets it: the launcher shows the privacy dialog; agreeing opens the main screen with
 * its five tabs. Also the start command (README): it prints the texts of each screen and saves a screenshot of each
 * in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherPrivacyAgreeThenMainScreenWithTabs() throws Exception {
        // Points the app's server root at the test server before any screen starts.
        TestServer.get();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        show("1-privacy", privacy.getWindow().getDecorView());

        privacy.findViewById(R.id.cancal).performClick();
        // Advances the paused main looper by a second and runs what falls due, so a delayed start
        // of the next screen is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent GuideActivity sent, and made visible before its decor view is
        // drawn.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        // The condition is already true, so this only idles the main looper once, running what
        // start-up has posted.
        TestServer.await(() -> true);
        show("2-main-paipan", main.getWindow().getDecorView());
        int[] tabs = {R.id.mHomeFamousRb, R.id.mHomeBaziRb, R.id.mHomeShopRb, R.id.mDianjiRb};
        String[] names = {"3-famous", "4-bazi", "5-shop", "6-dianji"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            show(names[i], main.getWindow().getDecorView());
        }
        // signed out, the shop and 点祭 tabs open the sign-in screen
        Intent login = shadowOf(main).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /** Prints the visible texts of a screen and saves its screenshot in target/screens. */
    static void show(String name, View root) throws Exception {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("[screen " + name + "]" + texts);
        // A width of 0 means no layout has run, and createBitmap rejects a zero size, so the tree
        // is measured and laid out at 1080×1920 first.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs returns false when the folder already exists; the result is ignored.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View v, StringBuilder out) {
        // GONE and INVISIBLE views are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Only non-empty texts are added, each after " | ", in depth-first child order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" | ").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
