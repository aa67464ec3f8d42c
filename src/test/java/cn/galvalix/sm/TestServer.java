package cn.galvalix.sm;

import stubserver.StubServer;

/** Starts the stand-in back end once per test class loader and points the app's server-root setting at it. */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer get() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("galvalix.server", server.root());
        }
        return server;
    }
}
