/*
 * Checks MKBaseResponse.parseModel on reply strings: the code, msg and nested data fields land in
 * the typed response getters, and text that is not JSON yields null instead of an exception.
 */
package cn.galvalix.sdk.networks.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.galvalix.sdk.networks.dataCenter.user.model.GetContactsResponse;
import cn.galvalix.sdk.networks.dataCenter.user.model.GetVerifyCodeResponse;

import org.junit.Test;

public class MKBaseObjectTest {

    @Test
    public void replyIsParsedAsTheCallersReadIt() {
        GetVerifyCodeResponse code = MKBaseResponse.parseModel(
                "{\"code\":0,\"msg\":\"ok\",\"data\":{\"verifyCode\":\"123456\"}}", GetVerifyCodeResponse.class);
        assertEquals(MKResponseCode.SUCCESS, code.getCode());
        assertEquals("123456", code.getData().getVerifyCode());

        // Code 1 is kept as given and the data is still filled, including a non-ASCII user name.
        GetContactsResponse contacts = GetContactsResponse.parseModel(
                "{\"code\":1,\"msg\":\"no\",\"data\":{\"contacts\":[{\"id\":\"7\",\"userName\":\"李四\"}]}}",
                GetContactsResponse.class);
        assertEquals(1, contacts.getCode());
        assertEquals("李四", contacts.getData().getContacts().get(0).getUserName());
    }

    @Test
    public void replyThatIsNotJsonGivesNull() {
        assertNull(MKBaseResponse.parseModel("<html>502</html>", GetVerifyCodeResponse.class));
    }
}
