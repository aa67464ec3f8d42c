/*
 * Shows a web page in a WebView inside a fragment, and links that page to native features through
 * a JavaScript bridge. When the view is created, the fragment registers with EventBus and checks
 * the network. If the network is up it sets up the WebView right away; if not, it shows an empty
 * layout whose refresh text sets it up later. The page can start and stop looping background
 * audio, open a pay dialog or another web activity, and hide the home tab bar. Login and
 * VIP-purchase events reload the page, while onDestroy releases the audio and unregisters from
 * EventBus.
 */
package cn.galvalix.sm.activity.dipan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sm.R;
import cn.galvalix.sm.activity.home.ShopWebActivity;
import cn.galvalix.sm.dialog.CustomDialog;
import cn.galvalix.sm.eventBus.LoginEvent;
import cn.galvalix.sm.eventBus.ShowHomeEvent;
import cn.galvalix.sm.fragment.AnimationUtils;
import cn.galvalix.sm.network.PhoneNetStateUtils;
import cn.galvalix.sm.network.ToastUtils;
import cn.galvalix.sm.paipan.GongWei.ZLoadingDialog;
import cn.galvalix.sm.paipan.GongWei.Z_TYPE;
import cn.galvalix.sm.pay.DredgePay;
import cn.galvalix.sm.utils.EventbusSuecss;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZiWeiDoushuFragment extends Fragment {

    private WebView webView;
    private QFGJsInterface jsInterface;
    private ZLoadingDialog waitingDialog;
    /**
     * One-shot flag for the loading dialog. It is never set back to true, so the dialog is shown
     * at most once per fragment instance.
     */
    private boolean showDialog = true;
    private LinearLayout emptyLl;
    /**
     * Filled by setUrl before each load. It stays empty until initNet or setContactId runs.
     */
    private String url = "";

    private Button btnNeednot, btnNeed, btnAllNeed;
    private String contactId = "";
    /**
     * Player for the looping chant audio. It is null when nothing is loaded, and stopMusic sets it
     * back to null after release.
     */
    private MediaPlayer mp = null;

    @Nullable

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ziweidoushu, container, false);
        return view;
    }

    private void setUrl() {
        url = "https://www.app.example/bzdianji/DJList/DJPage1";
    }

    /**
     * Stores the id and reloads the page only if initNet has already created the WebView. Before
     * that, initNet performs the first load itself.
     */
    public void setContactId(String contactId) {
        this.contactId = contactId;
        setUrl();
        if (webView != null)
            webView.loadUrl(url);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check keeps a recreated view from registering the same subscriber
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        emptyLl = (LinearLayout) view.findViewById(R.id.emptyLl);
        TextView shuaxinTV = (TextView) view.findViewById(R.id.shuaxin);
        // When offline, the WebView is not set up and the webView field stays null. The event
        // handlers below check for that before reloading.
        if (PhoneNetStateUtils.isNetWorkAvailble(getActivity())) {
            initNet(view);
            emptyLl.setVisibility(View.GONE);
        } else {
            emptyLl.setVisibility(View.VISIBLE);
            shuaxinTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The refresh tap sets up the WebView only once the network is back. The empty
                    // layout is then hidden when the page reaches 100% progress.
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

        // The URL is set before the WebView is configured, so both the load below and setContactId
        // use the same fixed address.
        setUrl();
        webView = (WebView) view.findViewById(R.id.webView);
        webView.setBackgroundColor(getResources().getColor(R.color.transparent));
        onSettingWebView(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean state = false;

                if (url.toString().contains("web-qifu")) {
                    //如果含有该拦截的url则加载此url
                    // 加载Url
                    view.loadUrl(url);
                    // 返回true
                    state = true;
                }

                return state;

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                boolean state = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (request.getUrl().toString().contains("web-qifu")) {
                        //如果含有该拦截的url则加载此url
                        // 加载Url
                        view.loadUrl(request.getUrl().toString());

                        // 返回true
                        state = true;
                    }

                }

                return state;

            }
        });
        webView.loadUrl(url);
        Log.e("hajson", url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Answers requests for the KAITIFont.ttf font with the bundled fonts/kaiti.TTF
                // read from the classpath /assets/ folder. Returning null for every other URL lets
                // the WebView fetch it normally.
                if (url.contains("KAITIFont.ttf")) {
                    try {
                        return new WebResourceResponse("text/html", "utf-8", getClass().getResourceAsStream("/assets/" + "fonts/kaiti.TTF"));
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
                // Reveals the WebView and dismisses the dialog only while the WebView is not yet
                // visible. Whichever of this callback and the 100% progress branch below reaches
                // it first does the reveal.
                if (webView.getVisibility() != View.VISIBLE) {
                    dismissWaitingDialog();
                    webView.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }
        });
        waitingDialog = new ZLoadingDialog(getContext());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.i("onProgressChanged", "" + newProgress);
                // The loading builder is reconfigured on every progress callback. For example, a
                // progress of 30 sets the hint to "加载中30%".
                waitingDialog.setLoadingBuilder(Z_TYPE.DOUBLE_CIRCLE)//设置类型
                        .setLoadingColor(Color.parseColor("#E89F32"))//颜色
                        .setHintText("加载中" + (newProgress) + "%")
                        .setHintTextSize(13)
                        .setHintTextColor(Color.parseColor("#E89F32"));
                if (showDialog) {
                    showDialog = false;
                    waitingDialog.show();

                }
                waitingDialog.setHintText("加载中" + (newProgress) + "%");
                // At 100% the empty layout is hidden, which covers the case where loading began
                // from the offline refresh tap. The WebView is animated in only if onPageFinished
                // has not already shown it.
                if (newProgress == 100) {
                    emptyLl.setVisibility(View.GONE);
                    if (webView.getVisibility() != View.VISIBLE) {
                        dismissWaitingDialog();
                        AnimationUtils.showAndHiddenAnimation(webView, AnimationUtils.AnimationState.STATE_SHOW, 10);
                    }

                }

            }
        });
        jsInterface = new QFGJsInterface();
        // The bridge is added under the JavaScript name "QFGJsInterface", and only on API 17 or
        // later. This matches the version gate on enabling JavaScript in onSettingWebView.
        if (Build.VERSION.SDK_INT >= 17) {
            webView.addJavascriptInterface(jsInterface, "QFGJsInterface");

        }
    }

    /**
     * Starts looped playback in two cases: when there is no player, or when the current one is not
     * playing. In both cases a new player is created from R.raw.chantmusic. If audio is already
     * playing, nothing happens.
     */
    private void playMusic() {
        if (mp != null) {
            if (!mp.isPlaying()) {
                mp = MediaPlayer.create(getContext(), R.raw.chantmusic);
                try {
                    // MediaPlayer.create returns null when the resource cannot be prepared, so
                    // playback starts only on a non-null player.
                    if (mp != null) {
                        mp.setLooping(true);
                        mp.start();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            mp = MediaPlayer.create(getContext(), R.raw.chantmusic);
            try {
                if (mp != null) {
                    mp.setLooping(true);
                    mp.start();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Stops and releases the player, then clears the field, so the next playMusic call builds a
     * fresh one. This runs from onDestroy and from the page's audioStop and audioBack calls.
     */
    private void stopMusic() {
        try {
            if (mp != null) {
                mp.stop();
                mp.release();
                mp = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the purchase dialog with the middle button hidden. This leaves two choices: close the
     * dialog, or open DredgePay with payType "AllPurchase" and feixing "1".
     */
    private void payDialong() {
        final CustomDialog dialog = new CustomDialog(getContext(),
                R.layout.set_meal_dialog, R.style.pay_method_dialog_style);
        btnNeednot = (Button) dialog.findViewById(R.id.btn_neednot);
        btnNeed = (Button) dialog.findViewById(R.id.btn_need);
        btnNeed.setVisibility(View.GONE);
        btnAllNeed = (Button) dialog.findViewById(R.id.btn_all_need);

        btnNeednot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        btnAllNeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), DredgePay.class);
                intent.putExtra("payType", "AllPurchase");
                intent.putExtra("feixing", "1");
                // The activity is started before the dialog is dismissed, so the dialog closes in
                // both button paths.
                startActivity(intent);

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Safe to call before initNet has run, because the dialog is only dismissed when it exists.
     */
    protected void dismissWaitingDialog() {
        if (waitingDialog != null) waitingDialog.dismiss();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void onSettingWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and later the page may not load HTTP resources from an HTTPS page.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= 17) {
            webSettings.setJavaScriptEnabled(true);//是否允许执行js，默认为false
        }
        webSettings.setPluginState(WebSettings.PluginState.ON);//是否使用插件，flash之类
        webSettings.setLoadsImagesAutomatically(true);//是否自动加载图片
        webSettings.setUseWideViewPort(true);//支持viewport属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);//设置webView是否使用预览模式加载界面。
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//缓存模式
        webSettings.setDomStorageEnabled(true);
        // DOM storage and the database are enabled so the page can keep client-side data between
        // loads.
        webSettings.setDatabaseEnabled(true);

    }


    @Override
    public void onDestroy() {
        // Audio is released before the fragment is destroyed, so playback does not go on after the
        // page is gone. The unregister call balances the registration in onViewCreated.
        stopMusic();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 界面刷新
     *
     * @param event
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventbusSucess(EventbusSuecss event) {
        // Reloads only when the event reports a VIP purchase and the WebView has been created.
        if (event.getBuyVip() && webView != null) {
            webView.reload();
        }
    }

    /***
     * 登录或者注销之后
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginEvent(LoginEvent event) {

        // Any login or logout event reloads the page so it picks up the new account state, as long
        // as the WebView exists.
        if(webView!=null){
            webView.reload();
        }

    }


    /**
     * Methods called by the page's JavaScript through the name registered in initNet. WebView runs
     * these on its own background thread, not the UI thread.
     */
    private class QFGJsInterface {

        @JavascriptInterface
        public void intoDateList(String url) {
            // Opens the given URL in ShopWebActivity, passed as the "url" extra.
            Intent intent = new Intent(getActivity(), ShopWebActivity.class);
            intent.putExtra("url", url);
            getActivity().startActivity(intent);

        }

        @JavascriptInterface
        public String getAudioCanOpen() {
            // Always tells the page that audio is allowed.
            return "1";
        }


        @JavascriptInterface
        public void audioStart() {
            Log.e("DateLjson", "audioStart");
            // The page starts the looping audio through this call; audioStop and audioBack both
            // end and release it.
            playMusic();
        }


        @JavascriptInterface
        public void audioStop() {
            Log.e("DateLjson", "audioStop");
            stopMusic();
        }

        @JavascriptInterface
        public void audioBack() {
            Log.e("DateLjson", "audioBack");
            stopMusic();
        }

        @JavascriptInterface
        public String getUerId() {
            // Returns the user id from MKBaseData as a string built by concatenation.
            return MKBaseData.getUserId() + "";
        }

        @JavascriptInterface
        public int ScreenStateHeight() {
            // Returns a fixed top height of 70, the sum of 50 and 20.
            return 50 + 20;
        }

        /**
         * 底部安全区域 20
         */
        @JavascriptInterface
        public int BottomStateHeight() {
            return 20;
        }

        /**
         * 后台上传标识 传入
         */

        @JavascriptInterface
        public String projectType() {
            return "bzpp";
        }

        /****
         * 跳至支付
         */
        @JavascriptInterface
        public void goPayOrLogin() {
            // The pay dialog is built on the UI thread, because this bridge method is called off
            // the main thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    payDialong();
                }
            });
        }

        /**
         * 通知首页显示或隐藏底部栏
         */
        @JavascriptInterface
        public void hiddenTabbar(int isHidden) {
            // Passes the page's value unchanged to ShowHomeEvent, for EventBus subscribers that
            // show or hide the tab bar.
            EventBus.getDefault().post(new ShowHomeEvent(isHidden));
        }
    }
}
