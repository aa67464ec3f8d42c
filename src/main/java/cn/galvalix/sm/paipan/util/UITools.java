package cn.galvalix.sm.paipan.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.galvalix.sdk.base.BaseApplication;
import cn.galvalix.sm.R;

/**
 * Toasts from anywhere (also from the chart pages' script threads) and the gauge picture of an index value.
 */
public class UITools {

    /** Shows msg briefly on the application context, on the main thread. */
    public static void showToast(final String msg) {
        if (BaseApplication.CONTEXT == null || msg == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApplication.CONTEXT, msg, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    private static final int[] ZHI_SHU = {R.drawable.zhishu_1, R.drawable.zhishu_2, R.drawable.zhishu_3,
            R.drawable.zhishu_4, R.drawable.zhishu_5};

    /**
     * The gauge of an index value 0-10, in five steps: 0-2, 3-4, 5-6, 7-8, 9 and above.
     */
    public static int getZhiShuIdByPower(int power) {
        int level = Math.max(1, Math.min(5, (power + 1) / 2));
        return ZHI_SHU[level - 1];
    }
}
