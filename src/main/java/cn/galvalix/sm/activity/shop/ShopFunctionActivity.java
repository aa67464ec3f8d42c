/*
 * Hosts one shop web page in a YouzanBrowser, with the toolbar title and the URL taken from the
 * launching intent. intentShopFunction packs a SHOP_FUNCTION_* type and a URL into that intent.
 * initView reads them back, sets a title for the type and calls openLogin. The URL is loaded only
 * after dispatchMessage gets a message whose what is 201 and setToken syncs the parsed token into
 * the SDK and the browser. Browser events keep the toolbar in step with the page title and send
 * file chooser intents through startActivityForResult, whose results return through
 * onActivityResult. Both back paths step through the page history before leaving.
 */
package cn.galvalix.sm.activity.shop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.paipan.util.HttpNewResult;

import com.youth.banner.Banner;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.basic.YouzanBrowser;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsStateEvent;

public class ShopFunctionActivity extends BaseActivity{
    /**
     * Intent extra keys that intentShopFunction writes and initView reads back.
     */
    public static final String SHOP_FUNCTION_TYPE = "SHOP_TYPE";
    public static final String SHOP_DETAIL_URL = "SHOP_DETAIL_URL";

    public static String URL_IM = "https://h5.youzan.com/v2/im?c=wsc&v=2&kdt_id=YOUR_KDT_ID&alias=";
    public static String URL_ORDER = "https://h5.youzan.com/v2/orders/all?kdt_id=YOUR_KDT_ID";
    public static String URL_CART = "https://h5.youzan.com/v2/trade/cart?kdt_id=YOUR_KDT_ID";
    public static String URL_COUPONS = "https://h5.youzan.com/v2/coupons?kdt_id=YOUR_KDT_ID";

    /**
     * Values for the SHOP_FUNCTION_TYPE extra; setTitleString maps each one to a toolbar title,
     * and any other value, including the -1 default, gives an empty title.
     */
    public static final int SHOP_FUNCTION_BUY = 1;
    public static final int SHOP_FUNCTION_CART = 2;
    public static final int SHOP_FUNCTION_COUPONS = 3;
    public static final int SHOP_FUNCTION_ORDER = 4;
    public static final int SHOP_FUNCTION_IM = 5;

    private String urlString = "";
    private int type = -1;
    private TextView tvToolbar;
    private YouzanBrowser function_view;
    private Banner banner;
    private final int REQUSET_CODE=6;

    public static final String kdt_id = "YOUR_KDT_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_function);


        initView();

        initListener();

    }

    private void initListener() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack();
            }
        });
    }

    private void initView() {
        tvToolbar = (TextView) findViewById(R.id.tv_toolbar);
        // setTitleString, called at the end of this method, always sets the text again, so this
        // value is replaced before anything is shown from the page.
        tvToolbar.setText(getResources().getString(R.string.my_collect));
        findViewById(R.id.rl_share).setVisibility(View.GONE);
        type =getIntent().getIntExtra(SHOP_FUNCTION_TYPE,-1);
        // Kept until setToken loads it; it is not loaded here because no token has been synced
        // yet.
        urlString = getIntent().getStringExtra(SHOP_DETAIL_URL);
        Log.i("urlString", urlString);
        function_view = (YouzanBrowser) findViewById(R.id.function_view);
        banner = (Banner) findViewById(R.id.shop_banner);
        // openLogin comes from BaseActivity; the page load itself happens only when a 201 message
        // reaches dispatchMessage.
        openLogin();
        setTitleString();

        // Each state event from the browser replaces the toolbar text with the page title when
        // there is one, so the type-based title from setTitleString shows only until the page
        // reports its own.
        function_view.subscribe(new AbsStateEvent() {
            @Override
            public void call(Context context) {
                if(function_view.getTitle()!=null){
                    tvToolbar.setText(function_view.getTitle());
                }

            }
        });

        // The browser hands file chooser intents here with its own request code; the code goes to
        // startActivityForResult unchanged so onActivityResult can pass it back to receiveFile.
        function_view.subscribe(new AbsChooserEvent() {
            @Override
            public void call(Context context, Intent intent, int i) throws ActivityNotFoundException {
                ShopFunctionActivity.this.startActivityForResult(intent,i);
            }
        });

    }

    @Override
    public  void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are forwarded; a cancelled chooser sends nothing to the browser.
        if (Activity.RESULT_OK == resultCode){
            function_view.receiveFile(requestCode, data);
        }
    }
    private void setTitleString(){
        switch (type){
            case SHOP_FUNCTION_BUY:
                tvToolbar.setText(getResources().getString(R.string.shop_function_buy));
                break;
            case SHOP_FUNCTION_CART:
                tvToolbar.setText(getResources().getString(R.string.my_cart));
                break;
            case SHOP_FUNCTION_ORDER:
                tvToolbar.setText(getResources().getString(R.string.shop_function_order));
                break;
            case SHOP_FUNCTION_COUPONS:
                tvToolbar.setText(getResources().getString(R.string.shop_function_coupons));
                break;
            case SHOP_FUNCTION_IM:
                tvToolbar.setText(getResources().getString(R.string.shop_function_im));
                break;

            default:
                tvToolbar.setText("");
                break;
        }
    }

    /**
     * Toolbar back button: goes one page back in the browser history when it can, and only on the
     * first page hides the keyboard and finishes the activity.
     */
    private void doBack() {
        if(function_view.pageCanGoBack()){
            function_view.pageGoBack();
        }else{
            hideKeyboard();
            finish();
        }
    }

    private void hideKeyboard() {
        //当有控件占据输入法焦点时关闭键盘
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The focused view is checked first because hideSoftInputFromWindow needs a window token
        // from it; with no focused view nothing is hidden.
        if (mInputMethodManager.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result of pageGoBack decides the outcome: false means no page step was taken, so the
        // default back handling closes the activity.
        if(!function_view.pageGoBack()){
            super.onBackPressed();
        }
    }

    @Override
    protected void dispatchMessage(Message msg) {
        // Only what 201 is handled, and msg.obj must be non-null because toString turns it into
        // the response text; any other code is ignored.
        switch (msg.what) {
            case 201:// 请求成功的返回
                setToken(msg.obj.toString());
                break;
        }
    }

    private void setToken(String obj) {
        // When isOK is false, nothing is synced and the page is never loaded, so the browser stays
        // empty.
        HttpNewResult httpNewResult = new HttpNewResult(obj);
        youzanToken=new YouzanToken();
        if(httpNewResult.isOK){
            // optString gives an empty string for a missing key instead of throwing.
            youzanToken.setAccessToken(httpNewResult.JsonBody.optString("access_token"));
            youzanToken.setCookieKey(httpNewResult.JsonBody.optString("cookie_key"));
            youzanToken.setCookieValue(httpNewResult.JsonBody.optString("cookie_value"));
            // The token goes to the SDK and to this browser before loadUrl, so the page is
            // requested after the session is set.
            YouzanSDK.sync(this, youzanToken);
            function_view.sync(youzanToken);
            function_view.loadUrl(urlString);
        }
    }

    /**
     * Launch helper: type should be one of the SHOP_FUNCTION_* values and detailUrl is the page to
     * open. For example, passing SHOP_FUNCTION_CART shows the my_cart title until the page sets
     * its own.
     */
    public static void intentShopFunction(Activity activity,int type,String detailUrl){
        Intent functionIntent = new Intent(activity, ShopFunctionActivity.class);
        functionIntent.putExtra(SHOP_FUNCTION_TYPE,type);
        functionIntent.putExtra(SHOP_DETAIL_URL,detailUrl);
        activity.startActivity(functionIntent);
    }
}
