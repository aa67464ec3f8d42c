/*
 * Builds a Robolectric activity and a FlutterEngine on it, then acts as Dart through the engine's
 * DartExecutor. A handler on each channel prints what Android sends back, and send pushes one
 * method and prints the reply. Host setup runs first, and appInit is sent ahead of the WeChat
 * calls because its callback is what registers the app. Payment ends the run: the payment activity
 * is built from the captured intent, and its result is handed to dealPayResult.
 */
package channel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.util.Collections;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import kotlin.Unit;
import manager.WeChatManager;

/**
 * Plays Dart's part for the five Flutter channels under Robolectric: sends each method they handle
 * and prints the replies and the calls Android makes back. Run: mvn -q test -Dtest=ChannelsExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingPrintManager.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChannelsExample {
    /**
     * Set in run before any send uses it.
     */
    private DartExecutor dart;

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlutterEngine engine = new FlutterEngine(activity);
        dart = engine.getDartExecutor();
        for (String name : new String[]{"myth/login", "myth/pay", "myth/print", "myth/share", "myth/util"}) {
            // These handlers make the calls Android makes to Dart, such as login outcomes, show up
            // in the output.
            dart.setDartHandler(name, (call, result) -> System.out.println("    Android -> Dart: " + call.method + " " + call.arguments));
        }
        // the host's part: channelInit of each channel; appInit registers the app with WeChat
        new LoginChannel().channelInit(engine, activity, activity);
        PayChannel pay = new PayChannel();
        pay.channelInit(engine, activity);
        new PrintChannel().channelInit(engine, activity);
        new ShareChannel().channelInit(engine, activity);
        new UtilChannel().channelInit(engine, () -> {
            WeChatManager.INSTANCE.registerApp(activity);
            // Returns Unit.INSTANCE because the Kotlin side takes a function that returns Unit.
            return Unit.INSTANCE;
        });

        byte[] png = png();
        send("myth/util", "myth/util/appInit", null);
        // Answers false unless registerApp has already run, which is why appInit is sent first.
        send("myth/util", "myth/util/isWXInstalled", null);
        send("myth/login", "myth/login/wechat", "wechat_login");
        send("myth/login", "myth/login/oneStep", Collections.singletonMap("brightness", true));
        send("myth/login", "myth/login/qq", null);
        // The same PNG bytes go to all four share targets and to printing.
        send("myth/share", "myth/share/image/wechat", png);
        send("myth/share", "myth/share/image/wechatTimeline", png);
        send("myth/share", "myth/share/image/qq", png);
        send("myth/share", "myth/share/image/qqZone", png);
        send("myth/print", "myth/print/airPrint", png);
        // jobs is read from RecordingPrintManager, the shadow named in @Config.
        System.out.println("    print jobs: " + RecordingPrintManager.jobs);
        send("myth/pay", "myth/pay/hoist", "{\"id\":\"ch_example\",\"object\":\"charge\",\"livemode\":false,\"paid\":false,"
                + "\"channel\":\"alipay\",\"order_no\":\"20240501001\",\"amount\":600,\"currency\":\"cny\",\"subject\":\"report\"}");
        // the payment SDK answers the host's onActivityResult, which hands the result to dealPayResult
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Creating the payment activity from the captured intent lets it set a result, which is
        // then read back from its shadow.
        ShadowActivity payment = shadowOf(Robolectric.buildActivity(PaymentActivity.class, started.intent).create().get());
        System.out.println("    payment SDK: pay_result=" + payment.getResultIntent().getStringExtra("pay_result"));
        // The request code that the pay call used to start the activity is passed back along with
        // the result.
        pay.dealPayResult(started.requestCode, payment.getResultCode(), payment.getResultIntent());
    }

    private void send(String channel, String method, Object arguments) {
        System.out.println(method + " -> " + dart.sendToAndroid(channel, method, arguments));
    }

    private static byte[] png() {
        // A 40×30 red bitmap compressed to PNG gives small, valid image bytes.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
