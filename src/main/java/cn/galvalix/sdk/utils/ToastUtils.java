package cn.galvalix.sdk.utils;

import android.widget.Toast;

/**
 * Short toast on the application context that SPUtils was set up with.
 */
public class ToastUtils {

    public static void toast(String msg) {
        if (SPUtils.getContext() != null) {
            Toast.makeText(SPUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
