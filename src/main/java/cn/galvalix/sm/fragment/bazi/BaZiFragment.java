/*
 * Drives a BaZi chart screen whose data comes from JavaScript in a local HTML page, two
 * form-posted HTTP requests and one Retrofit call. JavaScript calls are queued in
 * ALLCallJSFunction and run one at a time. Each call carries a callback code, and a result with
 * that code, from evaluateJavascript or from the BaziJsData listener, removes the entry, goes to
 * its JSInterface and starts the next call. After the page loads, saveInfoToJS starts a chain:
 * 10031 yields the user token, 10032 yields basic chart info, getData then posts jieQiInfo and
 * getBaZi, and setBazi sends the pillars back under 10035 and 10036. A toolbar text change reruns
 * that chain one second later and reloads the text list.
 */
package cn.galvalix.sm.fragment.bazi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sdk.view.CustomDrawerLayout;
import cn.galvalix.sm.IService;
import cn.galvalix.sm.R;
import cn.galvalix.sm.activity.bazi.DaYunPanActivity;
import cn.galvalix.sm.activity.bazi.LiuNianPanActivity;
import cn.galvalix.sm.adapter.BaZiTextAdapter;
import cn.galvalix.sm.application.App;
import cn.galvalix.sm.eventBus.XiPanEvent;
import cn.galvalix.sm.fragment.BaseFragment;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.network.MyObserver;
import cn.galvalix.sm.network.RetrofitUtil;
import cn.galvalix.sm.network.XResponse;
import cn.galvalix.sm.network.bean.Item;
import cn.galvalix.sm.network.bean.ZiPanInfoBean;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.FullyLinearLayoutManager;
import cn.galvalix.sm.paipan.PaiPanSettingActivity;
import cn.galvalix.sm.paipan.UserBaZi;
import cn.galvalix.sm.paipan.js.BaziJsData;
import cn.galvalix.sm.paipan.js.JSInterface;
import cn.galvalix.sm.paipan.userinfo.UserInfo;
import cn.galvalix.sm.paipan.util.HttpNewResult;
import cn.galvalix.sm.slideswaphelper.SliderHomeView;
import cn.galvalix.sm.utils.EventbusSuecss;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two-argument constructor keeps views passed in by the caller. A fragment recreated by the
 * system goes through the no-argument constructor, so rightView and mDrawerLayout can be null.
 */
@SuppressLint("ValidFragment")
public class BaZiFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Message codes for HTTP replies. handleMessage2 routes 1 to setData, 5 to setJiqi and 12 to
     * setBazi.
     */
    private static final int HANDLER_CODE_Data = 1;
    private static final int HANDLER_CODE_JIEQI_INFO = 5;
    private static final int HANDLER_CODE_PAN_BAZI = 12;
    BaZiTextAdapter textAdapter;
    private TextView tv_bazi, tv_xipan;
    private LinearLayout jichuLl;
    private RelativeLayout xipanRl;
    private BaZiPanAdapter baZiPanAdapter;
    /**
     * Every message reruns saveInfoToJS, whatever its what value. afterTextChanged queues one
     * delayed message per text change and never removes earlier ones, so quick edits each trigger
     * their own run.
     */
    @SuppressLint("HandlerLeak")
    Handler saveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            saveInfoToJS();
            super.handleMessage(msg);
        }
    };
    private String contactId = SPUtils.getString("contactIds","");
    List<String> jieQis = new ArrayList<>();
    private UserBaZi mUserBaZi = null;
    private BaZiBasicInfo baZiBasicInfo;
    private List<String> xingYuns = new ArrayList<>();
    private List<String> kongWang = new ArrayList<>();
    private List<String> shenshas = new ArrayList<>();
    private String lunarBirthdays = "";
    private CustomDrawerLayout mDrawerLayout;
    private SliderHomeView rightView;
    private BaziBaseInfoModel baseInfoModel;
    /**
     * Results from evaluateJavascript and from the BaziJsData listener are posted to this handler
     * before they touch the queue.
     */
    private Handler baziHandler = new Handler();
    private TextView tv_toolbar;
    /**
     * Receiver for every queued call except the settings call. It passes each result to
     * callbackJS, which acts on 10031, 10032 and 10036 and ignores other codes such as 10035.
     */
    private JSInterface jsInterface = new JSInterface() {
        @Override
        public void callback(int callBackCode, String str) {
            callbackJS(callBackCode, str);
        }
    };
    public String userToken;
    public WebView bazi_web;
    /**
     * FIFO of pending JavaScript calls. The head is the call in flight, and it stays in the list
     * until a result with its code arrives.
     */
    private ArrayList<JSFunData> ALLCallJSFunction = new ArrayList<JSFunData>();
    /**
     * True from the moment the head is dispatched until removeCallBackNew matches its result.
     * While it is true, runJs only leaves new calls queued.
     */
    private boolean isRunJS = false;
    /**
     * Constant true, so handlerRunJS takes the branch that runs the raw call text with a
     * javascript: prefix, and both result paths log every result.
     */
    private static final boolean isJSDebug = true;
    /**
     * Results the page pushes through BaziJsData are resolved through the same queue as
     * evaluateJavascript results. A code with no queued entry is dropped.
     */
    private BaziJsData.BaziJsDataCallBackListener jsBackListener = new BaziJsData.BaziJsDataCallBackListener() {
        @Override
        public void callback(final int callBackCode, final String baziPan) {
            if (isJSDebug) {
                LogUtils.e("TAG", "JS BackCode : " + callBackCode + " , Str : " + baziPan);
            }

            baziHandler.post(new Runnable() {
                @Override
                public void run() {
                    removeCallBackNew(callBackCode, baziPan);
                }
            });

        }
    };

    private void initXiPan() {
        tv_bazi = (TextView) findViewById(R.id.tv_bazi);
        tv_xipan = (TextView) findViewById(R.id.tv_xipan);
        jichuLl = (LinearLayout) findViewById(R.id.jichuLl);
        xipanRl = (RelativeLayout) findViewById(R.id.xipanRl);
        tv_bazi.setOnClickListener(this);
        tv_xipan.setOnClickListener(this);
    }

    /**
     * Switches between the basic panel and the xipan panel. The tapped tab turns bold, and only
     * its panel stays visible.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bazi:
                tv_bazi.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_xipan.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                jichuLl.setVisibility(View.VISIBLE);
                xipanRl.setVisibility(View.GONE);
                break;
            case R.id.tv_xipan:
                tv_bazi.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_xipan.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                jichuLl.setVisibility(View.GONE);
                xipanRl.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bazipan;
    }

    public BaZiFragment() {
        super();
    }

    public BaZiFragment(SliderHomeView rightView, CustomDrawerLayout mDrawerLayout) {
        this.rightView = rightView;
        this.mDrawerLayout = mDrawerLayout;
    }

    @Override
    protected void initView() {

        initXiPan();


        // onCreate has usually registered this instance already, and EventBus throws when one
        // subscriber registers twice. The check also lets a rebuilt view register again after
        // onDestroyView unregistered it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_dayun);
        rvList.setNestedScrollingEnabled(false);
        baZiPanAdapter = new BaZiPanAdapter(getActivity());
        FullyLinearLayoutManager mLayoutManager = new FullyLinearLayoutManager(getActivity());
        rvList.setLayoutManager(mLayoutManager);
        rvList.setAdapter(baZiPanAdapter);

        tv_toolbar = (TextView) findViewById(R.id.tv_toolbar);

        tv_toolbar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each toolbar text change broadcasts XiPanEvent, reruns the JavaScript chain
                // through saveHandler one second later, and refetches the cloud text list at once.
                EventBus.getDefault().post(new XiPanEvent());
                saveHandler.sendEmptyMessageDelayed(0, 1000);
                baZiPanInfo();
            }
        });

        // Results from the page later update baZiPanAdapter, which is created above.
        initWebView();


        // rightView is null when the no-argument constructor is used. The drawer listener checks
        // mDrawerLayout, which is also null in that case.
        try {
            if (null != rightView) {
                rightView.setTvToolBaZi(tv_toolbar);
                rightView.setFragment(this);
                rightView.initView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // 请求网络
        baZiPanInfo();
    }

    @Override
    protected void initData() {


    }

    @Override
    public void onResume() {
        super.onResume();

        contacterBaZiHomeInfo();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.ll_open_draw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mDrawerLayout) {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });
        findViewById(R.id.tv_dayun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),DaYunPanActivity.class);
                // lunarBirthdays is set only in getBaZi, and getData clears it before each parse,
                // so a tap before then passes an empty string.
                intent.putExtra("lunarBirthdays", lunarBirthdays);
                startActivity(intent);
            }
        });
        findViewById(R.id.tv_liunian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), LiuNianPanActivity.class);
                intent.putExtra("lunarBirthdays", lunarBirthdays);
                startActivity(intent);
            }
        });

    }

    private void contacterBaZiHomeInfo() {
        if (null == bazi_web) {
        }
    }

    @Override
    protected void handleMessage2(Message msg) {
        // dismissProgress runs for every reply, including codes with no case. msg.obj must be
        // non-null, since toString is called on it.
        dismissProgress();
        switch (msg.what) {
            case HANDLER_CODE_Data:
                setData(msg.obj.toString());
                break;
            case HANDLER_CODE_JIEQI_INFO:
                setJiqi(msg.obj.toString());
                break;
            case HANDLER_CODE_PAN_BAZI:
                setBazi(msg.obj.toString());
                break;
        }
    }

    private void setBazi(String obj) {
        // Only when isOK are the four pillars read, and a missing key gives an empty string
        // through optString.
        HttpNewResult bx = new HttpNewResult(obj);
        if (bx.isOK) {
            String shiZhu = bx.JsonBody.optString("shiZhu");
            String riZhu = bx.JsonBody.optString("riZhu");
            String yueZhu = bx.JsonBody.optString("yueZhu");
            String nianZhu = bx.JsonBody.optString("nianZhu");
            // The pillars go in as escaped JavaScript string literals, in the order nianZhu,
            // riZhu, yueZhu, shiZhu.
            runBaZiJsFunction(10035, "BaZi.calibrationBaZiInfoInterface(\"" + userToken + "\"," +
                    jsString(nianZhu) + "," + jsString(riZhu) + "," + jsString(yueZhu) + "," + jsString(shiZhu) + ")", jsInterface);


            String baZiBasicInfoAndroid = "BaZi.getBaZiBasicInfoAndroid(\"" + userToken + "\",\"" + App.getPPS_Text() + "\")";
            Log.e("hahjson",baZiBasicInfoAndroid);
            // Both calls pass through the queue, so the 10036 basic-info call is dispatched only
            // after the 10035 calibration result arrives. callbackJS then refreshes the adapter
            // from the 10036 result.
            runBaZiJsFunction(10036, baZiBasicInfoAndroid, jsInterface);
        }
    }

    /**
     * JSONObject.quote returns the value as a quoted, escaped JSON string. U+2028 and U+2029 are
     * escaped as well, because JavaScript before ES2019 rejects them raw inside string literals.
     */
    private static String jsString(String value) {
        return JSONObject.quote(value).replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    private void setJiqi(String obj) {
        HttpNewResult bx = new HttpNewResult(obj);
        if (bx.isOK) {
            // jieQis is replaced with a fresh list even on an empty reply. The adapter only gets
            // the list when the array has entries, so otherwise it keeps its previous solar terms.
            JSONArray jieQis = bx.JsonBody.optJSONArray("jieQis");
            this.jieQis = new ArrayList<>();
            if (null != jieQis && jieQis.length() > 0) {
                for (int i = 0; i < jieQis.length(); i++) {
                    this.jieQis.add(jieQis.optString(i));
                }
                baZiPanAdapter.setJieQis(this.jieQis);
                baZiPanAdapter.notifyDataSetChanged();
            }
        }
    }

    private void setData(String obj) {
        new HttpNewResult(obj);
    }

    /*
     * 获取神煞 信息
     * */
    private String getShenShaString(JSONArray kongWang) {
        StringBuffer sbr = new StringBuffer();
        if (null != kongWang && kongWang.length() > 0) {
            for (int i = 0; i < kongWang.length(); i++) {
                if (i != 0) {
                    sbr.append("\n");
                }
                sbr.append(kongWang.optString(i));
            }
        }
        return sbr.toString();
    }

    private void callbackJS(int callBackCode, String str) {

        // 如果 回调的事 获取userBasicInfo 就需要获取八字的基本信息
        switch (callBackCode) {
            // evaluateJavascript returns a string result inside quotes, so the first and last
            // characters are dropped: a 5-character "abc" gives abc. Results of 3 characters or
            // fewer are kept whole. The token then starts the 10032 call.
            case 10031:
                if (str.length() > 3) {
                    userToken = str.substring(1, str.length() - 1);
                } else {
                    userToken = str;
                }
                Log.i("FEIXING--token__", userToken);
                getBaZiBasicInfoAndroid();
                break;
            case 10032://获取八字基本信息

                Log.i("BaZiBasicInfoAndroid:", str);
                // A quoted result is decoded as a JSON string. Other values lose their outer
                // characters and every backslash, and must be at least 2 characters long or
                // substring throws.
                str = jsResult(str);
                getData(str);

                break;
            case 10036://获取八字基本信息
                String string = jsResult(str);
                Log.i("BaZiBasicInfoAndroids", string);
                // jsResult turns a JavaScript null result into "ul" by dropping its first and last
                // characters, so this check skips a null result. A BaZiBasicInfo parse failure
                // also leaves the adapter untouched.
                if (!string.equals("ul")) {
                    try {
                        baZiBasicInfo = new BaZiBasicInfo(string);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        break;
                    }
                    baZiPanAdapter.setBaziInfo(baZiBasicInfo);
                    baZiPanAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Wrapping the value in brackets lets JSONArray decode a JSON string literal, so the quoted
     * result "x\"y" becomes x"y. If decoding fails, the value falls through to the stripping path,
     * where the plain result null becomes "ul".
     */
    public static String jsResult(String value) {
        if (value.startsWith("\"")) {
            try {
                return new JSONArray("[" + value + "]").getString(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value.substring(1, value.length() - 1).replace("\\", "");
    }

    /*
        获取八字详情
     */
    private void getData(String str) {
        // Cleared first, so the DaYun and LiuNian screens get an empty string if this parse is
        // skipped or fails.
        lunarBirthdays = "";
        Log.i("getData__", str);
        // "ul" is what jsResult makes of a null result.
        if (!str.equals("ul")) {
            try {
                baZiBasicInfo = new BaZiBasicInfo(str);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return;
            }
            // The adapter gets the parsed info, and the current toolbar text as the name, before
            // the two HTTP requests start.
            baZiPanAdapter.setBaziInfo(baZiBasicInfo);
            baZiPanAdapter.setName(tv_toolbar.getText().toString());
            baZiPanAdapter.notifyDataSetChanged();
            Log.i("getData", baZiBasicInfo.getSolarBirthday() + "---" + baZiBasicInfo.getLunarBirthday());
            // jieQiInfo and getBaZi each post a request, and their replies reach setJiqi and
            // setBazi through handleMessage2 as separate messages.
            jieQiInfo(baZiBasicInfo.getSolarBirthday());

            /*
            取出 农历 去八字
             */
            Log.i("getData__", baZiBasicInfo.getLunarBirthday().substring(0, 4));
            // The lunar birthday for the pillar request comes from UserInfo, not from
            // baZiBasicInfo, with every 时 and 時 removed.
            getBaZi(UserInfo.getInstance().getLunarBirthdayForBazi().replace("时", "").replace("時", ""));
        }
    }

    /*
        获取传统八字排盘
     */
    private void getBaZi(String str) {
        Log.i("getData__", str);
        // str is stored here for the DaYun and LiuNian screens and logged. It is not one of the
        // request parameters.
        lunarBirthdays=str;
        // Besides the default parameters, the request sends the user and contact ids, fixed
        // client, app and type values, and the app version. The reply comes back under
        // HANDLER_CODE_PAN_BAZI.
        List<BasicNameValuePair> paramsList = HttpHandler.getDefultParams();
        paramsList.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        paramsList.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
        paramsList.add(new BasicNameValuePair("client", "dshuAndroid"));
        paramsList.add(new BasicNameValuePair("version", AppData.getVersion()));
        paramsList.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        paramsList.add(new BasicNameValuePair("type", "1"));
        HttpHandler.httpPost("https://server.example/user/getUserSiZhu", paramsList, handler, HANDLER_CODE_PAN_BAZI);
    }

    private void jieQiInfo(String str) {
        if (null != str) {
            jieQis = new ArrayList<>();
            // The solar birthday must contain 年 and 月. For 1990年5月12日, 年 is at index 4, so year is
            // 1990 and month is 5. Without 年, indexOf gives -1 and substring throws.
            String year = str.substring(0, str.indexOf("年"));
            String month = str.substring(str.indexOf("年") + 1, str.indexOf("月"));

            List<BasicNameValuePair> paramsList = HttpHandler.getDefultParams();
            paramsList.add(new BasicNameValuePair("year", year));
            paramsList.add(new BasicNameValuePair("month", month));
            HttpHandler.httpPost("https://server.example/doushu/jieQiInfo", paramsList, handler, HANDLER_CODE_JIEQI_INFO);
        }
    }

    /**
     * Queues the basic-info call under 10032. userToken must already be set from the 10031 result,
     * and both arguments go inside plain double quotes.
     */
    public void getBaZiBasicInfoAndroid() {

        String baZiBasicInfoAndroid = "BaZi.getBaZiBasicInfoAndroid(\"" + userToken + "\",\"" + App.getPPS_Text() + "\")";

        runBaZiJsFunction(10032, baZiBasicInfoAndroid, jsInterface);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        final BaziJsData jsData = BaziJsData.getInstance();
        bazi_web = (WebView) findViewById(R.id.bazi_web);
        // The cache is cleared and disabled, so the asset page and its scripts load fresh each
        // time.
        bazi_web.getSettings().setDefaultTextEncodingName("UTF-8");
        bazi_web.getSettings().setJavaScriptEnabled(true);
        bazi_web.clearCache(true);
        bazi_web.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
        // The bridge is added before loadUrl because an object added this way is only visible to
        // pages loaded afterwards.
        bazi_web.addJavascriptInterface(jsData, "BaziJsData");
        bazi_web.loadUrl("file:///android_asset/baZiPan/feiXinginterface.html");
        // Results the page pushes through BaziJsData reach jsBackListener.
        BaziJsData.getInstance().setJSDataCallBackListener(jsBackListener);

        bazi_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The JavaScript chain starts only after the page has loaded, because the queued
                // calls invoke functions defined by that page.
                baziHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        saveInfoToJS();
                    }
                });
            }
        });

    }

    public void saveInfoToJS() {
        // 设置飞星的配置
        runBaZiJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfigXiaYue(), null);
        String userJson = UserInfo.getInstance().getUserBasicInfoSanHeForJS();
        Log.i("getUserBasicInfo", userJson);
        runBaZiJsFunction(10031, userJson,
                jsInterface);
    }

    /**
     * Appends the call and always returns true. The call runs at once only if nothing is in
     * flight.
     */
    public boolean runBaZiJsFunction(int what, String function, JSInterface js) {
        JSFunData funData = new JSFunData(what, function, js);
        ALLCallJSFunction.add(funData);
        runJs();
        return true;
    }

    /**
     * Dispatches the head without removing it, and removeCallBackNew removes it when its result
     * arrives. With an empty queue, the flag is set and then cleared again.
     */
    private void runJs() {
        if (!isRunJS) {
            isRunJS = true;
            if (ALLCallJSFunction.size() == 0) {
                isRunJS = false;
            } else {
                JSFunData funData = ALLCallJSFunction.get(0);
                handlerRunJS(funData);
            }
        }
    }

    private void handlerRunJS(final JSFunData funData) {
        baziHandler.post(new Runnable() {
            @Override
            public void run() {
                BaziJsData.getInstance().setBackCode(funData.mCallBackCode);
                String fun = null;

                // The raw form runs the call text as written, for example javascript:BaZi.f(1,2).
                // The other branch rewrites it through getJsFun.
                if (isJSDebug) {
                    fun = "javascript:" + funData.mFun;
                    LogUtils.e("TAG", "JS Run : Old : " + funData.mFun);
                } else {
                    fun = getJsFun(funData.mFun);
                    LogUtils.e("TAG", "JS Run : New : " + fun);
                }

                if (null != bazi_web) {
                    // On API 19 and later, evaluateJavascript returns the result directly. On
                    // older versions loadUrl returns nothing, so the head waits for its result to
                    // come through jsBackListener.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        bazi_web.evaluateJavascript(fun, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(final String value) {
                                if (isJSDebug) {
                                    LogUtils.e("TAG", "JS BackCode : " + funData.mCallBackCode + " , Str : " + value);
                                }

                                baziHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        removeCallBackNew(funData.mCallBackCode, value);
                                    }
                                });

                            }
                        });
                    } else {
                        bazi_web.loadUrl(fun);
                    }
                }
            }
        });
    }

    /**
     * This turns "Name(args)" into an AndroidFacade.invoke call with the name as the first
     * argument. For example, "BaZi.f(1,2);" becomes javascript:AndroidFacade.invoke("BaZi.f",1,2).
     * The input must contain "(" and end in ")" once a trailing ";" is stripped, otherwise
     * substring throws.
     */
    private String getJsFun(String fun) {
        String jsFun;
        if (fun.endsWith(";")) {
            fun = fun.substring(0, fun.length() - 1);
        }
        // A call with no arguments keeps only its quoted name, so BaZi.f() becomes
        // javascript:AndroidFacade.invoke("BaZi.f").
        if (fun.endsWith("()") || fun.endsWith("();")) {
            jsFun = fun.replace("()", "").replace(";", "");
            jsFun = "\"" + jsFun + "\"";
        } else {
            int index = fun.indexOf("(");
            int length = fun.length();
            String funName = fun.substring(0, index);
            String funParams = fun.substring(index + 1, length - 1);
            jsFun = "\"" + funName + "\"," + funParams;
        }
        String function = "javascript:AndroidFacade.invoke(" + jsFun + ")";
        return function;
    }

    private void removeCallBackNew(int what, String str) {
        int ALLSize = ALLCallJSFunction.size();
        // Scans from the head for the first entry with a matching code. When none matches, the
        // result is dropped and the queue and flag stay as they are.
        for (int i = 0; i < ALLSize; i++) {
            JSFunData funData = ALLCallJSFunction.get(i);
            if (funData.mCallBackCode == what) {
                if (null != funData.mJS) {
                    // The receiver runs before the entry is removed and the flag is cleared. Calls
                    // it queues, such as 10032 from a 10031 result, are therefore only appended
                    // and start after this entry is gone.
                    funData.mJS.callback(funData.mCallBackCode, str);
                }
                ALLCallJSFunction.remove(funData);
                isRunJS = false;
                runJs();
                break;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            Log.i("onHiddenChanged", "hide---BaZiFragment");
        } else {
            contacterBaZiHomeInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventbusSucess(EventbusSuecss eventbusSucess) {
        // A success event whose getBuyVip is true reloads the cloud text list.
        if (eventbusSucess.getBuyVip()) {
            baZiPanInfo();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initView registers again when the view is rebuilt, so this unregister pairs with
        // either that or the register in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroyView. initView skips registering while this
        // registration is active.
        EventBus.getDefault().register(this);
    }

    /*
     * 八字排盘 云接口
     * */
    public void baZiPanInfo() {
        // Builds a fresh adapter over zipanItems on every call, before the request is sent.
        initRecycler();
        //所有的	userId	contactId	app	 version  language
        IService iService = RetrofitUtil.getRetrofitUtil()
                .getRetrofitToken("https://server.example/")
                .create(IService.class);

        Map<String, Object> map = new HashMap<>();
        map.put("version", AppData.getVersion());
        map.put("language", App.getPPS_Text());
        map.put("client", "A");
        map.put("type", 1);
        map.put("app", "app_ziweidoushu");

        map.put("userId", String.valueOf(MKBaseData.getUserId()));
        map.put("contactId", SPUtils.getString("contactIds"));
        // The request runs on the io scheduler and onNext runs on the main thread. With code 0 and
        // a non-empty item list, zipanItems is refilled and the adapter gets the new allAuthority.
        // Any other reply leaves the previous items.
        iService.baZiPanInfo(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<XResponse<ZiPanInfoBean>>(getContext()) {
                    @Override
                    public void onNext(XResponse<ZiPanInfoBean> o) {
                        super.onNext(o);
                        if (o.getCode() == 0) {
                            ZiPanInfoBean data = o.getData();
                            List<Item> items = data.item;
                            if (null != items && items.size() > 0) {
                                zipanItems.clear();
                                zipanItems.addAll(items);
                                textAdapter.setAllAuthority(data.allAuthority);
                                textAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });

    }

    /**
     * The list handed to each BaZiTextAdapter built in initRecycler. onNext clears and refills
     * this same list rather than replacing it.
     */
    List<Item> zipanItems = new ArrayList<>();

    /*
     * 初始化Recycler
     * */
    private void initRecycler() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        textAdapter = new BaZiTextAdapter(getContext(), zipanItems);
        recyclerView.setAdapter(textAdapter);
    }

    /**
     * One queued JavaScript call: its result code, the script text, and the optional receiver of
     * its result.
     */
    private static class JSFunData {
        public int mCallBackCode = 0;
        public String mFun = null;
        public JSInterface mJS = null;

        public JSFunData(int what, String fun, JSInterface js) {
            mCallBackCode = what;
            mFun = fun;
            mJS = js;
        }
    }
}
