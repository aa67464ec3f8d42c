/*
 * Collects a name, sex and birth date, turns the date into solar and lunar strings, posts them as
 * an AddUserBean on EventBus under ADD_USER_MESSAGE, and then finishes. A hidden WebView loads a
 * bundled HTML page. Calls into that page are queued in allCallJsFunction and run one at a time,
 * and each one is matched back by its callback code. A "阳历" (solar) date is sent to the page for
 * conversion under code 10028, and its bean is built later in callbackJS. Lunar and "古历" dates are
 * posted at once. addUser and callbackJS share sex, hourString, solarStr and the "stvDare"
 * preference.
 */
package cn.galvalix.sm.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sdk.utils.ToastUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.eventBus.MessageEvent;
import cn.galvalix.sm.paipan.DialogView;
import cn.galvalix.sm.paipan.PaiPanSettingActivity;
import cn.galvalix.sm.paipan.Tools;
import cn.galvalix.sm.paipan.js.JSInterface;
import cn.galvalix.sm.paipan.js.SIhuaJSData;
import cn.galvalix.sm.paipan.userinfo.UserInfo;
import cn.galvalix.sm.paipan.userinfo.edit.UserDateSelect;
import cn.galvalix.sm.paipan.util.LunarCalendar;
import cn.galvalix.sm.paipan.util.Solar;
import cn.galvalix.sm.widget.AddUserBean;

import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加用户
 */

public class AddUserActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private EditText etUser;
    private RadioButton rbMan, rbWoman;
    private RadioGroup rgSex;
    private Button btnAddUser;
    private TextView tvDate;
    private String sMan, sWoMan;
    private RelativeLayout rl_share;
    private TextView mToolbar, tvToolbar;
    View clickedView;
    private WebView sihuaWebView;
    private String mSolarDate = null;
    private boolean risChecked = false;
    private static final boolean isJSDebug = true;
    private TextView mSex = null;
    private String mLunarDate = null;
    List<String> itemList = new ArrayList<>();
    private Button btnFenXiang;
    /**
     * Guards btn_adduser against double taps. onClick clears it before calling addUser, and each
     * validation failure sets it back to true so the user can retry.
     */
    private boolean isClick = true;
    /**
     * Solar date text filled by dateListener. For a lunar pick it is the converted
     * year-month-day-hour; for a solar pick it is the dialog's own date text. When non-empty it
     * becomes the bean's solar birthday.
     */
    private String solarStr="";
    /**
     * Set by dateListener. It picks the conversion direction in getSolarBirthday and the prefix
     * written by onActivityResult.
     */
    private boolean isSolar=false;
    private String birHours = "";
    private int birthdayHour = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user);
        initView();
    }

    @Subscribe
    public void initView() {
        // The matching unregister is in onDestroy, guarded by isRegistered.
        EventBus.getDefault().register(this);
        etUser = (EditText) findViewById(R.id.et_user);
        mToolbar = (TextView) findViewById(R.id.about_toolbar);
        tvToolbar = (TextView) findViewById(R.id.tv_toolbar);
        rbWoman = (RadioButton) findViewById(R.id.rb_woman);
        rbMan = (RadioButton) findViewById(R.id.rb_man);
        rgSex = (RadioGroup) findViewById(R.id.rg_sex);
        tvDate = (TextView) findViewById(R.id.tv_date);
        btnAddUser = (Button) findViewById(R.id.btn_adduser);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        rl_share.setVisibility(View.GONE);
        tvToolbar.setText(getString(R.string.tv_add_confirm));
        btnAddUser.setOnClickListener(this);
        rbMan.setOnClickListener(this);
        rbWoman.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        // Attaches swipe-to-dismiss from the left edge, limited to an edge strip of 0.18 of the
        // screen width.
        SlidrConfig config = new SlidrConfig.Builder()
                .position(SlidrPosition.LEFT)
                .edge(true)
                .edgeSize(0.18f)
                .build();
        Slidr.attach(this,config);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs last; loading the page triggers onPageFinished, which queues the first JS call.
        initWebViews();
    }

    @Subscribe
    public void onEvent(MessageEvent event){

    }
    private String solarLong;
    private String lunarLong;
    private String sex;
    private String lunar;
    private String mingGongBirthday;
    private String solarBirthday;
    private String lunarBirthday;
    private String mRiZhu;
    private String mMingGong;
    private String hourString;
    /**
     * Event key under which every finished AddUserBean is posted.
     */
    public static final String ADD_USER_MESSAGE="addUserMessage";
    /**
     * Expects tvDate to hold a two-character prefix followed by year-month-day-hour. Example:
     * "阳历1990-5-12-H" gives prefix "阳历", selectDate "1990-5-12-H", year 1990, month 5, day 12 and
     * hourString "H". The split needs at least four fields, or indexing throws.
     */
    private void addUser() {
        // Hides the keyboard before any toast or finish, so it does not stay over the next screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etUser.getWindowToken(), 0);
        }
        String name = etUser.getText().toString().trim();
        String bir = tvDate.getText().toString().trim();
        // Checks run in order: name, then birthday, then sex. Each failure returns early and
        // re-enables the button.
        if (name.isEmpty()) {
            ToastUtils.toast(getResources().getString(R.string.input_name_empty));
            isClick = true;
            return;
        } else if (bir.isEmpty()) {
            ToastUtils.toast(getResources().getString(R.string.input_birthday_empty));
            isClick = true;
            return;
        } else {
            String lunarOrSolar=bir.substring(0,2);
            String selectDate=bir.substring(2,bir.length());
            if (!rbMan.isChecked() && !rbWoman.isChecked()) {
                isClick=true;
                ToastUtils.toast("请选择性别");
                return;
            } else {
                sMan = rbMan.getText().toString();
                sWoMan = rbWoman.getText().toString();
                //被选中的单选按钮
                if (rbMan.isChecked()) {
                    sex = sMan;
                } else if (rbWoman.isChecked()) {
                    sex = sWoMan;
                }
                UserInfo.getInstance().setmSex(sex);
                // Stores the full prefixed text because callbackJS reads it back later to derive
                // mingGongBirthday, after this method has already returned.
                SPUtils.putString("stvDare",bir);
                UserInfo.getInstance().setmLunarBathday(selectDate);
                LogUtils.d("setmLunarBathday=" + selectDate);
                String[] split = selectDate.split("-");
                String year=split[0];
                String month=split[1];
                String day=split[2];
                // Kept in a field because callbackJS appends it to the converted lunar date.
                hourString=split[3];
                // Only queues a conversion on the page with code 10028. The bean is posted and the
                // activity finished in callbackJS, so until the page answers the screen stays open
                // and isClick stays false.
                if (lunarOrSolar.equals("阳历")){
                    saveInfoToJS("PerpetualCalendar.convertGregorianDate2LunarDate(" + year + "," + month + "," + day + ")");
                }else if (lunarOrSolar.equals("古历")){
                    SPUtils.putString("mBathday","古历"+selectDate);
                    lunarBirthday = SPUtils.getString("mBathday");
                    UserInfo.getInstance().setmSex(sex);
                    UserInfo.getInstance().setmLunarBathday(selectDate);
                    LogUtils.d("lunarBirthday=======================>" + lunarBirthday);
                    mingGongBirthday=bir.substring(2,bir.length());
                    MKBaseData.setMingGongBirthday(mingGongBirthday);
                    AddUserBean bean = new AddUserBean();
                    bean.setUserName(name);
                    bean.setSolarBirthday("古历"+selectDate);
                    bean.setLunarBirthday("古历"+selectDate);
                    bean.setAncientPerson("Y");
                    bean.setAncientBirthday(mingGongBirthday);
                    bean.setUserSex(sex);
                    EventBus.getDefault().post(new MessageEvent(ADD_USER_MESSAGE,bean));
                    AddUserActivity.this.finish();
                }else {
                    SPUtils.putString("mBathday","阴历"+selectDate);
                    lunarBirthday = SPUtils.getString("mBathday");
                    UserInfo.getInstance().setmSex(sex);
                    UserInfo.getInstance().setmLunarBathday(selectDate);
                    LogUtils.d("lunarBirthday=======================>" + lunarBirthday);
                    // Strips the two-character prefix, leaving the bare date with its hour field.
                    mingGongBirthday=bir.substring(2,bir.length());
                    MKBaseData.setMingGongBirthday(mingGongBirthday);
                    AddUserBean bean = new AddUserBean();
                    bean.setUserName(name);
                    if (!TextUtils.isEmpty(solarStr)){
                        bean.setSolarBirthday(solarStr);
                    }else {
                        bean.setSolarBirthday(lunarBirthday);
                    }
                    bean.setLunarBirthday(lunarBirthday);
                    bean.setUserSex(sex);
                    EventBus.getDefault().post(new MessageEvent(ADD_USER_MESSAGE,bean));
                    AddUserActivity.this.finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SIhuaJSData.getInstance().setJSDataCallBackListener(null);
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every item, so all menu selections are consumed here.
        return true;

    }

    /**
     * 阴历获取阳历时间
     */
    private void getSolarBirthday() {
        String str = tvDate.getText().toString().trim().replace("阴历", "").replace("阳历", "");
        String[] dates = str.split("-");
        Solar solar = null;
        LunarCalendar lunar = null;
        //阳历转阴历
        if (isSolar) {
            // For a solar date the first three fields are parsed as yyyy-MM-dd, and Solar and
            // LunarCalendar are built from the same Date.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date d = format.parse(dates[0] + "-" + dates[1] + "-" + dates[2]);
                solar = new Solar(d);
                lunar = new LunarCalendar(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {//阴历转阳历
            // For a lunar date the fields go straight into LunarCalendar, and its getDate feeds
            // Solar.
            lunar = new LunarCalendar(dates[0], dates[1], dates[2]);
            solar = new Solar(lunar.getDate());
        }
        mSolarDate = solar.toFormatHttp() + "-" + Tools.getTimeByShiChen(dates[dates.length - 1]);
        mLunarDate = lunar.toFormatHttp() + "-" + dates[dates.length - 1];
        Log.i("mSolarDate-->", mSolarDate);
        Log.i("mLunarDate-->", mLunarDate);
    }

    /**
     * Receives the dialog's choice. It writes the prefixed text into tvDate, which addUser later
     * parses, and fills solarStr and isSolar.
     */
    private UserDateSelect.DateSelectClickListener dateListener = new UserDateSelect.DateSelectClickListener() {
        @Override
        public void setString(String user) {

        }

        @Override
        public void setLunarDate(String year, String month, String day, String hour, String date) {
            isSolar = false;
            tvDate.setText("阴历" + date);
            LunarCalendar lunar = new LunarCalendar(year, month, day);
            // Calendar.MONTH is zero-based, so one is added. Example: a converted date of 12 May
            // 1990 gives MONTH 4, monthS 5 and solarStr "1990-5-12-" plus the hour. The fields are
            // not zero-padded.
            Calendar cl = lunar.toSolar();
            int yearS = cl.get(Calendar.YEAR);
            int monthS = cl.get(Calendar.MONTH) + 1;
            int dayS = cl.get(Calendar.DAY_OF_MONTH);
            solarStr=yearS +"-"+monthS+"-"+dayS+"-"+hour;
            LogUtils.d("yinli=----------->" + date);
        }

        @Override
        public void setSolarDate(String year, String month, String day, String hour, String date) {
            isSolar = true;
            // For a solar pick the dialog's date text is already solar, so it is used unchanged.
            solarStr=date;
            tvDate.setText("阳历" + date);
        }
    };

    private void selectDate() {
        // Builds a new dialog on every tap and attaches dateListener to it.
        final UserDateSelect userDate = new UserDateSelect(
                AddUserActivity.this, R.layout.userinfo_date);
        userDate.showSelectDialog();
        userDate.setDateSelectClickListener(dateListener);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reassigns the field to the currently checked button, which for either id is the button
        // that id names.
        switch (checkedId) {
            case R.id.rb_man:
                rbMan = (RadioButton) findViewById(rgSex.getCheckedRadioButtonId());
                break;
            case R.id.rb_woman:
                rbWoman = (RadioButton) findViewById(rgSex.getCheckedRadioButtonId());
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Keeps the last clicked view in clickedView.
        clickedView = v;
        switch (v.getId()) {
            case R.id.btn_adduser:
                // Ignores taps while a previous add is still pending; isClick is only turned back
                // on by a validation failure in addUser.
                if (isClick){
                    isClick=false;
                    addUser();
                }
                break;
            case R.id.tv_date:
                selectDate();
                break;
            case R.id.rb_woman:
                sWoMan = rbMan.getText().toString();
                if (risChecked) {
                    risChecked = true;
                }
                break;
            case R.id.rb_man:
                if (risChecked) {
                    risChecked = true;
                }
                sMan = rbMan.getText().toString();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores the request and result codes. It replaces the date text with the current prefix
        // plus the literal "time" and shows that text in a confirm dialog.
        tvDate.setText((isSolar ? "阳历" : "阴历") + "time");
        DialogView.createSureDialog(this, "您选择的时间为\n" + tvDate.getText().toString()).show();
    }

    private void reloadBaZi() {
        String str = tvDate.getText().toString().trim().replace("阴历", "").replace("阳历", "");
    }

    /**
     * Only code 10028 is handled. The page's JSON reply gives year, isRunYue, month and day. For
     * example, {"year":1990,"isRunYue":false,"month":4,"day":18} becomes "1990年-" + the Chinese
     * month string for 4 + "-" + the Chinese day string for 18 + "-" + hourString.
     */
    private void callbackJS(int code, String retValue) {
        switch (code) {
            case 10028:
                Log.i("js--》", retValue);
                JSONObject obj = null;
                try {
                    obj = new JSONObject(retValue);
                    mLunarDate = obj.optString("year") + "年-";
                    // A leap month gets the "闰" prefix before its Chinese month name.
                    mLunarDate += (obj.optBoolean("isRunYue") ? "闰" : "") + LunarCalendar.getChinaMonthString(obj.optInt("month")) + "-";
                    mLunarDate += LunarCalendar.getChinaDayString(obj.optInt("day"));
                    mLunarDate+="-"+hourString;
                    Log.i("mLunarDate-->", mLunarDate);
                    SPUtils.putString("mBathday", "阴历"+mLunarDate);
                    lunarBirthday = SPUtils.getString("mBathday");
                    UserInfo.getInstance().setmSex(sex);
                    UserInfo.getInstance().setmLunarBathday(mLunarDate);
                    LogUtils.d("lunarBirthday=======================>" + lunarBirthday);
                    // Reads back the prefixed text that addUser stored under "stvDare" and drops
                    // its two-character prefix.
                    String date = SPUtils.getString("stvDare");
                    mingGongBirthday=date.substring(2,date.length());
                    MKBaseData.setMingGongBirthday(mingGongBirthday);
                    AddUserBean bean = new AddUserBean();
                    bean.setUserName(etUser.getText().toString().trim());
                    bean.setLunarBirthday(lunarBirthday);
                    bean.setUserSex(sex);
                    if (!TextUtils.isEmpty(solarStr)){
                        bean.setSolarBirthday(solarStr);
                    }else {
                        bean.setSolarBirthday(lunarBirthday);
                    }
                    EventBus.getDefault().post(new MessageEvent(ADD_USER_MESSAGE,bean));
                    AddUserActivity.this.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private String getSolarDate(String str) {
        // Builds a saveUserInfo call whose argument is a single-quoted, JSON-like string. Every
        // "年" is removed from the date, and isLunarDate is false.
        return "saveUserInfo(\"{'sysFont':'0', 'name' : 'abc','gender' : '" + mSex.getText().toString().trim() + "', 'birthday' : '" + str.replace("年", "") + "', 'isLunarDate' : false }\")";
    }

    private String getLunarDate(String date, String name) {
        // Same as getSolarDate, but the gender comes from the argument and isLunarDate is true.
        return "saveUserInfo(\"{'sysFont':'0', 'name' : 'abc','gender' : '" + name + "', 'birthday' : '" + date.replace("年", "") + "', 'isLunarDate' : true }\")";
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViews() {
        // The null check means the page is set up and loaded only once per activity.
        if (sihuaWebView == null) {
            SIhuaJSData JSDataInstance = SIhuaJSData.getInstance();
            sihuaWebView = (WebView) findViewById(R.id.san_he_list_wv);
            sihuaWebView.getSettings().setDefaultTextEncodingName("UTF-8");
            sihuaWebView.getSettings().setJavaScriptEnabled(true);//支持js
            // Clearing the cache and disabling it makes each load read the bundled asset afresh.
            sihuaWebView.clearCache(true);
            sihuaWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            // Exposes SIhuaJSData to the page as "SiHuaJSData". Results it reports come back
            // through jsBackListener.
            sihuaWebView.addJavascriptInterface(JSDataInstance, "SiHuaJSData");
            sihuaWebView.loadUrl("file:///android_asset/js_embeded/tiangonggong.html");
            SIhuaJSData.getInstance().setJSDataCallBackListener(jsBackListener);

            sihuaWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Once the page has loaded, queues the paipan settings call with code 0 and no
                    // JSInterface.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            runSanHeJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfig(), null);
                        }
                    });
                }
            });
        }
    }

    /**
     * Results that the page reports through the bridge are moved onto handler and then matched
     * against the queue by code.
     */
    private SIhuaJSData.SihuaJSDataCallBackListener jsBackListener = new SIhuaJSData.SihuaJSDataCallBackListener() {
        @Override
        public void callback(final int code, final String retValue) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    removeCallBackNew(code, retValue);
                }
            });
        }
    };

    /**
     * Queues the call under code 10028 with jsInterface, so the page's reply reaches callbackJS.
     */
    public void saveInfoToJS(String js) {
        Log.i("saveInfoToJS--->", js);
        // The callback code must be 10028, the only code callbackJS handles.
        runSanHeJsFunction(10028, js, jsInterface);
    }

    private JSInterface jsInterface = new JSInterface() {
        @Override
        public void callback(int code, String retValue) {
            callbackJS(code, retValue);
        }
    };

    private void saveMySession() {
        // Queues saveSession with code 10009, passing a new Solar formatted by toSpitString with
        // commas.
        runSanHeJsFunction(10009, "saveSession('" + new Solar().toSpitString(",") + "')", null);
    }

    /**
     * FIFO of pending page calls. Only the head is in flight, and isRunJS stays true until
     * removeCallBackNew sees its code.
     */
    private ArrayList<JSFunData> allCallJsFunction = new ArrayList<JSFunData>();
    private boolean isRunJS = false;

    /**
     * Appends the call and tries to start it. The result is always true.
     */
    private boolean runSanHeJsFunction(int CallbackCode, String js, JSInterface jsInter) {
        JSFunData jsData = new JSFunData(CallbackCode, js, jsInter);
        allCallJsFunction.add(jsData);
        runJs();
        return true;
    }

    private void runJs() {
        // Returns at once while a call is in flight. The queued call waits until removeCallBackNew
        // clears the flag.
        if (isRunJS) return;
        isRunJS = true;
        if (allCallJsFunction.size() == 0) {
            isRunJS = false;
            return;
        } else {
            // Runs the head without removing it; removal happens only when its result arrives.
            JSFunData d = allCallJsFunction.get(0);
            handlerRunJS(d);
        }
    }

    /**
     * Rewrites "f(a,b)" into "javascript:AndroidFacade.invoke("f",a,b)", and "f()" into
     * invoke("f"). Every ";" is removed when the text ends with one. Example: "saveSession('x')"
     * has "(" at index 11, so tmp_fun is "saveSession" and tmp_vals is "'x'".
     */
    private String getJsFun(String str_js) {
        if (str_js.endsWith(";")) {
            str_js = str_js.substring(0, str_js.length() - 1);
        }

        String tmp_JS = "";
        if (str_js.endsWith("()") || str_js.endsWith("();")) {

            tmp_JS = "\"" + str_js.replace("()", "").replace(";", "") + "\"";
        } else {
            // Text that does not end in "()" must contain "(", or the substring call throws.
            int index_start = str_js.indexOf("(");
            int index_end = str_js.length();
            String tmp_fun = str_js.substring(0, index_start);
            String tmp_vals = str_js.substring(index_start + 1, index_end - 1);
            tmp_JS = "\"" + tmp_fun + "\",";
            tmp_JS += tmp_vals;
        }
        return "javascript:AndroidFacade.invoke(" + tmp_JS + ")";
    }


    /**
     * Records the call's code in SIhuaJSData, then runs the call on handler.
     */
    private void handlerRunJS(final JSFunData data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                SIhuaJSData.getInstance().setBackCode(data.mCallBackCode);
                Log.e("handlerRunJS", "JS Run : Old : " + data.mFun);
                final String str_js = "javascript:" + data.mFun;
                //Android4.4以上的runJS优化
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    // On KitKat and above, the value returned by evaluateJavascript completes the
                    // call through removeCallBackNew.
                    sihuaWebView.evaluateJavascript(str_js, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(final String value) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    removeCallBackNew(data.mCallBackCode, value);
                                }
                            });
                        }
                    });
                } else {
                    // Below KitKat, loadUrl returns no value, so the call completes only when the
                    // page reports back through the bridge.
                    sihuaWebView.loadUrl(str_js);
                }

            }
        });

    }

    /**
     * Completes the first queued entry whose code matches, which need not be the head. It invokes
     * that entry's JSInterface if present, removes it, and starts the next call. An unmatched code
     * changes nothing. Example: with queue [0, 10028], a result for 0 removes that entry and runs
     * 10028.
     */
    private void removeCallBackNew(int code, String value) {
        int all_js_size = allCallJsFunction.size();
        for (int i = 0; i < all_js_size; i++) {
            JSFunData data = allCallJsFunction.get(i);
            if (data.mCallBackCode != code) {

                continue;
            }
            if (data.mJS != null) {
                data.mJS.callback(data.mCallBackCode, value);
            }
            // JSFunData does not override equals, so this removes this exact entry. The return
            // right after matters because the loop bound was read before the list shrank.
            allCallJsFunction.remove(data);
            isRunJS = false;
            runJs();
            return;
        }
    }


    /**
     * One queued page call: its callback code, the script text and an optional handler for the
     * result.
     */
    private static class JSFunData {
        public JSFunData(int callBackCode, String fun, JSInterface jsInter) {
            this.mCallBackCode = callBackCode;
            this.mFun = fun;
            this.mJS = jsInter;
        }

        public int mCallBackCode = 0;
        public String mFun = null;
        public JSInterface mJS = null;
    }

}
