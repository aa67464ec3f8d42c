/*
 * Lazily created singleton that hands results from WebView JavaScript to native code. JavaScript
 * sets a code with setBackCode, then passes a string to setString, which forwards both to the
 * registered listener. The stored code persists and tags every later setString until it is
 * changed.
 */
package cn.galvalix.sm.paipan.js;

import android.webkit.JavascriptInterface;

public class BaziJsData {
    private static BaziJsData mData = null;

    /**
     * js服务的结果回调
     */
    public interface BaziJsDataCallBackListener {
        //回调方法
        void callback(int code, String value);
    }

    private BaziJsDataCallBackListener mDataCallBackListener;

    private int mBackCode = 0;

    @JavascriptInterface
    public void setJSDataCallBackListener(BaziJsDataCallBackListener listener) {
        this.mDataCallBackListener = listener;
    }

    @JavascriptInterface
    public void setBackCode(int code) {
        this.mBackCode = code;
    }


    @JavascriptInterface
    public static BaziJsData getInstance() {
        if (mData == null) {
            mData = new BaziJsData();
        }
        return mData;
    }

    private BaziJsData() {
    }

    @JavascriptInterface
    public void setString(String v) {
        // Without a listener the string is dropped; JavascriptInterface calls arrive on a WebView
        // background thread, so the listener runs there.
        if (null != mDataCallBackListener) {
            mDataCallBackListener.callback(mBackCode, v);

        }
    }
}
