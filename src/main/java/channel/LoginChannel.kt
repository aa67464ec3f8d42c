/*
 * Registers a handler on the "myth/login" method channel that routes each login request from Dart
 * to WeChat, one-step or QQ login. The channel itself is passed to the managers along with the
 * request. channelInit must run before the channel field is used, and calling it again replaces
 * both the channel and its handler.
 */
package channel

import android.app.Activity
import android.content.Context
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import manager.AuthManager
import manager.QQManager
import manager.WeChatManager

class LoginChannel {
    private lateinit var channel: MethodChannel

    /**
     * 初始化
     */
    fun channelInit(flutterEngine: FlutterEngine, activity: Activity, context: Context) {
        channel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "myth/login")

        channel.setMethodCallHandler { call, result ->

            val method: String? = call.method

            // Method names are matched by exact string; a name that matches none of the three
            // branches falls through without any action.
            if (method != null && method.contentEquals("myth/login/wechat")) {
                // 微信登录
                WeChatManager.loginWechat(channel, call.arguments as String)
                return@setMethodCallHandler
            }

            if (method != null && method.contentEquals("myth/login/oneStep")) {
                // 一键登录
                AuthManager.loginStart(context, channel, (call.arguments as Map<*, *>)["brightness"] as Boolean)
                return@setMethodCallHandler
            }

            if (method != null && method.contentEquals("myth/login/qq")) {
                // QQ登录
                QQManager.onLoginQQ(activity, channel)
                return@setMethodCallHandler
            }
        }
    }
}
