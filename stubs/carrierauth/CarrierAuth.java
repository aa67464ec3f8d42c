// Stand-in for the carrier one-step login SDK (sign-in with the SIM's phone number; its vendor is
// not named in the code and it is not served): the login page is never shown here and every
// sign-in ends as if the user cancelled (Listener.onCancel).
package carrierauth;

import android.content.Context;

public class CarrierAuth {
    public interface Listener {
        void onSuccess(String token);

        void onFailed(int code, String message);

        void onCancel();
    }

    public static void openLoginPage(Context context, boolean brightness, Listener listener) {
        listener.onCancel();
    }
}
