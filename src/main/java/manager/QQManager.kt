/*
 * Each call creates a Tencent instance from the application context and hands the SDK an
 * IUiListener. Login passes the listener's three outcomes to Dart by method name. Both share entry
 * points go through shareImage and differ only in the extra flag. shareImage writes the bitmap to
 * a PNG in the cache and passes QQ the file path.
 */
package manager

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import com.tencent.connect.share.QQShare
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.io.FileOutputStream

/**
 * QQ sign-in and image shares through the QQ SDK. Sign-in answers Dart on the channel
 * ("myth/login/qq/success|failed|cancel"); a share completes the Dart result with whether it was shared.
 */
object QQManager {

    fun onLoginQQ(activity: Activity, channel: MethodChannel) {
        Tencent.createInstance(activity.applicationContext).login(activity, "all", object : IUiListener {
            // A null response is sent as the text "null".
            override fun onComplete(response: Any?) = channel.invokeMethod("myth/login/qq/success", response.toString())
            override fun onError(error: UiError) = channel.invokeMethod("myth/login/qq/failed", error.errorMessage)
            override fun onCancel() = channel.invokeMethod("myth/login/qq/cancel", "")
        })
    }

    fun shareImageToQQ(activity: Activity, bitmap: Bitmap?, result: MethodChannel.Result) {
        shareImage(activity, bitmap, 0, result)
    }

    fun shareImageToQQZone(activity: Activity, bitmap: Bitmap?, result: MethodChannel.Result) {
        shareImage(activity, bitmap, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN, result)
    }

    private fun shareImage(activity: Activity, bitmap: Bitmap?, flag: Int, result: MethodChannel.Result) {
        // Without a bitmap the result is false at once, and the SDK is not called.
        if (bitmap == null) {
            result.success(false)
            return
        }
        // QQ takes an image file, not a bitmap
        val file = File(activity.cacheDir, "qq_share.png")
        // Each share overwrites the same cache file. use closes the stream even if compress
        // throws, and PNG ignores the quality value.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val params = Bundle()
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE)
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, file.absolutePath)
        params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, flag)
        // The result is true only on completion; error and cancel both give false.
        Tencent.createInstance(activity.applicationContext).shareToQQ(activity, params, object : IUiListener {
            override fun onComplete(response: Any?) = result.success(true)
            override fun onError(error: UiError) = result.success(false)
            override fun onCancel() = result.success(false)
        })
    }
}
