package cn.galvalix.sm.report;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.galvalix.sm.Charts;
import cn.galvalix.sm.DrawerRun;

import org.robolectric.Robolectric;

/** Report tests: a signed-in user with a chosen contact, and the screen a tap starts. */
public final class ReportTestSupport {
    /** A user of the report tests alone, so the server keeps no one else's people under it. */
    public static final int USER = 19001;
    /** The server's id of the signed-in user's one person, the chosen contact. */
    public static String contact;

    private ReportTestSupport() {
    }

    /** Signed in as the app stores it (user id, the saved and chosen person), the app starts against the stand-in server. */
    public static void signIn() {
        contact = Charts.person(USER, "王小明", "M", "1990-五月-十二-午");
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
