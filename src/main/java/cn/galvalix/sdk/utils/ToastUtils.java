package cn.galvalix.sdk.utils;

import android.widget.Toast;

import cn.galvalix.sdk.base.BaseApplication;

/**
 * Short toast on the application context.
 */
public class ToastUtils {

    public static void toast(String msg) {
        if (BaseApplication.CONTEXT != null) {
            Toast.makeText(BaseApplication.CONTEXT, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
