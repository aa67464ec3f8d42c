/*
 * Checks that the login request built by BaseActivity reaches a local one-reply server with the
 * expected path and form body, and that the JSON reply comes back as an HTTP_OPEN_LOGIN message
 * whose arrival also closes the progress dialog. ShopActivity keeps a copy of each message it
 * dispatches so the test can poll for the reply and then inspect it.
 */
package cn.galvalix.sm.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Message;

import cn.galvalix.sm.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class ShopActivity extends BaseActivity {
        /**
         * Null until the first message is dispatched; the test polls this field to know the reply
         * has been handled.
         */
        Message reply;

        @Override
        protected void dispatchMessage(Message msg) {
            // Message.obtain(msg) takes a copy before super runs, so what and obj stay readable
            // after the original message is recycled.
            reply = Message.obtain(msg);
            super.dispatchMessage(msg);
        }
    }

    @Test
    public void openLoginPostsToTheServerRootAndTheReplyArrivesAs201AndEndsTheWait() throws Exception {
        try (TestServer.OneReply server = new TestServer.OneReply("{\"code\":0,\n\"data\":{\"access_token\":\"t\"}}")) {
            ShopActivity activity = Robolectric.buildActivity(ShopActivity.class).create().get();
            // The dialog is shown first so that the last assertion can prove the reply dismissed
            // it.
            activity.showProgressDialog2();
            activity.openLogin();
            TestServer.await(() -> activity.reply != null);
            assertEquals("POST /youzanauth/openLogin", server.request);
            assertEquals("app=app_ziweidoushu&version=1.4.1&client=dshuAndroid&userId=doushu_0&language=0", server.body);
            assertEquals(BaseActivity.HTTP_OPEN_LOGIN, activity.reply.what);
            // The newline in the server's body is missing here, so obj carries the reply
            // re-serialised as compact JSON rather than the raw bytes.
            assertEquals("{\"code\":0,\"data\":{\"access_token\":\"t\"}}", activity.reply.obj);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
