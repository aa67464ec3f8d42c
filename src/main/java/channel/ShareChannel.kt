/*
 * Routes image-share calls on "myth/share" to a WeChat session, the WeChat timeline, QQ or QQ
 * Zone. Every branch decodes the byte-array argument into a Bitmap in the same way. The WeChat
 * branches answer Dart through a state callback, while the QQ branches pass the
 * MethodChannel.Result itself to QQManager.
 */
package channel

import android.app.Activity
import android.graphics.BitmapFactory
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import manager.QQManager
import manager.WeChatManager

class ShareChannel {
    private lateinit var channel: MethodChannel

    /**
     * 初始化
     */
    fun channelInit(flutterEngine: FlutterEngine, activity: Activity) {
        channel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "myth/share")

        channel.setMethodCallHandler { call, result ->

            val method: String? = call.method

            // 微信会话分享
            if (method != null && method.contentEquals("myth/share/image/wechat")) {
                // decodeByteArray returns null when the bytes are not a decodable image, and that
                // null is passed on unchanged.
                val request = BitmapFactory.decodeByteArray(call.arguments as ByteArray, 0, (call.arguments as ByteArray).size)
                // The WeChat calls get the application context rather than the activity, and the
                // state passed to the callback becomes the Dart result.
                WeChatManager.shareImageToSession(activity.applicationContext, request) { state -> result.success(state) }
                return@setMethodCallHandler
            }

            // 微信朋友圈分享
            if (method != null && method.contentEquals("myth/share/image/wechatTimeline")) {
                val request = BitmapFactory.decodeByteArray(call.arguments as ByteArray, 0, (call.arguments as ByteArray).size)
                WeChatManager.shareImageToTimeline(activity.applicationContext, request) { state -> result.success(state) }
                return@setMethodCallHandler
            }

            // QQ分享
            if (method != null && method.contentEquals("myth/share/image/qq")) {
                val imageBitmap = BitmapFactory.decodeByteArray(call.arguments as ByteArray, 0, (call.arguments as ByteArray).size)
                // QQ sharing gets the activity itself and the Result object, unlike the WeChat
                // branches.
                QQManager.shareImageToQQ(activity, imageBitmap, result)
                return@setMethodCallHandler
            }

            // QQ空间分享
            if (method != null && method.contentEquals("myth/share/image/qqZone")) {
                val imageBitmap = BitmapFactory.decodeByteArray(call.arguments as ByteArray, 0, (call.arguments as ByteArray).size)
                // This last branch needs no early return because nothing follows it; a method
                // matching no branch gets no reply here.
                QQManager.shareImageToQQZone(activity, imageBitmap, result)
            }
        }
    }
}
