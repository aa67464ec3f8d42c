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
import java.io.ByteArrayOutputStream

/**
 * WeChat sign-in and image shares for the Flutter channels, through the WeChat SDK. A request that
 * WeChat does not take (it is not installed) is answered at once: sign-in with "myth/login/failed",
 * a share with false.
 */
object WeChatManager {
    /** The app id the Java app registers with WeChat too (ShopWebActivity). */
    private const val APP_ID = "YOUR_WX_APP_ID"
    private const val THUMB_SIZE = 150

    private var api: IWXAPI? = null

    /** Registers the app with WeChat; the host calls it when Dart asks for "myth/util/appInit". */
    fun init(context: Context) {
        api = WXAPIFactory.createWXAPI(context.applicationContext, APP_ID, true).apply { registerApp(APP_ID) }
    }

    fun isWXInstalled(): Boolean = api?.isWXAppInstalled == true

    /** Asks WeChat for a sign-in code; state comes back with WeChat's answer. */
    fun loginWechat(channel: MethodChannel, state: String) {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = state
        if (api?.sendReq(req) != true) {
            channel.invokeMethod("myth/login/failed", "wechat")
        }
    }

    fun shareImageToSession(context: Context, bitmap: Bitmap?, callback: (Any?) -> Unit) =
        shareImage(context, bitmap, SendMessageToWX.Req.WXSceneSession, callback)

    fun shareImageToTimeline(context: Context, bitmap: Bitmap?, callback: (Any?) -> Unit) =
        shareImage(context, bitmap, SendMessageToWX.Req.WXSceneTimeline, callback)

    /** Gives callback true when WeChat took the share, false otherwise (no image, no WeChat). */
    private fun shareImage(context: Context, bitmap: Bitmap?, scene: Int, callback: (Any?) -> Unit) {
        if (bitmap == null) {
            callback(false)
            return
        }
        if (api == null) {
            init(context)
        }
        val message = WXMediaMessage(WXImageObject(bitmap))
        val thumb = ByteArrayOutputStream()
        Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true).compress(Bitmap.CompressFormat.JPEG, 80, thumb)
        message.thumbData = thumb.toByteArray()
        val req = SendMessageToWX.Req()
        req.transaction = "img" + System.currentTimeMillis()
        req.message = message
        req.scene = scene
        callback(api?.sendReq(req) == true)
    }
}
