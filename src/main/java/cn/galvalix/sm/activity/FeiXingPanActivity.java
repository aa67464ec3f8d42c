/*
 * Draws a twelve-palace chart into FeiXingPanView from data computed by a bundled HTML/JavaScript
 * page. Beside it sit a presenter-fed list, a pillar grid and twelve period radio buttons. An HTTP
 * request for the user's pillars comes first; whatever its outcome, dispatchMessage then loads the
 * WebView, and once the page finishes the user data are sent in. Every script call is queued in
 * allCallJsFunction with a numeric code and run one at a time. callbackJS routes each result by
 * code and chains the next calls: token, user info and periods, then twelve sections, twelve star
 * sets and the age indexes, after which the chart is drawn.
 */
package cn.galvalix.sm.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.MKConstants;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.network.GsonUtils;
import cn.galvalix.sm.network.adapter.FeiXingSiHuaAdapter;
import cn.galvalix.sm.network.bean.FeiXingAgeBean;
import cn.galvalix.sm.network.bean.FeiXingSiHuaBean;
import cn.galvalix.sm.network.mvp.presenter.FeiXingSiHuaPresenter;
import cn.galvalix.sm.network.mvp.view.FeiXingSiHuaView;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.AutoAdaptGridView;
import cn.galvalix.sm.paipan.DayunAgeObject;
import cn.galvalix.sm.paipan.FeixingBaZiDaYunView;
import cn.galvalix.sm.paipan.MKSharePictureDialog;
import cn.galvalix.sm.paipan.PaiPanSettingActivity;
import cn.galvalix.sm.paipan.Tools;
import cn.galvalix.sm.paipan.UserBaZi;
import cn.galvalix.sm.paipan.data.AgeIndexModel;
import cn.galvalix.sm.paipan.data.MingPanData;
import cn.galvalix.sm.paipan.data.ShowSiHuaStarData;
import cn.galvalix.sm.paipan.js.JSInterface;
import cn.galvalix.sm.paipan.js.SIhuaJSData;
import cn.galvalix.sm.paipan.paipan.FeiXingPanView;
import cn.galvalix.sm.paipan.userinfo.UserInfo;
import cn.galvalix.sm.paipan.util.HttpNewResult;
import cn.galvalix.sm.paipan.util.UITools;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeiXingPanActivity extends BaseActivity implements FeiXingSiHuaView,FeiXingPanView.PaipanViewListener {
    /**
     * Message what used for the pillars request, so dispatchMessage can tell its reply apart from
     * other messages.
     */
    private static final int HANDLER_CODE_PAN_BAZI = 12;
    private static final String TAG = "FeiXingFragment";
    public static final String ARGUMENT = "ARGUMENT";

    private String mBaZi = "";
    AutoAdaptGridView baziGrid;

    LinearLayout baziLayout;

    FeixingBaZiDaYunView daYunView;
    private Handler uiHandler = new Handler();
    private FeiXingPanView feiXingPanView;

    private MKSharePictureDialog sharePictureDialog;
    private RadioButton sihua_rb1;
    private RadioButton sihua_rb2;
    private RadioButton sihua_rb3;
    private RadioButton sihua_rb4;
    private RadioButton sihua_rb5;
    private RadioButton sihua_rb6;
    private RadioButton sihua_rb7;
    private RadioButton sihua_rb8;
    private RadioButton sihua_rb9;
    private RadioButton sihua_rb10;
    private RadioButton sihua_rb11;
    private RadioButton sihua_rb12;
    /**
     * The initializer copies the twelve fields while they are still null; initLayout fills each
     * slot from rb_ids by position, and the sihua_rbN fields themselves stay null.
     */
    private RadioButton[] rb = {sihua_rb1, sihua_rb2, sihua_rb3, sihua_rb4, sihua_rb5, sihua_rb6, sihua_rb7, sihua_rb8, sihua_rb9, sihua_rb10, sihua_rb11, sihua_rb12};
    /**
     * Same order as rb: the view for index i goes into rb[i], and the listener in initListener
     * turns index i into period number i + 1.
     */
    private int[] rb_ids = {R.id.sihua_rb1, R.id.sihua_rb2, R.id.sihua_rb3, R.id.sihua_rb4, R.id.sihua_rb5, R.id.sihua_rb6, R.id.sihua_rb7, R.id.sihua_rb8, R.id.sihua_rb9, R.id.sihua_rb10, R.id.sihua_rb11, R.id.sihua_rb12};
    private FeiXingSiHuaPresenter presenter;
    private WebView feixing_web;
    private LinearLayout ll_baizi1;
    /**
     * The adapter is built with this same list object, so updates must change this list in place
     * rather than assign a new one.
     */
    List<FeiXingSiHuaBean.GongSiHua> siHuaList=new ArrayList<>();
    private FeiXingSiHuaAdapter xingSiHuaAdapter;
    private boolean famousePeople=false;
    private static final boolean isJSDebug = true;
    private boolean oldPeople;
    /**
     * Replaced by a new list on each accepted 100250 result and then handed to feiXingPanView.
     */
    List<FeiXingAgeBean>ageList=new ArrayList<>();
    /**
     * Receives the twelve section results and the twelve star results; a new instance is created
     * before each fresh fill so palaces from an earlier period are not kept.
     */
    private MingPanData mpFeiXingMingPan = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feixing_pan);
        // ISGU equal to "Y" hides the pillar panel and any other value shows it; initLayout may
        // still hide it for oldPeople, since baziLayout is the same view.
        ll_baizi1 = (LinearLayout) findViewById(R.id.ll_baizi);

        if("Y".equals(MKConstants.ISGU)){
            if(ll_baizi1.getVisibility()==View.VISIBLE){
                ll_baizi1.setVisibility(View.GONE);
            }
        }else{
            if(ll_baizi1.getVisibility()==View.GONE){
                ll_baizi1.setVisibility(View.VISIBLE);
            }
        }


        // initLayout must run before initListener, which uses rl_share and rg_dayun found there.
        presenter=new FeiXingSiHuaPresenter(this,this);
        initRecyclerView();
        initLayout();
        initListener();

    }
    private void initRecyclerView(){
        RecyclerView rv_book = (RecyclerView) findViewById(R.id.feixingRecycler);
        rv_book.setLayoutManager(new LinearLayoutManager(this));
        rv_book.setNestedScrollingEnabled(false);
        xingSiHuaAdapter = new FeiXingSiHuaAdapter(this, siHuaList);
        rv_book.setAdapter(xingSiHuaAdapter);
        xingSiHuaAdapter.setFeiXingSiHuaListening(new FeiXingSiHuaAdapter.FeiXingSiHuaListening() {
            @Override
            public void onClick(FeiXingSiHuaBean.GongSiHua gongSiHua) {
                // Each tap flips the item's flag between its two states and rebinds every row, not
                // only the tapped one.
                if(gongSiHua.isTypes()){
                    gongSiHua.setTypes(false);
                }else {
                    gongSiHua.setTypes(true);
                }

                xingSiHuaAdapter.notifyDataSetChanged();
            }
        });
    }
    @Override
    public void showFeiXingSiHua(FeiXingSiHuaBean feiXingSiHuaBean) {
        // A null bean leaves the current rows untouched, while a bean with a null or empty list
        // clears them; clearing and refilling siHuaList in place keeps the adapter, which holds
        // the same list, in step.
        if(feiXingSiHuaBean!=null){
            boolean diamond = feiXingSiHuaBean.isDiamond();
            List<FeiXingSiHuaBean.GongSiHua> gongSiHuaList =feiXingSiHuaBean.getGongSiHua();
            siHuaList.clear();
            if(gongSiHuaList!=null&&gongSiHuaList.size()>0){
                siHuaList.addAll(gongSiHuaList);
            }
            if(xingSiHuaAdapter!=null){
                xingSiHuaAdapter.setVip(diamond);
                xingSiHuaAdapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, so the list is reloaded each time the screen comes back to the
        // front; the result arrives in showFeiXingSiHua.
        if(presenter!=null)
            presenter.loadFeiXingSiHua("");
    }

    @Override
    protected void onDestroy() {
        SIhuaJSData.getInstance().setJSDataCallBackListener(null);
        if (feixing_web != null) {
            feixing_web.destroy();
            feixing_web = null;
        }
        super.onDestroy();
        if(xingSiHuaAdapter!=null){
            xingSiHuaAdapter.onDisMiss();
        }
    }

    /**
     * From the PaiPanIsMine extra, default true; it picks which user data initWebView sends to the
     * page and is passed on to the view in setUserInfo.
     */
    private boolean isMinePaiPan = false;

    protected void initLayout() {
        RelativeLayout rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        ViewGroup.LayoutParams viewgroup = rl_content.getLayoutParams();
        // The content area gets the full screen height less 140dp, e.g. a 1920px screen at density
        // 3 gives 1920 - 420 = 1500px.
        viewgroup.height = screenHeight - dip2px(this, 140);
        rl_content.setLayoutParams(viewgroup);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        mToolbar = (TextView) findViewById(R.id.about_toolbar);
        tvToolbar = (TextView) findViewById(R.id.tv_toolbar);
        // These extras are read once here and steer the rest of the flow: oldPeople skips the
        // grid, the solar birthday and the age-index pass, and famousePeople changes the pillars
        // request.
        oldPeople = this.getIntent().getBooleanExtra("oldPeople", false);
        famousePeople = this.getIntent().getBooleanExtra("famousePeople", false);
        isMinePaiPan = this.getIntent().getBooleanExtra("PaiPanIsMine", true);
        // The page payload sent under code 10023 when the chart is not the user's own.
        _jsFun = this.getIntent().getStringExtra("PaiPanJSBirthday");
        contactId = this.getIntent().getStringExtra("PaiPanContactID");

        feiXingPanView = (FeiXingPanView) findViewById(R.id.feiXingPanView);
        feiXingPanView.setPaipanViewListener(this);
        mpFeiXingMingPan = new MingPanData(MingPanData.MingPanType.MingPan_FeiXing);
        baziLayout = (LinearLayout) findViewById(R.id.ll_baizi);
        // oldPeople hides the pillar panel regardless of the ISGU setting applied in onCreate.
        if(oldPeople){
            baziLayout.setVisibility(View.GONE);
        }
        baziGrid = (AutoAdaptGridView) findViewById(R.id.bazi_grid);
        daYunView=(FeixingBaZiDaYunView)findViewById(R.id.bazi_dayun);
        RelativeLayout.LayoutParams baziParams = (RelativeLayout.LayoutParams) baziLayout.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        int realWidth = dm.widthPixels;
        int realHeight = dm.heightPixels;
        // The panel is sized to 12/44 of the screen height and 5/12 of its width, e.g. 2200 x 1080
        // gives 600 x 450.
        baziParams.height = realHeight * 12 / 44;
        baziParams.width = realWidth * 5 / 12;


        RelativeLayout.LayoutParams paiPanParams = (RelativeLayout.LayoutParams) feiXingPanView.getLayoutParams();
        RelativeLayout title = (RelativeLayout) findViewById(R.id.title);
        // measure(0, 0) passes UNSPECIFIED specs, so the title reports its natural height before
        // layout; the chart then gets the screen height less the status bar and that title height.
        title.measure(0, 0);
        int titleWidth = title.getMeasuredWidth();
        int titleHeight = title.getMeasuredHeight();
        paiPanParams.height = realHeight
                - getStatusBarHeight(this)-titleHeight;
        feiXingPanView.setLayoutParams(paiPanParams);
        tvToolbar.setText(getResources().getString(R.string.to_feixing));
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sends the pillars request; its reply reaches dispatchMessage and from there starts the
        // WebView chain.
        getBaZi();
        rg_dayun = (RadioGroup) findViewById(R.id.rg_dayun);
        for (int i = 0; i < rb.length; i++) {
            rb[i] = (RadioButton) findViewById(rb_ids[i]);
        }
    }

    private void getBaZi() {
        String url = "https://server.example/user/getUserSiZhu";
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        // A famous person is identified by a stored lunar birthday plus a flag; anyone else by the
        // stored contact ids and user id.
        if(famousePeople){
            params.add(new BasicNameValuePair("lunarBirthday",SPUtils.getString("lunar")));
            params.add(new BasicNameValuePair("famousePerson","Y"));

        }else{
            String contactIds = SPUtils.getString("contactIds");
            String userId = String.valueOf(SPUtils.getInt("userId"));
            params.add(new BasicNameValuePair("contactId",contactIds));
            params.add(new BasicNameValuePair("userId",userId));
        }
        params.add(new BasicNameValuePair("client", "dshuAndroid"));
        params.add(new BasicNameValuePair("version", AppData.getVersion()));
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        // The reply is delivered through handler, tagged HANDLER_CODE_PAN_BAZI.
        HttpHandler.httpPost(url, params, handler, HANDLER_CODE_PAN_BAZI);
    }
    @Override
    protected void dispatchMessage(Message msg) {
        // Every branch ends in initWebView, so the script page loads after the pillars request
        // whatever its result; only when a userId above zero is stored is the reply parsed first.
        switch (msg.what) {
            case Integer.MIN_VALUE:
                initWebView();
                break;
            case HANDLER_CODE_PAN_BAZI:
                if (SPUtils.getInt("userId") > 0) {
                    setbaZi(msg.obj.toString());
                }else {
                    initWebView();
                }
                break;
            default:
                initWebView();
                break;
        }
        super.dispatchMessage(msg);
    }

    private void setbaZi(String json) {
        HttpNewResult httpNewResult = new HttpNewResult(json);
        // When the reply is not OK, mBaZi keeps its empty value and initUserBaZi later fills it
        // from the bazi field returned by the script.
        if (httpNewResult.isOK) {
            LogUtils.d("dasdsa" + httpNewResult.JsonBody.optString("siZhu"));
            mBaZi = httpNewResult.JsonBody.optString("siZhu");
        }
        initWebView();
    }

    /**
     * Dispatches script results by the code given to runSihuaJsFunction, always on the main thread
     * via removeCallBackNew. Most branches queue the next calls, giving the chain 10023 to 10024
     * and 10013, those to 10025, 10025 to 10026, and 10026 to 10027.
     */
    private void callbackJS(int codeId, String result) {
        switch (codeId) {
            case 10013: {//获取大运
                initDaYunagePeriod(result);
                mpFeiXingMingPan=new MingPanData(MingPanData.MingPanType.MingPan_FeiXing);
                // A new period list restarts the section pass from palace 0 with a fresh
                // MingPanData.
                sectionIndex = 0;
                getFeiXingMingPanSection();
                getFeiXingMingPanSectionnew();
                break;
            }
            case 10023:
                // Strips the surrounding quotes of the returned string, e.g. a six-character
                // result "ab12" including its quotes becomes ab12; results of three characters or
                // fewer are kept as they are.
                userToken = result.length() > 3 ? result.substring(1, result.length() - 1) : result;
                Log.i("FEIXING--token__", userToken);
                getUserInfo();
                // Both calls are only queued here; they run one after another once this result
                // frees the queue.
                getDaYunagePeriod();

                break;
            case 10024: {
//                功能：根据AppFeiXingToken取用户八字信息
                Log.i("FEIXING--info__", result);
                initUserBaZi(result);
                if (!oldPeople) {
                    initGrid(result);
                }
                // The palace pass itself starts once, from the 10013 reply queued behind this one.
                mpFeiXingMingPan = new MingPanData(MingPanData.MingPanType.MingPan_FeiXing);
                break;
            }
            case 10027: {//获取虚岁
                Log.i("FEIXING--AgeIndex__", result);
                setAgeIndex(result);
                // xi counts age-index results since the last period change, which resets it; on
                // the third one the section fetch starts again with the age-list reply allowed
                // through.
                xi++;
                if(xi==3){
                    isOneClick=true;
                    getFeiXingMingPanSection();
                    getFeiXingMingPanSectionnew();
                }
                break;
            }
            case 100250: {
                // Only the first age-list reply after isOneClick is set gets applied; further
                // 100250 replies, one of which is queued with every section request, are ignored.
                if (isOneClick) {
                    isOneClick = false;
                    Log.i("FEIXING--SectionNew__", result);
                    try {
                        if(!TextUtils.isEmpty(result)&&ageList!=null){
                            ageList=new ArrayList<>();
                            ageList.clear();
                            // Malformed JSON is caught and logged; a null or empty parse leaves
                            // the new empty ageList without updating the view.
                            List<FeiXingAgeBean> gongSiHua = GsonUtils.getGson().fromJson(result, new TypeToken<List<FeiXingAgeBean>>() {
            }.getType());
                            if(gongSiHua!=null&&gongSiHua.size()>0){
                                ageList.addAll(gongSiHua);
                                feiXingPanView.setAgeList(ageList);
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }



                break;
            }
            case 10025:
                // Results arrive as a quoted string with escaped inner quotes, so the outer
                // characters are dropped and all backslashes removed before parsing.
                if (result.length() > 3)
                    result = result.substring(1, result.length() - 1).replace("\\", "");
                Log.i("FEIXING--Section__", result);
                // Requests go out with sectionIndex 0 to 11, but the increment comes first, so
                // results are stored as palaces 1 to 12: the reply to request 0 is stored as 1,
                // and the next request is then sent with 1.
                sectionIndex += 1;
                try {
                    // Parsing first makes malformed JSON throw, so initGongWei is skipped for that
                    // palace while the count still advances; the optInt value itself is discarded.
                    new JSONObject(result).optInt("index", -1);
                    mpFeiXingMingPan.initGongWei(sectionIndex, result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // After the twelfth palace the counter resets and the star pass begins at index 0.
                if (sectionIndex == 12) {
                    sectionIndex = 0;
                    getFeiXingPanSectionStars();
                } else {
                    getFeiXingMingPanSection();
                    getFeiXingMingPanSectionnew();
                }

                break;
            case 10026: {
                if (result.length() > 3)
                    result = result.substring(1, result.length() - 1).replace("\\", "");
                Log.i("FEIXING--stars__", result);
                sectionIndex += 1;
                mpFeiXingMingPan.initXingXing(sectionIndex, result);
                // The star pass counts the same way; afterwards the normal path goes through the
                // age indexes, which draw in setAgeIndex, while oldPeople draw straight away
                // without ages.
                if (sectionIndex == 12) {
                    sectionIndex = 0;
                    if (!oldPeople) {
                        getAgeIndex();
                    } else {
                        feiXingPanView.setUserInfo(mSexDescriptorAndMingJu + "  " + mMingJu,
                                mBazi_Solar, mBazi_Lunar, mMingZhu_ShengZhu, mBaZi, isMinePaiPan, oldPeople, famousePeople);
                        feiXingPanView.draw(mpFeiXingMingPan, feiXingPanView.lineGongWeiName);

                    }

                } else {
                    getFeiXingPanSectionStars();
                }
                break;
            }
            case 10029: {
                Log.i("feixingDeatil-->", result);
                try {
                    // Detail for the palace chosen in selectItem; a non-empty array replaces
                    // siHuaStarData and redraws with the dizhi stored there, and an empty one
                    // leaves the previous drawing.
                    JSONArray jsonArray=new JSONArray(result);
                    if(jsonArray!=null&&jsonArray.length()>0){
                        siHuaStarData=new ArrayList<>();
                        for (int i=0;i<jsonArray.length();i++){
                            siHuaStarData.add(new ShowSiHuaStarData(jsonArray.optJSONObject(i)));
                        }
                        feiXingPanView.reDraw(siHuaStarData,dizhi);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

    }

    private void getDaYunagePeriod() {
        // Parameters are packed into one quoted string argument, the token and
        // Tools.getLunchaYear() joined by a comma; the result comes back under 10013.
        runSihuaJsFunction(10013, "getDaYunagePeriod(\"" + userToken + "," + Tools.getLunchaYear() + "\")", jsInterface);

    }
    @SuppressLint("SetTextI18n")
    private void initDaYunagePeriod(String result) {

        try {
            JSONObject jsonObject=new JSONObject(result);
            DayunAgeObject daYunAgePeriod=new DayunAgeObject(jsonObject);
            currentDaYun=daYunAgePeriod.getCurrentDaYun();
                // Each button shows the begin-end ages, a line break, then the stem, the branch
                // and 限; the list must hold no more than the twelve buttons in rb.
                for (int i=0;i<daYunAgePeriod.getDaYunAgePeriod().size();i++){
                    DayunAgeObject.DaYunPeriodObeject daYunPeriodObeject=daYunAgePeriod.getDaYunAgePeriod().get(i);
                    rb[i].setText(daYunPeriodObeject.agePeriod_begin+"-"+daYunPeriodObeject.agePeriod_end+"\n"+daYunPeriodObeject.tianGan+daYunPeriodObeject.diZhi+"限");
                }
            // Checking the current period notifies rg_dayun's listener from initListener; the
            // fresh lastClickTime keeps that inside its one-second debounce, so the callback's own
            // section pass is the only one.
            lastClickTime = System.currentTimeMillis();
            rb[daYunAgePeriod.getCurrentDaYunIndex()].setChecked(true);
            // After half a second, unless the screen is finishing, both reply gates are opened.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500L);
                        if (!FeiXingPanActivity.this.isFinishing()) {
                            isOneClick=true;
                            isOneClick1=true;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Only a non-empty array replaces feiXingPanView.ages and triggers the draw; on the normal
     * path this is where the chart is finally drawn, using the strings set by initUserBaZi.
     */
    private void setAgeIndex(String result) {
        try {
            JSONArray jsonArray = new JSONArray(result);
            if (jsonArray.length() > 0) {
                int length = jsonArray.length();
                feiXingPanView.ages = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    AgeIndexModel ageIndexModel = new AgeIndexModel(jsonObject);
                    feiXingPanView.ages.add(ageIndexModel);
                }
                feiXingPanView.setUserInfo(mSexDescriptorAndMingJu + "  " + mMingJu,
                        mBazi_Solar, mBazi_Lunar, mMingZhu_ShengZhu, mBaZi, isMinePaiPan, oldPeople, famousePeople);
                feiXingPanView.draw(mpFeiXingMingPan, feiXingPanView.lineGongWeiName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getAgeIndex() {
        runSihuaJsFunction(10027, "getAgeIndex(\"" + userToken + "," + Tools.getLunchaYear() + "\")", jsInterface);
    }

    private void initGrid(String result) {
        // Fills the pillar grid and the period strip from the info JSON and mBaZi; callbackJS
        // skips this for oldPeople.
        UserBaZi userBaZi = new UserBaZi(result, 2, mBaZi);
        initBaZiGrid(userBaZi);
    }

    private void initBaZiGrid(UserBaZi userBaZi) {
        ArrayList<String> baziStr = userBaZi.getAllXiShen();
        JiaChiAdapter adapter = new JiaChiAdapter(baziStr, this);
        baziGrid.setAdapter(adapter);
        daYunView.setYears(userBaZi.getDaYunYears());
        daYunView.setBaZi(userBaZi.getDaYunBaZi());
    }

    private void getFeiXingPanSectionStars() {
        // The star request carries the token and the palace counter; its result returns under
        // 10026.
        runSihuaJsFunction(10026, "getFeiXingPanSectionStars(\"" + userToken + "," + sectionIndex + "\")", jsInterface);
    }

    private void getFeiXingMingPanSection() {
        // The section request adds the 1-based period number between the token and the palace
        // counter, all in one quoted argument.
        runSihuaJsFunction(10025, "getFeiXingMingPanSection2(\"" + userToken + "," + currentDaYun + "," + sectionIndex + "\")", jsInterface);
    }

    private void getFeiXingMingPanSectionnew() {
        // Same arguments as the section call but queued under 100250, whose reply is the age list
        // handled behind the isOneClick gate.
        runSihuaJsFunction(100250, "getAgeIndex2(\"" + userToken + "," + currentDaYun + "," + sectionIndex + "\")", jsInterface);
    }

    private void getUserInfo() {
        runSihuaJsFunction(10024, "getUserInfo(\"" + userToken + "," + Tools.getLunchaYear() + "\")", jsInterface);
    }

    /**
     * json here is the whole script statement, not an argument; its result is the token handled
     * under 10023.
     */
    private void saveFeiXingInfoToJS(String json) {
        runSihuaJsFunction(10023, json, jsInterface);
    }

    private void initUserBaZi(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String sex = jsonObject.getString("gender");
            mSexDescriptorAndMingJu = jsonObject.getString("genderDescriptor") + sex;
            // The pillars from the server win; the script's bazi is used only when none were
            // stored.
            if (mBaZi == null||mBaZi.length()<=0) {
                mBaZi = jsonObject.getString("bazi");
            }
            String birthday = jsonObject.getString("birthday");
            if(!oldPeople){
                // birthday and lunarBirthday must split on - into at least four parts, e.g.
                // a-b-c-d gives 阳历:a年b月c日d时.
                String[] split = birthday.split("-");
                mBazi_Solar = "阳历:" + split[0] + "年" + split[1] + "月" + split[2] + "日" + split[3] + "时";
            }
            String lunarBirthday = jsonObject.getString("lunarBirthday");
            String[] split = lunarBirthday.split("-");
            mBazi_Lunar = "阴历:" + split[0] + "年" + split[1] + "月" + split[2] + "日" + split[3] + "时";
            mBaZi_Animale = jsonObject.getString("zodiac");
            String mingju = jsonObject.optString("mingJu", null);
            String mingZhu = jsonObject.optString("mingZhu", null);
            String shenZhu = jsonObject.optString("shenZhu", null);
            // The chart-line texts are set only when both mingJu and mingZhu exist; otherwise they
            // keep their earlier values.
            if (mingju != null && mingZhu != null) {
                mMingJu = "命局:" + mingju + "  " + mBaZi_Animale;
                mMingZhu_ShengZhu = "命主:" + mingZhu + "  身主:" + shenZhu;
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Called by FeiXingPanView when a palace is picked; the branch is kept for the redraw under
     * 10029 and the palace index is sent with the detail request.
     */
    @Override
    public void selectItem(int dirXinyi, String dizhi) {
        this.dizhi=dizhi;
        getGongWeiSiHuaDeatil(dirXinyi);
    }


    public void getGongWeiSiHuaDeatil(int index) {
        runSihuaJsFunction(10029, "getGongWeiSiHuaDeatil(\"" + userToken + "," + index + "\")", jsInterface);

    }

    private String _jsFun;
    /**
     * Callback attached to every queued call that needs a result; a call queued with null instead,
     * like the settings call, just frees the queue when its result arrives.
     */
    private JSInterface jsInterface = new JSInterface() {
        @Override
        public void callback(int codeId, String result) {
            callbackJS(codeId, result);
        }
    };

    /**
     * Results pushed through the page's FeiXingJSData bridge are reposted to the main thread and
     * matched against the queue exactly like evaluateJavascript results.
     */
    private SIhuaJSData.SihuaJSDataCallBackListener jsBackListener = new SIhuaJSData.SihuaJSDataCallBackListener() {
        @Override
        public void callback(final int codeId, final String result) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    removeCallBackNew(codeId, result);
                }
            });
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        SIhuaJSData mSIhuaJSData = SIhuaJSData.getInstance();
        feixing_web = (WebView) findViewById(R.id.feixing_web);
        feixing_web.getSettings().setDefaultTextEncodingName("UTF-8");
        feixing_web.getSettings().setJavaScriptEnabled(true);
        // Cache is cleared and disabled, so the asset page and its script are loaded fresh each
        // time.
        feixing_web.clearCache(true);

        feixing_web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The bridge object is registered before the page loads, under the name the page's script
        // uses to reach it.
        feixing_web.addJavascriptInterface(mSIhuaJSData, "FeiXingJSData");
        feixing_web.loadUrl("file:///android_asset/feiXingPan/feiXinginterface.html");
        SIhuaJSData.getInstance().setJSDataCallBackListener(jsBackListener);
        feixing_web.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After load, the settings call goes first under code 0 with no callback, then the
                // user data under 10023; with one call in flight at a time, the user data wait for
                // the settings call's result.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        runSihuaJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfig(), null);
                        if (!isMinePaiPan)
                            saveFeiXingInfoToJS(_jsFun);
                        else {
                            saveFeiXingInfoToJS(UserInfo.getInstance().getUserBasicInfoForJS());
                        }
                    }
                });
            }

        });
    }

    /**
     * Appends to the queue in order and tries to start it, always returning true; results are
     * matched by code, so among calls sharing a code the earliest queued is served first.
     */
    private boolean runSihuaJsFunction(int Method_id, String fName, JSInterface js) {
        JSFunData mJSFunData = new JSFunData(Method_id, fName, js);
        allCallJsFunction.add(mJSFunData);
        runJs();
        return true;
    }

    private ArrayList<JSFunData> allCallJsFunction = new ArrayList<>();

    /**
     * isRunJS marks a call in flight; only the head is started, and the next start happens when
     * removeCallBackNew clears the flag.
     */
    private void runJs() {
        if (isRunJS)
            return;

        isRunJS = true;

        if (allCallJsFunction.size() == 0) {
            isRunJS = false;
            return;
        }

        handlerRunJS(allCallJsFunction.get(0));
    }

    private boolean isRunJS = false;

    private void handlerRunJS(final JSFunData mJSFunData) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // The call's code is handed to the shared SIhuaJSData before the script runs.
                SIhuaJSData.getInstance().setBackCode(mJSFunData.mCallBackCode);
                String sendJs = "javascript:" + mJSFunData.mFun;
                // From API 19, evaluateJavascript returns the expression's value, which is routed
                // to removeCallBackNew; on earlier levels loadUrl gives no value, so results can
                // arrive only through the bridge listener.
                if (Build.VERSION.SDK_INT >= 19) {

                    if (feixing_web != null)
                        feixing_web.evaluateJavascript(sendJs, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(final String value) {
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        removeCallBackNew(mJSFunData.mCallBackCode, value);
                                    }
                                });
                            }
                        });
                } else {
                    if (feixing_web != null)
                        feixing_web.loadUrl(sendJs);
                }
            }
        });
    }

    private String getJsFun(String fName) {
        if (fName.endsWith(";"))
            fName = fName.substring(0, fName.length() - 1);

        String paramStr;
        if (fName.endsWith("()") || fName.endsWith("();"))
            paramStr = "\"" + fName.replace("()", "").replace(";", "") + "\"";
        else {
            int valuesStartPos = fName.indexOf("(");
            int allLen = fName.length();
            String funName = fName.substring(0, valuesStartPos);
            String funvalues = fName.substring(valuesStartPos + 1, allLen - 1);
            paramStr = "\"" + funName + "\"," + funvalues;
        }

        return "javascript:AndroidFacade.invoke(" + paramStr + ")";
    }

    /**
     * One queued script call: its result code, the statement to run, and the callback, which may
     * be null.
     */
    private static class JSFunData {
        public int mCallBackCode = 0;
        public String mFun = null;
        public JSInterface mJS = null;

        public JSFunData(int codeId, String fName, JSInterface js) {
            mCallBackCode = codeId;
            mFun = fName;
            mJS = js;
        }
    }

    /**
     * Takes the first queued entry whose code matches, runs its callback, then removes it and
     * starts the next head; a result matching no entry is dropped. Calls queued by the callback go
     * behind the entries already waiting.
     */
    private void removeCallBackNew(int codeId, String result) {
        JSFunData mJSFunData;
        int size = allCallJsFunction.size();
        for (int i = 0; i < size; i++) {
            mJSFunData = allCallJsFunction.get(i);
            if (mJSFunData.mCallBackCode == codeId) {
                JSInterface js = mJSFunData.mJS;
                if (js != null)
                    js.callback(mJSFunData.mCallBackCode, result);
                allCallJsFunction.remove(mJSFunData);
                // The flag is cleared only after a matching result, so the next call waits until
                // the current one has answered.
                isRunJS = false;
                runJs();
                break;
            }

        }
    }

    /**
     * Set from the 10023 result and included in every later call; it stays empty until then.
     */
    private String userToken = "";

    /**
     * Drops queued palace, star and age calls; the one in flight keeps its place but loses its
     * callback, so its result only frees the queue.
     */
    private void cancelPanPass() {
        for (int i = allCallJsFunction.size() - 1; i >= 0; i--) {
            JSFunData d = allCallJsFunction.get(i);
            if (d.mCallBackCode == 10025 || d.mCallBackCode == 100250 || d.mCallBackCode == 10026 || d.mCallBackCode == 10027) {
                if (i == 0 && isRunJS) d.mJS = null;
                else allCallJsFunction.remove(i);
            }
        }
    }

    /**
     * Grid adapter over the pillar strings; a recycled row view is reused and only its text is
     * rebound.
     */
    private class JiaChiAdapter extends BaseAdapter {
        private ArrayList<String> baziStr;
        private Activity mActivity;

        private JiaChiAdapter(ArrayList<String> baziStr, Activity activity) {
            this.baziStr = baziStr;
            this.mActivity = activity;
        }

        @Override
        public int getCount() {
            return baziStr.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View v = view;
            if (view == null) {
                v = LayoutInflater.from(mActivity).inflate(R.layout.com_feixing, null);
            }
            TextView t = (TextView) v.findViewById(R.id.text);
            t.setText(baziStr.get(i));
            return v;

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every item, so each menu selection counts as handled here.
        return true;
    }

    private String contactId;
    private String dizhi;

    private List<ShowSiHuaStarData> siHuaStarData = new ArrayList<>();

    private String mSexDescriptorAndMingJu = "";
    private String mMingJu = "";

    private String mBazi_Solar = "";
    private String mBazi_Lunar = "";
    private String mBaZi_Animale = "";
    private String mMingZhu_ShengZhu = "";
    private TextView mToolbar;
    private TextView tvToolbar;
    private RelativeLayout rl_share;
    private ImageView iv_eye;
    private RelativeLayout rl_back;
    private RadioGroup rg_dayun;

    private void initListener() {
        if (AppData.isGooglePlay())
            rl_share.setVisibility(View.INVISIBLE);
        // A click checks the storage permission and opens the share dialog once it is granted.
        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });
        rg_dayun.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Changes within 1000 ms of the last accepted one are ignored. An accepted change
                // resets the age-index counter, opens both reply gates, vibrates for 20 ms and
                // refetches the section for the chosen period, e.g. the third button gives
                // currentDaYun 3.
                long nowTime = System.currentTimeMillis();
                if (nowTime - lastClickTime >= FAST_CLICK_DELAY_TIME) {
                    lastClickTime = nowTime;
                    xi = 0;
                    for (int i = 0; i < rb_ids.length; i++) {
                        if (checkedId == rb_ids[i]) {
                            try {
                                isOneClick=true;
                                isOneClick1=true;
                                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                vibrator.vibrate(20);
                                currentDaYun=i+1;
                                cancelPanPass();
                                sectionIndex = 0;
                                mpFeiXingMingPan = new MingPanData(MingPanData.MingPanType.MingPan_FeiXing);

                                getFeiXingMingPanSection();
                            } catch (NullPointerException e) {
                                e.printStackTrace();

                            }

                        }
                    }
                }
            }
        });


    }

    private boolean isShowUserInfo = true;
    private long lastClickTime = 0;    //记录上一次点击事件
    private final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔


    private final int Permissions_WRITE_EXTERNAL_STORAGE = 0x1;


    /**
     * Below API 23 the permission is granted at install, so the dialog opens directly. From 23 on,
     * a missing grant leads to a request, preceded by a toast when a rationale should be shown.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int hasWriteContactsPermission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    UITools.showToast(getResources().getString(R.string.denied_permission_write_external_storage));
                }
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        Permissions_WRITE_EXTERNAL_STORAGE);
            } else {
                showShareDialog();
            }
        } else {
            showShareDialog();
        }
    }

    private void showShareDialog() {
        // Created once and reused; it is built around rl_content, the area being shared.
        if (sharePictureDialog == null) {
            sharePictureDialog = new MKSharePictureDialog(this, findViewById(R.id.rl_content));
        }
        sharePictureDialog.show();
    }

    @Override
    protected void onWritePermissionGranted() {
        showShareDialog();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 3dp at density 1.5
        // gives 4.5 + 0.5 = 5.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Gate for age-list replies under 100250; opened by a period change, the delayed thread or the
     * third age-index result, and closed by the first reply it lets through.
     */
    private boolean isOneClick=true;
    private boolean isOneClick1=true;
    /**
     * Palace counter shared by the section and star passes, running from 0 to 12; reset when a
     * pass completes or a new period list arrives.
     */
    int sectionIndex = 0;
    /**
     * 1-based period number sent with every section call; set from DayunAgeObject and from the
     * radio buttons.
     */
    int currentDaYun = 1;
    /**
     * Counts 10027 results since the last accepted period change; the third one restarts the
     * section fetch.
     */
    private int xi = 0;

}
