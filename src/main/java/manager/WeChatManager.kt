package manager

import android.content.Context
import android.graphics.Bitmap
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.flutter.plugin.common.MethodChannel

/**
 * WeChat sign-in and image shares through the WeChat SDK. The host registers the app once
 * (registerApp, e.g. from the appInit callback of UtilChannel); WeChat's own answer to a request
 * that was sent arrives later in the app's WeChat entry activity.
 */
object WeChatManager {
    // the app id the Java code keeps for WeChat (ShopWebActivity)
    private const val APP_ID = "YOUR_WX_APP_ID"
    private const val THUMB_SIZE = 150

    private var api: IWXAPI? = null

    fun registerApp(context: Context) {
        api = WXAPIFactory.createWXAPI(context.applicationContext, APP_ID, true).also { it.registerApp(APP_ID) }
    }

    fun isWXInstalled(): Boolean = api?.isWXAppInstalled ?: false

    /** Asks WeChat for a sign-in code; when the request cannot be sent, Dart gets "myth/login/wechat/failed". */
    fun loginWechat(channel: MethodChannel, state: String) {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = state
        if (api?.sendReq(req) != true) {
            channel.invokeMethod("myth/login/wechat/failed", "")
        }
    }

    fun shareImageToSession(context: Context, bitmap: Bitmap?, callback: (Boolean) -> Unit) {
        shareImage(context, bitmap, SendMessageToWX.Req.WXSceneSession, callback)
    }

    fun shareImageToTimeline(context: Context, bitmap: Bitmap?, callback: (Boolean) -> Unit) {
        shareImage(context, bitmap, SendMessageToWX.Req.WXSceneTimeline, callback)
    }

    /** The callback gets whether the SDK sent the image to WeChat. */
    private fun shareImage(context: Context, bitmap: Bitmap?, scene: Int, callback: (Boolean) -> Unit) {
        if (bitmap == null) {
            callback(false)
            return
        }
        if (api == null) registerApp(context)
        val msg = WXMediaMessage(WXImageObject(bitmap))
        val thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, maxOf(1, THUMB_SIZE * bitmap.height / bitmap.width), true)
        msg.setThumbImage(thumb)
        val req = SendMessageToWX.Req()
        req.transaction = "img" + System.currentTimeMillis()
        req.message = msg
        req.scene = scene
        callback(api!!.sendReq(req))
    }
}
