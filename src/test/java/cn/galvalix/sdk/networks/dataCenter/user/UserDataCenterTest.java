/*
 * Sends getVerifyCode through a OneReply server, which is the server root while open. It then
 * checks the request line that server kept and the parsed verify code handed to the listener.
 */
package cn.galvalix.sdk.networks.dataCenter.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.galvalix.sdk.networks.business.MKBaseObject;
import cn.galvalix.sdk.networks.business.MKBusinessListener;
import cn.galvalix.sdk.networks.dataCenter.user.model.GetVerifyCodeResponse;
import cn.galvalix.sm.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserDataCenterTest {

    @Test
    public void verifyCodeGoesToTheServerRootAndTheReplyIsParsed() throws Exception {
        // Both onSuccess and onFail store the response, so the await ends on either path, and the
        // code assertion then checks the data.
        final MKBaseObject[] got = new MKBaseObject[1];
        try (TestServer.OneReply server = new TestServer.OneReply("{\"code\":0,\"msg\":\"ok\",\"data\":{\"verifyCode\":\"123456\"}}")) {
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
            // The kept request is the method plus the URI, so the call must POST to
            // /doushu/verifyCode with its fields, here the phone number, in the query string.
            assertTrue(server.request, server.request.startsWith("POST /doushu/verifyCode?"));
            assertTrue(server.request, server.request.contains("phoneNumber=13800000000"));
            assertEquals("123456", ((GetVerifyCodeResponse) got[0]).getData().getVerifyCode());
        }
    }
}
