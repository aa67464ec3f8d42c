/*
 * Reports whether the device has an active network that is connected, returning false whenever
 * that cannot be found out.
 */
package cn.galvalix.sm.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state of the device.
 */
public class PhoneNetStateUtils {

    /** True when the device has a connected network. */
    public static boolean isNetWorkAvailble(Context context) {
        // A null context yields false rather than throwing.
        if (context == null) {
            return false;
        }
        // Uses the application context to reach the connectivity service.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives a null info, and so false.
        return info != null && info.isConnected();
    }
}
