/*
 * Exposes a single shared bridge object to page JavaScript. The page stores a status code with
 * setBackCode, then sends text with setString, which forwards both to the registered listener.
 */
package cn.galvalix.sm.paipan.paipan;

import android.webkit.JavascriptInterface;

/**
 * 接收web返回的相应的消息
 */
public final class JSData {
    private static JSData mData = null;
    //默认状态吗
    private int mBackCode = 0;
    //回调接口
    private JSDataCallBackListener mDataCallBackListener = null;

    private JSData() {

    }

    @JavascriptInterface
    public void setJSDataCallBackListener(JSDataCallBackListener DataCallBackListener) {
        this.mDataCallBackListener = DataCallBackListener;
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

    @JavascriptInterface
    public void setString(String content) {
        if (mDataCallBackListener != null) {
            // Content is dropped when no listener is set. The code passed along is whatever
            // setBackCode stored last, 0 by default.
            mDataCallBackListener.callback(mBackCode, content);
        }
    }

    public interface JSDataCallBackListener {
        public void callback(int code, String content);
    }
}
