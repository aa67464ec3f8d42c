/*
 * Shows a web page in a WebView whose query string carries the user id, stored contact ids, time
 * zone, language and app version. When the view is created, the fragment checks for a network
 * connection. If it is online, initNet runs at once. If it is offline, an empty layout is shown
 * with a refresh text that retries initNet. initNet configures the WebView, starts the load,
 * serves a bundled font for matching requests, and drives a percentage loading dialog from
 * progress callbacks. It reveals the WebView when loading completes and exposes a JavaScript
 * bridge whose intoDateList opens ShopWebActivity with a URL passed from page script.
 */
package cn.galvalix.sm.activity.home;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.application.App;
import cn.galvalix.sm.fragment.AnimationUtils;
import cn.galvalix.sm.network.PhoneNetStateUtils;
import cn.galvalix.sm.network.ToastUtils;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.GongWei.ZLoadingDialog;
import cn.galvalix.sm.paipan.GongWei.Z_TYPE;
import cn.galvalix.sm.paipan.Tools;

import org.greenrobot.eventbus.EventBus;

public class ZeriFragment extends Fragment {
    /**
     * Stays null until initNet runs and is set back to null in onDestroy, which is why
     * setContactId and hideWaitingDialog check it before use.
     */
    private WebView webView;
    private LinearLayout emptyLl;
    private ZLoadingDialog waitingDialog;
    private QFGJsInterface jsInterface;
    /**
     * A one-shot flag that the first progress callback clears; nothing here sets it back, so the
     * dialog is shown at most once per fragment instance and later callbacks only update its text.
     */
    private boolean showDialog = true;
    private String url = "";
    /**
     * Stored by setContactId, but setUrl builds the contactId parameter from SPUtils "contactIds",
     * not from this field.
     */
    private String contactId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zeri, container, false);
    }

    /**
     * Reads every value at call time, so each call rebuilds the URL from the current user id,
     * stored contact ids, time zone, language and version.
     */
    private void setUrl() {
        url = "https://nginx.app.example/web-ziWeiZeRi/index.html?userId=" + String.valueOf(MKBaseData.getUserId()) + "&contactId=" + SPUtils.getString("contactIds")
                + "&client=A&timeZoneOffSet=" + Tools.getTimeArea() + "&language=" + App.getPPS_Text() + "&version="
                + AppData.getVersion() + "&appName=baZi&statusBarHeight=20";
    }

    /**
     * Can be called before the view exists; then only url is rebuilt, and the first load happens
     * later in initNet, which rebuilds url again.
     */
    public void setContactId (String contactId) {
        this.contactId = contactId;
        setUrl();
        if (null != webView) {
            webView.loadUrl(this.url);
        }
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyLl = view.findViewById(R.id.emptyLl);
        TextView tv = view.findViewById(R.id.shuaxin);
        // Connectivity is checked once here; the WebView is configured and loaded only on the
        // online path or from the retry click.
        if (PhoneNetStateUtils.isNetWorkAvailble(getActivity())) {
            initNet(view);
            emptyLl.setVisibility(View.GONE);
        } else {
            emptyLl.setVisibility(View.VISIBLE);
            // The retry listener is only attached in the offline branch. After a successful retry
            // emptyLl stays visible until progress reaches 100, where the chrome client hides it.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PhoneNetStateUtils.isNetWorkAvailble(getActivity())) {
                        initNet(view);
                    } else {
                        ToastUtils.showMsg(getContext(), "请打开网络");
                    }
                }
            });
        }
    }

    private void initNet(@NonNull View view) {
        setUrl();
        webView = view.findViewById(R.id.webView);
        webView.setBackgroundColor(getResources().getColor(R.color.transparent));
        onSettingWebView(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.toString().contains("web-qifu")) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    WebResourceRequest request1 = request;
                    if (request1.getUrl().toString().contains("web-qifu")) {
                        view.loadUrl(request.getUrl().toString());
                        return true;
                    }
                }
                return false;
            }
        });
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Any request whose URL contains the font file name is answered from the assets
                // font. If opening the asset throws, the stack trace is printed and null is
                // returned, so the WebView loads the request itself.
                if (url.contains("KAITIFont.ttf")) {
                    try {
                        WebResourceResponse response = new WebResourceResponse("font/ttf", null, view.getContext().getAssets().open("fonts/kaiti.TTF"));
                        return response;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Acts only while the WebView is not yet visible, so later onPageFinished calls
                // for the same view do nothing.
                if (webView.getVisibility() != View.VISIBLE) {
                    hideWaitingDialog();
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }
        });
        // Created before the chrome client is attached because every progress callback
        // dereferences it.
        waitingDialog = new ZLoadingDialog(getContext());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                Log.i("onProgressChanged", "" + newProgress);
                // The loader style, colours and text size are reapplied on every progress
                // callback, not just the first.
                waitingDialog
                        .setLoadingBuilder(Z_TYPE.DOUBLE_CIRCLE)
                        .setLoadingColor(Color.parseColor("#E89F32"))
                        .setHintText("加载中" + newProgress + "%")
                        .setHintTextSize(13f)
                        .setHintTextColor(Color.parseColor("#E89F32"));
                if (showDialog) {
                    showDialog = false;
                    waitingDialog.show();
                }
                waitingDialog.setHintText("加载中" + newProgress + "%");

                // On reaching 100 the empty layout is hidden, covering the retry path. If the
                // WebView is still not visible, the dialog is dismissed and the WebView is shown
                // through AnimationUtils.
                if (newProgress == 100) {
                    emptyLl.setVisibility(View.GONE);
                    if (webView.getVisibility() != View.VISIBLE) {
                        hideWaitingDialog();
                        AnimationUtils
                                .showAndHiddenAnimation(
                                        webView,
                                        AnimationUtils.AnimationState.STATE_SHOW,
                                        10);
                    }
                }
            }
        });
        jsInterface = new QFGJsInterface();
        // Registered under the name page script uses, and only on API 17 and up, the same level at
        // which onSettingWebView turns JavaScript on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(jsInterface, "QFGJsInterface");
        }
    }

    /**
     * The null check matters because onDestroy calls this even when initNet never ran, for example
     * when the fragment was created offline and closed without a retry.
     */
    protected void hideWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void onSettingWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // From API 21 the page may not load HTTP resources into an HTTPS page.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setJavaScriptEnabled(true);
        }
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
    }


    /**
     * 销毁时注销消息的接收
     */
    @Override
    public void onDestroy() {
        // The dialog is dismissed before the WebView is destroyed. Clearing webView afterwards
        // keeps a later setContactId from loading into a destroyed view.
        hideWaitingDialog();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        //注销消息的接收
        EventBus.getDefault().unregister(this);
    }


    private class QFGJsInterface {

        @JavascriptInterface
        public void intoDateList (String params) {
            Intent intent = new Intent(getActivity(), ShopWebActivity.class);
            intent.putExtra("url", params);
            getActivity().startActivity(intent);
        }

    }


}
