package channel;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static java.util.Collections.singletonMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.pingplusplus.android.Pingpp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Each Flutter channel through its channelInit, with Dart's part played as ChannelsExample does. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingPrintManager.class)
public class ChannelsTest {
    private final ChannelHost host = new ChannelHost();

    @Test
    public void loginAnswersOnTheChannelAsCancelledOrFailed() {
        assertNull(host.call("myth/login", "myth/login/oneStep", singletonMap("brightness", false)));
        assertNull(host.call("myth/login", "myth/login/qq", null));
        assertNull(host.call("myth/login", "myth/login/wechat", "login"));
        assertEquals(asList("myth/login myth/login/cancel oneStep", "myth/login myth/login/cancel qq",
                "myth/login myth/login/failed wechat"), host.toDart);
    }

    @Test
    public void paymentEndsUnpaidAndAMissingResultSendsNothing() {
        host.call("myth/pay", "myth/pay/hoist", "{\"id\":\"ch_1\",\"object\":\"charge\"}");
        host.finishPayment();
        host.pay.dealPayResult(Pingpp.REQUEST_CODE_PAYMENT, Activity.RESULT_OK, new Intent());
        assertEquals(singletonList("myth/pay myth/pay/invalid "), host.toDart);
    }

    @Test
    public void printHandsTheDecodedImageToPrintHelper() {
        RecordingPrintManager.jobs.clear();
        assertNull(host.call("myth/print", "myth/print/airPrint", ChannelHost.png()));
        assertEquals(singletonList("Print Image"), RecordingPrintManager.jobs);
    }

    @Test
    public void sharesAnswerFalseWithoutWeChatOrQQ() {
        assertEquals("success false", host.call("myth/share", "myth/share/image/wechat", ChannelHost.png()));
        assertEquals("success false", host.call("myth/share", "myth/share/image/qq", ChannelHost.png()));
    }

    @Test
    public void utilAnswersTheWeChatCheckAndNotUnknownMethods() {
        assertNull(host.call("myth/util", "myth/util/appInit", null));
        assertEquals("success false", host.call("myth/util", "myth/util/isWXInstalled", null));
        assertNull(host.call("myth/util", "myth/util/unknown", null));
    }
}
