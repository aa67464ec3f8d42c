/*
 * Shows a four-transformation chart screen whose data comes from JavaScript running in a hidden
 * WebView loaded from a bundled HTML asset, plus a list of palace entries supplied by
 * FeiXingSiHuaPresenter. Every JavaScript call goes through runSihuaJsFunction into a single
 * queue, and only one runs at a time. Its result comes back either from evaluateJavascript or from
 * the SIhuaJSData listener, and then goes to callbackJS keyed by its callback code. callbackJS
 * chains the calls: user info, then age periods, then twelve sections, then twelve star sets, then
 * age indexes, then drawing on sihuaPanView. The shared fields userToken, count and dayunIndex
 * carry state between these steps.
 */
package cn.galvalix.sm.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.network.adapter.FeiXingSiHuaAdapter;
import cn.galvalix.sm.network.bean.FeiXingSiHuaBean;
import cn.galvalix.sm.network.mvp.presenter.FeiXingSiHuaPresenter;
import cn.galvalix.sm.network.mvp.view.FeiXingSiHuaView;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.DayunAgeObject;
import cn.galvalix.sm.paipan.MKSharePictureDialog;
import cn.galvalix.sm.paipan.PaiPanSettingActivity;
import cn.galvalix.sm.paipan.SihuaPanView;
import cn.galvalix.sm.paipan.Tools;
import cn.galvalix.sm.paipan.data.AgeIndexModel;
import cn.galvalix.sm.paipan.data.MingPanData;
import cn.galvalix.sm.paipan.data.ShowSiHuaStarData;
import cn.galvalix.sm.paipan.js.JSInterface;
import cn.galvalix.sm.paipan.js.SIhuaJSData;
import cn.galvalix.sm.paipan.userinfo.UserInfo;
import cn.galvalix.sm.paipan.util.UITools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives presenter results through FeiXingSiHuaView and palace taps from the chart through
 * PaipanViewListener.
 */
public class  SiHuaPanActivity extends BaseActivity implements FeiXingSiHuaView, SihuaPanView.PaipanViewListener{
    public static final String ARGUMENT = "ARGUMENT";
    private RelativeLayout rl_share;
    private TextView tvToolbar;
    private MKSharePictureDialog sharePictureDialog;
    private boolean oldPeople;
    private SihuaPanView sihuaPanView;
    private WebView sihuaWebView;
    private ImageView iv_eye;
    private RelativeLayout rl_eye;
    private String _jsFun;
    private String contactId;
    private boolean isMinePaiPan = false;
    private RadioGroup rg_dayun;
    private RadioButton sihua_rb1,sihua_rb2,sihua_rb3,sihua_rb4,sihua_rb5,sihua_rb6,sihua_rb7,sihua_rb8,sihua_rb9,sihua_rb10,sihua_rb11,sihua_rb12;
    /**
     * Filled slot by slot in initView from rb_ids. Index i always matches rb_ids[i], so button i
     * stands for period i+1 in the radio listener.
     */
    private RadioButton[] rb={sihua_rb1,sihua_rb2,sihua_rb3,sihua_rb4,sihua_rb5,sihua_rb6,sihua_rb7,sihua_rb8,sihua_rb9,sihua_rb10,sihua_rb11,sihua_rb12};
    private int[] rb_ids={R.id.sihua_rb1,R.id.sihua_rb2,R.id.sihua_rb3,R.id.sihua_rb4,R.id.sihua_rb5,R.id.sihua_rb6,R.id.sihua_rb7,R.id.sihua_rb8,R.id.sihua_rb9,R.id.sihua_rb10,R.id.sihua_rb11,R.id.sihua_rb12};
    DayunAgeObject dayunAgeObject;
    private FeiXingSiHuaAdapter xingSiHuaAdapter;
    private FeiXingSiHuaPresenter presenter;
    private  String dizhi;
    private static final String TAG = "SiHuaPanFragment";
    private static final boolean isJSDebug = true;

    /**
     * Built again on each 10013 callback, so a fresh chart collects the twelve sections and star
     * sets that follow.
     */
    private MingPanData mpSiHuaMingPan = null;
    /**
     * The adapter receives this same list instance, so showFeiXingSiHua refills it in place
     * instead of replacing it.
     */
    List<FeiXingSiHuaBean.GongSiHua> gongSiHuaList = new ArrayList<>();

    private boolean famousePeople = false;
    private boolean isShowUserInfo = true;
    //防止快速点击，上次点击的时间
    private long lastClickTime = 0;
    // 防止快速点击，间隔时间（毫秒）
    private final int FAST_CLICK_DELAY_TIME = 1000;
    //获得写权限的请求码
    private final int Permissions_WRITE_EXTERNAL_STORAGE = 1;
    /**
     * Order matters: initRecyclerView and initView must finish finding their views before
     * initListener attaches listeners to rg_dayun and rl_share.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_si_hua_pan);
        presenter = new FeiXingSiHuaPresenter(this,this);

        initRecyclerView();
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        tvToolbar = (TextView) findViewById(R.id.tv_toolbar);
        tvToolbar.setText(getResources().getString(R.string.to_sihua));
        initView();
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initListener();
    }
    /**
     * Nested scrolling is turned off so the list scrolls with its parent layout. A tap on an entry
     * flips that entry's isTypes flag and redraws the whole list.
     */
    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.feixingRecycler);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        xingSiHuaAdapter = new FeiXingSiHuaAdapter(this, gongSiHuaList);
        recyclerView.setAdapter(xingSiHuaAdapter);
        xingSiHuaAdapter.setFeiXingSiHuaListening(new FeiXingSiHuaAdapter.FeiXingSiHuaListening() {
            @Override
            public void onClick(FeiXingSiHuaBean.GongSiHua gongSiHua) {
                if(gongSiHua.isTypes()){
                    gongSiHua.setTypes(false);
                }else {
                    gongSiHua.setTypes(true);
                }
                xingSiHuaAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * A null bean changes nothing. A bean with a null or empty list clears the shown entries but
     * still pushes the VIP flag to the adapter.
     */
    @Override
    public void showFeiXingSiHua(FeiXingSiHuaBean bean) {
        if(bean != null){
            boolean vip = bean.isDiamond();
            List<FeiXingSiHuaBean.GongSiHua> gongSiHua = bean.getGongSiHua();
            gongSiHuaList.clear();
            if(gongSiHua != null && gongSiHua.size() > 0){
                gongSiHuaList.addAll(gongSiHua);
            }
            if(xingSiHuaAdapter != null){
                xingSiHuaAdapter.setVip(vip);
                xingSiHuaAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reloads the list every time the screen comes back to the foreground, not only on first
     * creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(presenter != null){
            presenter.loadFeiXingSiHua("x");
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(xingSiHuaAdapter != null){
            xingSiHuaAdapter.onDisMiss();
        }
        SIhuaJSData.getInstance().setJSDataCallBackListener(null);
    }

    /**
     * Sizes the content area to the screen height minus 140dp. At density 3.0 on a 1920px-tall
     * screen that gives 1920 - 420 = 1500px. It also reads the intent extras that initWebView's
     * page-load handler relies on, so they must be read before initWebView.
     */
    private void initView() {
        RelativeLayout rlContent = findViewById(R.id.rl_content);
        DisplayMetrics outMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);//获取分辨率
        int widthPixels = outMetrics.widthPixels;//宽度
        int heightPixels = outMetrics.heightPixels;//高度

        ViewGroup.LayoutParams params = rlContent.getLayoutParams();
        params.height = heightPixels - dip2px(this, 140);

        rlContent.setLayoutParams(params);
        oldPeople = getIntent().getBooleanExtra("oldPeople", false);
        // Defaults to true, so without this extra the chart is built from the current user's info
        // rather than from _jsFun.
        isMinePaiPan = getIntent().getBooleanExtra("PaiPanIsMine", true);
        _jsFun = getIntent().getStringExtra("PaiPanJSBirthday");
        contactId = getIntent().getStringExtra("PaiPanContactID");
        sihuaPanView= findViewById(R.id.sihuaPanView);
        sihuaPanView.setPaipanViewListener(this);
        mpSiHuaMingPan  = new MingPanData(MingPanData.MingPanType.MingPan_SiHua);
        initWebView();
        rg_dayun=findViewById(R.id.rg_dayun);
        for(int i=0;i<rb.length;i++){
            rb[i]=findViewById(rb_ids[i]);
        }
    }
    /**
     * Throttles period switches: a change within 1000ms of the last accepted one is dropped. With
     * an accepted change at 5000ms, one at 5600ms is ignored and one at 6100ms is accepted,
     * because lastClickTime only moves on an accepted change.
     */
    private void initListener() {
        rg_dayun.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if ((System.currentTimeMillis() - lastClickTime) < FAST_CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                for(int i=0;i<rb_ids.length;i++){
                    if(checkedId==rb_ids[i]){
                        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);//获得系统震动服务
                        vibrator.vibrate(20);
                        // Converts the button position to the one-based period index sent to the
                        // JavaScript section request.
                        dayunIndex = i+1;
                        getDaYunMingPanSection();
                    }
                }

            }
        });
        if(AppData.isGooglePlay()){
            rl_share.setVisibility(View.INVISIBLE);
        }
        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });
    }

    /**
     * On Android 6.0 and later, the share dialog opens only if storage write permission is already
     * granted. Otherwise a permission request with code Permissions_WRITE_EXTERNAL_STORAGE is
     * made. A toast explains the need first whenever the system reports that a rationale should be
     * shown.
     */
    private void checkPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 如果没有写入存储权限，开始申请权限。
                // checkSelfPermission返回值有PERMISSION_GRANTED，PERMISSION_DENIED两个。
                //---
                // shouldShowRequestPermissionRationale
                // 这个函数的返回有点类似于C语言里操作符“？：”。第一次申请权限的时候（如果是第一次申请），返回false。
                // 如果是重复申请权限，且在checkSelfPermission中检测到没有相关权限，则返回true。
                // 这时，可以利用此结果，在对话框上给用户一些指引。其他情况返回false。
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    UITools.showToast( getResources().getString(R.string.tip_permission_write_external_storage));
                }
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Permissions_WRITE_EXTERNAL_STORAGE);
            } else {
                showShareDialog();
            }
        } else {
            showShareDialog();
        }
    }

    @Override
    protected void onWritePermissionGranted() {
        showShareDialog();
    }

    /**
     * Creates the dialog on first use around sihuaPanView and reuses the same instance afterwards.
     */
    private void showShareDialog(){
        if (sharePictureDialog == null){
            sharePictureDialog = new MKSharePictureDialog(this, sihuaPanView);
        }
        sharePictureDialog.show();
    }

    /**
     * Dispatches each JavaScript result by the code it was queued with, and usually queues the
     * next step of the chain. Code 0, used for the settings call, is never delivered here because
     * its queue entry has no interface.
     */
    private void callbackJS(int backCode, String result) {
        switch (backCode) {
            case 10011:
                // Strips the first and last characters of results longer than three characters. A
                // result such as "abc" wrapped in quotes becomes abc before it is used as the
                // token.
                if (result.length() > 3) {
                    userToken = result.substring(1, result.length() - 1);
                }else{
                    userToken = result;
                }
                getUserInfo();
                break;
            case 10012:
                initUserInfo(result);
                getDaYunagePeriod();
                break;
            case 10013:
                initDaYunagePeriod(result);
                // Resets the chart and the section counter before asking for the first of twelve
                // sections.
                mpSiHuaMingPan  = new MingPanData(MingPanData.MingPanType.MingPan_SiHua);
                count = 0;
                getDaYunMingPanSection();
                break;
            case 10014:
                // Removes every backslash and then the surrounding characters, turning the escaped
                // string returned by evaluateJavascript into a plain JSON object. A missing index
                // field falls back to -1.
                String result1 = result.replace("\\", "");
                result1=result1.substring(1,result1.length()-1);
                Log.i("Sihua--stars__",result1);
                // count is sent with each request and counted up on each reply. Requests go out
                // for sections 0 to 11, and the twelfth reply resets count and moves on to star
                // sets.
                count ++;
                try {
                    JSONObject jsonObject = new JSONObject(result1);
                    int index =jsonObject.optInt("index",-1);
                    mpSiHuaMingPan.initGongWei(result1, index);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if(count ==12){
                    count =0;
                    getSiHuaPanSectionStars();
                }else{
                    getDaYunMingPanSection();
                }


                break;

            case 10015:
                count ++;
                Log.i("Sihua--SectionStars",result);
                // Because count is raised first, initSihuaStar receives 1 through 12 for the
                // replies to requests made with counts 0 through 11.
                mpSiHuaMingPan.initSihuaStar(count, result);
                if ( count ==12) {
                    count =0;
                    // When oldPeople is set, the age-index step is skipped and the chart is drawn
                    // right away.
                    if(!oldPeople){
                        getAgeIndex();
                    }else{
                        sihuaPanView.draw(mpSiHuaMingPan);
                    }
                } else {
                    getSiHuaPanSectionStars();
                }
                break;

            case 10016:
                setAgeIndex(result);
                break;

            case 10029:  // 宫位四化详情
                Log.i("WeiSiHuaDeatil-->",result);
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    // An empty array leaves the previous detail drawing untouched. dizhi is the
                    // branch value stored by the most recent selectItem.
                    if(jsonArray != null && jsonArray.length()>0){
                        siHuaStarData =new ArrayList<>();
                        for (int i = 0; i< jsonArray.length(); i++){
                            siHuaStarData.add(new ShowSiHuaStarData(jsonArray.optJSONObject(i)));
                        }
                        sihuaPanView.reDraw(siHuaStarData, dizhi);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    //设置年龄索引
    private void setAgeIndex(String result){
        // Replaces sihuaPanView's age list with the parsed entries and redraws. An empty array
        // neither clears the old list nor redraws.
        try {
            JSONArray jsonArr = new JSONArray(result);
            if(jsonArr.length()>0){
                int size = jsonArr.length();
                sihuaPanView.ages = new ArrayList<AgeIndexModel>();
                for (int i = 0; i < size; i++) {
                    sihuaPanView.ages.add(new AgeIndexModel(jsonArr.optJSONObject(i)));
                }
                sihuaPanView.draw(mpSiHuaMingPan);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the lunar date line from the year, month and day fields, followed by the last
     * character of lunarBirthday and then the hour marker.
     */
    private void initUserInfo(String result){
        try {
            JSONObject jsonObject = new JSONObject(result);
            String siHuaLunarYearGanZhi =jsonObject.optString("siHuaLunarYearGanZhi");
            String lunarMonth =jsonObject.optString("lunarMonth");
            String lunarDay =jsonObject.optString("lunarDay");
            String lunarBirthday =jsonObject.optString("lunarBirthday");
            Log.i(TAG,"lunarBirthday"+lunarBirthday.substring(lunarBirthday.length()-1,lunarBirthday.length()));
            userInfoText="农历:"+siHuaLunarYearGanZhi+"年"+lunarMonth +lunarDay+"  "+ lunarBirthday.substring(lunarBirthday.length()-1,lunarBirthday.length()) +"时";
            sihuaPanView.setUserInfo(userInfoText,oldPeople,famousePeople);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    String userInfoText="";


    private int count = 0;
    /**
     * Starts at period 1 and is then overwritten by the current period from the JavaScript data,
     * or by the radio button the user picks.
     */
    int dayunIndex = 1;
    /**
     * Labels one radio button per age period with its age range and its stem and branch. Checking
     * the current period's button is reported to the listener from initListener, subject to its
     * one-second throttle.
     */
    @SuppressLint("SetTextI18n")
    private void initDaYunagePeriod(String result){
        try {
            JSONObject jsonObject = new JSONObject(result);
            dayunAgeObject = new DayunAgeObject(jsonObject);
            dayunIndex = dayunAgeObject.getCurrentDaYun();
            for (int i = 0; i<dayunAgeObject.getDaYunAgePeriod().size();i++){
                DayunAgeObject.DaYunPeriodObeject dayuAge = (DayunAgeObject.DaYunPeriodObeject) dayunAgeObject.getDaYunAgePeriod().get(i);
                rb[i].setText(dayuAge.agePeriod_begin+"-"+dayuAge.agePeriod_end+"\n" +dayuAge.tianGan+dayuAge.diZhi+"限");
            }
            lastClickTime = System.currentTimeMillis();
            rb[dayunAgeObject.getCurrentDaYunIndex()].setChecked(true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each request builder puts its arguments into one comma-joined, quoted string. The JavaScript
     * side receives a single argument such as "token,3,0".
     */
    private void getUserInfo(){
        final String JSFun = "getUserInfo(\"" + userToken + "\")";
        runSihuaJsFunction(10012,JSFun,jsInterface);
    }

    public void saveInfoToJS(String userInfoJSON){
        final String JSFun = userInfoJSON;
        runSihuaJsFunction(10011,JSFun,jsInterface);
    }

    private void getDaYunagePeriod(){
        final String JSFun = "getDaYunagePeriod(\"" +userToken+","+Tools.getLunchaYear() + "\")";
        runSihuaJsFunction(10013,JSFun,jsInterface);
    }

    private void getDaYunMingPanSection(){
        final String JSFun = "getDaYunMingPanSection(\"" + userToken +","+ dayunIndex + "," +count + "\")";
        runSihuaJsFunction(10014,JSFun,jsInterface);
    }

    private void getSiHuaPanSectionStars(){
        final String JSFun = "getSiHuaPanSectionStars(\"" + userToken +","+ count + "\")";
        runSihuaJsFunction(10015,JSFun,jsInterface);
    }
    private void getAgeIndex(){
        final String JSFun = "getAgeIndex(\"" + userToken+","+dayunIndex + "\")";
        runSihuaJsFunction(10016,JSFun,jsInterface);
    }


    /**
     * Routes queued results back into callbackJS. Entries queued with a null interface, such as
     * the settings call, are dropped without a callback.
     */
    private JSInterface jsInterface = new JSInterface() {
        @Override
        public void callback(int backCode, String result) {
            callbackJS(backCode, result);
        }
    };
    /**
     * Caching is cleared and turned off so the asset page is loaded fresh each time. The
     * SIhuaJSData singleton is exposed to the page under the name SiHuaJSData, and its listener
     * feeds the same queue as evaluateJavascript results.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        SIhuaJSData mkJSData = SIhuaJSData.getInstance();
        sihuaWebView = findViewById(R.id.sihua_web);
        sihuaWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        sihuaWebView.getSettings().setJavaScriptEnabled(true);
        sihuaWebView.clearCache(true);
        sihuaWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        sihuaWebView.addJavascriptInterface(mkJSData, "SiHuaJSData");
        sihuaWebView.loadUrl("file:///android_asset/siHuaPan/siHuainterface.html");
        SIhuaJSData.getInstance().setJSDataCallBackListener(jsBackListener);
        sihuaWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Waits until the page has loaded, then queues the settings config first and the
                // user info second, so the queue keeps them in that order.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        runSihuaJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfig(), null);
                        if(isMinePaiPan)
                            saveInfoToJS(UserInfo.getInstance().getUserBasicInfoForJS());
                        else{
                            saveInfoToJS(_jsFun);
                        }
                    }
                });
            }
        });
    }

    private List<ShowSiHuaStarData> siHuaStarData = new ArrayList<>();

    /**四化下方描述**/
    @Override
    public void selectItem(int index,String dizhi) {
        this.dizhi = dizhi;
        getGongWeiSiHuaDeatil(index);
    }

    public void getGongWeiSiHuaDeatil(int index){
        final String JSFun = "getGongWeiSiHuaDeatil(\"" +userToken+","+index + "\")";
        runSihuaJsFunction(10029,JSFun,jsInterface);
    }

    //要执行的JS代码最新队列
    private ArrayList<JSFunData> allCallJsFunction = new ArrayList<>();
    private String userToken = "";

    /**
     * Always returns true. Appending and then calling runJs starts the call at once only when
     * nothing else is running.
     */
    private boolean runSihuaJsFunction(int callBackCode , String fun, JSInterface jsInterface) {
        JSFunData _jsData = new JSFunData(callBackCode, fun, jsInterface);
        allCallJsFunction.add(_jsData);
        runJs();
        return true;
    }
    //JS线程锁（是否有JS代码在执行）
    private boolean isRunJS = false;
    //从队列中取出准备执行的JS代码段，开始执行
    private void runJs() {
        // isRunJS acts as a busy flag. While it is set, new calls stay queued until
        // removeCallBackNew clears it. Only the head of the queue is started, and it stays in the
        // list until its result arrives.
        if(isRunJS)
            return;
        isRunJS = true;
        if(allCallJsFunction.size() == 0){
            isRunJS = false;
            return;
        }
        JSFunData _jsData = allCallJsFunction.get(0);
        handlerRunJS(_jsData);
    }

    //执行JS代码
    private void handlerRunJS(final JSFunData data) {
        // setBackCode runs before the script so the bridge can tag its own callbacks with this
        // code. Before KitKat, loadUrl returns no value, so the result can only come back through
        // jsBackListener.
        handler.post(new Runnable() {
            @Override
            public void run() {
                SIhuaJSData.getInstance().setBackCode(data.mCallBackCode);
                final String fun = "javascript:" + data.mFun;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    sihuaWebView.evaluateJavascript(fun, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(final String value) {
                            // Posted back through handler so queue changes and view updates run on
                            // the same thread as the rest of the queue logic.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    removeCallBackNew(data.mCallBackCode, value);
                                }
                            });
                        }
                    });
                }
                else{
                    sihuaWebView.loadUrl(fun);
                }
            }
        });
    }

    //将JS函数调用转换为 AndroidFacade.invoke("函数名", 参数...) 的格式
    private String getJsFun(String fun){
        if(fun.endsWith(";"))
            fun = fun.substring(0, fun.length() - 1);
        String privetFun;
        if(fun.endsWith("()") || fun.endsWith("();")){
            privetFun = "\"" + fun.replace("()", "").replace(";", "") + "\"";
        }
        else{
            int begin = fun.indexOf("(");
            int end = fun.length();
            privetFun = "\"" + fun.substring(0, begin) + "\"," + fun.substring(begin + 1, end - 1);
        }
        return "javascript:AndroidFacade.invoke(" + privetFun + ")";
    }

    //返回执行结果，在列表中查找下一个要执行的JS代码
    private void removeCallBackNew(int backCode, String result) {
        // Finds the first queued entry with the given code, delivers the result, removes that
        // entry, clears the busy flag and starts the next one. A code with no matching entry
        // leaves the queue and the busy flag as they were.
        int size = allCallJsFunction.size();
        for (int i = 0; i < size; i++) {
            JSFunData jsFunData = allCallJsFunction.get(i);
            if (jsFunData.mCallBackCode == backCode) {
                JSInterface js = jsFunData.mJS;
                if (js != null)
                    js.callback(jsFunData.mCallBackCode, result);
                allCallJsFunction.remove(jsFunData);
                isRunJS = false;
                runJs();
                return;
            }
        }
    }
    /**
     * Results the page pushes through SIhuaJSData enter the same queue path as evaluateJavascript
     * results, posted through handler.
     */
    private SIhuaJSData.SihuaJSDataCallBackListener jsBackListener = new SIhuaJSData.SihuaJSDataCallBackListener() {
        @Override
        public void callback(final int callBackCode, final String result) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    removeCallBackNew(callBackCode, result);
                }
            });
        }
    };
    /**
     * One queued JavaScript call: the code used to match its result, the script text without the
     * javascript: prefix, and the interface that receives the result.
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
     * Returns true for every item, so all menu selections are treated as handled here. The home
     * item closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return true;
    }
    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. 140dp at density 2.75 gives
     * 385.5, which becomes 385.
     */
    private int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5f);
    }
}
