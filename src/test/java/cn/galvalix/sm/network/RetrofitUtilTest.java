package cn.galvalix.sm.network;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.http.POST;
import retrofit2.http.Query;

@RunWith(RobolectricTestRunner.class)
public class RetrofitUtilTest {

    interface Api {
        @POST("doushu/yearJieQiInfo")
        Observable<XResponse<List<Map<String, String>>>> call(@Query("year") String year);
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
    public void serverRootTakesSchemeHostPortAndTheEnvelopeIsParsed() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String[] seen = new String[1];
        server.createContext("/", exchange -> {
            seen[0] = exchange.getRequestMethod() + " " + exchange.getRequestURI();
            byte[] body = "{\"code\":0,\"msg\":\"ok\",\"message\":\"fine\",\n\"data\":[{\"name\":\"立春\"}]}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            System.setProperty("galvalix.server", "http://127.0.0.1:" + server.getAddress().getPort());
            XResponse<List<Map<String, String>>> reply = RetrofitUtil.getRetrofitUtil()
                    .getRetrofitToken("https://api.fortune.example/").create(Api.class).call("2024").blockingFirst();
            assertEquals("POST /doushu/yearJieQiInfo?year=2024", seen[0]);
            assertEquals(0, reply.getCode());
            assertEquals("ok", reply.getMsg());
            assertEquals("fine", reply.getMessage());
            assertEquals("立春", reply.getData().get(0).get("name"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void unsetServerRootKeepsTheUrl() {
        System.clearProperty("galvalix.server");
        assertEquals("https://calendar-api.example/",
                RetrofitUtil.getRetrofitUtil().getRetrofitToken("https://calendar-api.example/").baseUrl().toString());
    }
}
