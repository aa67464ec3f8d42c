package manager

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import com.tencent.connect.share.QQShare
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject
import java.io.File

/**
 * QQ sign-in and image shares for the Flutter channels, through the QQ SDK. Sign-in answers Dart on
 * the channel ("myth/login/success" with the token, "myth/login/cancel" or "myth/login/failed");
 * a share answers its result with true (shared) or false (cancelled or no image).
 */
object QQManager {
    private const val APP_ID = "YOUR_QQ_APP_ID"

    fun onLoginQQ(activity: Activity, channel: MethodChannel) {
        Tencent.createInstance(APP_ID, activity.applicationContext).login(activity, "all", object : IUiListener {
            override fun onComplete(response: Any?) {
                val token = (response as? JSONObject)?.optString("access_token")
                channel.invokeMethod("myth/login/success", mapOf("type" to "qq", "token" to token))
            }

            override fun onError(error: UiError?) = channel.invokeMethod("myth/login/failed", "qq")

            override fun onCancel() = channel.invokeMethod("myth/login/cancel", "qq")
        })
    }

    fun shareImageToQQ(activity: Activity, bitmap: Bitmap?, result: MethodChannel.Result) =
        shareImage(activity, bitmap, result, false)

    fun shareImageToQQZone(activity: Activity, bitmap: Bitmap?, result: MethodChannel.Result) =
        shareImage(activity, bitmap, result, true)

    /** QQ shares an image from a local file; the Qzone flag opens Qzone instead of a chat. */
    private fun shareImage(activity: Activity, bitmap: Bitmap?, result: MethodChannel.Result, qzone: Boolean) {
        if (bitmap == null) {
            result.success(false)
            return
        }
        val file = File(activity.cacheDir, "qq_share.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val params = Bundle()
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE)
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, file.absolutePath)
        if (qzone) {
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN)
        }
        Tencent.createInstance(APP_ID, activity.applicationContext).shareToQQ(activity, params, object : IUiListener {
            override fun onComplete(response: Any?) = result.success(true)

            override fun onError(error: UiError?) = result.error(error?.errorCode.toString(), error?.errorMessage, null)

            override fun onCancel() = result.success(false)
        })
    }
}
