/*
 * Shows a year-by-year chart screen. A server request fills the header list through
 * BaZiZhuAdapter, and a local WebView page computes the yearly rows that go into the
 * XiaoYunPanAdapter list. Script calls to the page go through a first-in-first-out queue that runs
 * one call at a time. runBaZiJsFunction appends a call, and runJs starts the head only when
 * nothing is in flight. removeCallBackNew gets each result, either from evaluateJavascript or from
 * the SIhuaJSData bridge listener. It routes the result by callback code, dequeues the call and
 * starts the next one. The chain is: page loaded, settings sent (code 0), user info sent (10031)
 * and a token returned, year rows fetched (10034), then optionally a server four-pillar lookup
 * followed by calibration (10035) and reloaded rows (10036).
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

public class LiuNianPanActivity extends BaseActivity {
    /**
     * Replaced by a new list on every successful parse in getData, then handed to xiaoYunAdapter.
     */
    private List<XiaoYunModel> xiaoYunModels = new ArrayList<>();
    private XiaoYunPanAdapter xiaoYunAdapter;
    private static final int HANDLER_CODE_Data = 1;
    /**
     * Message tag for the getUserSiZhu reply, so dispatchMessage routes it to setBazi.
     */
    private static final int HANDLER_CODE_PAN_BAZI = 12;


    private WebView bazi_web;
    /**
     * Always true, so every queued script, and every result that evaluateJavascript or the bridge
     * returns, is logged.
     */
    private static final boolean isJSDebug = true;

    /**
     * Null until the 10031 result arrives; it is then spliced into every later BaZi.* call.
     */
    private String userToken;



    /**
     * Created along with the activity, so posted runnables run on the main thread, where WebView
     * calls and all queue access happen.
     */
    private Handler uiHandler = new Handler();

    /**排盘JS交互接口*/
    private JSInterface jsInterface = new JSInterface(){
        @Override
        public void callback(final int callBackCode, final String paramsStr) {
            callbackJS(callBackCode, paramsStr);
        }
    };

    /**
     * One queued script call: mCallBackCode is used to match its result, mFun is the script text
     * without the javascript: prefix, and mJS receives the result (may be null).
     */
    private static class JSFunData
    {
        public int mCallBackCode = 0;
        public String mFun = null;
        public JSInterface mJS = null;

        public JSFunData(int nCallBackCode,String fun,JSInterface js)
        {
            mCallBackCode = nCallBackCode;
            mFun = fun;
            mJS = js;
        }
    }

    /**
     * The head entry is the call in flight; an entry is removed only when a result with its code
     * arrives.
     */
    private ArrayList<JSFunData> allCallJsFunction = new ArrayList<>();

    /**
     * True from the moment a call is started until its result has been handled; it stops a second
     * script from being evaluated before the first one answers.
     */
    private boolean isRunJS = false;

    /**流年运转 head的适配器*/
    BaZiZhuAdapter baZiZhuAdapter;

    /** java层面获取js层返回数据 Begin*/
    private SIhuaJSData.SihuaJSDataCallBackListener jsBackListener = new SIhuaJSData.SihuaJSDataCallBackListener(){
        @Override
        public void callback(int callBackCode, String paramsStr) {
            if(isJSDebug)
            {
                LogUtils.e("TAG","JS BackCode : "+callBackCode + " , Str : " + paramsStr);
            }

            final int nCallBckCode = callBackCode;
            final String param = paramsStr;
            uiHandler.post(new Runnable() {
                public void run() {
                    removeCallBackNew(nCallBckCode,param);

                }
            });
        }
    };
    /** java层面获取js层返回数据 End*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liu_nian_pan);
        // initView must run first: it creates the adapters and starts the header request before
        // the WebView begins loading.
        initView();
        initListener();
        initWebView();
    }

    private void initView() {
        initRecycler();
        // Balanced by the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        ((TextView)findViewById(R.id.tv_toolbar)).setText(getResources().getString(R.string.to_liunian));
        findViewById(R.id.rl_share).setVisibility(View.GONE);

        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_xiaoyun);
        rv.setNestedScrollingEnabled(false);
        xiaoYunAdapter = new XiaoYunPanAdapter(this);
        rv.setLayoutManager(new FullyLinearLayoutManager(this));
        rv.setAdapter(xiaoYunAdapter);
        // Depends on initRecycler at the top of this method having created baZiZhuAdapter, which
        // the response handler updates.
        baZiPanInfo();

    }

    private void initListener() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Posts the lunar birthday to the four-pillar endpoint; the reply arrives as a message tagged
     * HANDLER_CODE_PAN_BAZI.
     */
    private void getBaZi(String lunarBirthday) {
        Log.i("getData__",lunarBirthday);
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("lunarBirthday", lunarBirthday));
        params.add(new BasicNameValuePair("famousePerson", "Y"));
        params.add(new BasicNameValuePair("client", "dshuAndroid"));
        params.add(new BasicNameValuePair("version", AppData.getVersion()));
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        HttpHandler.httpPost("https://api.horoscope.example/user/getUserSiZhu", params, handler, HANDLER_CODE_PAN_BAZI);
    }

    @Override
    protected void dispatchMessage(Message msg) {
        switch (msg.what) {
            case HANDLER_CODE_Data:
                setData(msg.obj.toString());
                break;
            case HANDLER_CODE_PAN_BAZI:

                setBazi(msg.obj.toString());

                break;
        }
        super.dispatchMessage(msg);
    }

    /**
     * On a successful reply, queues calibration (10035) with the four pillars, then a fresh row
     * request (10036). Because the queue is serial, 10036 runs only after the 10035 result is
     * handled. On a failed reply nothing is queued and the rows from 10034 stay on screen.
     */
    private void setBazi(String result) {
        HttpNewResult httpResult = new HttpNewResult(result);
        if (httpResult.isOK) {
            // optString yields an empty string when a pillar key is absent, so the script still
            // receives five quoted arguments.
            String fullShiZhu = httpResult.JsonBody.optString("shiZhu");
            String fullRiZhu = httpResult.JsonBody.optString("riZhu");
            String fullYueZhu = httpResult.JsonBody.optString("yueZhu");
            String fullNianZhu = httpResult.JsonBody.optString("nianZhu");
                runBaZiJsFunction(10035,

                        "BaZi.calibrationBaZiInfoInterface(\"" + userToken + "\",\"" + fullNianZhu + "\",\"" + fullRiZhu + "\",\"" + fullYueZhu + "\",\"" + fullShiZhu + "\")"


                        , jsInterface);

                runBaZiJsFunction(10036,
                        "BaZi.getLiuNianBaZiInfoInterface(\"" + userToken + "\",\"" + App.getPPS_Text() + "\")"

                        , jsInterface);

        }
    }

    private void setData(String result) {
    }

    /**
     * 10031: user info saved, JS returns the token;
     * 10034 / 10036: JS returns the liunian data
     */
    private void callbackJS(int callBackCode, String paramsStr){
        switch(callBackCode){
            case 10031:{
                // Strips the wrapping quotes only when more than 3 characters came back: a
                // 6-character result "abcd" in quotes becomes abcd, while a result of 3 characters
                // or fewer is kept as it is.
                if(paramsStr.length() > 3){
                    userToken = paramsStr.substring(1,paramsStr.length() - 1);
                }else{
                    userToken = paramsStr;
                }
                Log.i("FEIXING--token__",userToken);
                // With the token known, the first year-row request can be queued.
                getLiuNianBaZiInfoInterface();
            }
            break;
            case 10034:

                Log.i("getLiuNianBaZi:",paramsStr);
                // Drops the outer quotes and then every backslash, so an escaped string such as
                // "[{\"data\":{}}]" becomes the JSON text [{"data":{}}]. The result must be at
                // least 2 characters long, or substring throws.
                String str = paramsStr.substring(1,paramsStr.length() - 1).replace("\\","");
                getData(str);

                {
                    // The server lookup, and with it the 10035/10036 follow-up, happens only when
                    // the launching intent carries a non-empty lunarBirthdays extra.
                    String lunarBirthday = getIntent().getStringExtra("lunarBirthdays");

                    if (null != lunarBirthday && lunarBirthday.length() > 0) {
                        getBaZi(lunarBirthday);
                    }
                }

                break;
            case 10036:

                Log.i("getLiuNianBaZi:",paramsStr);
                // Same unwrapping as 10034, but no follow-up is started, so the 10035/10036 chain
                // runs only once.
                getData(paramsStr.substring(1,paramsStr.length() - 1).replace("\\",""));

                break;
        }

    }

    /**
     * Parses a JSON array of row objects into XiaoYunModel items. If the text is not valid JSON,
     * or the array is empty, the previously shown rows stay unchanged.
     */
    private void getData(String paramsStr) {
        Log.i("getData__",paramsStr);
        try {
            JSONArray liuyear = new JSONArray(paramsStr);
            if (liuyear != null && liuyear.length() > 0) {
                xiaoYunModels = new ArrayList<>();
                for (int i = 0; i < liuyear.length(); i++) {
                    xiaoYunModels.add(new XiaoYunModel(liuyear.optJSONObject(i)));
                }
                xiaoYunAdapter.setXiaoYunModels(xiaoYunModels);
                xiaoYunAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues 10034 with the token and the current App.getPPS_Text() value; its result is handled
     * by callbackJS.
     */
    private void getLiuNianBaZiInfoInterface() {
        runBaZiJsFunction(10034,
                "BaZi.getLiuNianBaZiInfoInterface(\""+userToken+"\",\""+ App.getPPS_Text()+"\")"

                        , jsInterface);

    }

    /**
     * Sets up the hidden page that does the chart computation. Caching is cleared and disabled so
     * the asset page is loaded fresh each time.
     */
    @SuppressLint("SetJavaScriptEnabled") private void initWebView() {
        SIhuaJSData jsif = SIhuaJSData.getInstance();
        bazi_web = (WebView)findViewById(R.id.bazi_web);
        bazi_web.getSettings().setDefaultTextEncodingName("UTF-8");
        bazi_web.getSettings().setJavaScriptEnabled(true);

        bazi_web.clearCache(true);
        bazi_web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Registered before loadUrl so the page scripts can reach the SIhuaJSData object from the
        // start.
        bazi_web.addJavascriptInterface(jsif, "SIhuaJSData");
        bazi_web.loadUrl("file:///android_asset/baZiPan/feiXinginterface.html");
        SIhuaJSData.getInstance().setJSDataCallBackListener(jsBackListener);

        bazi_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // once the page is loaded, pass the pan settings and the user info to JS
                uiHandler.post(new Runnable() {
                    public void run() {
                        runBaZiJsFunction(0,
                                PaiPanSettingActivity.getPaiPanSettingConfigBenYue()

                                , null);
                        saveInfoToJS(UserInfo.getInstance().getUserBasicInfoSanHeForJS());
                    }
                });

            }
        });

    }

    /**
     * The given string is evaluated as a script, so it must be a complete JavaScript expression;
     * its 10031 result carries the token.
     */
    public void saveInfoToJS(String userBasicOriginalInfo){
        Log.i("getUserBasicInfo",userBasicOriginalInfo);
        runBaZiJsFunction(10031,
                userBasicOriginalInfo,
                jsInterface);
    }

    /**
     * 运行JS方法
     * @param callBackCode
     * @param fun
     */
    private boolean runBaZiJsFunction(int callBackCode, String fun,JSInterface js){
        JSFunData jsFun = new JSFunData(callBackCode,fun,js);
        allCallJsFunction.add(jsFun);
        runJs();

        return true;
    }
    /**
     * 运行JS
     */
    private void runJs(){
        if(isRunJS == false){
            isRunJS = true;
            if(allCallJsFunction.size() == 0){
                isRunJS = false;
                return;
            }
            JSFunData jsF = allCallJsFunction.get(0);
            handlerRunJS(jsF);
        }
    }

    /**
     * Runs a queued call on the main thread. It first sets the bridge's back code to this call's
     * code, then executes the script.
     */
    private void handlerRunJS(final JSFunData jsFun){
        uiHandler.post(new Runnable() {
            public void run() {

                SIhuaJSData.getInstance().setBackCode(jsFun.mCallBackCode);

                if (isJSDebug) {
                    LogUtils.e("TAG", "JS Run : Old : " + jsFun.mFun);
                }

                String funURL = "javascript:" + jsFun.mFun;

                // evaluateJavascript exists only from KitKat (API 19) on and returns the script's
                // value directly. On older versions loadUrl returns nothing, so the queue advances
                // only when jsBackListener delivers a matching result.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    bazi_web.evaluateJavascript(funURL, new ValueCallback<String>() {

                        @Override
                        public void onReceiveValue(final String value) {
                            if (isJSDebug) {
                                LogUtils.e("TAG","JS BackCode : "+jsFun.mCallBackCode+" , Str : " + value);
                            }
                            final int nCallBckCode = jsFun.mCallBackCode;
                            final String param = value;
                            uiHandler.post(new Runnable() {
                                public void run() {
                                    removeCallBackNew(nCallBckCode,param);
                                }
                            });
                        }
                    });
                } else {
                    bazi_web.loadUrl(funURL);
                }
            }
        });
    }

    /**
     * 将JS返回值交给对应的回调，移出队列并运行下一个JS方法
     * @param paramsStr
     */
    private void removeCallBackNew(int callBackCode,String paramsStr){

        int nSize = allCallJsFunction.size();
        for(int i = 0;i < nSize;i++){
            JSFunData jsFun = allCallJsFunction.get(i);

            if(jsFun.mCallBackCode == callBackCode){
                if(jsFun.mJS != null){
                    jsFun.mJS.callback(jsFun.mCallBackCode,paramsStr);
                }

                allCallJsFunction.remove(jsFun);
                isRunJS = false;
                runJs();
                break;
            }
        }

    }

    /**
     * Fetches the header items for the current user and contact. A non-zero code, or an empty or
     * null item list, leaves the header as it was.
     */
    public void baZiPanInfo(){
        IService util = RetrofitUtil.getRetrofitUtil().getRetrofitToken("https://api.horoscope.example/").create(IService.class);
        Map<String,Object> params = new HashMap<>();
        params.put("version",AppData.getVersion());
        params.put("language",App.getPPS_Text());
        params.put("client","A");
        params.put("type", 3);
        params.put("app","app_ziweidoushu_bazi");
        params.put("userId",String.valueOf(MKBaseData.getUserId()));
        params.put("contactId", SPUtils.getString("contactIds"));
        util.baZiPanInfo(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<XResponse<ZiPanInfoBean>>(this){
                    @Override
                    public void onNext(XResponse<ZiPanInfoBean> xResponse) {
                        super.onNext(xResponse);
                        if (xResponse.getCode() == 0){
                            ZiPanInfoBean body = xResponse.getData();
                            List<Item> item = body.item;
                            if (item != null && item.size() > 0) {
                                // Refills the list in place because baZiZhuAdapter holds this same
                                // list instance.
                                itemList.clear();
                                itemList.addAll(item);

                                baZiZhuAdapter.setAllAuthority(body.allAuthority);
                                baZiZhuAdapter.notifyDataSetChanged();
                            }


                        }
                    }
                });
    }
    /**
     * Shared with baZiZhuAdapter; it must be changed in place, never reassigned.
     */
    List<Item> itemList = new ArrayList<>();

    private void initRecycler() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(manager);
        baZiZhuAdapter = new BaZiZhuAdapter(this, itemList);
        baZiZhuAdapter.setLiuNian(true);
        recyclerView.setAdapter(baZiZhuAdapter);
    }

    /**
     * After a VIP purchase event the header is fetched again so the adapter gets the new
     * allAuthority value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventbusSucess(EventbusSuecss eventbusSuecss) {
        if (eventbusSuecss.getBuyVip()){
            baZiPanInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The listener lives on a singleton, so it is cleared to stop results from reaching this
        // destroyed activity.
        SIhuaJSData.getInstance().setJSDataCallBackListener(null);
    }
}
