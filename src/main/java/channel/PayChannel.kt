/*
 * Bridges Ping++ payment between Dart and Android over the "myth/pay" channel. A "myth/pay/hoist"
 * call starts a payment with its argument string. The hosting activity must then forward its
 * activity result to dealPayResult, which maps the returned pay_result to one of five outbound
 * method calls. channelInit must run before dealPayResult, because that method uses the lateinit
 * channel.
 */
package channel

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.util.Log
import com.pingplusplus.android.Pingpp
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class PayChannel {
    private lateinit var channel: MethodChannel

    /**
     * 初始化
     */
    fun channelInit(flutterEngine: FlutterEngine, activity: Activity) {
        channel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "myth/pay")

        channel.setMethodCallHandler { call, result ->

            val method: String? = call.method

            if (method != null && method.contentEquals("myth/pay/hoist")) {
                val msg = Message.obtain()
                // The Message only carries the arguments; the toString of that object becomes the
                // charge string passed to Ping++.
                msg.obj = call.arguments

                // 开启Ping++支付
                Pingpp.createPayment(activity, msg.obj.toString())
            }
        }
    }

    /**
     * 处理Ping++支付回调
     */
    fun dealPayResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for other request codes, or results without an Intent, are ignored.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT && data != null) {
            val result = data.extras?.getString("pay_result")
            Log.i("pay code", resultCode.toString())

            // A missing pay_result sends nothing to Dart. For example, "success" invokes
            // myth/pay/success, and an unrecognised value such as "unknown" invokes
            // myth/pay/other.
            if (result != null) {
                if (result.contentEquals("success")) {
                    channel.invokeMethod("myth/pay/success", "")
                } else if (result.contentEquals("fail")) {
                    channel.invokeMethod("myth/pay/failed", "")
                } else if (result.contentEquals("cancel")) {
                    channel.invokeMethod("myth/pay/cancel", "")
                } else if (result.contentEquals("invalid")) {
                    channel.invokeMethod("myth/pay/invalid", "")
                } else {
                    channel.invokeMethod("myth/pay/other", "")
                }
            }
        }
    }
}
