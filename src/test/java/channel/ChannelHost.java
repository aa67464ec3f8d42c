package channel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;

import com.pingplusplus.android.PaymentActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import manager.WeChatManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * The Flutter host for the five channels under Robolectric, and Dart's side of them: an activity and
 * an engine stand-in, each channel's channelInit, and on Dart's side a handler per channel that keeps
 * the calls the channels make to Dart.
 */
class ChannelHost {
    static final String[] CHANNELS = {"myth/login", "myth/pay", "myth/print", "myth/share", "myth/util"};

    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final FlutterEngine engine = new FlutterEngine(activity);
    final PayChannel pay = new PayChannel();
    /** Calls that reached Dart, as "channel method arguments". */
    final List<String> toDart = new ArrayList<>();

    ChannelHost() {
        new LoginChannel().channelInit(engine, activity, activity);
        pay.channelInit(engine, activity);
        new PrintChannel().channelInit(engine, activity);
        new ShareChannel().channelInit(engine, activity);
        new UtilChannel().channelInit(engine, () -> {
            WeChatManager.INSTANCE.init(activity);
            return Unit.INSTANCE;
        });
        for (String name : CHANNELS) {
            dart(name).setMethodCallHandler((call, result) -> toDart.add(name + " " + call.method + " " + call.arguments));
        }
    }

    /** Dart calls method on channel; gives the reply as text, or null when no reply came. */
    String call(String channel, String method, Object arguments) {
        String[] reply = {null};
        dart(channel).invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = "success " + result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply[0] = "error " + errorCode + " " + errorMessage;
            }

            @Override
            public void notImplemented() {
                reply[0] = "notImplemented";
            }
        });
        return reply[0];
    }

    /** Runs the payment screen that Ping++ started and hands its result to PayChannel, as the host's onActivityResult does. */
    void finishPayment() {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        PaymentActivity screen = Robolectric.buildActivity(PaymentActivity.class, started.intent).create().get();
        pay.dealPayResult(started.requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private MethodChannel dart(String name) {
        return new MethodChannel(engine.getDartExecutor().getDartMessenger(), name);
    }

    static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
