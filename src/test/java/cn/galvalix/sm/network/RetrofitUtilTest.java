/*
 * Checks RetrofitUtil.getRetrofitToken in two states of the "galvalix.server" system property.
 * While a one-reply local server runs, a call built on another base URL reaches it with only the
 * interface path and query, and the XResponse envelope's code, msg, message and data are parsed.
 * With the property cleared, the given base URL is kept unchanged. The property's earlier value is
 * restored after each test.
 */
package cn.galvalix.sm.network;

import static org.junit.Assert.assertEquals;

import cn.galvalix.sm.TestServer;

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

    /**
     * A minimal interface: a POST with year as a query parameter and a list of string maps as
     * data.
     */
    interface Api {
        @POST("doushu/yearJieQiInfo")
        Observable<XResponse<List<Map<String, String>>>> call(@Query("year") String year);
    }

    /**
     * JUnit creates a new instance for each test, so this holds the value from before that test
     * ran.
     */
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
        try (TestServer.OneReply server = new TestServer.OneReply(
                "{\"code\":0,\"msg\":\"ok\",\"message\":\"fine\",\n\"data\":[{\"name\":\"立春\"}]}")) {
            XResponse<List<Map<String, String>>> reply = RetrofitUtil.getRetrofitUtil()
                    .getRetrofitToken("https://api.fortune.example/").create(Api.class).call("2024").blockingFirst();
            // The host of the passed base URL never appears; only the interface path and the year
            // query reach the local server.
            assertEquals("POST /doushu/yearJieQiInfo?year=2024", server.request);
            assertEquals(0, reply.getCode());
            assertEquals("ok", reply.getMsg());
            assertEquals("fine", reply.getMessage());
            assertEquals("立春", reply.getData().get(0).get("name"));
        }
    }

    @Test
    public void unsetServerRootKeepsTheUrl() {
        // The property is cleared first so that the result does not depend on a value left by the
        // environment.
        System.clearProperty("galvalix.server");
        assertEquals("https://calendar-api.example/",
                RetrofitUtil.getRetrofitUtil().getRetrofitToken("https://calendar-api.example/").baseUrl().toString());
    }
}
