package cn.galvalix.sm.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Message;

import cn.galvalix.sm.TestServer;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class ShopActivity extends BaseActivity {
        Message reply;

        @Override
        protected void dispatchMessage(Message msg) {
            reply = Message.obtain(msg);
            super.dispatchMessage(msg);
        }
    }

    private final String savedRoot = System.getProperty("galvalix.server");

    @After
    public void restoreServerRoot() {
        if (savedRoot == null) {
            System.clearProperty("galvalix.server");
        } else {
            System.setProperty("galvalix.server", savedRoot);
        }
    }

    @Test
    public void openLoginPostsToTheServerRootAndTheReplyArrivesAs201AndEndsTheWait() throws Exception {
        final String[] seen = new String[2];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            for (int b; (b = in.read()) >= 0; ) {
                body.write(b);
            }
            seen[0] = exchange.getRequestMethod() + " " + exchange.getRequestURI();
            seen[1] = body.toString("UTF-8");
            byte[] reply = "{\"code\":0,\n\"data\":{\"access_token\":\"t\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        try {
            System.setProperty("galvalix.server", "http://127.0.0.1:" + server.getAddress().getPort());
            ShopActivity activity = Robolectric.buildActivity(ShopActivity.class).create().get();
            activity.showProgressDialog2();
            activity.openLogin();
            TestServer.await(() -> activity.reply != null);
            assertEquals("POST /youzanauth/openLogin", seen[0]);
            assertEquals("app=app_ziweidoushu&version=1.4.1&client=dshuAndroid&userId=doushu_0&language=0", seen[1]);
            assertEquals(BaseActivity.HTTP_OPEN_LOGIN, activity.reply.what);
            assertEquals("{\"code\":0,\"data\":{\"access_token\":\"t\"}}", activity.reply.obj);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.stop(0);
        }
    }
}
