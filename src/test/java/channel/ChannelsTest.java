/*
 * Drives each native channel class from the Dart side under Robolectric. setUp gives every test a
 * fresh activity and FlutterEngine, and registers Dart-side handlers on the login, pay and share
 * channels that record each call Android makes back. Each test calls channelInit on one channel
 * class, sends method calls to it, and checks the reply kind and value or the recorded calls to
 * Dart. The print test instead reads the jobs kept by the RecordingPrintManager shadow; setUp
 * empties that list because it is static and would otherwise carry jobs from earlier tests.
 */
package channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.dart.DartExecutor.Reply.Kind;
import kotlin.Unit;
import manager.WeChatManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingPrintManager.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChannelsTest {
    private Activity activity;
    private FlutterEngine engine;
    private DartExecutor dart;
    /**
     * Method names Android sent to Dart, in arrival order; the handlers add only call.method, so
     * arguments are never checked.
     */
    private final List<String> toDart = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        engine = new FlutterEngine(activity);
        dart = engine.getDartExecutor();
        for (String name : new String[]{"myth/login", "myth/pay", "myth/share"}) {
            dart.setDartHandler(name, (call, result) -> toDart.add(call.method));
        }
        RecordingPrintManager.jobs.clear();
    }

    @Test
    public void utilRunsAppInitAndAsksTheWeChatSdk() {
        // A one-element array, so the init lambda can count its runs while the local stays
        // effectively final.
        int[] inits = {0};
        new UtilChannel().channelInit(engine, () -> {
            inits[0]++;
            WeChatManager.INSTANCE.registerApp(activity);
            return Unit.INSTANCE;
        });
        // appInit must run the init callback exactly once and send no reply.
        assertEquals(Kind.NONE, dart.sendToAndroid("myth/util", "myth/util/appInit", null).kind);
        assertEquals(1, inits[0]);
        // no WeChat app under Robolectric
        assertEquals(false, dart.sendToAndroid("myth/util", "myth/util/isWXInstalled", null).value);
        assertEquals(Kind.NONE, dart.sendToAndroid("myth/util", "myth/util/unknown", null).kind);
    }

    @Test
    public void loginAnswersOnTheChannel() {
        new LoginChannel().channelInit(engine, activity, activity);
        assertEquals(Kind.NONE, dart.sendToAndroid("myth/login", "myth/login/wechat", "state").kind);
        dart.sendToAndroid("myth/login", "myth/login/oneStep", Collections.singletonMap("brightness", false));
        dart.sendToAndroid("myth/login", "myth/login/qq", null);
        // "other" is not a login method and adds nothing to toDart, so four calls leave three
        // entries below.
        dart.sendToAndroid("myth/login", "myth/login/other", null);
        assertEquals(List.of("myth/login/wechat/failed", "myth/login/oneStep/cancel", "myth/login/qq/cancel"), toDart);
    }

    @Test
    public void payPassesTheSdkResultToDart() {
        PayChannel pay = new PayChannel();
        pay.channelInit(engine, activity);
        // The hoist argument is a charge JSON string; it must reach the payment screen unchanged
        // as its EXTRA_CHARGE extra.
        dart.sendToAndroid("myth/pay", "myth/pay/hoist", "{\"id\":\"ch_test\",\"object\":\"charge\",\"amount\":600}");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("{\"id\":\"ch_test\",\"object\":\"charge\",\"amount\":600}", started.intent.getStringExtra(PaymentActivity.EXTRA_CHARGE));
        // Runs PaymentActivity on the started intent, then passes its result code and result
        // intent to dealPayResult under the request code it was started with.
        ShadowActivity payment = shadowOf(Robolectric.buildActivity(PaymentActivity.class, started.intent).create().get());
        pay.dealPayResult(started.requestCode, payment.getResultCode(), payment.getResultIntent());
        // a result without pay_result sends nothing
        pay.dealPayResult(Pingpp.REQUEST_CODE_PAYMENT, Activity.RESULT_OK, new Intent());
        // Only the first dealPayResult reaches Dart, and it reports the invalid outcome.
        assertEquals(List.of("myth/pay/invalid"), toDart);
    }

    @Test
    public void printHandsTheDecodedImageToPrintHelper() {
        new PrintChannel().channelInit(engine, activity);
        // The 40×30 image is wider than it is high, and the one recorded job carries a landscape
        // media size.
        dart.sendToAndroid("myth/print", "myth/print/airPrint", png(40, 30));
        // bytes that do not decode give no bitmap, and PrintHelper prints nothing
        dart.sendToAndroid("myth/print", "myth/print/airPrint", new byte[]{1, 2, 3});
        assertEquals(List.of("Print Image UNKNOWN_LANDSCAPE"), RecordingPrintManager.jobs);
    }

    @Test
    public void shareRepliesWhetherTheImageWasShared() {
        new ShareChannel().channelInit(engine, activity);
        // no WeChat app: the SDK does not send; QQ stand-in: the user cancels
        DartExecutor.Reply wechat = dart.sendToAndroid("myth/share", "myth/share/image/wechatTimeline", png(20, 20));
        DartExecutor.Reply qq = dart.sendToAndroid("myth/share", "myth/share/image/qqZone", png(20, 20));
        // Both targets answer with success and the value false, meaning not shared; a target
        // outside the two gets no reply at all.
        assertTrue(wechat.kind == Kind.SUCCESS && qq.kind == Kind.SUCCESS);
        assertFalse((Boolean) wechat.value || (Boolean) qq.value);
        assertEquals(Kind.NONE, dart.sendToAndroid("myth/share", "myth/share/image/other", png(20, 20)).kind);
    }

    /**
     * Encodes a blank ARGB_8888 bitmap of the given size as PNG, and native graphics mode makes
     * these real decodable bytes; PNG is lossless, so the quality of 100 is ignored.
     */
    private static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
