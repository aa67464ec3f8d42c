// Stand-in for com.gyf.barlibrary.ImmersionBar (ImmersionBar, not served): makes the activity's
// status bar transparent over its content, with dark status-bar icons when asked; where dark icons
// are not available the bar is darkened by the given alpha instead.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private Activity mActivity;
    private boolean mDarkFont;
    private float mAlpha;

    private ImmersionBar(Activity activity) { mActivity = activity; }

    public static ImmersionBar with(Activity activity) { return new ImmersionBar(activity); }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        mDarkFont = isDarkFont;
        mAlpha = statusAlpha;
        return this;
    }

    public void init() {
        if (mActivity == null) return;
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        boolean dark = mDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (dark) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(mDarkFont && !dark ? Color.argb((int) (mAlpha * 255), 0, 0, 0) : Color.TRANSPARENT);
    }

    public void destroy() { mActivity = null; }
}
