package cn.galvalix.sm;

import org.robolectric.shadows.ShadowLooper;
import stubserver.StubServer;

import java.util.function.BooleanSupplier;

/** Starts the stand-in back end once per test class loader and points the app's server-root setting at it. */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer get() {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("galvalix.server", server.root());
        return server;
    }

    /** Runs the main looper until the condition holds (replies come from background threads); fails after 15 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
