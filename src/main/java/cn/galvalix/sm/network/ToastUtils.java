/*
 * Shows toasts through one shared static Toast: each call cancels the previous one before creating
 * and showing a new one. Rapid messages therefore replace each other instead of queueing.
 */
package cn.galvalix.sm.network;

import android.content.Context;
import android.widget.Toast;

/**
 * 保证Toast不会多次弹出
 */

public class ToastUtils {

    private static Toast toast;

    /**
     * 显示短时间的吐丝
     *
     * @param context  上下文
     * @param hintText 提示内容
     */
    public static void showMsg(Context context, String hintText) {
        // Switching to the application context keeps the static field from holding on to an
        // Activity.
        context = context.getApplicationContext();
        if (context != null) {
            if (toast == null) {
                toast = Toast.makeText(context, hintText, Toast.LENGTH_SHORT);
            } else {
                toast.cancel();
                toast = Toast.makeText(context, hintText, Toast.LENGTH_SHORT);
            }
            toast.show();
        }
    }

    /**
     * 显示长时间的吐丝
     *
     * @param context  上下文
     * @param hintText 提示内容
     */
    public static void showLongMsg(Context context, String hintText) {
        // Short and long messages share the same toast field, so either kind cancels the other.
        context = context.getApplicationContext();
        if (context != null) {
            if (toast == null) {
                toast = Toast.makeText(context, hintText, Toast.LENGTH_LONG);
            } else {
                toast.cancel();
                toast = Toast.makeText(context, hintText, Toast.LENGTH_LONG);
            }
            toast.show();
        }
    }

}
