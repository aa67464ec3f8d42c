/*
 * Shows a single web page in a WebView, with the page address and the toolbar title taken from the
 * launching Intent's extras under the URL and TITLE keys, which toWebView fills in. onCreate
 * inflates the layout and hands off to initView, which configures the WebView before loading the
 * address and then sets up the toolbar. An optional "isShowIcon" extra reveals a header icon whose
 * click opens MingPanActivity. The toolbar's up arrow finishes the activity.
 */
package cn.galvalix.sm.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.paipan.MingPanActivity;

public class SingleWebViewActivity extends BaseActivity {
    // title 标题
    public final static String TITLE = "title";
    // url 地址
    public final static String URL = "url";

    private WebView webView;

    private Button btnFenXiang;
    private Toolbar toolbar;
    private TextView tvToolbar;

    /**
     * Both start empty, but initView overwrites them with getStringExtra, which yields null when
     * the extra is absent.
     */
    private String url = "";
    private String title = "";
    // 默认不显示头部排盘icon
    private boolean isShowIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_web_view);
        initView();
    }

    private void initView() {
        url = getIntent().getStringExtra(URL);
        title = getIntent().getStringExtra(TITLE);
        // toWebView never sets this extra, so pages opened through it keep the icon hidden; only
        // callers that build their own Intent can show it.
        isShowIcon = getIntent().getBooleanExtra("isShowIcon",false);
        if(isShowIcon){
            setViewVisible(R.id.paipan);
            setClickListenerById(R.id.paipan);
        }else {
            setViewGone(R.id.paipan);
        }
        webView = (WebView) findViewById(R.id.webView);
        // Settings are applied before loadUrl so the first page already runs with JavaScript and
        // the wide viewport enabled.
        onSettingWebView(webView);
        webView.loadUrl(url);
        btnFenXiang = (Button) findViewById(R.id.btn_fenxiang);
        btnFenXiang.setVisibility(View.GONE);

        toolbar = (Toolbar) findViewById(R.id.about_toolbar);
        tvToolbar = (TextView) findViewById(R.id.tv_toolbar);
        setSupportActionBar(toolbar);
        //检查getSupportActionBar()不是空的非常重要的
        ActionBar actionBar = getSupportActionBar();
        // The built-in title is turned off and the custom TextView carries the title instead; when
        // no action bar is present the title text is never set.
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            tvToolbar.setText(title);
        }
    }

    @Override
    protected void onViewClicked(int viewId) {
        switch (viewId) {
            case R.id.paipan:
                Intent intent = new Intent(this,MingPanActivity.class);
                intent.putExtra("PaipanActivity", 1);
                startActivity(intent);
                break;
            default:
                break;
        }
        // Every click, including the paipan icon, is still passed on to the base class after the
        // switch.
        super.onViewClicked(viewId);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void onSettingWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // setMixedContentMode exists only from API 21, hence the version check; older devices keep
        // their default mixed-content handling.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //WebView加载图片
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);//设置webview推荐使用的窗口
        webSettings.setLoadWithOverviewMode(true);//设置webview加载的页面的模式
    }

    public static void toWebView(Activity activity, String url, String title){
        Intent intent = new Intent(activity, SingleWebViewActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        activity.startActivity(intent);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home is the up arrow enabled by setDisplayHomeAsUpEnabled; returning
            // true for every item marks all menu selections as consumed.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return true;
    }

}
