/*
 * Shows one shop product. It reads product aliases and optional other-user data from the launching
 * intent, posts a detail request, and fills the banner, prices, tags, recommendation block, HTML
 * detail WebView and rotating recent-order notices from the reply. Network replies come back as
 * messages to dispatchMessage, which routes them by their what code to setItemDetail, setFavor,
 * setCancelFavor or setToken. itemsObject stays null until the detail reply is parsed, so the
 * collection and share actions do nothing before then. The favorite toggle blocks clicks through
 * clickEnabled until the next message arrives and posts a COLLECT_MESSAGE event on EventBus;
 * sharing passes a storage permission check first, and scrolling fades the title bar in.
 */
package cn.galvalix.sm.activity.shop;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sdk.view.MyScrollView;
import cn.galvalix.sm.R;
import cn.galvalix.sm.activity.shop.object.ItemsDetailObject;
import cn.galvalix.sm.activity.shop.object.OrderMsgObject;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.eventBus.MessageEvent;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.GongWei.FlowLayout;
import cn.galvalix.sm.paipan.MainApplication;
import cn.galvalix.sm.paipan.util.AnimationUtil;
import cn.galvalix.sm.paipan.util.HttpNewResult;
import cn.galvalix.sm.paipan.util.ShareTools;
import cn.galvalix.sm.paipan.util.UITools;
import cn.galvalix.sm.report.dayun.MKShareDialog;

import com.gyf.barlibrary.ImmersionBar;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.youzan.androidsdk.YouzanToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopDetailActivity extends BaseActivity {


    /**
     * Intent extra keys read by getIntentData; TAXUN_ALIAS gives the product alias sent in every
     * request, and YOUZAN_ALIAS gives a store alias that setItemDetail later replaces from the
     * reply.
     */
    public static final String TAXUN_ALIAS = "taxunAlias";//店铺id

    public static final String YOUZAN_ALIAS = "youzanAlias";//店铺id

    /**
     * OTHER_ID and OTHER_HEAD are read only when OTHER_ID is non-empty; a non-empty head then
     * switches the advice title to the TA wording.
     */
    public static final String OTHER_ID = "otherUserId";//他人账号

    public static final String OTHER_HEAD = "otherUserHead";//他人账号头像

    /**
     * Defaults to true when the extra is absent; false hides the recommendation block even when
     * the reply carries advice.
     */
    public static final String SHOW_ADVICE = "showAdvice";//是否展示用户的推荐

    /**
     * Event key posted with true after a successful favor and with false after a successful
     * unfavor.
     */
    public static final String COLLECT_MESSAGE = "collectMessage";//取消收藏

    private String youzanAlias = "";
    /**
     * getIntentData overwrites this with the TAXUN_ALIAS extra during onCreate, and that extra is
     * null when absent, so this initial value is not what itemDetail sends.
     */
    private String taxunAlias = "galvalix_276e56khtq4i8";
    private Banner banner;
    private TextView tv_order;
    private ImmersionBar mImmersionBar;
    /**
     * Null until setItemDetail parses an OK reply, which is why the collection click and shopShare
     * return early on null.
     */
    private ItemsDetailObject itemsObject;
    View statusBarView;
    private WebView wvShow;
    TextView titleView;
    TextView productNameView;
    TextView priceView;
    TextView vipPriceView;
    TextView peopleNumberView;
    TextView collectTextView;
    ImageView collectIconView;
    RelativeLayout titleBarLayout;
    MyScrollView scrollView;
    private Context context;
    /**
     * Message what codes for the favor and unfavor replies; together with Handler_ITEM_DETAIL (3)
     * and 201 they must stay distinct for dispatchMessage to route each reply.
     */
    private static final int HANDLER_FAVOR = 1;
    private static final int HANDLER_UN_FAVOR = 2;
    Dialog bottomShareDialog;
    /**
     * Paired by index in showOrder: notice i slides in at visibleTimes[i] ms and away at
     * goneTimes[i] ms, so each stays for 1800 ms (for example 4800 − 3000). Both arrays hold four
     * entries, which is why showOrder stops at four.
     */
    private int[] visibleTimes = {3000, 7000, 13000, 18000};
    private int[] goneTimes = {4800, 8800, 14800, 19800};
    private List<String> productTags = new ArrayList<>();
    /**
     * Holds the delayed order-notice runnables; onDestroy clears it so none of them run after the
     * views are gone.
     */
    private Handler handlerAnimation = new Handler();
    boolean adviceEnabled = true;
    /**
     * Cleared when a favor or unfavor request starts and set back by any message reaching
     * dispatchMessage, so onViewClicked ignores further taps while a request is in flight.
     */
    boolean clickEnabled = true;
    String otherUserHead = "";
    String otherUserId = "";
    private ImageView iv_order;
    private LinearLayout ll_order;
    private final static int Handler_ITEM_DETAIL = 3;
    private MKShareDialog shareDialog;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private final int Permissions_WRITE_EXTERNAL_STORAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        // Set up right after setContentView; onDestroy releases it.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
        // Must run before initView, which ends by sending itemDetail with the alias read here.
        getIntentData();
        initView();
    }

    private void getIntentData() {
        // getStringExtra returns null for a missing key, so these fields become null instead of
        // keeping their initial values.
        youzanAlias = getIntent().getStringExtra(YOUZAN_ALIAS);
        taxunAlias = getIntent().getStringExtra(TAXUN_ALIAS);
        adviceEnabled = getIntent().getBooleanExtra(SHOW_ADVICE, true);
        // Without a non-empty OTHER_ID, both other-user fields stay empty strings.
        if (getIntent().getStringExtra(OTHER_ID) != null && getIntent().getStringExtra(OTHER_ID).length() > 0) {
            otherUserId = getIntent().getStringExtra(OTHER_ID);
            otherUserHead = getIntent().getStringExtra(OTHER_HEAD);
        }
    }


    @SuppressLint({"SetJavaScriptEnabled", "SetTextI18n"})
    private void initView() {
        context = this;
        // Paired with unregister in onDestroy; EventBus register fails for a class without an
        // @Subscribe method, and onEvent is that method.
        EventBus.getDefault().register(this);
        statusBarView = findViewById(R.id.top_view);
        // Gives the top placeholder view the status bar's height; scrollListener then fades its
        // background together with the title bar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusBarView.getLayoutParams();
        layoutParams.height = getStatusBarHeight(this);
        statusBarView.setLayoutParams(layoutParams);
        // Product content stays hidden until setItemDetail gets an OK reply and shows rl_item.
        setViewInvisible(R.id.rl_item);
        wvShow = (WebView) findViewById(R.id.view);
        openLogin();
        setClickListenerById(R.id.tv_fast_buy);
        setClickListenerById(R.id.tv_add_cart);
        setClickListenerById(R.id.ll_service);
        setClickListenerById(R.id.ll_collection);
        setClickListenerById(R.id.back);
        setClickListenerById(R.id.shop_share);
        setClickListenerById(R.id.iv_cart);
        titleView = (TextView) findViewById(R.id.title);
        // Play builds hide the share button, so checkPermission and shopShare cannot be reached
        // there.
        if(AppData.isGooglePlay()) {
            setViewInvisible(R.id.shop_share);
        }
        productNameView = (TextView) findViewById(R.id.tv_product_name);
        priceView = (TextView) findViewById(R.id.tv_product_price);
        vipPriceView = (TextView) findViewById(R.id.tv_vip_price);
        peopleNumberView = (TextView) findViewById(R.id.tv_people_number);
        tv_order = (TextView) findViewById(R.id.tv_order);
        ll_order = (LinearLayout) findViewById(R.id.ll_order);
        iv_order = (ImageView) findViewById(R.id.iv_order);
        collectTextView = (TextView) findViewById(R.id.tv_collect);
        collectIconView = (ImageView) findViewById(R.id.iv_collect);
        titleBarLayout = (RelativeLayout) findViewById(R.id.ll_top);
        scrollView = (MyScrollView) findViewById(R.id.scroller);
        // Title bar starts fully transparent; scrollListener fades it in as the page scrolls.
        titleBarLayout.getBackground().setAlpha(0);
        titleBarLayout.getBackground().setAlpha(0);
        banner = (Banner) findViewById(R.id.shop_banner);
        scrollView.setScrolListener(scrollListener);
        WebSettings webSetting = wvShow.getSettings();
        // Mixed-content control exists only from Lollipop. It lets the HTTPS detail page load
        // plain HTTP images and media, while plain HTTP scripts are blocked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSetting.setJavaScriptEnabled(true);//设置打开网页后支持Javascript、插件和页面自适应
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSetting.setLoadWithOverviewMode(true);
        // Sent last, after every view that setItemDetail writes to has been looked up.
        itemDetail();

    }

    private void itemDetail() {
        // Adds the product alias, fixed app, version and client tags, and the stored contact and
        // user ids to the default parameters. The reply returns as a Handler_ITEM_DETAIL message,
        // and dispatchMessage passes it to setItemDetail.
        List<BasicNameValuePair> mPostParams = HttpHandler.getDefultParams();
        mPostParams.add(new BasicNameValuePair("galvalixProductAlias", taxunAlias));
        mPostParams.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        mPostParams.add(new BasicNameValuePair("version", "1.4.1"));
        mPostParams.add(new BasicNameValuePair("client", "dshuAndroid"));
        mPostParams.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
        mPostParams.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        HttpHandler.httpPost("https://api.shop.example/tmall/product/itemDetail", mPostParams, handler, Handler_ITEM_DETAIL);
    }


    @Subscribe
    public void onEvent(MessageEvent event) {


    }


    @Override
    protected void onViewClicked(int viewId) {
        // While a favor request is pending, every click is dropped, including back and share.
        if (clickEnabled) {
            super.onViewClicked(viewId);
            switch (viewId) {
                // 立即购买
                case R.id.tv_fast_buy:
                    showDialog();
                    break;
                case R.id.ll_collection:
                    // Ignored before the detail reply arrives, because the current favor state is
                    // not yet known.
                    if (itemsObject == null) {
                        break;
                    }
                    // dispatchMessage sets this back when the reply message arrives.
                    clickEnabled = false;
                    // Chooses the request from the locally cached state, which setFavor and
                    // setCancelFavor update after OK replies.
                    if (itemsObject.getIsFavored()) {
                        unFavorShop();
                    } else {
                        favorShop();
                    }
                    break;
                case R.id.iv_cart:
                    ShopFunctionActivity.intentShopFunction(this, 2, ShopFunctionActivity.URL_CART);
                    break;
                // 返回
                case R.id.back:
                    finish();
                    break;
                // 添加购物车
                case R.id.tv_add_cart:
                    showDialog();
                    break;
                case R.id.ll_service:
                    // Appends the store alias: the value setItemDetail copied from the reply, or
                    // the intent extra before the reply arrives.
                    ShopFunctionActivity.intentShopFunction(this, 5, ShopFunctionActivity.URL_IM + youzanAlias);
                    break;
                case R.id.shop_share:
                    // Sharing goes through the storage permission check; shopShare runs only once
                    // the permission is held.
                    checkPermission();
                    break;

            }
        }
    }

    private void shopShare() {
        // Nothing can be shared until the detail has loaded.
        if (itemsObject == null) {
            return;
        }
        // Fallback link, used when the reply has no detail URL.
        String shareUrl = "http://t.cn/RZlhuXg";
        if (itemsObject.getYouzanDetailUrl() != null && itemsObject.getYouzanDetailUrl().length() > 0) {
            shareUrl = itemsObject.getYouzanDetailUrl();
        }
        // The product name is the share text; the app name is used when the name is empty.
        String shareText = getResources().getString(R.string.app_name);
        if (itemsObject.getProductName() != null && itemsObject.getProductName().length() > 0) {
            shareText = itemsObject.getProductName();
        }
        // Built once; later calls reuse it with the URL and text captured on the first call.
        if (shareDialog == null) {
            shareDialog = new MKShareDialog(this, shareUrl, shareText);
        }
        shareDialog.show();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermission() {
        // Below API 23 the permission is granted at install time, so sharing proceeds directly.
        if (Build.VERSION.SDK_INT >= 23) {
            int hasWritePermission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWritePermission != PackageManager.PERMISSION_GRANTED) {

                // True after the user has denied the permission once; the toast explains the need
                // before the system dialog appears again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    UITools.showToast(getResources().getString(R.string.tip_permission_write_external_storage));
                }

                // The answer comes back to onRequestPermissionsResult with this request code.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Permissions_WRITE_EXTERNAL_STORAGE);
            } else {
                shopShare();
            }
        } else {
            shopShare();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case Permissions_WRITE_EXTERNAL_STORAGE:
                try {
                    // An empty result array, as when the request is interrupted, shares nothing
                    // and shows no toast.
                    if (grantResults.length > 0) {
                        List<String> failedList = new ArrayList<>();
                        for (int i = 0; i < grantResults.length; i++) {
                            int result = grantResults[i];
                            String permission = permissions[i];
                            //  PackageManager.PERMISSION_GRANTED - 授权
                            if (result != PackageManager.PERMISSION_GRANTED) {
                                failedList.add(permission);
                            }
                        }
                        // Shares only when every requested permission was granted; any denial
                        // shows the denied toast instead.
                        if (failedList.isEmpty()) {
                            shopShare();
                        } else {
                            UITools.showToast(getResources().getString(R.string.denied_permission_write_external_storage));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void showShareDialog() {
        if (bottomShareDialog == null) {
            initShareDialog();
        }
        bottomShareDialog.show();
    }


    private void initShareDialog() {
        bottomShareDialog = new Dialog(this, R.style.dialog_bottom_full);
        bottomShareDialog.setCanceledOnTouchOutside(true);
        bottomShareDialog.setCancelable(true);
        Window window = bottomShareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        View view = View.inflate(this, R.layout.layout_share_dialog, null);
        ShareTools shareTools = new ShareTools();
        if (itemsObject.getProductName() != null && itemsObject.getProductName().length() > 0) {
            shareTools._ShareDetail = itemsObject.getProductName();
        } else {
            shareTools._ShareDetail = getResources().getString(R.string.app_name);
        }
        ShareTools.shareListener = umShareListener;
        String shareUrl = "http://t.cn/RZlhuXg";
        if (itemsObject.getYouzanDetailUrl() != null && itemsObject.getYouzanDetailUrl().length() > 0 && !itemsObject.getYouzanDetailUrl().equals("null")) {
            shareUrl = itemsObject.getYouzanDetailUrl();
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomShareDialog != null && bottomShareDialog.isShowing()) {
                    bottomShareDialog.dismiss();

                }
            }
        });
        final String finalShareUrl = shareUrl;
        view.findViewById(R.id.ll_share_wxcircle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTools.shareUrl(ShopDetailActivity.this, finalShareUrl, "朋友圈");
                bottomShareDialog.dismiss();

            }
        });
        view.findViewById(R.id.ll_share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTools.shareUrl(ShopDetailActivity.this, finalShareUrl, "微信好友");
                bottomShareDialog.dismiss();

            }
        });
        view.findViewById(R.id.ll_share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTools.shareUrl(ShopDetailActivity.this, finalShareUrl, "QQ");
                bottomShareDialog.dismiss();

            }
        });
        view.findViewById(R.id.ll_share_qzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTools.shareUrl(ShopDetailActivity.this, finalShareUrl, "QZONE");
                bottomShareDialog.dismiss();

            }
        });
        view.findViewById(R.id.ll_share_sina).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTools.shareUrl(ShopDetailActivity.this, finalShareUrl, "微博");
                bottomShareDialog.dismiss();

            }
        });
        window.setContentView(view);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            bottomShareDialog.dismiss();
            UITools.showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            bottomShareDialog.dismiss();
            UITools.showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            bottomShareDialog.dismiss();
        }
    };

    MyScrollView.OnScrollListener scrollListener = new MyScrollView.OnScrollListener() {
        @Override
        public void onScroll(int scrollY) {
            // Three bands. Below 100 the bar and title are transparent. From 100 to 859 the alpha
            // is (scrollY − 100) / 3, so scrollY 400 gives 100 and 859 gives 253. From 860 on the
            // bar is fully opaque at 255.
            if (scrollY < 100) {
                // mutate() gives this view its own drawable state, so the alpha change does not
                // reach other views that share the same background resource.
                titleBarLayout.getBackground().mutate().setAlpha(0);
                titleView.setTextColor(getResources().getColor(R.color.transparent));
                statusBarView.getBackground().mutate().setAlpha(0);
            } else if (scrollY >= 100 && scrollY < 860) {
                titleView.setTextColor(getResources().getColor(R.color.text_unact_color));
                titleBarLayout.getBackground().mutate().setAlpha((scrollY - 100) / 3);
                statusBarView.getBackground().mutate().setAlpha((scrollY - 100) / 3);
            } else {
                titleView.setTextColor(getResources().getColor(R.color.textcolor));
                titleBarLayout.getBackground().mutate().setAlpha(255);
                statusBarView.getBackground().mutate().setAlpha(255);
            }
        }
    };

    //******************************** 点击事件处理 **********************************************


    private void showDialog() {
    }


    //收藏商品
    public void favorShop() {
        // Same parameters as itemDetail plus actionType favor; the reply returns as HANDLER_FAVOR.
        List<BasicNameValuePair> mPostParams = HttpHandler.getDefultParams();
        mPostParams.add(new BasicNameValuePair("galvalixProductAlias", taxunAlias));
        mPostParams.add(new BasicNameValuePair("actionType", "favor"));
        mPostParams.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        mPostParams.add(new BasicNameValuePair("version", "1.4.1"));
        mPostParams.add(new BasicNameValuePair("client", "dshuAndroid"));
        mPostParams.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
        mPostParams.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        HttpHandler.httpPost("https://api.shop.example/tmall/product/favor", mPostParams, handler, HANDLER_FAVOR);
    }

    //    取消收藏
    public void unFavorShop() {
        // Sends the favorId cached on itemsObject. It is reached only from onViewClicked after the
        // null check, so itemsObject is set here.
        List<BasicNameValuePair> mPostParams = HttpHandler.getDefultParams();
        mPostParams.add(new BasicNameValuePair("favorId", String.valueOf(itemsObject.getFavorId())));
        mPostParams.add(new BasicNameValuePair("galvalixProductAlias", taxunAlias));
        mPostParams.add(new BasicNameValuePair("actionType", "unfavor"));
        mPostParams.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        mPostParams.add(new BasicNameValuePair("version", "1.4.1"));
        mPostParams.add(new BasicNameValuePair("client", "dshuAndroid"));
        mPostParams.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
        mPostParams.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        // Same endpoint as favorShop, told apart by actionType; the reply returns as
        // HANDLER_UN_FAVOR.
        HttpHandler.httpPost("https://api.shop.example/tmall/product/favor", mPostParams, handler, HANDLER_UN_FAVOR);
    }


    // ********************************************* 回调处理 *******************************************

    @Override
    protected void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // Any message re-enables clicks blocked by a collection tap, including a detail or token
        // reply.
        clickEnabled = true;
        switch (msg.what) {
            //收藏
            case HANDLER_FAVOR:
                setFavor(msg.obj.toString());
                break;
            //取消收藏
            case HANDLER_UN_FAVOR:
                setCancelFavor(msg.obj.toString());
                break;
            case Handler_ITEM_DETAIL:
                setItemDetail(msg.obj.toString());
                break;
            //token
            case 201:
                setToken(msg.obj.toString());
                break;
            default:
                break;

        }
    }

    private LinearLayout shop_recommend;

    @SuppressLint("SetTextI18n")
    private void setItemDetail(String str) {
        // A non-OK result changes nothing, so the product content stays hidden.
        HttpNewResult result = new HttpNewResult(str);
        if (result.isOK) {
            shop_recommend = (LinearLayout) findViewById(R.id.shop_recommend);
            setViewVisible(R.id.rl_item);
            // If the result is OK but has no item object, a not-found toast appears and the
            // activity stays open.
            if (result.JsonBody.optJSONObject("item") != null) {
                itemsObject = new ItemsDetailObject(result.JsonBody.optJSONObject("item"));
                // A product name equal to the literal string "null" marks a missing product; the
                // user gets a toast and the screen closes.
                if (itemsObject.getProductName() != null && itemsObject.getProductName().length() > 0 && itemsObject.getProductName().equals("null")) {
                    UITools.showToast("商品不存在!");
                    finish();
                } else {
                    // Replaces the intent's store alias with the one from the reply, for later
                    // customer-service links.
                    youzanAlias = itemsObject.getYouzanProductAlias();
                    // The recommendation block needs both the SHOW_ADVICE flag and non-empty
                    // advice text.
                    if (adviceEnabled && itemsObject.getJiachiAdvice() != null && itemsObject.getJiachiAdvice().length() > 0) {
                        shop_recommend.setVisibility(View.VISIBLE);
                        TextView tvGongweiStatus = (TextView) findViewById(R.id.tvGongweiStatus);
                        TextView tvTitle = (TextView) findViewById(R.id.tv_advice_title);
                        ImageView imageView = (ImageView) findViewById(R.id.iv_head);
                        // A non-empty other-user head selects the TA wording; otherwise the 你
                        // wording is used.
                        if (otherUserHead != null && otherUserHead.length() > 0) {
                            tvTitle.setText("大师推荐TA加持此物");
                        } else {
                            tvTitle.setText("大师推荐你加持此物");
                        }
                        TextView tvJiachiAdvice = (TextView) findViewById(R.id.tvJiachiAdvice);
                        tvGongweiStatus.setText(itemsObject.getGongweiStatusDesc());
                        tvJiachiAdvice.setText(itemsObject.getJiachiAdvice());
                    } else {
                        shop_recommend.setVisibility(View.GONE);
                    }
                    productNameView.setText(itemsObject.getProductName());
                    // With a level discount, vipPriceView shows the member price and priceView the
                    // regular price struck through. Without one, vipPriceView shows the regular
                    // price and priceView is cleared.
                    if (itemsObject.getJoinLevelDiscount()) {
                        setViewVisible(R.id.iv_vip);
                        vipPriceView.setText("\uffe5" + itemsObject.getStrVIPPrice());
                        priceView.setText("\uffe5" + itemsObject.getStrNewPrice());
                        // The flag is ORed in so the paint's existing flags are kept.
                        priceView.getPaint().setFlags(priceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
                    } else {
                        setViewGone(R.id.iv_vip);
                        vipPriceView.setText("\uffe5" + itemsObject.getStrNewPrice());
                        priceView.setText("");
                    }
                    peopleNumberView.setText("加持人" + itemsObject.getJiachiNum());
                    showBanner();
                    // The detail URL from the reply is a path appended to the fixed host.
                    wvShow.loadUrl("https://api.shop.example/" + itemsObject.getDetailUrl());
                    showShopTag();
                    showOrder();
                    showCollected(itemsObject.getIsFavored());
                }
            } else {
                UITools.showToast("商品不存在!");
            }
        }
    }

    /**
     * Shared by the showOrder runnables: each hide runnable increments it, so the next show
     * runnable reads the following message. For example, notice 0 shows at 3000 ms, the hide at
     * 4800 ms moves the index to 1, and the show at 7000 ms reads message 1.
     */
    int orderIndex = 0;

    private void showOrder() {
        // Stops at the list size or four, whichever is smaller, matching the four entries in the
        // timing arrays; with two messages, only two show/hide pairs are posted.
        for (int i = 0; i < itemsObject.getLatestOrderMsg().size() && i < 4; i++) {
            handlerAnimation.postDelayed(new Runnable() {
                public void run() {
                    // Reads orderIndex when it runs instead of capturing i, so it depends on the
                    // earlier hide runnables having already advanced the index in time order.
                    tv_order.setText(((OrderMsgObject) itemsObject.getLatestOrderMsg().get(orderIndex)).getMsg());
                    ll_order.setVisibility(View.VISIBLE);
                    AnimationUtil.moveToViewLocation(ll_order);
                }
            }, visibleTimes[i]);        // 执行任务的时间，单位ms
            handlerAnimation.postDelayed(new Runnable() {
                public void run() {
                    orderIndex++;
                    AnimationUtil.moveToViewTop(ll_order);

                }
            }, goneTimes[i]);
        }

    }

    private List<String> images = new ArrayList<>();

    /**
     * images now refers to the reply's picture list; the loader below passes each entry's
     * String.valueOf to the app's image downloader.
     */
    private void showBanner() {
        //设置图片集合
        images = itemsObject.getBasePics();
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.setDelayTime(5000);//设置轮播时间
        //设置图片集合
        banner.setImages(images);
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                AppData.displayDownloadImageNoOptions(String.valueOf(path), imageView);
            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    private void showShopTag() {
        productTags = itemsObject.getProductTags();
        FlowLayout content = (FlowLayout) findViewById(R.id.shop_tag);
        // Cleared first so that a repeat call rebuilds the tags instead of appending to them.
        content.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < productTags.size(); i++) {
            // Inflated without a parent, so the container's default layout params apply when it is
            // added.
            View view = inflater.inflate(R.layout.shop_tag_item, null);
            TextView text = (TextView) view.findViewById(R.id.text);
            GradientDrawable myGrad = (GradientDrawable) text.getBackground();
            // Each tag's background drawable is recoloured with the app's shared purple text
            // colour.
            myGrad.setColor(MainApplication._PurpleTextColor);
            text.setText(productTags.get(i));
            content.addView(view);
        }
    }


    //    handler收藏
    private void setFavor(String str) {
        // On an OK reply the label and icon switch and the event goes out. The cached id and state
        // change only when the reply carries a non-zero favorId; optInt yields 0 when the key is
        // absent.
        HttpNewResult result = new HttpNewResult(str);
        if (result.isOK) {
            Log.i("setFavor", "ok");
            UITools.showToast("收藏成功");
            showCollected(true);
            EventBus.getDefault().post(new MessageEvent(COLLECT_MESSAGE, true));
            int favorId = result.JsonBody.optInt("favorId");
            // When favorId is 0, isFavored keeps its old value, so the next collection tap sends
            // another favor request.
            if (favorId != 0) {
                itemsObject.setFavorId(favorId);
                itemsObject.setIsFavored(true);
            }
        } else {
            Log.i("setFavor", "bad");
        }
    }

    /**
     * Drives only the label and icon; the callers update itemsObject's state themselves.
     */
    private void showCollected(boolean isCollect) {
        if (isCollect) {
            collectTextView.setText("已收藏");
            collectIconView.setImageResource(R.mipmap.icon_goods_unsave);
        } else {
            collectTextView.setText("收藏");
            collectIconView.setImageResource(R.mipmap.icon_goods_saved);
        }
    }

    //    handler取消收藏
    private void setCancelFavor(String str) {
        // A non-OK reply leaves the UI and cached state untouched; dispatchMessage has already
        // re-enabled clicks.
        HttpNewResult result = new HttpNewResult(str);
        if (result.isOK) {
            showCollected(false);
            // Zeroed because no favorite record exists now; a later setFavor stores a new id.
            itemsObject.setFavorId(0);
            EventBus.getDefault().post(new MessageEvent(COLLECT_MESSAGE, false));
            itemsObject.setIsFavored(false);
            UITools.showToast("取消收藏成功");

        }
    }

    private void setToken(String str) {
        HttpNewResult result = new HttpNewResult(str);
        new YouzanToken();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Returns the title bar background to full opacity after the scroll fading.
        titleBarLayout.getBackground().mutate().setAlpha(255);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        // A null token removes every pending callback and message, so no order-notice runnable
        // touches views after destroy.
        handlerAnimation.removeCallbacksAndMessages(null);
        if (wvShow != null) {
            // Releases the WebView and the page loaded into it.
            wvShow.destroy();
        }

    }

}
