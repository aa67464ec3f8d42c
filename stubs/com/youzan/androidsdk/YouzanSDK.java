// Stand-in for com.youzan.androidsdk.YouzanSDK (Youzan shop SDK, not served): token sync and
// logout reach no shop service; they do nothing.
package com.youzan.androidsdk;

import android.content.Context;

public class YouzanSDK {
    public static void sync(Context context, YouzanToken token) {
    }

    public static void userLogout(Context context) {
    }
}
