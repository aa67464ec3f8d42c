/*
 * Loads a local HTML page into a hidden WebView, feeds it birth info through a queue of JavaScript
 * calls, and shows the JSON array it returns as a pull-to-refresh list. Each call is queued with a
 * numeric callback code, and only one runs at a time. Its result arrives either from
 * evaluateJavascript or from the SIhuaJSData bridge listener; it is matched by code, handed to
 * callbackJS, and then the next queued call starts. Once the page finishes loading, call 10028
 * stores the info and returns a token. That token drives call 10007 (getEnergy), whose array fills
 * the adapter. Clicks pass the intent extras and the token on to chart, list-item and external-app
 * screens.
 */
package cn.galvalix.sm.activity.famous;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.view.mrecyclerview.MRecyclerView;
import cn.galvalix.sm.R;
import cn.galvalix.sm.activity.FeiXingPanActivity;
import cn.galvalix.sm.activity.SiHuaPanActivity;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.paipan.SanHePanAdapter;
import cn.galvalix.sm.paipan.SanhePanListModel;
import cn.galvalix.sm.paipan.js.JSInterface;
import cn.galvalix.sm.paipan.js.SIhuaJSData;
import cn.galvalix.sm.paipan.userinfo.UserInfo;
import cn.galvalix.sm.report.ui.HomeTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 名人列表
 */
public class ShowFamousActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Token returned by the page for call 10028. It is null until that result arrives and is
     * passed as "userPaiPanToken" to every screen launched here, so a click before then sends
     * null.
     */
    private String mUserToken = null;

    private TextView tvSiHua;
    private TextView tvFeiXing;
    private TextView tvToolbar;
    private LinearLayout ll_open_back;
    private MRecyclerView rvSanHe;
    private SanHePanAdapter sanHePanAdapter;
    private WebView sihuaWebView;

    /**
     * getData replaces this list on each non-empty result and hands the new list to the adapter.
     */
    private List<SanhePanListModel> models = new ArrayList<>();
    /**
     * Constant true, so the branches guarded by it in handlerRunJS and jsBackListener always
     * execute.
     */
    private static final boolean isJSDebug = true;
    /**
     * True while the head of allCallJsFunction has been sent and its result not yet handled. runJs
     * returns early while it is set, which keeps the calls one at a time.
     */
    private boolean isRunJS = false;

    // JS调用统一处理
    private static class JSFunData {
        /**
         * Code used to match a result to its queued entry. Codes are fixed per call type, not per
         * entry, so matching resolves to the first entry with that code.
         */
        public int mCallBackCode = 0;
        public String mFun = null;
        public JSInterface mJS = null;

        public JSFunData(int callBackCode, String fun, JSInterface jsInterface) {
            mCallBackCode = callBackCode;
            mFun = fun;
            mJS = jsInterface;
        }
    }
    /**
     * First-in, first-out queue of pending calls. Index 0 is the call running or about to run, and
     * it is removed only after its result has been dispatched.
     */
    private ArrayList<JSFunData> allCallJsFunction = new ArrayList<JSFunData>();

    private boolean isMinePaiPan = true;
    private String _ContactID;
    private String _jsFun;
    private int famousType = 0;
    boolean oldPerson;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_famous);

        initView();
        initListener();
    }

    private void initView(){
        tvSiHua = (TextView) findViewById(R.id.sihua);
        tvFeiXing = (TextView) findViewById(R.id.feixing);
        tvToolbar= (TextView) findViewById(R.id.tv_toolbar);
        ll_open_back = (LinearLayout) findViewById(R.id.ll_open_back);
        rvSanHe = (MRecyclerView) findViewById(R.id.rv_san_he);
        rvSanHe.setLayoutManager(new LinearLayoutManager(this));

        sanHePanAdapter = new SanHePanAdapter(this);
        rvSanHe.setAdapter(sanHePanAdapter);
        isMinePaiPan = getIntent().getBooleanExtra("PaiPanIsMine", true);
        _ContactID = getIntent().getStringExtra("PaiPanContactID");
        // Birth-info script that is sent to the page when the chart is not the user's own.
        _jsFun = getIntent().getStringExtra("PaiPanJSJianBirthday");

        // Runs after the extras are read, because the page-finished callback reads isMinePaiPan
        // and _jsFun.
        initWebView();

        rvSanHe.setOnRefreshListener(new MRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Sends a message after one second. refreshHandler answers any message by
                // redrawing the list and ending the refresh animation; no JavaScript is re-run.
                refreshHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });
        tvSiHua.setOnClickListener(this);
        tvFeiXing.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a launched screen rereads the intent extras and
        // scrolls back to the top.
        famousData();
    }

    @Override
    protected void onDestroy() {
        // Detaches this activity's listener from the shared singleton, so later bridge callbacks
        // no longer reach a destroyed activity.
        SIhuaJSData.getInstance().setJSDataCallBackListener(null);
        super.onDestroy();
    }

    private void famousData(){
        showProgressDialog2();
        findViewById(R.id.scrollView).scrollTo(0,0);
        famousType = getIntent().getIntExtra("type",0);
        oldPerson = getIntent().getBooleanExtra("oldPeople", false);
        sanHePanAdapter.setOldPerson(oldPerson);
        LogUtils.d("famousType",""+ famousType);
        // Only type 99 changes the UI, setting the toolbar title from the "name" extra. The
        // progress dialog is shown and dismissed within this same call.
        if(famousType == 99 ){

            String lunar = getIntent().getStringExtra("lunar");
            String sex = getIntent().getStringExtra("sex").equals("F") ? "男" : "女" ;   //性别
            LogUtils.d("famousSex",""+ sex);
            String name = getIntent().getStringExtra("name");
            tvToolbar.setText(name);


        }
        dismissProgressDialog();
    }
    @Override
    protected void onNewIntent(Intent intent) {

        // Calls setIntent first so that famousData reads the new extras instead of the ones from
        // the original launch.
        setIntent(intent);
        famousData();
        super.onNewIntent(intent);
    }

    @Override
    public void onClick(View v) {
        Intent intent =null;
        switch (v.getId()){
            // Both chart buttons send the same extras, and _jsFun is sent under both birthday
            // keys.
            case R.id.feixing:
                intent =new Intent(this, FeiXingPanActivity.class);
                intent.putExtra("oldPeople", oldPerson);
                intent.putExtra("famousePeople", true);
                intent.putExtra("PaiPanIsMine", isMinePaiPan);
                intent.putExtra("PaiPanContactID", _ContactID);
                intent.putExtra("PaiPanJSJianBirthday", _jsFun);
                intent.putExtra("PaiPanJSBirthday", _jsFun);
                intent.putExtra("userPaiPanToken", mUserToken);
                startActivity(intent);
                break;
            case R.id.sihua:
                intent =new Intent(this, SiHuaPanActivity.class);
                intent.putExtra("oldPeople", oldPerson);
                intent.putExtra("famousePeople", true);
                intent.putExtra("PaiPanIsMine", isMinePaiPan);
                intent.putExtra("PaiPanContactID", _ContactID);
                intent.putExtra("PaiPanJSJianBirthday", _jsFun);
                intent.putExtra("PaiPanJSBirthday", _jsFun);
                intent.putExtra("userPaiPanToken", mUserToken);
                startActivity(intent);

                break;
        }
    }
    /**
     * Runs on the handler's thread: it records the entry's code on the SIhuaJSData singleton and
     * then executes the entry's script in the WebView.
     */
    private void handlerRunJS(final JSFunData funData) {
        refreshHandler.post(new Runnable() {

            @Override
            public void run() {
                SIhuaJSData.getInstance().setBackCode(funData.mCallBackCode);
                if (isJSDebug) {
                    LogUtils.e("TAG", "JS Run : Old : " + funData.mFun);
                    final String js = "javascript:" + funData.mFun;

                    // On API 19 and above the script's return value comes back through
                    // evaluateJavascript and is reposted before matching. Older versions use
                    // loadUrl, which returns nothing, so those calls complete only when the page
                    // calls the bridge.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                        sihuaWebView.evaluateJavascript(js, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(final String value) {
                                LogUtils.e("TAG", "JS BackCode : " + funData.mCallBackCode + " , Str : " + value);
                                refreshHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        removeCallBackNew(funData.mCallBackCode, value);
                                    }
                                });
                            }
                        });

                    }else{
                        sihuaWebView.loadUrl(js);
                    }

                }
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    private void getEnergy() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
        Date date = new Date();
        String time = format.format(date);
        // With token abc the script becomes getEnergy("abc,<time>"), a single string literal in
        // which the time uses the pattern yyyy-MM-dd-HH-mm. A null token is written as the text
        // null.
        String js = "getEnergy(\"" + mUserToken + "," + time + "\")";
        Log.i("js-->", js);
        runSanHeJsFunction(10007, js, jsInterface);
    }

    /**
     * 获取日主和命宫信息
     */
    private void getRiZhuAndMingGongInfo() {
        String js = "getRiZhuAndMingGongInfo()";
        Log.i("js-->", js);
        // Queued with code 1009, which callbackJS has no case for, so its result only moves the
        // queue forward.
        runSanHeJsFunction(1009, js, jsInterface);
    }

    private void saveUserInfo() {
        int callBackCode = 3001;

        // The info JSON text itself is queued as the script. The result of code 3001 then queues
        // call 1009 followed by call 10028.
        String info = UserInfo.getInstance().getUserInfoJson();
        runSanHeJsFunction(callBackCode, info, jsInterface);

    }

    private void saveTestUserInfo() {
        int callBackCode = 3002;

        String info = UserInfo.getInstance().getUserInfoJson();
        runSanHeJsFunction(callBackCode, info, jsInterface);
    }
    /**
     * Always returns true. The call is appended to the tail, and if another call is in flight it
     * waits its turn.
     */
    private boolean runSanHeJsFunction(int callBackCode, String fun, JSInterface jsInterface) {

        JSFunData data = new JSFunData(callBackCode, fun, jsInterface);
        allCallJsFunction.add(data);
        runJs();
        return true;
    }
    private void runJs() {
        if (isRunJS) return;

        isRunJS = true;
        int size = allCallJsFunction.size();
        if (size == 0) {
            isRunJS = false;
            return;
        }

        // Only peeks at the head. The entry stays in the queue until removeCallBackNew removes it.
        JSFunData funData = allCallJsFunction.get(0);
        handlerRunJS(funData);
    }
    private JSInterface jsInterface = new JSInterface() {
        @Override
        public void callback(int backCode, String callbackStr) {
            // Routes every queued result to callbackJS.
            callbackJS(backCode, callbackStr);
        }
    };
    /**
     * 调用JS保存用户信息
     */
    public void saveInfoToJS(final String jsFun) {
        int callBackCode = 10028;
        runSanHeJsFunction(callBackCode, jsFun,jsInterface);
    }

    private void callbackJS(int backCode, String callbackStr) {
        switch (backCode) {
            case 3001:
                getRiZhuAndMingGongInfo();
                saveInfoToJS(UserInfo.getInstance().getUserBasicInfoSanHeForJS());
                break;
            case 3002:
                getRiZhuAndMingGongInfo();
                break;
            case 10007:
                // evaluateJavascript returns a JSON string literal, so the outer quote characters
                // are dropped and backslashes removed. For example, "[{\"a\":1}]" in quotes
                // becomes [{"a":1}].
                String param = callbackStr.substring(1, callbackStr.length() - 1).replace("\\", "");
                getData(param);
                // Closes the dialog that getData opened.
                dismissProgressDialog();
                break;
            case 10028:

                // Results longer than three characters are treated as quoted, so "abc" in quotes
                // (5 characters) yields abc. Shorter results are kept unchanged.
                if (callbackStr.length() > 3) {
                    mUserToken = callbackStr.substring(1, callbackStr.length() - 1);
                }else {
                    mUserToken = callbackStr;
                }
                // Passing the token on to the energy call continues the chain.
                getEnergy();
                break;

            default:
                break;
        }
    }

    private void getData(String param) {
        showProgressDialog2();
        try {

            JSONArray array = new org.json.JSONArray(param);
            // An empty array or invalid JSON leaves the previously shown models in place.
            if (array != null && array.length() > 0) {
                int length = array.length();
                models = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    SanhePanListModel sm = new SanhePanListModel(array.optJSONObject(i));
                    models.add(sm);

                }
                sanHePanAdapter.setSanhePanListModels(models);
                sanHePanAdapter.notifyDataSetChanged();
                findViewById(R.id.scrollView).scrollTo(0,0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 紫微大师的包名，用于检测是否已安装
     */
    private String packName = "cn.galvalix.ziwei";

    /**
     * Created during construction on the main thread, so its messages and posted runnables run
     * there. Posted runnables bypass handleMessage; only the delayed refresh message reaches it.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            sanHePanAdapter.notifyDataSetChanged();
            rvSanHe.refreshComplete();

        }
    };

    /**
     * Returns false when the package lookup throws NameNotFoundException.
     */
    private boolean isPkgInstalled(String packName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(packName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        }
        return true;
    }

    private void initListener() {
        ll_open_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sanHePanAdapter.setClickListener(new SanHePanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ShowFamousActivity.this, FamousSanHeActivity.class);
                intent.putExtra("oldPeople",oldPerson);
                intent.putExtra("PaiPanContactID", _ContactID);
                // The clicked position is also sent as the chart type. Positions 7 and 8 also
                // carry star-array and palace data taken from the model at that index.
                intent.putExtra("paiPanType", position);
                intent.putExtra("userPaiPanToken", mUserToken);

                if (position == 7) {
                    intent.putExtra("startArray", sanHePanAdapter.getSanhePanListModels().get(position).getDiPanStarArray());
                    intent.putExtra("paiGongWei",sanHePanAdapter.getSanhePanListModels().get(position).getDiPanGongWei());
                } else if (position == 8) {
                    intent.putExtra("startArray", sanHePanAdapter.getSanhePanListModels().get(position).getRenPanStarArray());
                    intent.putExtra("paiGongWei",sanHePanAdapter.getSanhePanListModels().get(position).getRenPanGongWei());
                }
                intent.putExtra("PaiPanIsMine", isMinePaiPan);
                intent.putExtra("PaiPanJSJianBirthday", _jsFun);
                intent.putExtra("PaiPanJSBirthday", _jsFun);

                startActivity(intent);


            }
        });

        findViewById(R.id.iv_ziweidashi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the installed app through its launch intent; otherwise it hands off to the
                // download screen.
                if (isPkgInstalled(packName)) {//包名
                    PackageManager packageManager = getPackageManager();
                    Intent intent = new Intent();
                    intent = packageManager.getLaunchIntentForPackage(packName);
                    startActivity(intent);
                } else {
                    HomeTools.toZiweidashiDownload(ShowFamousActivity.this, packName);
                }
            }
        });
    }
    /**
     * The callback runs before its entry is removed, while isRunJS is still true. Calls it queues,
     * such as 1009 and 10028 after code 3001, therefore wait, and after the removal the new head
     * starts. A code with no pending entry is ignored, so when a result arrives a second time
     * (once from evaluateJavascript and once from the bridge) it has no effect, unless another
     * entry with that code is waiting.
     */
    private void removeCallBackNew(int callBackCode, String value) {
        int size = allCallJsFunction.size();
        for (int i = 0; i < size; i++) {
            JSFunData data = allCallJsFunction.get(i);
            if (data.mCallBackCode != callBackCode) continue;
            JSInterface jsInterface = data.mJS;
            if (jsInterface != null) {
                jsInterface.callback(data.mCallBackCode, value);
            }
            allCallJsFunction.remove(data);
            isRunJS = false;
            runJs();
            break;
        }
    }
    /**
     * Receives results the page sends through the SiHuaJSData bridge and moves them to the
     * handler's thread before matching them against the queue.
     */
    private SIhuaJSData.SihuaJSDataCallBackListener jsBackListener = new SIhuaJSData.SihuaJSDataCallBackListener() {

        @Override
        public void callback(final int backCode, final String str) {
            if (isJSDebug) {
                LogUtils.e("TAG", "JS BackCode : " + backCode + " , Str : " + str);
                refreshHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        removeCallBackNew(backCode, str);
                    }
                });
            }
        }
    };
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        SIhuaJSData jsData = SIhuaJSData.getInstance();
        sihuaWebView = (WebView) findViewById(R.id.san_he_list_wv);
        sihuaWebView.getSettings().setDefaultTextEncodingName("UTF-8");//设置默认为utf-8
        sihuaWebView.getSettings().setJavaScriptEnabled(true);
        // Clearing the cache and turning caching off makes the asset page load fresh each time.
        sihuaWebView.clearCache(true);//清空缓存
        sihuaWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Exposes the shared singleton to page scripts under the name SiHuaJSData.
        sihuaWebView.addJavascriptInterface(jsData, "SiHuaJSData");
        sihuaWebView.loadUrl("file:///android_asset/sanhePan/tiangonggong.html");
        SIhuaJSData.getInstance().setJSDataCallBackListener(jsBackListener);
        sihuaWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Starts the chain: once the page has loaded, call 10028 is queued with the user's
                // own basic info, or with _jsFun when the chart is someone else's.
                refreshHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isMinePaiPan) {
                            saveInfoToJS(UserInfo.getInstance().getUserBasicInfoSanHeForJS());
                        } else {
                            saveInfoToJS(_jsFun);
                        }
                    }
                });
            }
        });
    }

}
