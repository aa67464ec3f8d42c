/*
 * Fragment that shows a four-pillar chart and three rows of da yun, liu nian and liu yue cells,
 * all computed by scripts in a WebView that loads a local asset page. Once the page finishes
 * loading, or an XiPanEvent arrives, a settings script and the user-info script are queued. The
 * user-info result supplies userToken, which starts the base-info and da yun scripts and an HTTP
 * request whose pillars feed a calibration script. The da yun result picks a current period and
 * requests liu nian. That result picks a year and requests liu yue plus a jieqi list over
 * Retrofit. Script calls run one at a time through allCallJsFunction and isRunJS, and each result
 * is matched to its queued call by back code. The chosen indexes and the years, Num and yearss
 * parameters are fields shared by the result handlers and the click listeners.
 */
package cn.galvalix.sm.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.IService;
import cn.galvalix.sm.R;
import cn.galvalix.sm.activity.bazi.XiaoYunModel1;
import cn.galvalix.sm.activity.bazi.XiaoYunModel2;
import cn.galvalix.sm.adapter.DaYunAdapter;
import cn.galvalix.sm.adapter.LiuNianAdapter;
import cn.galvalix.sm.adapter.LiuYueAdapter;
import cn.galvalix.sm.application.App;
import cn.galvalix.sm.eventBus.XiPanEvent;
import cn.galvalix.sm.fragment.bazi.BaZiBasicInfo;
import cn.galvalix.sm.fragment.bazi.BaZiFragment;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.network.MyObserver;
import cn.galvalix.sm.network.RetrofitUtil;
import cn.galvalix.sm.network.ToastUtils;
import cn.galvalix.sm.network.XResponse;
import cn.galvalix.sm.network.bean.JieQiBean;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.PaiPanSettingActivity;
import cn.galvalix.sm.paipan.Tools;
import cn.galvalix.sm.paipan.js.BaziJsData;
import cn.galvalix.sm.paipan.js.JSInterface;
import cn.galvalix.sm.paipan.userinfo.UserInfo;
import cn.galvalix.sm.paipan.util.HttpNewResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class XiPanFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Always true, so handlerRunJS and jsBackListener log every dispatched script and every result
     * they receive.
     */
    private static final boolean isJSDebug = true;
    private TextView t1,t11,t2,t22,t3,t33,t4,t44;//天干、星
    private TextView d1,d11,d2,d22,d3,d33,d4,d44;//地支、藏干
    private TextView x1,x2,x3,x4;//星运
    private TextView k1,k2,k3,k4;//空亡
    private BaZiBasicInfo baZiBasicInfo; 
    public WebView bazi_web;//命盘js接口
    public String userToken;

    private TextView yun1,yun2,yun3,yun4,yun5,yun6,yun7;
    private TextView year1,year2,year3,year4,year5,year6,year7;
    private TextView month1,month2,month3,month4,month5,month6,month7;
    DaYunAdapter daYunAdapter;//大运适配
    private LiuNianAdapter liuNianAdapter;//流年适配
    private LiuYueAdapter liuYueAdapter;//流月适配

    private List<String> agesDa;//大运年龄
    private List<String> yearsDa;//大运年数
    private List<String> tianGansDa;//大运天干
    private List<String> diZhisDa;//大运地支
    private List<String> zhuXingDa;//大运主星
    private List<String> fuXingDa;//大运副星
    private List<String> xingYunDa;//大运星运
    private List<String> daYunKongWangsDa;//大运空亡
    /**
     * years becomes the first numeric argument of the liu nian script and yearss the year argument
     * of the liu yue script and the jieqi request. Each starts as "0" so Integer.valueOf can parse
     * it before any da yun data arrives.
     */
    private String years="0"; //流年传参
    private String yearss="0"; //流月传参

    /**
     * Filled from the da yun data. It is used as Num only while the first da yun (index 0) is
     * selected; every later period sends "10".
     */
    private String xiaoYunYearNum = "0";
    private static final int HANDLER_CODE_PAN_BAZI1 = 121;
    private String Num ="0";
    private String lunarBirthdays="";



    /**
     * Selected indexes into the liu yue list (monthModels and the jieqi list), the liu nian list
     * (xiaoYunModels) and the parallel da yun lists. Each drives both the adapter highlight and
     * the header cells.
     */
    private int monthIsCurrent=0;
    private List<XiaoYunModel1> monthModels = new ArrayList<>();
    private int yearIsCurrent=0;
    private List<XiaoYunModel2> xiaoYunModels = new ArrayList<>();

    private int isCurrent=0;

    /**
     * Cleared and refilled on each successful jieqi response, then handed to liuYueAdapter.
     */
    List<JieQiBean> jieQiList= new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xipan;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        // Registration here is paired with the unregister in onDestroyView, so onXiPanEvent only
        // fires while this view exists.
        EventBus.getDefault().register(this);
        t1 = (TextView) findViewById(R.id.t1);
        t11 = (TextView) findViewById(R.id.t11);
        t2 = (TextView) findViewById(R.id.t2);
        t22 = (TextView) findViewById(R.id.t22);
        t3 = (TextView) findViewById(R.id.t3);
        t33 = (TextView) findViewById(R.id.t33);
        t4 = (TextView) findViewById(R.id.t4);
        t44 = (TextView) findViewById(R.id.t44);
        d1 = (TextView) findViewById(R.id.d1);
        d11 = (TextView) findViewById(R.id.d11);
        d2 = (TextView) findViewById(R.id.d2);
        d22 = (TextView) findViewById(R.id.d22);
        d3 = (TextView) findViewById(R.id.d3);
        d33 = (TextView) findViewById(R.id.d33);
        d4 = (TextView) findViewById(R.id.d4);
        d44 = (TextView) findViewById(R.id.d44);

        x1 = (TextView) findViewById(R.id.x1);
        x2 = (TextView) findViewById(R.id.x2);
        x3 = (TextView) findViewById(R.id.x3);
        x4 = (TextView) findViewById(R.id.x4);

        k1 = (TextView) findViewById(R.id.k1);
        k2 = (TextView) findViewById(R.id.k2);
        k3 = (TextView) findViewById(R.id.k3);
        k4 = (TextView) findViewById(R.id.k4);

        yun1 = (TextView) findViewById(R.id.yun1);
        yun2 = (TextView) findViewById(R.id.yun2);
        yun3 = (TextView) findViewById(R.id.yun3);
        yun4 = (TextView) findViewById(R.id.yun4);
        yun5 = (TextView) findViewById(R.id.yun5);
        yun6 = (TextView) findViewById(R.id.yun6);
        yun7 = (TextView) findViewById(R.id.yun7);

        year1 = (TextView) findViewById(R.id.year1);
        year2 = (TextView) findViewById(R.id.year2);
        year3 = (TextView) findViewById(R.id.year3);
        year4 = (TextView) findViewById(R.id.year4);
        year5 = (TextView) findViewById(R.id.year5);
        year6 = (TextView) findViewById(R.id.year6);
        year7 = (TextView) findViewById(R.id.year7);

        month1 = (TextView) findViewById(R.id.month1);
        month2 = (TextView) findViewById(R.id.month2);
        month3 = (TextView) findViewById(R.id.month3);
        month4 = (TextView) findViewById(R.id.month4);
        month5 = (TextView) findViewById(R.id.month5);
        month6 = (TextView) findViewById(R.id.month6);
        month7 = (TextView) findViewById(R.id.month7);

        // Page loading is asynchronous and its results come back through baziHandler posts, so the
        // adapters created by initRecycler already exist when the result handlers use them.
        initWebView();
        initRecycler();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    //请求用户四柱，结果在 handleMessage2 中处理
    private void getBaZi1(String lunarBirthdays) {
        Log.i("getData__", lunarBirthdays);
        this.lunarBirthdays = lunarBirthdays;
        // Parameters start from HttpHandler's defaults. The contact id is read from SPUtils under
        // "contactIds", and the reply arrives as message HANDLER_CODE_PAN_BAZI1 on mHandler.
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        params.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
        params.add(new BasicNameValuePair("client", "dshuAndroid"));
        params.add(new BasicNameValuePair("version", AppData.getVersion()));
        params.add(new BasicNameValuePair("app", "your_app_id"));
        params.add(new BasicNameValuePair("type", "1"));
        HttpHandler.httpPost("https://api.fortune.example/user/getUserSiZhu", params, mHandler, HANDLER_CODE_PAN_BAZI1);
    }

    @Subscribe
    public void onXiPanEvent(XiPanEvent event) {
        // Repeats the startup sequence from onPageFinished. The settings script (code 0, no
        // receiver) is queued before the user-info script, so the queue runs them in that order
        // and the chain restarts with a fresh userToken.
        baziHandler.post(new Runnable() {
            @Override
            public void run() {
                runBaZiJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfigXiaYue(), null);
                saveInfoToJS();
            }
        });
    }

    @Override
    protected void handleMessage2(Message msg) {
        // The progress dialog is dismissed for every message, before the switch on its code.
        dismissProgress();
        switch (msg.what) {
            case HANDLER_CODE_PAN_BAZI1://命盘
                // Passes the response body to setBazi1. This expects msg.obj to be non-null.
                setBazi1(msg.obj.toString());
                break;
        }
    }


    /**
     * Created at field initialisation, so it posts to the looper of the thread that built the
     * fragment. JS results are posted through it, which keeps queue changes on that thread.
     */
    private Handler baziHandler = new Handler();//八字handler
    /**
     * Every script queued with this receiver hands its result to callbackJS. Scripts queued with
     * null finish silently.
     */
    private JSInterface jsInterface = new JSInterface() {
        @Override
        public void callback(int backCode, String backStr) { callbackJS(backCode, backStr); }};

    private void callbackJS(int backCode, String backStr) {
        // Dispatches on the back code the script was queued with.
        switch (backCode) {
            case 10031:
                // Results longer than 3 characters lose their first and last character, for
                // example "\"ab12\"" becomes ab12. Shorter results are kept as they are.
                if (backStr.length()>3){
                    userToken=backStr.substring(1,backStr.length()-1);
                }else {
                    userToken=backStr;
                }
                // Base info and da yun are only queued here, because another script is still in
                // flight. They run in this order once the 10031 entry is removed.
                getBaZiBasicInfoAndroid();
                getDaYunBaZiInfoInterface();
                Log.e("xipanjson1",userToken);
                // The lunar birthday loses every 时 and 時 before it is sent to the pillar request.
                getBaZi1(UserInfo.getInstance().getLunarBirthdayForBazi().replace("时", "").replace("時", ""));
                break;
            case 100321:
                Log.e("xipanjson21",backStr);
                // A quoted result is decoded as a JSON string. A null result becomes "ul" ("null" →
                // substring 1..3), which is why the getData methods test for "ul".
                getData(BaZiFragment.jsResult(backStr));
                break;
            // Calibration has finished, so base info and da yun are requested again and the chart
            // is redrawn from the calibrated pillars.
            case 10035:
                getBaZiBasicInfoAndroid();
                getDaYunBaZiInfoInterface();
                break;
            case 10033:
                Log.i("getDaYunBaZi11:",backStr);
                // Drops the outer quotes of the returned JSON string and every backslash, so
                // "\"[{\\\"a\\\":1}]\"" becomes [{"a":1}]. A null result becomes "ul". This case
                // and the next two expect at least two characters.
                getData1(backStr.substring(1,backStr.length()-1).replace("\\",""));
                break;
            case 10034:
                Log.i("getLiuNianBaZi21:",backStr);
                getData2(backStr.substring(1,backStr.length()-1).replace("\\",""));
                break;
            case 10046:
                Log.i("getLiuNianBaZi31:",backStr);
                getData3(backStr.substring(1,backStr.length()-1).replace("\\",""));
                break;
            default:
                break;
        }
    }

    /**
     * The token is placed inside a JS string literal. The other %s values go in raw, so they must
     * already be valid JS literals such as numbers.
     */
    private String JS_fun_JSType_JS_BASE_INFO_FINISH = "BaZi.getBaZiBasicInfoAndroid(\"%s\",%s)";
    private String JS_fun_JSType_JS_GET_DAYUN_INFO = "BaZi.getDaYunBaZiInfoInterface(\"%s\",%s)";
    private String JS_fun_JSType_JS_GET_LIUNIAN_INFO = "BaZi.getLiuNianBaZiInfoInterface(\"%s\",%s,%s,%s)";
    private String JS_fun_JSType_JS_GET_LIUYUE_INFO = "BaZi.getLiuYueBaZiInfoInterface(\"%s\",%s,%s)";

    public void getBaZiBasicInfoAndroid() {
        // The result comes back under code 100321 and reaches getData.
        String js = String.format(JS_fun_JSType_JS_BASE_INFO_FINISH, userToken, App.getPPS_Text());
        runBaZiJsFunction(100321, js, jsInterface);
    }

    //获取大运信息
    private void getDaYunBaZiInfoInterface() {
        String js = String.format(JS_fun_JSType_JS_GET_DAYUN_INFO, userToken, App.getPPS_Text());
        runBaZiJsFunction(10033, js, jsInterface);
    }

    //获取流年信息
    private void getLiuNianBaZiInfoInterface() {
        // Builds, for example, BaZi.getLiuNianBaZiInfoInterface("tok",1990,10,1) when years is
        // "1990", Num is "10" and the language text is "1". Any of the three values that is not an
        // integer string throws NumberFormatException here.
        String js = String.format(JS_fun_JSType_JS_GET_LIUNIAN_INFO, userToken, Integer.valueOf(years), Integer.valueOf(Num), Integer.valueOf(App.getPPS_Text()));
        Log.e("zhejosn",js);
        runBaZiJsFunction(10034, js, jsInterface);
    }

    //获取流月信息
    private void getLiuYueBaZiInfoInterface() {
        // Queues the liu yue script and starts the jieqi request at the same time. The two results
        // can arrive in either order, and each updates liuYueAdapter and the month header with
        // whatever is loaded at that point.
        String js = String.format(JS_fun_JSType_JS_GET_LIUYUE_INFO, userToken, yearss, App.getPPS_Text());
        runBaZiJsFunction(10046, js, jsInterface);
        yearJieQiInfo();
    }

    public void yearJieQiInfo(){

        // The request is built on the io scheduler, and its result is observed on the Android main
        // thread.
        IService mService = RetrofitUtil.getRetrofitUtil().getRetrofitToken("https://api.fortune.example/")
                .create(IService.class);
        Map<String, String> map = new HashMap<>();
        map.put("version", AppData.getVersion());
        map.put("language",App.getPPS_Text());
        map.put("client", "A");
        map.put("app", "your_app_id");
        map.put("year",yearss);
        map.put("userId",String.valueOf(MKBaseData.getUserId()));
        mService.yearJieQiInfo(map).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<XResponse<List<JieQiBean>>>(getActivity()) {
            @Override
            public void onNext(XResponse<List<JieQiBean>>  response) {
                super.onNext(response);
                // Only code 0 counts as success; any other code shows the response message as a
                // toast.
                if (response.getCode()==0){

                    jieQiList.clear();
                    List<JieQiBean>  jieQiBeans=response.getData();
                    // A null getData() leaves the list empty.
                    if (jieQiBeans!=null){
                        jieQiList.addAll(jieQiBeans);
                    }
                    liuYueAdapter.setJieqiList(jieQiList);
                    // monthIsCurrent ends at the last entry flagged current. If no entry is
                    // flagged it keeps its previous value, and with an empty or null list the
                    // header is not redrawn.
                    if (jieQiBeans!=null&&jieQiBeans.size()>0){
                        for (int i = 0; i < jieQiBeans.size(); i++) {
                            if(jieQiBeans.get(i).current){
                                monthIsCurrent=i;
                            }
                        }
                        liuYueAdapter.setIsCurrent(monthIsCurrent);
                        initMonth();
                    }
                    liuYueAdapter.notifyDataSetChanged();

                }else {
                    ToastUtils.showMsg(XiPanFragment.this.getActivity(),response.getMsg());
                }
            }
        });
    }

    private void setBazi1(String json) {
        HttpNewResult newResult = new HttpNewResult(json);
        if (newResult.isOK) {
            // HttpNewResult parses the body, and only an OK result continues. Otherwise nothing is
            // queued and no 10035 calibration follows.
            String shiGan =  newResult.JsonBody.optString("shiZhu");
            String riGan = newResult.JsonBody.optString("riZhu");
            String yueGan = newResult.JsonBody.optString("yueZhu");
            String nianGan = newResult.JsonBody.optString("nianZhu");
            // Each pillar is passed through JSONObject.quote so it becomes a valid JS string
            // literal. They go in the order year, day, month, hour.
            String JS = "BaZi.calibrationBaZiInfoInterface(\"" + userToken + "\"," + JSONObject.quote(nianGan) + "," + JSONObject.quote(riGan) + "," + JSONObject.quote(yueGan) + "," + JSONObject.quote(shiGan) + ")";
            //运行JS
            runBaZiJsFunction(10035, JS, jsInterface);

        }
    }


    /**
     * Handles liu yue rows from code 10046. A "ul" result or an empty array leaves the current
     * rows unchanged, and any parse failure is only printed.
     */
    private void getData3(String json) {
       Log.i("getData4_", json);
        if (!json.equals("ul")){
            try {
                JSONArray jsonArray = new JSONArray(json);
                if (jsonArray != null  && jsonArray.length() > 0) {
                    // A new list is built for each result, and the header uses monthIsCurrent as
                    // set by the jieqi data or the last click.
                    monthModels=new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        XiaoYunModel1 xiaoYunModel=new XiaoYunModel1(jsonArray.optJSONObject(i));
                        monthModels.add(xiaoYunModel);
                    }
                    liuYueAdapter.setIsCurrent(monthIsCurrent);
                    liuYueAdapter.setXiaoYunModels(monthModels);
                    liuYueAdapter.notifyDataSetChanged();
                    initMonth();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }
    /**
     * Handles liu nian rows from code 10034. The year whose value equals Tools.getYear() becomes
     * current, for example years 2020–2029 with current year 2024 give index 4 and yearss "2024".
     */
    private void getData2(String json) {
        Log.i("getData__", json);
        if (!json.equals("ul")){
            try {
                JSONArray  jsonArray = new JSONArray(json);
                if (jsonArray != null && jsonArray.length() > 0) {
                    xiaoYunModels=new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        XiaoYunModel2 xiaoYunModel=new XiaoYunModel2(jsonArray.optJSONObject(i));
                        xiaoYunModels.add(xiaoYunModel);
                    }
                    // If no year matches, yearIsCurrent keeps its earlier value, which a da yun
                    // click resets to 0. A non-numeric year throws and is caught below.
                    for (int i = 0; i < xiaoYunModels.size(); i++) {
                        if(Integer.valueOf(xiaoYunModels.get(i).getYear()).intValue() == Tools.getYear()){
                            yearIsCurrent=i;
                        }
                    }
                    yearss=xiaoYunModels.get(yearIsCurrent).getYear();
                    liuNianAdapter.setIsCurrent(yearIsCurrent);
                    liuNianAdapter.setXiaoYunModels(xiaoYunModels);
                    liuNianAdapter.notifyDataSetChanged();

                    initYear();
                    // Liu yue is requested only after yearss has been updated from the chosen
                    // year.
                    getLiuYueBaZiInfoInterface();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Converts each element with optString, so the boolean true becomes "true". A null or empty
     * array gives an empty list.
     */
    private List<String> getListString(JSONArray jsonArray){
        List<String> stringList=new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                stringList.add(jsonArray.optString(i));
            }
        }
        return stringList;
    }

    /**
     * Each da yun's cang gan entries are joined with newlines into one cell, for example ["a","b"]
     * → "a\nb". An entry with no daYunCangGan adds "", so the cells stay aligned with the other da
     * yun lists.
     */
    private List<String> getListData(JSONArray jsonArray){
        List<String> stringList=new ArrayList<>();
        StringBuffer stringBuffer=new StringBuffer();
        if (jsonArray != null && jsonArray.length() > 0) {
            stringList=new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                stringBuffer=new StringBuffer();
                JSONArray daYunCangGans=jsonArray.optJSONObject(i).optJSONArray("daYunCangGan");
                if (daYunCangGans != null && daYunCangGans.length() > 0) {
                    for (int j = 0; j < daYunCangGans.length(); j++) {
                        if (j != 0){
                            stringBuffer.append("\n");
                        }
                        stringBuffer.append(daYunCangGans.optString(j));
                    }
                }
                stringList.add(stringBuffer.toString());
            }
        }
        return stringList;
    }

    /**
     * Handles da yun data under "data" from code 10033. Only JSONException is caught, so a missing
     * "data" object fails outside this catch.
     */
    private void getData1(String json) {
        if (!json.equals("ul")){
            Log.i("getData__", json);
            try {
                JSONObject jsonObject = new JSONObject(json).optJSONObject("data");
                xiaoYunYearNum=jsonObject.optString("xiaoYunYearNum");
                Num=jsonObject.optString("xiaoYunYearNum");

                // Ages, years, stems and branches go to the adapter for the row cells. The
                // remaining lists are kept only for the header drawn by showDayun.
                agesDa =getListString(jsonObject.optJSONArray("daYunAges"));
                daYunAdapter.setAgesDa(agesDa);

                yearsDa=getListString(jsonObject.optJSONArray("daYunYears"));
                daYunAdapter.setYearsDa(yearsDa);

                tianGansDa=getListString(jsonObject.optJSONArray("daYunTianGans"));
                daYunAdapter.setTianGansDa(tianGansDa);

                diZhisDa=getListString(jsonObject.optJSONArray("daYunDiZhis"));
                daYunAdapter.setDiZhisDa(diZhisDa);

                zhuXingDa=getListString(jsonObject.optJSONArray("daYunZhuXings"));
                fuXingDa=getListData(jsonObject.optJSONArray("daYunFuXings"));
                xingYunDa=getListString(jsonObject.optJSONArray("daYunXingYuns"));
                daYunKongWangsDa=getListString(jsonObject.optJSONArray("daYunKongWangs"));


                // The first "true" in isCurrentDayuns selects the period. For example
                // ["false","false","true"] gives isCurrent 2, Num "10" and years = yearsDa.get(2).
                // If nothing is "true", no liu nian request is made and the header stays empty.
                List<String> list=getListString(jsonObject.optJSONArray("isCurrentDayuns"));
                for (int i = 0; i < list.size(); i++) {
                    if("true".equals(list.get(i))){
                        isCurrent=i;

                        if (isCurrent==0){
                            Num=xiaoYunYearNum;
                        }else {
                            Num="10";
                        }
                        years=yearsDa.get(isCurrent);
                        getLiuNianBaZiInfoInterface();
                        daYunAdapter.setIsCurrent(isCurrent);
                        daYunAdapter.notifyDataSetChanged();
                        showDayun();
                        break;
                    }
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
    }

    private void showDayun(){
            // Every parallel list must hold at least isCurrent + 1 entries. The fu xing cell can
            // hold several lines built by getListData.
            yun1.setText(agesDa.get(isCurrent) + "\n" + yearsDa.get(isCurrent));
            yun2.setText(tianGansDa.get(isCurrent));
            // AppData.getTextColor colours the stem and branch cells according to their text.
            AppData.getTextColor(getContext(),yun2,tianGansDa.get(isCurrent));
            yun3.setText(zhuXingDa.get(isCurrent));
            yun4.setText(diZhisDa.get(isCurrent));
            AppData.getTextColor(getContext(),yun4,diZhisDa.get(isCurrent));
            yun5.setText(fuXingDa.get(isCurrent));
            yun6.setText(xingYunDa.get(isCurrent));
            yun7.setText(daYunKongWangsDa.get(isCurrent));

    }

    private void initYear(){

            // Reads the header from the selected liu nian entry. This expects yearIsCurrent to be
            // inside xiaoYunModels.
            XiaoYunModel2 xiaoYunModel2=xiaoYunModels.get(yearIsCurrent);
            year1.setText(xiaoYunModel2.getAge() + "\n" + xiaoYunModel2.getYear());
            year2.setText(xiaoYunModel2.getTianGan());
            AppData.getTextColor(getContext(),year2,xiaoYunModel2.getTianGan());
            year3.setText(xiaoYunModel2.getZhuxing());
            year4.setText(xiaoYunModel2.getDiZhi());
            AppData.getTextColor(getContext(),year4,xiaoYunModel2.getDiZhi());
            year5.setText(xiaoYunModel2.getFuXingDa());
            year6.setText(xiaoYunModel2.getXingyun());
            year7.setText(xiaoYunModel2.getKongWang());

    }

    private void initMonth(){
        // Skips drawing until liu yue rows exist, since both the jieqi response and getData3 call
        // this.
        if (monthModels!=null&&monthModels.size()>0){
            XiaoYunModel1 xiaoYunModel=monthModels.get(monthIsCurrent);
            month1.setText(xiaoYunModel.getJieqi() + "\n" + xiaoYunModel.getDate());
            month2.setText(xiaoYunModel.getTianGan());
            AppData.getTextColor(getContext(),month2,xiaoYunModel.getTianGan());
            month3.setText(xiaoYunModel.getZhuxing());
            month4.setText(xiaoYunModel.getDiZhi());
            AppData.getTextColor(getContext(),month4,xiaoYunModel.getDiZhi());
            month5.setText(xiaoYunModel.getFuXingDa());
            month6.setText(xiaoYunModel.getXingyun());
            month7.setText(xiaoYunModel.getKongWang());
        }
    }

    private void initRecycler() {
        RecyclerView recyclerView1 = (RecyclerView) findViewById(R.id.recyclerView1);
        // Orientation 0 makes each of the three lists horizontal. Nested scrolling is turned off
        // so they do not scroll together with an enclosing scroll view.
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(getContext(),0,false);
        recyclerView1.setNestedScrollingEnabled(false);
        recyclerView1.setLayoutManager(mLayoutManager1);
        daYunAdapter = new DaYunAdapter(getActivity());
        recyclerView1.setAdapter(daYunAdapter);
        daYunAdapter.setOnClickListening(new DaYunAdapter.OnClickListening() {
            @Override
            public void onClick(int position) {
                // A da yun click applies the same Num rule as getData1 and resets the year index.
                // The liu nian result then chooses the current year, or the first year if none
                // matches, and that result goes on to request liu yue.
                isCurrent=position;
                if (position==0){
                    Num=xiaoYunYearNum;
                }else {
                    Num="10";
                }
                yearIsCurrent=0;
                years=yearsDa.get(isCurrent);
                getLiuNianBaZiInfoInterface();
                daYunAdapter.setIsCurrent(position);
                daYunAdapter.notifyDataSetChanged();
                showDayun();
            }
        });


        RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.recyclerView2);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getContext(),0,false);
        recyclerView2.setNestedScrollingEnabled(false);
        recyclerView2.setLayoutManager(mLayoutManager2);
        liuNianAdapter = new LiuNianAdapter(getActivity());
        recyclerView2.setAdapter(liuNianAdapter);

        liuNianAdapter.setOnClickListening(new LiuNianAdapter.OnClickListening() {
            @Override
            public void onClick(int position) {
                // A liu nian click sets yearss from the clicked entry and requests liu yue and
                // jieqi data. The year header is redrawn at once.
                yearIsCurrent=position;
                yearss=xiaoYunModels.get(yearIsCurrent).getYear();
                getLiuYueBaZiInfoInterface();

                liuNianAdapter.setIsCurrent(position);
                liuNianAdapter.notifyDataSetChanged();
                initYear();
            }
        });

        RecyclerView recyclerView3 = (RecyclerView) findViewById(R.id.recyclerView3);
        LinearLayoutManager mLayoutManager3 = new LinearLayoutManager(getContext(),0,false);
        recyclerView3.setNestedScrollingEnabled(false);
        recyclerView3.setLayoutManager(mLayoutManager3);
        liuYueAdapter = new LiuYueAdapter(getActivity());
        recyclerView3.setAdapter(liuYueAdapter);

        liuYueAdapter.setOnClickListening(new LiuYueAdapter.OnClickListening() {
            @Override
            public void onClick(int position) {
                // A liu yue click only changes the highlight and header; no new data is requested.
                monthIsCurrent=position;
                liuYueAdapter.setIsCurrent(position);
                liuYueAdapter.notifyDataSetChanged();
                initMonth();
            }
        });
    }


    /**
     * Handles base info from code 100321. A "ul" result or a BaZiBasicInfo that throws
     * IllegalArgumentException leaves the chart unchanged.
     */
    private void getData(String json) {
        if (!json.equals("ul")){
            try {
                baZiBasicInfo = new BaZiBasicInfo(json);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return;
            }
            //天干星
            List<String> tianGans =  baZiBasicInfo.getTianGans();
            List<String> zhuXings =  baZiBasicInfo.getZhuXings();
            // Each group is drawn only when it has at least four entries, with entries 0–3 filling
            // columns 1–4.
            if (tianGans.size() >= 4) {
                t1.setText(tianGans.get(0));
                t2.setText(tianGans.get(1));
                t3.setText(tianGans.get(2));
                t4.setText(tianGans.get(3));
                AppData.getTextColor(getContext(),t1,tianGans.get(0));
                AppData.getTextColor(getContext(),t2,tianGans.get(1));
                AppData.getTextColor(getContext(),t3,tianGans.get(2));
                AppData.getTextColor(getContext(),t4,tianGans.get(3));
                t11.setText(zhuXings.get(0));
                t22.setText(zhuXings.get(1));
                t33.setText(zhuXings.get(2));
                t44.setText(zhuXings.get(3));
            }
            //地支星
            List<String> diZhis =  baZiBasicInfo.getDiZhis();
            List<String> fuxings =  baZiBasicInfo.getFuxings();
            if (diZhis.size() >= 4) {
                d1.setText(diZhis.get(0));
                d2.setText(diZhis.get(1));
                d3.setText(diZhis.get(2));
                d4.setText(diZhis.get(3));
                AppData.getTextColor(getContext(),d1,diZhis.get(0));
                AppData.getTextColor(getContext(),d2,diZhis.get(1));
                AppData.getTextColor(getContext(),d3,diZhis.get(2));
                AppData.getTextColor(getContext(),d4,diZhis.get(3));
                d11.setText(fuxings.get(0));
                d22.setText(fuxings.get(1));
                d33.setText(fuxings.get(2));
                d44.setText(fuxings.get(3));
            }
            //星运
            List<String> xingYuns =  baZiBasicInfo.getXingYuns();
            if (xingYuns.size() >= 4) {
                x1.setText(xingYuns.get(0));
                x2.setText(xingYuns.get(1));
                x3.setText(xingYuns.get(2));
                x4.setText(xingYuns.get(3));
            }

            //空亡
            List<String> kongWangs =  baZiBasicInfo.getKongWangs();
            if (kongWangs.size() >= 4) {
                k1.setText(kongWangs.get(0));
                k2.setText(kongWangs.get(1));
                k3.setText(kongWangs.get(2));
                k4.setText(kongWangs.get(3));
            }
        }

    }

    //命盘

    private static class JSFunData {
        public int mCallBackCode = 0;
        public String mFun = null;
        public JSInterface mJS = null;
        public JSFunData(int code, String fun, JSInterface js) {
            mCallBackCode = code;
            mFun = fun;
            mJS = js;
        }
    }
    /**
     * The queue's head is the script in flight. isRunJS stays true until a result for a queued
     * code arrives.
     */
    private ArrayList<JSFunData> allCallJsFunction = new ArrayList();
    private boolean isRunJS = false;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        final BaziJsData js_data = BaziJsData.getInstance();
        bazi_web = (WebView) findViewById(R.id.bazi_web);
        bazi_web.getSettings().setDefaultTextEncodingName("UTF-8");
        bazi_web.getSettings().setJavaScriptEnabled(true);
        bazi_web.clearCache(true);
        // Mode 2 is WebSettings.LOAD_NO_CACHE, so together with clearCache the asset page is
        // always loaded fresh.
        bazi_web.getSettings().setCacheMode(2);
        // Exposes the BaziJsData singleton to the page as "BaziJsData". Results the page reports
        // through it reach jsBackListener.
        bazi_web.addJavascriptInterface(js_data, "BaziJsData");
        bazi_web.loadUrl("file:///android_asset/xiPan/feiXinginterface.html");
        BaziJsData.getInstance().setJSDataCallBackListener(jsBackListener);
        bazi_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                baziHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Queued in this order so the settings script runs before the user-info
                        // script that starts the chain.
                        runBaZiJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfigXiaYue(), null);
                        saveInfoToJS();//保存信息到JS
                    }
                });
            }
        });
    }

    public void saveInfoToJS() {
        // The script text comes from UserInfo. Its result under code 10031 supplies userToken in
        // callbackJS.
        String js = UserInfo.getInstance().getUserBasicInfoSanHeForJS();
        Log.i("getUserBasicInfo",js);
        runBaZiJsFunction(10031, js, jsInterface);
    }

    /**
     * Always returns true. The script only waits in the queue if another one is in flight.
     */
    public boolean runBaZiJsFunction(int backCode, String jsFun, JSInterface js) {
        JSFunData funData = new JSFunData(backCode, jsFun, js);
        allCallJsFunction.add(funData);
        runJs();
        return true;
    }

    private void runJs() {
        // Lets at most one script be dispatched at a time. The head is not removed here but in
        // removeCallBackNew.
        if (isRunJS) {
            return;
        }
        isRunJS = true;
        if (allCallJsFunction.size() == 0) {
            isRunJS = false;
        } else {
            JSFunData data = allCallJsFunction.get(0);
            handlerRunJS(data);
        }
    }

    private void handlerRunJS(final JSFunData funData) {
        baziHandler.post(new Runnable() {
            public void run() {
                // The back code is set on the bridge before the script runs, so results the page
                // reports through it carry this call's code.
                BaziJsData.getInstance().setBackCode(funData.mCallBackCode);
                if (isJSDebug) {
                    LogUtils.e("TAG", "JS Run : Old : " + funData.mFun);
                }
                String str = "javascript:" + funData.mFun;
                if (bazi_web == null) return;
                // From API 19 the evaluateJavascript return value also completes the call. Below
                // that, loadUrl runs the script and completion depends on the bridge listener
                // alone.
                if (Build.VERSION.SDK_INT >= 19) {
                    bazi_web.evaluateJavascript(str, new ValueCallback<String>() {
                                public void onReceiveValue(String value) {
                                    if (isJSDebug)
                                        LogUtils.e("TAG", "JS BackCode : " + funData.mCallBackCode + " , Str : " + value);
                                    baziHandler.post(new Runnable() {
                                        public void run() {
                                            removeCallBackNew(funData.mCallBackCode, value);
                                        }
                                    });
                                }
                            }
                    );
                } else {
                    bazi_web.loadUrl(str);
                }
            }
        });
    }

    /**
     * Completes the first queued entry with a matching code, which may not be the head. A code
     * with no match is ignored. For example, with queue [10031], callbackJS queues 100321 and
     * 10033 while isRunJS is still true. The 10031 entry is then removed and 100321 is dispatched.
     */
    private void removeCallBackNew(int backCode, String result) {
        int allCallSize = allCallJsFunction.size();
        for (int i = 0; i < allCallSize; i++) {
            JSFunData data = allCallJsFunction.get(i);
            if (data.mCallBackCode == backCode) {
                JSInterface js = data.mJS;
                if (js != null) {
                    // The receiver runs before removal and before the next dispatch, so anything
                    // it queues goes behind the entries already waiting.
                    js.callback(data.mCallBackCode, result);
                }
                allCallJsFunction.remove(data);

                isRunJS = false;
                runJs();
                break;
            }
        }
    }

    private BaziJsData.BaziJsDataCallBackListener jsBackListener = new BaziJsData.BaziJsDataCallBackListener() {
        public void callback(final int backCode, final String backStr) {
            if (isJSDebug) {
                LogUtils.e("TAG", "JS BackCode : " + backCode + " , Str : " + backStr);
            }
            // Posting to baziHandler keeps queue changes on that handler's thread, whatever thread
            // the page's report arrived on.
            baziHandler.post(new Runnable() {
                @Override
                public void run() {
                    removeCallBackNew(backCode, backStr);
                }
            });
        }
    };
}
