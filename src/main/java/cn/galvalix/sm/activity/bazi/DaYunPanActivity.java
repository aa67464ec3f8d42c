/*
 * Shows a luck-period chart: a local HTML page in a WebView computes the chart through script
 * calls, and the activity draws the returned JSON in a RecyclerView next to two item lists fetched
 * over REST. Script calls go through a serial queue: each carries a numeric code, only the head
 * runs, and a reply with that code removes it and starts the next. After the page loads, a
 * settings script runs first, then the birth info (10031); the token it returns drives a chart
 * request (10033), whose result is drawn and, when the intent carries lunarBirthdays, starts an
 * HTTP lookup of the four pillars. That reply calibrates the script (10035) and asks for the chart
 * again (10036), which redraws it. The item lists come from a Retrofit request that runs again
 * when an EventBus event reports a VIP purchase.
 */
package cn.galvalix.sm.activity.bazi;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.IService;
import cn.galvalix.sm.R;
import cn.galvalix.sm.adapter.BaZiZhuAdapter;
import cn.galvalix.sm.application.App;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.network.MyObserver;
import cn.galvalix.sm.network.RetrofitUtil;
import cn.galvalix.sm.network.XResponse;
import cn.galvalix.sm.network.bean.Item;
import cn.galvalix.sm.network.bean.ZiPanInfoBean;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.FullyLinearLayoutManager;
import cn.galvalix.sm.paipan.PaiPanSettingActivity;
import cn.galvalix.sm.paipan.js.JSInterface;
import cn.galvalix.sm.paipan.js.SIhuaJSData;
import cn.galvalix.sm.paipan.userinfo.UserInfo;
import cn.galvalix.sm.paipan.util.HttpNewResult;
import cn.galvalix.sm.utils.EventbusSuecss;

import io.reactivex.Observable;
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
 * 大运盘
 */
public class DaYunPanActivity extends BaseActivity {

    private static final int HANDLER_CODE_Data = 1;
    private static final boolean isJSDebug  = true;

    /**
     * Per-period columns handed to dayunAdapter; getData replaces a list only when its JSON array
     * is present and non-empty, so a missing array leaves the old values in place.
     */
    private List<String> daYunAges = new ArrayList<>();
    private List<String> daYunYears = new ArrayList<>();
    private List<String> daYunZhuXing = new ArrayList<>();
    private List<String> daYunTianGans = new ArrayList<>();
    private List<String> daYunDiZhis = new ArrayList<>();
    private List<String> daYunFuXing = new ArrayList<>();
    private List<String> daYunXingYun = new ArrayList<>();
    private List<XiaoYunModel> xiaoYunModels = new ArrayList<>();
    private DaYunPanAdapter dayunAdapter;
    private WebView bazi_web;
    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * posted script runs and reply handling happen on that thread, where WebView calls must be
     * made.
     */
    private Handler uiHandler = new Handler();
    /**
     * Token returned for the saved birth info (code 10031); every later chart and calibration
     * script passes it back as its first argument, so those are queued only after it is set.
     */
    private String userToken;
    private static final int HANDLER_CODE_PAN_BAZI = 12;// 盘 结果
    /**
     * Receiver for queued entries that want their reply; it routes the reply by code to
     * callbackJS.
     */
    private JSInterface jsInterface = new JSInterface() {
        @Override
        public void callback(int CallBackCode, String str) {
            callbackJS(CallBackCode, str);
        }
    };

    /**
     * Queue entry: the code that identifies the reply completing it, the script text without the
     * javascript: prefix, and the receiver for that reply, where null means the reply only
     * advances the queue.
     */
    private static class JSFunData {
        public int mCallBackCode = 0;
        public String mFun = null;
        public JSInterface mJS = null;

        public JSFunData(int callBackCode, String fun, JSInterface js) {
            mCallBackCode = callBackCode;
            mFun = fun;
            mJS = js;
        }
    }

    /**
     * FIFO of pending scripts; only the head is ever run, and isRunJS stays true from its start
     * until removeCallBackNew completes an entry, so a second script cannot start while one awaits
     * its reply.
     */
    private ArrayList<JSFunData> allCallJsFunction = new ArrayList<>();
    private boolean isRunJS = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_da_yun_pan);
        initView();
        initListener();
        initWebView();
    }

    private void initView() {
        // Must run before baZiPanInfo at the end of this method, because the response handler
        // writes to primaryAdapter and secondaryAdapter, which are created here.
        initRecycler();
        EventBus.getDefault().register(this);
        RecyclerView recyclerView = findViewById(R.id.rv_dayun);
        recyclerView.setNestedScrollingEnabled(false);
        dayunAdapter = new DaYunPanAdapter(this);
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(dayunAdapter);
        TextView tvTitle = findViewById(R.id.tv_toolbar);
        tvTitle.setText(getResources().getString(R.string.to_dayun));
        findViewById(R.id.rl_share).setVisibility(View.GONE);
        baZiPanInfo();
    }

    private void initListener() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getBaZi(String lunarBirthday) {
        Log.i("getData__", lunarBirthday);
        // The reply is not returned here; it comes back through mHandler as a message whose what
        // is HANDLER_CODE_PAN_BAZI, and dispatchMessage hands it to setBazi.
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("lunarBirthday", lunarBirthday));
        params.add(new BasicNameValuePair("famousePerson", "Y"));
        params.add(new BasicNameValuePair("client", "dshuAndroid"));
        params.add(new BasicNameValuePair("version", AppData.getVersion()));
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        HttpHandler.httpPost("https://api.app.example/user/getUserSiZhu", params, mHandler, HANDLER_CODE_PAN_BAZI);
    }

    @Override
    protected void dispatchMessage(Message msg) {
        // Handles the four-pillar reply and then still calls the base class, so messages with
        // other codes keep their base handling.
        switch (msg.what) {
            case HANDLER_CODE_PAN_BAZI:
                setBazi(msg.obj.toString());
                break;
        }
        super.dispatchMessage(msg);
    }

    private void setBazi(String result) {
        HttpNewResult mResult = new HttpNewResult(result);
        // Only a successful result queues work. The pillars are passed in the order nianZhu,
        // riZhu, yueZhu, shiZhu. Because the queue is serial, the 10036 chart request starts only
        // after the 10035 reply has come back. 10035 has no case in callbackJS, so its reply only
        // advances the queue.
        if (mResult.isOK) {
            String shiZhu = mResult.JsonBody.optString("shiZhu");
            String riZhu = mResult.JsonBody.optString("riZhu");
            String yueZhu = mResult.JsonBody.optString("yueZhu");
            String nianZhu = mResult.JsonBody.optString("nianZhu");
            runBaZiJsFunction(10035, "BaZi.calibrationBaZiInfoInterface(\"" + userToken + "\",\"" + nianZhu + "\",\"" + riZhu + "\",\"" + yueZhu + "\",\"" + shiZhu + "\")", jsInterface);
            // 四柱信息校准完成后需要请求大运信息
            runBaZiJsFunction(10036, "BaZi.getDaYunBaZiInfoInterface(\"" + userToken + "\",\"" + App.getPPS_Text() + "\")", jsInterface);
        }
    }

    private void callbackJS(int callBackCode, String resultStr) {
        // evaluateJavascript returns the script's value JSON-encoded, so a string result arrives
        // wrapped in quotes; the cases below cut the first and last characters to undo that.
        switch (callBackCode) {
            case 10031:
                // A reply longer than three characters is taken as a quoted token, e.g. "ab12" (6
                // characters) becomes ab12; a shorter reply is kept as it is.
                if (resultStr.length() > 3) {
                    userToken = resultStr.substring(1, resultStr.length() - 1);
                } else {
                    userToken = resultStr;
                }
                Log.i("FEIXING--token__", userToken);
                // The chart request needs the token just stored, so it is queued only from here;
                // the running 10031 entry is still in the queue, so this one waits behind it.
                getDaYunBaZiInfoInterface();

                break;
            case 10033:
                Log.i("getDaYunBaZi:", resultStr);
                // Cuts the outer quotes and then every backslash to turn the encoded string back
                // into JSON text, e.g. the quoted {\"data\":{}} becomes {"data":{}}.
                getData(resultStr.substring(1, resultStr.length() - 1).replace("\\", ""));
                // The pillar lookup starts only after the first chart has been drawn, and only
                // when the caller passed a non-empty lunarBirthdays extra; its reply leads to the
                // 10035 and 10036 scripts queued in setBazi.
                String lunarBirthdays = getIntent().getStringExtra("lunarBirthdays");
                if (null != lunarBirthdays && lunarBirthdays.length() > 0) {
                    getBaZi(lunarBirthdays);
                }
                break;
            case 10036:
                Log.i("getDaYunBaZi:", resultStr);
                // Chart result after calibration; parsed the same way, it overwrites only the
                // columns the new JSON provides.
                getData(resultStr.substring(1, resultStr.length() - 1).replace("\\", ""));
                break;
        }
    }

    private void getData(String result) {
        // Only the JSONObject constructor can throw here, since the opt lookups return null or a
        // default instead; a malformed string therefore leaves every list untouched, while a
        // missing array skips just that column.
        Log.i("getData__", result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            jsonObject = jsonObject.optJSONObject("data");
            dayunAdapter.setDaYunBeginDesc(jsonObject.optString("qiDaYunDesc"));
            JSONArray daYunAgesArray = jsonObject.optJSONArray("daYunAges");
            if (daYunAgesArray != null && daYunAgesArray.length() > 0) {
                daYunAges = new ArrayList<>();
                for (int i = 0; i < daYunAgesArray.length(); i++) {
                    daYunAges.add(daYunAgesArray.optString(i));
                }
                dayunAdapter.setDaYunAges(daYunAges);
            }
            JSONArray daYunYearsArray = jsonObject.optJSONArray("daYunYears");
            if (daYunYearsArray != null && daYunYearsArray.length() > 0) {
                daYunYears = new ArrayList<>();
                for (int i = 0; i < daYunYearsArray.length(); i++) {
                    daYunYears.add(daYunYearsArray.optString(i));
                }
                dayunAdapter.setDaYunYears(daYunYears);
            }
            JSONArray daYunZhuXingsArray = jsonObject.optJSONArray("daYunZhuXings");
            if (daYunZhuXingsArray != null && daYunZhuXingsArray.length() > 0) {
                daYunZhuXing = new ArrayList<>();
                for (int i = 0; i < daYunZhuXingsArray.length(); i++) {
                    daYunZhuXing.add(daYunZhuXingsArray.optString(i));
                }
                dayunAdapter.setDaYunZhuXing(daYunZhuXing);
            }

            JSONArray daYunTianGansArray = jsonObject.optJSONArray("daYunTianGans");
            if (daYunTianGansArray != null && daYunTianGansArray.length() > 0) {
                daYunTianGans = new ArrayList<>();
                for (int i = 0; i < daYunTianGansArray.length(); i++) {
                    daYunTianGans.add(daYunTianGansArray.optString(i));
                }
                dayunAdapter.setDaYunTianGans(daYunTianGans);
            }

            JSONArray daYunDiZhisArray = jsonObject.optJSONArray("daYunDiZhis");
            if (daYunDiZhisArray != null && daYunDiZhisArray.length() > 0) {
                daYunDiZhis = new ArrayList<>();
                for (int i = 0; i < daYunDiZhisArray.length(); i++) {
                    daYunDiZhis.add(daYunDiZhisArray.optString(i));
                }
                dayunAdapter.setDaYunDiZhis(daYunDiZhis);
            }

            JSONArray daYunFuXingsArray = jsonObject.optJSONArray("daYunFuXings");
            if (daYunFuXingsArray != null && daYunFuXingsArray.length() > 0) {
                daYunFuXing = new ArrayList<>();
                for (int i = 0; i < daYunFuXingsArray.length(); i++) {
                    StringBuffer stringBuffer = new StringBuffer();
                    JSONObject child = daYunFuXingsArray.optJSONObject(i);
                    // Each entry is an object whose daYunCangGan holds array text; dropping the
                    // bracket-quote pairs and turning each "," separator into a newline gives one
                    // value per line, e.g. ["A","B"] becomes A and B on separate lines.
                    String daYunCangGan = child.optString("daYunCangGan").replace("[\"", "").replace("\"]", "").replace("\",\"", "\n");
                    daYunFuXing.add(daYunCangGan);
                }
                dayunAdapter.setDaYunFuXing(daYunFuXing);
            }

            JSONArray daYunXingYunsArray = jsonObject.optJSONArray("daYunXingYuns");
            if (daYunXingYunsArray != null && daYunXingYunsArray.length() > 0) {
                daYunXingYun = new ArrayList<>();
                for (int i = 0; i < daYunXingYunsArray.length(); i++) {
                    daYunXingYun.add(daYunXingYunsArray.optString(i));
                }
                dayunAdapter.setDaYunXingYun(daYunXingYun);
            }

            JSONArray xiaoYunsArray = jsonObject.optJSONArray("xiaoYuns");
            if (xiaoYunsArray != null && xiaoYunsArray.length() > 0) {
                xiaoYunModels = new ArrayList<>();
                for (int i = 0; i < xiaoYunsArray.length(); i++) {
                    XiaoYunModel xiaoYunModel = new XiaoYunModel(xiaoYunsArray.optJSONObject(i));
                    xiaoYunModels.add(xiaoYunModel);
                }
                dayunAdapter.setXiaoYunModels(xiaoYunModels);
                // This is the only adapter refresh in the method, so the columns set above are
                // redrawn through this call only when xiaoYuns is present and non-empty.
                dayunAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getDaYunBaZiInfoInterface() {
        // Same script as the 10036 request, but under code 10033, so callbackJS can tell the first
        // chart, which may start the pillar lookup, from the recalculated one.
        runBaZiJsFunction(10033, "BaZi.getDaYunBaZiInfoInterface(\"" + userToken + "\",\"" + App.getPPS_Text() + "\")", jsInterface);
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void initWebView() {
        bazi_web = findViewById(R.id.dayun_web);
        bazi_web.getSettings().setDefaultTextEncodingName("UTF-8");
        bazi_web.getSettings().setJavaScriptEnabled(true);

        bazi_web.clearCache(true);
        bazi_web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        SIhuaJSData sihuajs = SIhuaJSData.getInstance();
        // The bridge object is registered before loadUrl because an injected interface becomes
        // visible to a page only on its next load.
        bazi_web.addJavascriptInterface(sihuajs, "SIhuaJSData");
        bazi_web.loadUrl("file:///android_asset/baZiPan/feiXinginterface.html");
        // The singleton bridge reports codes back through jsBackListener; onDestroy clears it
        // again.
        SIhuaJSData.getInstance().setJSDataCallBackListener(this.jsBackListener);
        bazi_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
                // Scripts are queued only after the page has finished loading; the settings script
                // (code 0, no receiver) goes in first and the birth info second, and the serial
                // queue keeps that order.
                uiHandler.post(new Runnable() {
                    public void run() {
                        runBaZiJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfigXiaYue(),  null);
                        saveInfoToJS(UserInfo.getInstance().getUserBasicInfoSanHeForJS());
                    }
                });
            }
        });
    }

    //保存基本出生信息
    public void saveInfoToJS(String userBasicInfo) {
        Log.i("getUserBasicInfo", userBasicInfo);
        // Code 10031 sends the reply to callbackJS, which stores it as userToken.
        runBaZiJsFunction(10031, userBasicInfo, jsInterface);
    }


    /**
     * Always returns true; the script starts now only if no other is awaiting its reply, otherwise
     * it waits in the queue.
     */
    private boolean runBaZiJsFunction(int mCallBackCode, String fun, JSInterface js) {
        JSFunData data = new JSFunData(mCallBackCode, fun, js);
        allCallJsFunction.add(data);
        runJs();
        return true;
    }

    private void runJs() {
        // isRunJS is set before dispatch, and the empty case clears it again, so an empty queue
        // leaves the runner idle.
        if (!isRunJS) {
            isRunJS = true;
            if (allCallJsFunction.size() == 0) {
                isRunJS = false;
            } else {
                handlerRunJS(allCallJsFunction.get(0));
            }
        }
    }

    private void handlerRunJS(JSFunData data) {
        uiHandler.post(new Runnable() {
            public void run() {
                SIhuaJSData.getInstance().setBackCode(data.mCallBackCode);
                LogUtils.e("TAG", "JS Run : Old : " + data.mFun);
                String funStr = "javascript:" + data.mFun;
                // From API 19, evaluateJavascript hands back the script's value, which is posted
                // to removeCallBackNew under this entry's code; on older versions loadUrl returns
                // nothing, so the entry is completed only when the bridge listener reports its
                // code.
                if (Build.VERSION.SDK_INT >= 19) {
                    bazi_web.evaluateJavascript(funStr, new ValueCallback<String>() {
                        public void onReceiveValue(String value) {
                            LogUtils.e("TAG", "JS BackCode : " + data.mCallBackCode + " , Str : " + value);
                            uiHandler.post(new Runnable() {
                                public void run() {
                                    removeCallBackNew(data.mCallBackCode, value);
                                }
                            });
                        }
                    });
                } else {
                    bazi_web.loadUrl(funStr);
                }
            }
        });
    }

    /**
     * Completes the earliest entry whose code matches, not necessarily the head; a report matching
     * no entry, such as a second report for a finished script, changes nothing. The receiver is
     * called while isRunJS is still true, so scripts it queues (e.g. 10033 after 10031) only join
     * the queue, and the next script starts after the removal below.
     */
    private void removeCallBackNew(int mCallBackCode, String str) {
        int cout = allCallJsFunction.size();
        for (int i = 0; i < cout; i++) {
            JSFunData data = allCallJsFunction.get(i);
            if (data.mCallBackCode == mCallBackCode) {
                JSInterface js = data.mJS;
                if (js != null) {
                    js.callback(data.mCallBackCode, str);
                }
                allCallJsFunction.remove(data);
                isRunJS = false;
                runJs();
                return;
            }
        }
    }

    /**
     * Second completion path: codes reported by the page through the bridge are posted to
     * uiHandler so the queue changes on the main thread.
     */
    private SIhuaJSData.SihuaJSDataCallBackListener jsBackListener = new SIhuaJSData.SihuaJSDataCallBackListener() {
        public void callback(final int reusltCode, final String str) {
            LogUtils.e("TAG", "JS BackCode : " + reusltCode + " , Str : " + str);
            uiHandler.post(new Runnable() {
                public void run() {
                    removeCallBackNew(reusltCode, str);
                }
            });
        }
    };


    /**
     * Adapters and lists for the items filled by baZiPanInfo; the lists are cleared and refilled
     * in place and each adapter is then notified.
     */
    BaZiZhuAdapter primaryAdapter;
    BaZiZhuAdapter secondaryAdapter;
    List<Item> primaryItems = new ArrayList<>();
    List<Item> secondaryItems = new ArrayList<>();

    /**
     * 查询盘信息
     */
    public void baZiPanInfo() {
        RetrofitUtil retrofitUtil = RetrofitUtil.getRetrofitUtil();
        IService service = retrofitUtil.getRetrofitToken("https://api.app.example/").create(IService.class);
        Map<String, Object> agesparams = new HashMap<>();
        agesparams.put("version", AppData.getVersion());
        agesparams.put("language", App.getPPS_Text());
        agesparams.put("client", "A");
        agesparams.put("type", 2);
        agesparams.put("app", "app_ziweidoushu_bazi");
        agesparams.put("userId", String.valueOf(MKBaseData.getUserId()));
        agesparams.put("contactId", SPUtils.getString("contactIds"));
        Observable<XResponse<ZiPanInfoBean>> observable = service.baZiPanInfo(agesparams);
        // Subscribed on the IO scheduler and observed on the main thread, so onNext can update the
        // adapters directly.
        observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new MyObserver<XResponse<ZiPanInfoBean>>(this) {
            @Override
            public void onNext(XResponse<ZiPanInfoBean> ziPanInfoBeanXResponse) {
                super.onNext(ziPanInfoBeanXResponse);
                // Only code 0 with a non-empty item list changes anything: one item fills the
                // primary list, two are split with the second shown in the secondary list with
                // setIs5(true), and any other count leaves both lists as they were.
                if (ziPanInfoBeanXResponse.getCode() == 0) {
                    ZiPanInfoBean ziPanInfoBean = ziPanInfoBeanXResponse.getData();
                    List<Item> items = ziPanInfoBean.item;
                    if (items != null && items.size() > 0) {
                        if (items.size() == 1) {

                            primaryItems.clear();
                            primaryItems.addAll(items);
                            primaryAdapter.setAllAuthority(ziPanInfoBean.allAuthority);
                            primaryAdapter.notifyDataSetChanged();
                        }
                        if (items.size() == 2) {

                            primaryItems.clear();
                            primaryItems.add(items.get(0));
                            primaryAdapter.setAllAuthority(ziPanInfoBean.allAuthority);
                            primaryAdapter.notifyDataSetChanged();

                            secondaryItems.clear();
                            secondaryItems.add(items.get(1));
                            secondaryAdapter.setAllAuthority(ziPanInfoBean.allAuthority);
                            secondaryAdapter.setIs5(true);
                            secondaryAdapter.notifyDataSetChanged();

                        }
                    }

                }

            }
        });
    }

    private void initRecycler() {
        RecyclerView primary_vip = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DaYunPanActivity.this);
        primary_vip.setNestedScrollingEnabled(false);
        primary_vip.setLayoutManager(linearLayoutManager);
        primaryAdapter = new BaZiZhuAdapter(DaYunPanActivity.this, primaryItems);
        // Only the primary adapter is put in setLiuNian mode.
        primaryAdapter.setLiuNian(true);
        primary_vip.setAdapter(primaryAdapter);

        RecyclerView second_vip = findViewById(R.id.recyclerView1);
        LinearLayoutManager linearLayoutManagerseconde = new LinearLayoutManager(DaYunPanActivity.this);
        second_vip.setNestedScrollingEnabled(false);
        second_vip.setLayoutManager(linearLayoutManagerseconde);
        secondaryAdapter = new BaZiZhuAdapter(DaYunPanActivity.this, secondaryItems);
        second_vip.setAdapter(secondaryAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventbusSucess(EventbusSuecss mBean) {

        // Reloads the item lists, and with them allAuthority, only when the event reports buyVip.
        boolean buyVip = mBean.getBuyVip();
        if (buyVip) {
            baZiPanInfo();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters the subscriber registered in initView and detaches the listener from the
        // singleton bridge so it no longer calls into this finished activity.
        EventBus.getDefault().unregister(this);
        SIhuaJSData.getInstance().setJSDataCallBackListener(null);
    }
}
