/*
 * Checks the cache in MKNetworkWrap.cachePost: a first call with the last flag false fills it, and
 * later calls with the flag true get a reply only when their params match the fetched ones.
 */
package cn.galvalix.sdk.networks.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.galvalix.sm.TestServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MKNetworkWrapTest {

    /** A cached reply is handed back only for the params it was fetched with. */
    @Test
    public void cachedReplyIsKeptPerParams() {
        // Starts the test server and points the app's server-root property at it.
        TestServer.get();
        String url = "https://api.example/doushu/getDShuUserRole";
        List<String> fetched = new ArrayList<>(), other = new ArrayList<>(), again = new ArrayList<>();
        MKNetworkWrap.getInstance().cachePost(url, Collections.<String, Object>singletonMap("userId", "1"), collect(fetched), false);
        TestServer.await(() -> !fetched.isEmpty());
        MKNetworkWrap.getInstance().cachePost(url, Collections.<String, Object>singletonMap("userId", "2"), collect(other), true);
        MKNetworkWrap.getInstance().cachePost(url, Collections.<String, Object>singletonMap("userId", "1"), collect(again), true);
        // No await follows the two cached calls, so their replies must arrive during the call
        // itself; params with userId 2 were never fetched and give none.
        assertTrue(other.toString(), other.isEmpty());
        assertEquals(fetched, again);
    }

    /**
     * Records each reply text, or the word "error" for a failed request, so a failure also ends
     * the first await.
     */
    private static MKNetwork.NetworkListener collect(final List<String> replies) {
        return new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(String jsonString) {
                replies.add(jsonString);
            }

            @Override
            public void onError() {
                replies.add("error");
            }
        };
    }
}
