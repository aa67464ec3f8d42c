/*
 * Exposes two utilities on the "myth/util" channel. "myth/util/appInit" runs the appInit callback
 * supplied by the host, and "myth/util/isWXInstalled" replies with WeChat's install status.
 */
package channel

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import manager.WeChatManager

class UtilChannel {
    private lateinit var channel: MethodChannel

    /**
     * 初始化
     */
    fun channelInit(flutterEngine: FlutterEngine, appInit: () -> Unit) {
        channel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "myth/util")

        channel.setMethodCallHandler { call, result ->

            val method: String? = call.method

            if (method != null && method.contentEquals("myth/util/appInit")) {
                // 初始化
                appInit.invoke()
                return@setMethodCallHandler
            }

            if (method != null && method.contentEquals("myth/util/isWXInstalled")) {
                // 是否安装微信
                result.success(WeChatManager.isWXInstalled())
            }
        }
    }
}
