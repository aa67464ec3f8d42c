package cn.galvalix.sdk.networks.dataCenter.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.galvalix.sdk.base.BaseApplication;
import cn.galvalix.sdk.networks.business.MKBaseObject;
import cn.galvalix.sdk.networks.business.MKBusinessListener;
import cn.galvalix.sdk.networks.dataCenter.user.model.GetVerifyCodeResponse;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UserDataCenterTest {

    @After
    public void clear() {
        System.clearProperty("galvalix.server");
    }

    @Test
    public void verifyCodeGoesToTheServerRootAndTheReplyIsParsed() throws Exception {
        final String[] seen = new String[1];
        final MKBaseObject[] got = new MKBaseObject[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen[0] = exchange.getRequestMethod() + " " + exchange.getRequestURI();
            byte[] reply = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"verifyCode\":\"123456\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        try {
            System.setProperty("galvalix.server", "http://127.0.0.1:" + server.getAddress().getPort());
            UserDataCenter.getVerifyCode("86", "13800000000", new MKBusinessListener() {
                @Override
                public void onFail(MKBaseObject response) {
                    got[0] = response;
                }

                @Override
                public void onSuccess(MKBaseObject response) {
                    got[0] = response;
                }

                @Override
                public void onError() {
                }
            });
            for (int i = 0; i < 500 && got[0] == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(seen[0], seen[0].startsWith("POST /doushu/verifyCode?"));
            assertTrue(seen[0], seen[0].contains("phoneNumber=13800000000"));
            assertEquals("123456", ((GetVerifyCodeResponse) got[0]).getData().getVerifyCode());
        } finally {
            server.stop(0);
        }
    }
}
