package manager

import android.content.Context
import carrierauth.CarrierAuth
import io.flutter.plugin.common.MethodChannel

/**
 * One-step sign-in with the phone number of the SIM (carrier login). Answers Dart on the channel:
 * "myth/login/oneStep/success" with the token, "myth/login/oneStep/failed" or "myth/login/oneStep/cancel".
 */
object AuthManager {

    fun loginStart(context: Context, channel: MethodChannel, brightness: Boolean) {
        CarrierAuth.openLoginPage(context, brightness, object : CarrierAuth.Listener {
            override fun onSuccess(token: String) = channel.invokeMethod("myth/login/oneStep/success", token)
            override fun onFailed(code: Int, message: String) = channel.invokeMethod("myth/login/oneStep/failed", message)
            override fun onCancel() = channel.invokeMethod("myth/login/oneStep/cancel", "")
        })
    }
}
