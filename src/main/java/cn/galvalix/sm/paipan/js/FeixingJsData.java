/*
 * Lazily created singleton relaying Feixing results from WebView JavaScript. setBackCode stores a
 * code, and each later setString forwards that code with its string to the listener. The code
 * stays set across calls until JavaScript replaces it.
 */
package cn.galvalix.sm.paipan.js;

import android.webkit.JavascriptInterface;

/**
 * 飞星广泛类
 */
public class FeixingJsData {
    private static FeixingJsData mData = null;

    public interface FeixingDataCallBackListener {
        //回调方法
        void callback(int code, String value);
    }

    private FeixingDataCallBackListener mDataCallBackListener;
    private int mBackCode = 0;

    @JavascriptInterface
    public void setJSDataCallBackListener(FeixingDataCallBackListener listener) {
        this.mDataCallBackListener = listener;
    }

    @JavascriptInterface
    public void setBackCode(int code) {
        this.mBackCode = code;
    }

    @JavascriptInterface
    public static FeixingJsData getInstance() {
        if (mData == null) {
            mData = new FeixingJsData();
        }
        return mData;
    }

    private FeixingJsData() {
    }

    @JavascriptInterface
    public void setString(String v) {
        // With no listener set the value is discarded; the callback runs on the WebView's
        // JavaScript bridge thread, not the UI thread.
        if (null != mDataCallBackListener) {
            mDataCallBackListener.callback(mBackCode, v);
        }
    }
}
