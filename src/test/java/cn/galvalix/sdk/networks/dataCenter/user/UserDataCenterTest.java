package cn.galvalix.sdk.networks.dataCenter.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.galvalix.sdk.networks.business.MKBaseObject;
import cn.galvalix.sdk.networks.business.MKBusinessListener;
import cn.galvalix.sdk.networks.dataCenter.user.model.GetVerifyCodeResponse;
import cn.galvalix.sm.TestServer;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserDataCenterTest {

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
            TestServer.await(() -> got[0] != null);
            assertTrue(seen[0], seen[0].startsWith("POST /doushu/verifyCode?"));
            assertTrue(seen[0], seen[0].contains("phoneNumber=13800000000"));
            assertEquals("123456", ((GetVerifyCodeResponse) got[0]).getData().getVerifyCode());
        } finally {
            server.stop(0);
        }
    }
}
