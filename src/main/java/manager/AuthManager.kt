package manager

import android.content.Context
import android.graphics.Color
import com.cmic.sso.sdk.AuthThemeConfig
import com.cmic.sso.sdk.auth.AuthnHelper
import io.flutter.plugin.common.MethodChannel

/**
 * One-step sign-in with the phone's carrier number. Answers Dart on the channel: "myth/login/success"
 * with the token, "myth/login/cancel" when the user backs out, "myth/login/failed" otherwise.
 */
object AuthManager {
    private const val APP_ID = "YOUR_CMCC_APP_ID"
    private const val APP_KEY = "YOUR_CMCC_APP_KEY"
    private const val CODE_SUCCESS = "103000"
    private const val CODE_CANCELLED = "200020"

    /** brightness: Dart's page is light, so the sign-in page gets a light status bar with dark icons. */
    fun loginStart(context: Context, channel: MethodChannel, brightness: Boolean) {
        val helper = AuthnHelper.getInstance(context)
        helper.setAuthThemeConfig(AuthThemeConfig.Builder()
            .setStatusBar(if (brightness) Color.WHITE else Color.BLACK, brightness).build())
        helper.loginAuth(APP_ID, APP_KEY) { _, answer ->
            when (answer.optString("resultCode")) {
                CODE_SUCCESS -> channel.invokeMethod("myth/login/success",
                    mapOf("type" to "oneStep", "token" to answer.optString("token")))
                CODE_CANCELLED -> channel.invokeMethod("myth/login/cancel", "oneStep")
                else -> channel.invokeMethod("myth/login/failed", "oneStep")
            }
        }
    }
}
