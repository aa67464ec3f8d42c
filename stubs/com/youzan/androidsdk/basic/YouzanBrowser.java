// Stand-in for com.youzan.androidsdk.basic.YouzanBrowser (Youzan shop SDK, not served): a WebView
// that reports page loads and file requests to the subscribed events.
package com.youzan.androidsdk.basic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsStateEvent;

public class YouzanBrowser extends WebView {
    private static final int REQUEST_FILE = 0x3e9;
    private AbsStateEvent mStateEvent;
    private AbsChooserEvent mChooserEvent;
    private ValueCallback<Uri[]> mFileCallback;

    public YouzanBrowser(Context context) { this(context, null); }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                if (mStateEvent != null) mStateEvent.call(getContext());
            }
        });
        setWebChromeClient(new WebChromeClient() {
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                if (mChooserEvent == null) return false;
                mFileCallback = callback;
                mChooserEvent.call(getContext(), params.createIntent(), REQUEST_FILE);
                return true;
            }
        });
    }

    public void subscribe(AbsStateEvent event) { mStateEvent = event; }

    public void subscribe(AbsChooserEvent event) { mChooserEvent = event; }

    /**
     * Empty in this stub: the token never reaches the page, so shop pages stay signed out, whereas
     * the Youzan SDK's browser applies the token's sign-in to the page.
     */
    public void sync(YouzanToken token) {
    }

    public void receiveFile(int requestCode, Intent data) {
        if (mFileCallback == null || requestCode != REQUEST_FILE) return;
        mFileCallback.onReceiveValue(data == null || data.getData() == null ? null : new Uri[]{data.getData()});
        mFileCallback = null;
    }

    public boolean pageCanGoBack() { return canGoBack(); }

    public boolean pageGoBack() {
        if (!canGoBack()) return false;
        goBack();
        return true;
    }
}
