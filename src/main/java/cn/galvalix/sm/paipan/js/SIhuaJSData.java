/*
 * Lazily created singleton passing Sihua results from WebView JavaScript to native code.
 * setBackCode records a code, and every setString forwards that code with its string to the
 * registered listener. The code remains until JavaScript sets a new one.
 */
package cn.galvalix.sm.paipan.js;

import android.webkit.JavascriptInterface;

public class SIhuaJSData {
    private static SIhuaJSData mData = null;

    /**
     * js服务的结果回调
     */
    public interface SihuaJSDataCallBackListener {
        //回调方法
        void callback(int code, String value);
    }

    private SihuaJSDataCallBackListener mDataCallBackListener;
    private int mBackCode = 0;

    @JavascriptInterface
    public void setJSDataCallBackListener(SihuaJSDataCallBackListener listener) {
        this.mDataCallBackListener = listener;
    }

    @JavascriptInterface
    public void setBackCode(int code) {
        this.mBackCode = code;
    }


    @JavascriptInterface
    public static SIhuaJSData getInstance() {
        if (mData == null) {
            mData = new SIhuaJSData();
        }
        return mData;
    }

    private SIhuaJSData() {
    }

    @JavascriptInterface
    public void setString(String v) {
        // If no listener is registered the string is lost; the callback executes on the WebView's
        // bridge thread rather than the UI thread.
        if (null != mDataCallBackListener) {
            mDataCallBackListener.callback(mBackCode, v);
        }
    }
}
