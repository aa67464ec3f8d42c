package cn.galvalix.sm.report;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.DrawerRun;
import cn.galvalix.sm.TestServer;

import org.robolectric.Robolectric;

/** Report tests: a signed-in user with a chosen contact, and the screen a tap starts. */
public final class ReportTestSupport {
    public static final int USER = 10001;

    private ReportTestSupport() {
    }

    /** Signed in as the app stores it (user id, chosen contact), the app starts against the stand-in server. */
    public static void signIn() {
        TestServer.get();
        MKBaseData.setIsLoginState(true);
        MKBaseData.setUserId(USER);
        SPUtils.putString("contactIds", "50001");
        DrawerRun.start();
    }

    /** A plain host the report helpers start screens from, as the chart screen does. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Builds and shows the activity that {@code from} started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + ", started " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}
