/*
 * Lazily created singleton carrying star-data results from WebView JavaScript. JavaScript calls
 * setBackCode, then setString, which hands the stored code and the string to the listener. One
 * code tags every later string until it is replaced.
 */
package cn.galvalix.sm.paipan.js;

import android.webkit.JavascriptInterface;

/**
 * 星耀管理
 */

public final class JSData {
    private static JSData mData = null;

    public interface JSDataCallBackListener {
        //回调方法
        void callback(int code, String value);
    }

    private JSDataCallBackListener mDataCallBackListener;
    private int mBackCode = 0;

    @JavascriptInterface
    public void setJSDataCallBackListener(JSDataCallBackListener listener) {
        this.mDataCallBackListener = listener;
    }

    @JavascriptInterface
    public void setBackCode(int code) {
        this.mBackCode = code;
    }

    @JavascriptInterface
    public static JSData getInstance() {
        if (mData == null) {
            mData = new JSData();
        }
        return mData;
    }

    private JSData() {
    }

    @JavascriptInterface
    public void setString(String v) {
        // A null listener means the value is dropped; the call runs on a WebView background
        // thread.
        if (null != mDataCallBackListener) {
            mDataCallBackListener.callback(mBackCode, v);
        }
    }
}
