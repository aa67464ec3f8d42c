// Stand-in for com.github.mikephil.charting.utils.Utils (MPAndroidChart 3.x, not served).
package com.github.mikephil.charting.utils;

import android.os.Build;

public class Utils {
    public static int getSDKInt() { return Build.VERSION.SDK_INT; }
}
