package cn.galvalix.sm;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowLooper;
import stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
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

    /** Screens earlier tests left open stay subscribed to the app's event bus: a test's own start gets a new bus. */
    public static void newEventBus() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** A form post to the stand-in server, as a user's other device would send it; returns the reply's data. */
    public static JsonObject post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(get().root() + "/" + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
                JsonObject reply = new JsonParser().parse(s.useDelimiter("\\A").next()).getAsJsonObject();
                return reply.get("data") == null || !reply.get("data").isJsonObject() ? reply : reply.getAsJsonObject("data");
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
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

    /** Runs the main looper for a second, so replies already under way on this machine come in. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > end);
    }

    /**
     * A server on 127.0.0.1 that answers every request with one JSON reply and keeps the last request
     * ("METHOD /path?query") and its body; while open it is the server root, and closing it puts the root back.
     */
    public static final class OneReply implements AutoCloseable {
        private final HttpServer server;
        private final String savedRoot = System.getProperty("galvalix.server");
        public volatile String request;
        public volatile String body;

        public OneReply(String json) throws IOException {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                ByteArrayOutputStream in = new ByteArrayOutputStream();
                InputStream stream = exchange.getRequestBody();
                for (int b; (b = stream.read()) >= 0; ) {
                    in.write(b);
                }
                body = in.toString("UTF-8");
                request = exchange.getRequestMethod() + " " + exchange.getRequestURI();
                byte[] reply = json.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, reply.length);
                exchange.getResponseBody().write(reply);
                exchange.close();
            });
            server.start();
            System.setProperty("galvalix.server", "http://127.0.0.1:" + server.getAddress().getPort());
        }

        @Override
        public void close() {
            server.stop(0);
            if (savedRoot == null) {
                System.clearProperty("galvalix.server");
            } else {
                System.setProperty("galvalix.server", savedRoot);
            }
        }
    }
}
