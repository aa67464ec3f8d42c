/*
 * Loads one fortune chart of a chosen kind (natal, decade, year, month, day, double hour or
 * minute) by driving a local HTML page in a WebView and drawing the results in SanHeMingPanView.
 * Startup runs in a fixed order. Intent extras pick the chart kind. An HTTP form post fetches the
 * four-pillar text, and its reply on handler code 2 loads the page. Once the page finishes, the
 * birth info goes to JavaScript, and the token it returns leads to the user info and then to a
 * chain for the chosen kind. That chain requests twelve palaces, then twelve star sets, then the
 * star layers, storing each reply in the MingPanData for the current panType before drawing. All
 * script calls pass through one queue, allCallJsFunction, which runs one call at a time and
 * advances only when a reply with the waiting callback code arrives. View callbacks move the
 * selected date, decade or birth hour and restart the matching chain, gated by canNavigate.
 */
package cn.galvalix.sm.activity.famous;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.application.App;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.FullyLinearLayoutManager;
import cn.galvalix.sm.paipan.MKSharePictureDialog;
import cn.galvalix.sm.paipan.MingPanAdapter;
import cn.galvalix.sm.paipan.MingPanListObject;
import cn.galvalix.sm.paipan.PaiPanSettingActivity;
import cn.galvalix.sm.paipan.SelectDialog;
import cn.galvalix.sm.paipan.Tools;
import cn.galvalix.sm.paipan.data.MingPanData;
import cn.galvalix.sm.paipan.data.ShowSiHuaStarData;
import cn.galvalix.sm.paipan.data.XingYaoData;
import cn.galvalix.sm.paipan.js.SIhuaJSData;
import cn.galvalix.sm.paipan.paipan.JSInterface;
import cn.galvalix.sm.paipan.paipan.SanHeMingPanView;
import cn.galvalix.sm.paipan.userinfo.UserInfo;
import cn.galvalix.sm.paipan.util.HttpNewResult;
import cn.galvalix.sm.paipan.util.LunarCalendar;
import cn.galvalix.sm.paipan.util.Solar;
import cn.galvalix.sm.paipan.util.UITools;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamousSanHeActivity extends BaseActivity implements SanHeMingPanView.PaipanViewListener {

    private static final boolean isJSDebug = true;

    /**
     * Handler message codes; the four-pillar HTTP reply is posted with what equal to 2, and
     * dispatchMessage switches on that literal value.
     */
    private static final int HANDLER_CODE_PAN_BAZI = 2;
    private static final int HANDLER_CODE_PAN_LIST = 1;

    // JS 回调码
    private static final int JS_CALLBACK_GetInfo = 10002;
    /**
     * Each code is stored with a queued script and set on the SIhuaJSData singleton before the
     * script runs; callbackJS switches on it to pick the next step of the loading chain, so the
     * codes must stay distinct.
     */
    private static final int JS_CALLBACK_GetPaiPanMain = 10003;
    private static final int JS_CALLBACK_GetXingXing = 10004;
    private static final int JS_CALLBACK_GetXingYao_LiuYao = 10005;
    private static final int JS_CALLBACK_GetXingYao_YunYao = 10006;
    private static final int JS_CALLBACK_GetDaYunagePeriod = 10008;
    /**
     * Queued only by saveMySession with no receiver, so its reply advances the queue but
     * callbackJS never sees it.
     */
    private static final int JS_RUNJSTYPE_SAVESESSION = 10009;
    private static final int JS_CALLBACK_GetUserPaiPanToken = 10028;
    private static final int JS_CALLBACK_SiHuaDEATIL = 10029;

    public static final String USER_TOKEN = "userPaiPanToken";      //用户token键
    public static final String TOKEN_MESSAGE = "tokenMessage";      //token对应信息ID键
    public static final String PAIPAN_TYPE = "paiPanType";              //排盘类型

    private static final String TAG="SanHePanActivity";

    private SanHeMingPanView mPaipanView;             //主View

    /**
     * Reply counter shared by the palace loop and the star loop; it counts up to 12 and is reset
     * to 0 before the next loop starts.
     */
    private int count = 0;
    /**
     * Decade step, 1-based; navigation keeps it between 1 and 10, and setTempNoData indexes
     * daYunDay with it minus one.
     */
    private int dayunStep = 1;      //第几步大运
    /**
     * Current selection for the moving charts, seeded from today's lunar date; month and day are
     * 1-based and hour is a 0 to 11 double-hour index, which are the bounds toNext and toPre
     * assume.
     */
    private int year = Tools.getLunchaYear();                       //当前流年
    private int month = Tools.getMonthByLunar();                  //当前流月
    private int day = Tools.getDayByLunar();                   //当前流日
    private int hour = Tools.getHourByLunar();                    //当前流时
    private int minute = Tools.getMinuteByLunar(); //当前流分
    /**
     * Bounds used by getLiuNianBegin; initView replaces both, setting _MinYear from the stored
     * lunar birthday and _MaxYear to 120 years later, and initUserBaZi then resets _MinYear from
     * the solar birth year.
     */
    private int _MaxYear = 2099;
    private int _MinYear;

    /**
     * Set from the intent, then replaced by the token returned by the page after saveInfoToJS;
     * every chart request sends it as the first comma-separated field.
     */
    private String mUserToken = null;               //用户Token

    /**
     * One chart object per kind; each is rebuilt by its Begin method before the palace requests,
     * and initGongWei, initXingXing and initXingYao write only into the one matching panType.
     */
    private MingPanData mpXianTianMingPan = null;        //先天命盘数据
    private MingPanData mpLiuNianMingPan = null;         //流年命盘数据
    private MingPanData mpDaYunMingPan = null;           //大运命盘数据

    private MingPanData mpLiuYueMingPan = null;         //流月命盘数据
    private MingPanData mpLiuRiMingPan = null;         //流日命盘数据

    private MingPanData mpLiuShiMingPan = null;           //流时命盘数据
    private MingPanData mpLiuFenMingPan = null;           //流分命盘数据

    /**
     * Picks the chart object and the script names used at every step; each Begin method resets it,
     * so it names the chain most recently started.
     */
    private MingPanData.MingPanType panType;                            //当前命盘类型
    private String mUserBasicInfo = null;

    String emptyText = "";

    /**
     * Optional palace labels from the intent, read by position (palace number minus one) only for
     * natal charts; null when the extra is missing or does not parse.
     */
    JSONArray gongWeiArray;   //命盘排列顺序数组
    JSONArray starArray;   //星星数组

    /**
     * Raw star text from the intent; initXingXing tests this string, not the parsed starArray,
     * before reading per-palace stars.
     */
    private String starArrays = "";

    /**
     * Chooses the birth info source: the signed-in user's info from UserInfo when true, otherwise
     * the _jsFun intent string.
     */
    private boolean isMinePaiPan = false;

    private String contactId;

    private WebView sihuaWebView;    //运行webview

    private TextView mToolbar;
    private RecyclerView rvPan;

    private MingPanAdapter mingPanAdapter;

    private RelativeLayout rl_share;


    private int mingPanType = 0;

    private RelativeLayout rlShare;

    /**
     * When set, year lists show ages such as 5岁 instead of calendar years, the year chart opens on
     * _MinYear + 1, and the decade chart opens on step 1.
     */
    private boolean oldPeople;

    /**
     * Dialog choices: 120 years or ages filled by initData, and decade names from a string array
     * resource.
     */
    private String[] allYears;
    private String[] allDaYuns;
    private boolean isShowLiuRi = false;
    private TextView tvToolbar;

    /**
     * Ordinal texts indexed by step minus one and month minus one in setTempNoData; step 5 gives
     * 第五 and month 3 gives 三.
     */
    private String[] daYunDay =  { "第一", "第二", "第三", "第四", "第五", "第六", "第七", "第八", "第九", "第十", "第十一", "第十二"};
    private  String[] liuYueDay =  { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};

    /**
     * Items shown in the detail list; setPanList replaces the whole list rather than adding to it.
     */
    private List<MingPanListObject> objects = new ArrayList<>();


    private final int Permissions_WRITE_EXTERNAL_STORAGE = 1;
    private String mSexDescriptorAndMingJu = "";                  //性别及命局

    private String mMingJu = "";        //命局
    private String mBazi_Solar = "";        //公历
    private String mBazi_Lunar = "";        //农历
    private String mBaZi = "";           //八字
    private String mBaZi_Animale = "";       //生肖
    private String mMingZhu_ShengZhu = "";        //命主 身主

    private MKSharePictureDialog sharePictureDialog;

    /**
     * Birth info script for charts that are not the user's own; the character just before its
     * first 时 is read as the birth hour, and changeXiantian rewrites that character.
     */
    private String _jsFun;//_jsFun命盘个性化数据

    private String toastString="到头了，不能点击了！";

    /**
     * Set to true here and never changed in this class, so natal detail requests send the intent
     * star data whenever starArray holds entries.
     */
    private boolean isFaomuse = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getIntentData must run before initView: it sets panType and creates the adapter that
        // setPanList fills, and initView then starts the HTTP request that leads to the rest of
        // loading.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_san_he_pan);
        getIntentData();
        initView();
        initListener();
    }

    /**
     * Reads the intent extras and builds the detail list; malformed JSON extras are logged and
     * leave their arrays null.
     */
    private void getIntentData() {
        tvToolbar = (TextView) findViewById(R.id.tv_toolbar);
        mToolbar = (TextView) findViewById(R.id.about_toolbar);
        // Defaults to true, so a chart opened without this extra uses the signed-in user's info.
        isMinePaiPan = getIntent().getBooleanExtra("PaiPanIsMine", true);
        String gonfwei = getIntent().getStringExtra("paiGongWei");
        if (gonfwei != null && gonfwei.length() > 0) {
            LogUtils.i("gongwei-->",gonfwei);
            try {
                gongWeiArray = new JSONArray(gonfwei);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        starArrays = getIntent().getStringExtra("startArray");
        if (starArrays != null && starArrays.length() > 0) {
            LogUtils.i("starArrays-->",  starArrays);
            try {
                starArray = new JSONArray(starArrays);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        _jsFun = getIntent().getStringExtra("PaiPanJSBirthday");

        oldPeople = getIntent().getBooleanExtra("oldPeople",false);
        contactId = getIntent().getStringExtra("PaiPanContactID");
        mUserToken = getIntent().getStringExtra(FamousSanHeActivity.USER_TOKEN);
        rvPan = (RecyclerView) findViewById(R.id.rv_pan);
        rvPan.setLayoutManager(new FullyLinearLayoutManager(FamousSanHeActivity.this));
        mingPanAdapter = new MingPanAdapter(FamousSanHeActivity.this);
        rvPan.setAdapter(mingPanAdapter);
        rvPan.setHasFixedSize(true);
        rvPan.setNestedScrollingEnabled(false);
        // Values 0 to 8 set the title, list visibility and chart kind; 7 and 8 reuse the natal
        // kind under other titles, 4 to 6 hide the list, and any other value leaves panType unset.
        mingPanType = getIntent().getIntExtra(PAIPAN_TYPE, 0);
        switch (mingPanType) {
            case 0:
                tvToolbar.setText("先天命盘");
                rvPan.setVisibility(View.VISIBLE);
                panType = MingPanData.MingPanType.MingPan_XianTian;
                break;
            case 1:
                tvToolbar.setText("大运命盘");
                rvPan.setVisibility(View.VISIBLE);
                panType = MingPanData.MingPanType.MingPan_DaYun;
                break;
            case 2:
                tvToolbar.setText("流年命盘");
                rvPan.setVisibility(View.VISIBLE);
                panType = MingPanData.MingPanType.MingPan_LiuNian;
                break;
            case 3:
                tvToolbar.setText("流月命盘");
                rvPan.setVisibility(View.VISIBLE);
                panType = MingPanData.MingPanType.MingPan_LiuYue;
                break;
            case 4:
                tvToolbar.setText("流日命盘");
                rvPan.setVisibility(View.GONE);
                panType = MingPanData.MingPanType.MingPan_LiuRi;
                break;
            case 5:
                tvToolbar.setText("流时命盘");
                rvPan.setVisibility(View.GONE);
                panType = MingPanData.MingPanType.MingPan_LiuShi;
                break;
            case 6:
                tvToolbar.setText("流分命盘");
                rvPan.setVisibility(View.GONE);
                panType = MingPanData.MingPanType.MingPan_LiuFen;
                break;

            case 7:
                tvToolbar.setText("中州地盘");
                rvPan.setVisibility(View.VISIBLE);
                panType = MingPanData.MingPanType.MingPan_XianTian;
                break;

            case 8:
                tvToolbar.setText("中州人盘");
                rvPan.setVisibility(View.VISIBLE);
                panType = MingPanData.MingPanType.MingPan_XianTian;
                break;

            default:
                break;
        }

    }

    /**
     * Posts the stored lunar birthday with fixed client fields as form parameters; the reply
     * returns to dispatchMessage with what 2, which passes its text to setbaZi.
     */
    private void getBaZi() {
        List<BasicNameValuePair> list = HttpHandler.getDefultParams();
        list.add(new BasicNameValuePair("lunarBirthday", SPUtils.getString("lunar")));
        list.add(new BasicNameValuePair("famousePerson", "Y"));
        list.add(new BasicNameValuePair("client", "dshuAndroid"));
        list.add(new BasicNameValuePair("version", "1.4.1"));
        list.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        HttpHandler.httpPost("https://api.example/user/getUserSiZhu", list, handler, 2);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void dispatchMessage(Message msg) {
        // Runs on the activity handler; both handled codes end in initWebViews, and super still
        // receives every message.
        switch (msg.what){
            case Integer.MIN_VALUE:
                initWebViews();
                break;

            // setbaZi already calls initWebViews, so this second call returns at once because the
            // WebView field is set by then.
            case 2:
                setbaZi(msg.obj.toString());
                initWebViews();
                break;
        }
        super.dispatchMessage(msg);
    }

    /**
     * Builds a fixed list for chart kinds 0 to 3 from literal JSON and runs it through setPanList,
     * the same parser used for server replies; other kinds leave the text empty, and the list is
     * not touched.
     */
    private void setTempNoData() {
        String notData = "";
        switch (mingPanType) {
            case 0:
                notData = "{\"code\":0,\"data\":{\"mingPanList\":[{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"Y\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之命宫\",\"title\":\"命宫\"},{\"description\":\"事业宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之事业宫\",\"title\":\"事业宫\"},{\"description\":\"财帛宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之财帛宫\",\"title\":\"财帛宫\"},{\"description\":\"迁移宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之迁移宫\",\"title\":\"迁移宫\"},{\"description\":\"夫妻宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之夫妻宫\",\"title\":\"夫妻宫\"},{\"description\":\"福德宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之福德宫\",\"title\":\"福德宫\"},{\"description\":\"身体宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之疾厄宫\",\"title\":\"疾厄宫\"},{\"description\":\"田宅宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之田宅宫\",\"title\":\"田宅宫\"},{\"description\":\"子女宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之子女宫\",\"title\":\"子女宫\"},{\"description\":\"父母宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之父母宫\",\"title\":\"父母宫\"},{\"description\":\"兄弟宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之兄弟宫\",\"title\":\"兄弟宫\"},{\"description\":\"交友宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之交友宫\",\"title\":\"交友宫\"},{\"description\":\"-1\",\"isViewd\":\"Y\",\"panIcon\":\"\",\"subTitle\":\"\",\"title\":\"皇家报告\"},{\"description\":\"-1\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\",\"title\":\"姻缘锦囊\"},{\"description\":\"-1\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\",\"title\":\"事业报告\"},{\"description\":\"-1\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\",\"title\":\"财富报告\"},{\"description\":\"-1\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\",\"title\":\"健康报告\"}]},\"message\":\"ok\"}";


                break;
            case 1:
                notData = "{\"code\":0,\"data\":{\"mingPanList\":[{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之命宫\",\"title\":\"第三大运命宫\"},{\"description\":\"事业宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之事业宫\",\"title\":\"第三大运事业宫\"},{\"description\":\"财帛宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之财帛宫\",\"title\":\"第三大运财帛宫\"},{\"description\":\"迁移宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之迁移宫\",\"title\":\"第三大运迁移宫\"},{\"description\":\"夫妻宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之夫妻宫\",\"title\":\"第三大运夫妻宫\"},{\"description\":\"福德宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之福德宫\",\"title\":\"第三大运福德宫\"},{\"description\":\"身体宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之疾厄宫\",\"title\":\"第三大运疾厄宫\"},{\"description\":\"田宅宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之田宅宫\",\"title\":\"第三大运田宅宫\"},{\"description\":\"子女宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之子女宫\",\"title\":\"第三大运子女宫\"},{\"description\":\"父母宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之父母宫\",\"title\":\"第三大运父母宫\"},{\"description\":\"兄弟宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之兄弟宫\",\"title\":\"第三大运兄弟宫\"},{\"description\":\"交友宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之交友宫\",\"title\":\"第三大运交友宫\"},{\"description\":\"-1\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\",\"title\":\"大运报告\"}]},\"message\":\"ok\"}";

                // dayunStep must be 1 to 12 to index daYunDay; step 5 turns every 第三 into 第五.
                notData = notData.replace("第三", daYunDay[dayunStep - 1]);
                break;

            case 2:
                notData = "{\"code\":0,\"data\":{\"mingPanList\":[{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之命宫\",\"title\":\"命宫\"},{\"description\":\"事业宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之事业宫\",\"title\":\"事业宫\"},{\"description\":\"财帛宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之财帛宫\",\"title\":\"财帛宫\"},{\"description\":\"迁移宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之迁移宫\",\"title\":\"迁移宫\"},{\"description\":\"夫妻宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之夫妻宫\",\"title\":\"夫妻宫\"},{\"description\":\"福德宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之福德宫\",\"title\":\"福德宫\"},{\"description\":\"身体宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之疾厄宫\",\"title\":\"疾厄宫\"},{\"description\":\"田宅宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之田宅宫\",\"title\":\"田宅宫\"},{\"description\":\"子女宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之子女宫\",\"title\":\"子女宫\"},{\"description\":\"父母宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之父母宫\",\"title\":\"父母宫\"},{\"description\":\"兄弟宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之兄弟宫\",\"title\":\"兄弟宫\"},{\"description\":\"交友宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之交友宫\",\"title\":\"交友宫\"},{\"description\":\"-1\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\",\"title\":\"流年报告\"}]},\"message\":\"ok\"}";
                // Each 2018 becomes the current year, so year 2025 gives subtitles such as
                // 2025流年之命宫.
                notData = notData.replace("2018", year + "");

                break;
            case 3:
                notData = "{\"code\":0,\"data\":{\"mingPanList\":[{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之命宫\",\"title\":\"2018流月之命宫\"},{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流月之事业宫\",\"title\":\"2018流月之事业宫\"},{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流月之财帛宫\",\"title\":\"2018流月之财帛宫\"},{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流月之迁移宫\",\"title\":\"2018流月之迁移宫\"},{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之夫妻宫\",\"title\":\"2018流月之夫妻宫\"},{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之福德宫\",\"title\":\"2018流月之福德宫\"},{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之疾厄宫\",\"title\":\"2018流月之疾厄宫\"},{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之田宅宫\",\"title\":\"2018流月之田宅宫\"},{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之子女宫\",\"title\":\"2018流月之子女宫\"},{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之父母宫\",\"title\":\"2018流月之父母宫\"},{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之兄弟宫\",\"title\":\"2018流月之兄弟宫\"},{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之交友宫\",\"title\":\"2018流月之交友宫\"},{\"description\":\"-1\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\",\"title\":\"流月报告\"}]},\"message\":\"ok\"}";

                // Only 八月 is replaced, so month 3 gives 三月; month must be 1 to 12 to index
                // liuYueDay.
                notData = notData.replace("八月", liuYueDay[month-1] + "月");

                break;

        }
        if (notData.length() > 0) {
            setPanList(notData);
        }
    }

    /**
     * A failed reply leaves mBaZi empty, and initUserBaZi then takes the bazi field from the
     * JavaScript user info; the WebView starts either way.
     */
    private void setbaZi(String value) {
        HttpNewResult httpNewResult = new HttpNewResult(value);
        if (httpNewResult.isOK) {
            LogUtils.d("dasdsa" + httpNewResult.JsonBody.optString("siZhu"));
            mBaZi = httpNewResult.JsonBody.optString("siZhu");

        }
        initWebViews();
    }

    /**
     * An empty or missing mingPanList keeps the previous items; otherwise the list is rebuilt in
     * reply order and handed to the adapter.
     */
    private void setPanList(String value) {
        HttpNewResult httpNewResult = new HttpNewResult(value);
        if (httpNewResult.isOK) {
            JSONArray array = httpNewResult.JsonBody.optJSONArray("mingPanList");
            if (array != null && array.length() > 0 ) {
                int articleLength = array.length();
                objects = new ArrayList<>();
                for (int j = 0; j < articleLength; j++) {
                    MingPanListObject object = new MingPanListObject(array.optJSONObject(j));
                    objects.add(object);
                }
                mingPanAdapter.setMingPanListObjects(objects);
                mingPanAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Sizes the chart view, sets the year bounds and starts the HTTP request that begins loading.
     */
    private void initView() {
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        mPaipanView = (SanHeMingPanView) findViewById(R.id.san_pan_view);
        // The cast requires the chart view to sit in a LinearLayout.
        android.widget.LinearLayout.LayoutParams para =  (android.widget.LinearLayout.LayoutParams)mPaipanView.getLayoutParams();
        Log.i("height--->",height+"");

        RelativeLayout title = (RelativeLayout) findViewById(R.id.title);
        // measure(0, 0) passes UNSPECIFIED specs, so the title bar reports its natural height
        // before layout has run.
        title.measure(0, 0);
        int mWidth = title.getMeasuredWidth();
        int mHeight = title.getMeasuredHeight();


        // The chart fills the screen below the status bar and title; a 1920 px screen with a 60 px
        // status bar and a 150 px title gives 1710 px.
        para.height = height - getStatusBarHeight(FamousSanHeActivity.this) - mHeight;
        mPaipanView.setLayoutParams(para);
        mPaipanView.setPaipanViewListener(this);
        initListener();
        // The stored lunar birthday must start with a four-digit year; 1990 gives _MinYear 1990
        // and _MaxYear 2110 until initUserBaZi reads the solar year.
        _MinYear = Integer.parseInt(SPUtils.getString("lunar").substring(0, 4));
        _MaxYear = _MinYear + 120;
        getBaZi();
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onWritePermissionGranted() {
        showShareDialog();
    }

    /**
     * The dialog is created once, holding the chart view, and reused on later taps.
     */
    private void showShareDialog(){
        if(sharePictureDialog==null){
            sharePictureDialog = new MKSharePictureDialog(this, mPaipanView);
        }
        sharePictureDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Before Android 6.0, or when write access is already held, the dialog opens at once;
     * otherwise a rationale toast may show and access is requested with code
     * Permissions_WRITE_EXTERNAL_STORAGE.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(FamousSanHeActivity.this.getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(FamousSanHeActivity.this.getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    UITools.showToast("自Android 6.0开始需要打开存储权限");
                }

                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,}, Permissions_WRITE_EXTERNAL_STORAGE);

            } else {
                showShareDialog();
            }
        } else {
            showShareDialog();
        }
    }

    /**
     * Parses the JavaScript user info into header texts; a missing required field throws
     * JSONException, which skips the remaining fields and initData, though callbackJS still starts
     * the chart request.
     */
    private void initUserBaZi(String data) {
        try {
            JSONObject jsonObj = new JSONObject(data);

            /*
             * 性别及命局
             * */
            String gender = jsonObj.getString("gender");
            mSexDescriptorAndMingJu = jsonObj.getString("genderDescriptor")+gender;
            LogUtils.d("ssssbbb"+mBaZi);

            // The server four-pillar text takes priority; the JavaScript bazi is used only when
            // the HTTP step produced none.
            if(mBaZi == null || mBaZi.length() <= 0){
                mBaZi = jsonObj.getString("bazi");
                LogUtils.d("baziziiz"+mBaZi);
            }
            /*
             * 生日
             * */
            String birthday = jsonObj.getString("birthday");
            if (birthday != null && birthday.length() > 0) {
                // Needs four dash-separated parts: year, month, day and hour. "1990-5-12-8" gives
                // 阳历:1990年5月12日8时 and sets _MinYear to 1990.
                String[] bds = birthday.split("-");
                mBazi_Solar = "阳历:" + bds[0] + "年" + bds[1] + "月" + bds[2] + "日" + bds[3] + "时";
                _MinYear = Integer.parseInt(bds[0]);
            }

            String[] lbds = jsonObj.getString("lunarBirthday").split("-");
            mBazi_Lunar = "阴历:" + lbds[0] + "年" + lbds[1] + "月" + lbds[2] + "日" + lbds[3] + "时";
            mBaZi_Animale = jsonObj.getString("zodiac");
            // initData runs after _MinYear is reset, so the year list starts at the solar birth
            // year.
            initData();
            String mingJu = jsonObj.optString("mingJu", null);
            if (mingJu != null) {
                // Keeps the first three characters of mingJu and appends the zodiac, so mingJu
                // must hold at least three characters.
                mMingJu = "命局:" + mingJu.substring(0, 3) + " " + mBaZi_Animale;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * When AppData.isGooglePlay() is true the share button is made invisible, but its click
     * handler is still attached; the second call from initView just replaces the listener.
     */
    private void initListener() {
        if (AppData.isGooglePlay()) {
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
     * Fills the 120 year entries used by the year and month dialogs: 1岁 to 120岁 for oldPeople,
     * otherwise calendar years from _MinYear, such as 1990 to 2109.
     */
    private void initData() {
        year = Tools.getThisYear();
        int nowMinYear = _MinYear;

        allYears = new String[120];
        for (int i = 0; i < 120; i++) {
            if (oldPeople) {
                allYears[i] = (i + 1) + "岁";
            }else {
                allYears[i] = nowMinYear + i + "";
            }
        }

        allDaYuns = getActivity().getResources().getStringArray(R.array.dayuan);
    }


    /**
     * Runs on every palace reply; the header text is set only when both mingZhu and shenZhu are
     * present, so replies without them keep the earlier value.
     */
    private void initMingJu(String data) {
        String mingZhu = null;
        String shenZhu = null;
        try {
            JSONObject jsonObj = new JSONObject(data);
            /*
             * 命主、身主等
             * */
            mingZhu = jsonObj.optString("mingZhu", null);
            shenZhu = jsonObj.optString("shenZhu", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mingZhu != null && shenZhu != null) {
            mMingZhu_ShengZhu = "命主:" + mingZhu + " 身主:" + shenZhu;
        }
    }

    // 异步回调处理
    private void callbackJS(int idx, String data) {
        // Handles each queued script's reply by its callback code and queues the next request.
        // This forms the chain: token, user info, chart start, twelve palaces, twelve star sets,
        // yun layer, liu layer, drawing.
        switch (idx) {
            case JS_CALLBACK_GetInfo:
                Log.i("JS_CALLBACK_GetInfo", data);
                initUserBaZi(data);
                // panType decides which chain starts; the natal chart uses birthdayHour, which was
                // parsed from the birth info when the page finished loading.
                switch (panType){
                    case MingPan_XianTian:
                        getXianTianBegin(birthdayHour);
                        break;
                    case MingPan_DaYun:
                        getDaYunagePeriod();
                        break;
                    case MingPan_LiuNian:

                        // For oldPeople the year chart opens on the first year after birth.
                        if (oldPeople) {
                            year = _MinYear + 1;
                        }
                        getLiuNianBegin(year);
                        break;
                    case MingPan_LiuYue:
                        getLiuYueBegin(year,month,null);
                        break;
                    case MingPan_LiuRi:
                        getLiuRiBegin(year, month, day);
                        break;
                    case MingPan_LiuShi:
                        getLiuShiBegin(year, month, day, hour);
                        break;
                    case MingPan_LiuFen:
                        getLiuFenBegin(year, month, day, hour, minute);
                        break;
                    default:
                        break;
                }
                break;

            case JS_CALLBACK_GetDaYunagePeriod:
                // The reply is a JSON-encoded string, so its outer quotes and escaping backslashes
                // are stripped before parsing.
                Log.i("GET_DaYunPeriod--->",data.substring(1, data.length() - 1).replace("\\", "").toString());
                initDaYunYear(data.substring(1, data.length() - 1).replace("\\", ""));
                break;

            case JS_CALLBACK_GetUserPaiPanToken:

                // Strips the quotes that evaluateJavascript puts around a string result.
                mUserToken = data.substring(1, data.length() - 1);
                Log.i("paipanjstoken__",mUserToken);
                getJSUserInfo();
                break;


            case JS_CALLBACK_GetPaiPanMain:
                String value = data;
                // Only quoted replies, the form evaluateJavascript returns, are unwrapped.
                if (value.substring(0,1).equals("\"")) {
                    value = data.substring(1, data.length() - 1).replace("\\", "");
                }

                // count is raised first, so the reply to index 0 is stored as palace 1. On failure
                // count is put back and the same index is asked for again. With count 3, the reply
                // is tried as palace 4, and on error getGongWei(3) runs again.
                count++;
                try {
                    initGongWei(value, count);
                } catch (Exception e) {
                    e.printStackTrace();
                    count--;
                }

                initMingJu(value);
                // After the twelfth palace the counter is reset and reused for the twelve star
                // requests.
                if (count == 12) {
                    count = 0;
                    getXingXing(0);
                } else
                    getGongWei(count);

                break;

            case JS_CALLBACK_GetXingXing:
                // Same counting as the palaces but with no retry; after twelve star replies the
                // yun layer is requested.
                count++;
                initXingXing(data, count);
                if (count == 12) {
                    count = 0;
                    getXingYao_YunYao(0);
                } else
                    getXingXing(count);

                break;

            case JS_CALLBACK_GetXingYao_LiuYao:
                // The liu layer is the last reply in a chain, so the chart is drawn next.
                initXingYao(data, XingYaoData.XingYaoType.XingYao_LiuYao);
                showMingPanView();
                break;

            case JS_CALLBACK_GetXingYao_YunYao:
                // The yun layer always arrives first; the liu request follows, and for decade
                // charts it draws at once.
                initXingYao(data, XingYaoData.XingYaoType.XingYao_YunYao);
                getXingYao_LiuYao(0);
                break;

            case JS_CALLBACK_SiHuaDEATIL:
                Log.i("SiHuaDeatil-->",  data);
                // A non-empty array replaces the four-transformation stars and redraws with the
                // palace saved by selectItem; an empty array leaves the drawing unchanged.
                try {
                    JSONArray siHuaStarJson = new JSONArray(data);
                    if (siHuaStarJson != null && siHuaStarJson.length() > 0 ) {
                        siHuaStarData = new ArrayList<>();
                        for (int i = 0; i < siHuaStarJson.length(); i++) {
                            siHuaStarData.add(new ShowSiHuaStarData(siHuaStarJson.optJSONObject(i)));
                        }
                        mPaipanView.draw(selectItemData, selectItemGongWeiName, siHuaStarData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Reads currentDaYun, defaulting to 1, and starts the decade chart, with oldPeople forced to
     * step 1; JSON that fails to parse stops here with no request.
     */
    private void initDaYunYear(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            dayunStep = jsonObject.optInt("currentDaYun", 1);
            if (oldPeople) {
                dayunStep = 1;
            }
            getDayYunBegin(dayunStep);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Arguments are packed into one comma-joined string argument, the form every chart script here
     * uses, such as getUserInfo("tok").
     */
    private void getJSUserInfo() {
        runSanHeJsFunction(JS_CALLBACK_GetInfo, "getUserInfo(\"" + mUserToken + "\")", this.jsInterface);
    }

    //获取大运期数 默认是第1大运
    private void getDaYunagePeriod() {
        // Sends the token and this calendar year, such as getDaYunagePeriod("tok,2025").
        runSanHeJsFunction(JS_CALLBACK_GetDaYunagePeriod, "getDaYunagePeriod(\"" + mUserToken + "," + Tools.getThisYear() + "\")", this.jsInterface);
    }


    //获取宫位数据 （成功后会重新调用本方法）
    private void getGongWei(int index) {
        // index runs 0 to 11. Month, day and double-hour names come from the chart object built by
        // the matching Begin method, so that object must exist first. A year chart with token tok,
        // year 2025 and index 3 sends getLiuNianMingPanSection("tok,2025,3").
        String js = null;

        switch (panType) {
            case MingPan_XianTian:
                js = "getXianTianMingPanSection(\"" + mUserToken + "," + index + "\")";
                break;

            case MingPan_LiuNian:
                js = "getLiuNianMingPanSection(\"" + mUserToken + "," + year + "," + index + "\")";
                break;

            case MingPan_DaYun:
                js = "getDaYunMingPanSection(\"" + mUserToken + "," + dayunStep + "," + index + "\")";
                break;

            case MingPan_LiuYue:
                js = "getLiuYueMingPanSection(\"" + mUserToken + "," + year + "," + mpLiuYueMingPan.getPaiPanMonthName() + "," + index + "\")";
                break;

            case MingPan_LiuRi:
                js = "getLiuRiMingPanSection(\"" + mUserToken + "," + year + "," + mpLiuRiMingPan.getPaiPanMonthName() + "," + mpLiuRiMingPan.getLunarCalendar().getDayName() + "," + index + "\")";
                break;

            case MingPan_LiuShi:
                js = "getLiuShiMingPanSection(\"" + mUserToken + "," + year + "," + mpLiuShiMingPan.getPaiPanMonthName() + "," + mpLiuShiMingPan.getLunarCalendar().getDayName() + "," + LunarCalendar.getTime(hour) + "," + index + "\")";
                break;

            case MingPan_LiuFen:
                js = "getLiuFenMingPanSection(\"" + mUserToken + "," + year + "," + mpLiuFenMingPan.getPaiPanMonthName() + "," + mpLiuFenMingPan.getLunarCalendar().getDayName() + "," + LunarCalendar.getTime(hour) + "," + minute + "," + index + "\")";
                break;

            default:
                break;
        }
        Log.i("MingPanSection-->",js);
        runSanHeJsFunction(JS_CALLBACK_GetPaiPanMain, js, this.jsInterface);
    }


    //获取星星数据 （成功后会重新调用本方法）
    private void getXingXing(int index) {
        // Chooses the star script for the chart kind and sends token and palace index, such as
        // getXianTianMingPanSectionStars("tok,0").
        String js = null;

        switch (panType) {
            case MingPan_XianTian:
                js = "getXianTianMingPanSectionStars";
                break;

            case MingPan_LiuNian:
                js = "getLiuNianMingPanSectionStars";
                break;

            case MingPan_DaYun:
                js = "getDaYunMingPanSectionStars";
                break;

            case MingPan_LiuYue:
                js = "getLiuYueMingPanSectionStars";
                break;

            case MingPan_LiuRi:
                js = "getLiuRiMingPanSectionStars";
                break;

            case MingPan_LiuShi:
                js = "getLiuShiMingPanSectionStars";
                break;

            case MingPan_LiuFen:
                js = "getLiuShiMingPanSectionStars";
                break;
            default:
                break;
        }

        String js2 = js + "(" + "\"" + mUserToken + "," + index + "\")";
        Log.i("LiuShiSectionStars-->",js2);
        runSanHeJsFunction(JS_CALLBACK_GetXingXing, js2, this.jsInterface);
    }

    /**
     * Requests the liu layer, marked by a second field of 0; type is not read, and natal and
     * decade charts skip this request and draw right away.
     */
    private void getXingYao_LiuYao(int type) {
        String js = "";

        switch (panType) {
            case MingPan_XianTian:
                showMingPanView();
                return;

            case MingPan_LiuNian:
                js = "getLiuNianMingPanSectionXingYao(\"" + mUserToken + "," + 0 + "\")";
                break;

            case MingPan_LiuYue:
                js = "getLiuYueMingPanSectionXingYao(\"" + mUserToken + "," + 0 + "\")";
                break;

            case MingPan_LiuRi:
                js = "getLiuRiMingPanSectionXingYao(\"" + mUserToken + "," + 0 + "\")";
                break;

            case MingPan_LiuShi:
                js = "getLiuShiMingPanSectionXingYao(\"" + mUserToken + "," + 0 + "\")";
                break;

            case MingPan_LiuFen:
                js = "getLiuShiMingPanSectionXingYao(\"" + mUserToken + "," + 0 + "\")";
                break;

            case MingPan_DaYun:
                showMingPanView();
                return;

            default:
                break;
        }
        runSanHeJsFunction(JS_CALLBACK_GetXingYao_LiuYao, js, this.jsInterface);
    }

    /**
     * Requests the yun layer, marked by a second field of 1; natal charts skip both layers and
     * draw, while decade charts request only this one.
     */
    private void getXingYao_YunYao(int type) {
        String js = "";

        switch (panType) {
            case MingPan_XianTian:
                showMingPanView();
                return;
            case MingPan_LiuNian:
                js = "getLiuNianMingPanSectionXingYao(\"" + mUserToken + "," + 1 + "\")";
                break;

            case MingPan_LiuYue:
                js = "getLiuYueMingPanSectionXingYao(\"" + mUserToken + "," + 1 + "\")";
                break;

            case MingPan_LiuRi:
                js = "getLiuRiMingPanSectionXingYao(\"" + mUserToken + "," + 1 + "\")";
                break;

            case MingPan_LiuShi:
                js = "getLiuShiMingPanSectionXingYao(\"" + mUserToken + "," + 1 + "\")";
                break;

            case MingPan_LiuFen:
                js = "getLiuShiMingPanSectionXingYao(\"" + mUserToken + "," + 1 + "\")";
                break;

            case MingPan_DaYun:
                js = "getDaYunMingPanSectionXingYao(\"" + mUserToken + "," + 1 + "\")";
                break;

            default:
                break;
        }
        runSanHeJsFunction(JS_CALLBACK_GetXingYao_YunYao, js, this.jsInterface);
    }

    /**
     * Palace name and chart saved by selectItem for the redraw when the four-transformation detail
     * arrives.
     */
    private String selectItemGongWeiName;

    private MingPanData selectItemData;

    //宫位 回调
    private void initGongWei(String data, int gongWeiIndex) {

        switch (panType) {
            case MingPan_XianTian:
                if (gongWeiArray != null && gongWeiArray.length() > 0) {
                    mpXianTianMingPan.initGongWei(gongWeiIndex, data, gongWeiArray.optString(gongWeiIndex-1));
                }else {
                    mpXianTianMingPan.initGongWei(gongWeiIndex, data);
                }
                break;

            case MingPan_LiuNian:
                mpLiuNianMingPan.initGongWei(gongWeiIndex, data);
                break;

            case MingPan_DaYun:
                mpDaYunMingPan.initGongWei(gongWeiIndex, data);
                break;

            case MingPan_LiuYue:
                mpLiuYueMingPan.initGongWei(gongWeiIndex, data);
                break;

            case MingPan_LiuRi:
                mpLiuRiMingPan.initGongWei(gongWeiIndex, data);
                break;

            case MingPan_LiuShi:
                mpLiuShiMingPan.initGongWei(gongWeiIndex, data);
                break;

            case MingPan_LiuFen:
                mpLiuFenMingPan.initGongWei(gongWeiIndex, data);
                break;

            default:
                return;
        }

    }

    //星星 回调
    private void initXingXing(String data, int gongWeiIndex) {

        switch (panType) {
            case MingPan_XianTian:
                if (starArrays != null && starArrays.length() > 0) {
                    mpXianTianMingPan.initXingXing(gongWeiIndex, data, starArray.optJSONArray(gongWeiIndex-1));
                }else {
                    mpXianTianMingPan.initXingXing(gongWeiIndex, data);
                }

                break;

            case MingPan_LiuNian:
                mpLiuNianMingPan.initXingXing(gongWeiIndex, data);
                break;

            case MingPan_DaYun:
                mpDaYunMingPan.initXingXing(gongWeiIndex, data);
                break;

            case MingPan_LiuYue:
                mpLiuYueMingPan.initXingXing(gongWeiIndex, data);
                break;

            case MingPan_LiuRi:
                mpLiuRiMingPan.initXingXing(gongWeiIndex, data);
                break;

            case MingPan_LiuShi:
                mpLiuShiMingPan.initXingXing(gongWeiIndex, data);
                break;

            case MingPan_LiuFen:
                mpLiuFenMingPan.initXingXing(gongWeiIndex, data);
                break;

            default:
                return;
        }

    }

    //星曜 回调
    private void initXingYao(String data, XingYaoData.XingYaoType xyType) {

        switch (panType) {
            case MingPan_XianTian:
                mpXianTianMingPan.initXingYao(xyType, data);
                break;

            case MingPan_LiuNian:
                mpLiuNianMingPan.initXingYao(xyType, data);
                break;

            case MingPan_DaYun:
                mpDaYunMingPan.initXingYao(xyType, data);
                break;

            case MingPan_LiuYue:
                mpLiuYueMingPan.initXingYao(xyType, data);
                break;

            case MingPan_LiuRi:
                mpLiuRiMingPan.initXingYao(xyType, data);
                break;

            case MingPan_LiuShi:
                mpLiuShiMingPan.initXingYao(xyType, data);
                break;

            case MingPan_LiuFen:
                mpLiuFenMingPan.initXingYao(xyType, data);
                break;

            default:
                return;
        }

    }

    //展示命盘
    private void showMingPanView() {

        // Drawing reopens navigation; until then toNext, toPre and selectDate ignore input.
        canNavigate = true;

        mPaipanView.setUserInfo(mSexDescriptorAndMingJu + " " + mMingJu, mBazi_Solar, mBazi_Lunar, mMingZhu_ShengZhu, mBaZi,isMinePaiPan,oldPeople,_MinYear,true);

        if (App.getPPS_Text().equals("0")) {

        }

        switch (panType) {
            case MingPan_XianTian:
                // When isShowLiuRi is set, the natal chart is not drawn; the flag is cleared and
                // the day chart chain starts instead.
                if (isShowLiuRi) {
                    isShowLiuRi = false;
                    getLiuRiBegin(year, month, day);
                } else {
                    mPaipanView.draw(mpXianTianMingPan,"命宫");
                }
                break;

            case MingPan_LiuNian:
                mPaipanView.draw(mpLiuNianMingPan,"命宫");
                break;

            case MingPan_DaYun:
                mPaipanView.draw(mpDaYunMingPan,"命宫");
                break;

            case MingPan_LiuYue:
                mPaipanView.draw(mpLiuYueMingPan,"命宫");
                break;

            case MingPan_LiuRi:
                mPaipanView.draw(mpLiuRiMingPan,"命宫");
                break;

            case MingPan_LiuShi:
                mPaipanView.draw(mpLiuShiMingPan,"命宫");
                break;

            case MingPan_LiuFen:
                mPaipanView.draw(mpLiuFenMingPan,"命宫");
                break;

            default:
                break;
        }
    }

    //流年
    private void getLiuNianBegin(int dipYear) {

        // Clamps the year to _MinYear + 1 through _MaxYear; with 1990 and 2110, asking for 1985
        // gives 1991 and asking for 2200 gives 2110.
        if (dipYear < _MinYear + 1){
            dipYear =  _MinYear + 1;
            year = dipYear;
        }

        if (dipYear >= _MaxYear){
             dipYear =  _MaxYear;
            year = dipYear;
        }


        year = dipYear;
        panType = MingPanData.MingPanType.MingPan_LiuNian;

        // A fresh chart object for each year, so palace data from the previous year is dropped.
        mpLiuNianMingPan = new MingPanData(year);

        getGongWei(0);
    }

    //大运
    private void getDayYunBegin(int dip) {

        dayunStep = dip;
        Log.i("getDayYunBegin-->dayun1",dayunStep+"");
        // The detail list shows only for steps 2 to 7.
        if (dayunStep > 1 &&  dayunStep < 8) {
            Log.i("getDayif->dayun1",dayunStep+"true");
            rvPan.setVisibility(View.VISIBLE);
        }else {
            Log.i("getDayif->dayun1",dayunStep+"false");
            rvPan.setVisibility(View.GONE);
        }


        panType = MingPanData.MingPanType.MingPan_DaYun;
        mpDaYunMingPan = new MingPanData(MingPanData.MingPanType.MingPan_DaYun, dayunStep);
        // The decade chart supplies the year sent in later requests.
        year = mpDaYunMingPan.getYear();

        getGongWei(0);
    }

    //流月
    private void getLiuYueBegin(int v_year, int v_month, String panMonthName) {

        // Stores the selection so later navigation and dialogs continue from it.
        year = v_year;
        month = v_month;

        panType = MingPanData.MingPanType.MingPan_LiuYue;

        mpLiuYueMingPan = new MingPanData(year, month);

        getGongWei(0);
    }

    //流日
    private void getLiuRiBegin(int v_year, int v_month, int v_day) {

        // Stores the full date so navigation steps from this day.
        year = v_year;
        month = v_month;
        day = v_day;

        panType = MingPanData.MingPanType.MingPan_LiuRi;

        mpLiuRiMingPan = new MingPanData(year, month, day);

        getGongWei(0);
    }

    //流时
    private void getLiuShiBegin(int v_year, int v_month, int v_day, int v_hour) {

        year = v_year;
        month = v_month;
        day = v_day;
        hour = v_hour;

        panType = MingPanData.MingPanType.MingPan_LiuShi;

        mpLiuShiMingPan = new MingPanData(year, month, day, hour);

        getGongWei(0);
    }

    //流分
    private void getLiuFenBegin(int v_year, int v_month, int v_day, int v_hour, int v_minute) {

        year = v_year;
        month = v_month;
        day = v_day;
        hour = v_hour;
        minute = v_minute;

        panType = MingPanData.MingPanType.MingPan_LiuFen;

        mpLiuFenMingPan = new MingPanData(year, month, day, hour, minute);

        getGongWei(0);
    }

    //先天命盘
    private void getXianTianBegin(int v_hour) {

        panType = MingPanData.MingPanType.MingPan_XianTian;

        // The natal chart is rebuilt for the 0 to 11 birth hour index, which lets changeXiantian
        // and navigation show other hours.
        mpXianTianMingPan = new MingPanData(v_hour, "");

        getGongWei(0);
    }

    /**
     * Navigation latch: set by showMingPanView, cleared when a move starts, and set again at a
     * bound so one chain runs at a time.
     */
    private boolean canNavigate = false;

    @Override
    public void toNext(MingPanData.MingPanType Type) {
        if(canNavigate){
            canNavigate = false;
        }else {
            return;
        }

        switch (Type) {
            case MingPan_XianTian:
                // Birth hour indexes run 0 to 11.
                if (birthdayHour < 11) {
                    birthdayHour += 1;
                    changeXiantian(birthdayHour);
                }else {
                    canNavigate = true;
                    UITools.showToast(toastString);
                }
                break;
            case MingPan_DaYun:

                // Decades go up to step 10.
                if (dayunStep < 10) {
                    dayunStep++;
                    getDayYunBegin(dayunStep);
                }else {
                    UITools.showToast(toastString);
                    canNavigate = true;
                }
                break;

            case MingPan_LiuNian:
                // No bound is checked here; getLiuNianBegin clamps the year to _MaxYear.
                year++;
                month = 1;
                day = 1;
                getLiuNianBegin(year);
                break;

            case MingPan_LiuYue:
                day = 1;
                // Advances while month is below LunarCalendar.getMonthNumber(year), resetting the
                // day to 1.
                if (LunarCalendar.getMonthNumber(year) > month ) {
                    month += 1;
                    getLiuYueBegin(year, month, "正月");
                } else {
                    canNavigate = true;
                    UITools.showToast(toastString);
                }
                break;

            case MingPan_LiuRi:
                // Stops at the day count LunarCalendar.monthDays gives for the month.
                if (LunarCalendar.monthDays(year, month) > day ) {
                    day += 1;
                    getLiuRiBegin(year, month, day);
                } else {
                    canNavigate = true;
                    UITools.showToast(toastString);
                }
                break;

            case MingPan_LiuShi:
                if (hour < 11) {
                    hour += 1;
                    getLiuShiBegin(year, month, day, hour);
                }else{
                    canNavigate = true;
                    UITools.showToast(toastString);
                }
                break;

            case MingPan_LiuFen:
                // Minutes step by 10 while below 109, so from 99 the last step reaches 109.
                if (minute < 109) {
                    minute += 10;
                    getLiuFenBegin(year, month, day, hour, minute);
                }else{
                    canNavigate = true;
                    UITools.showToast(toastString);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void toPre(MingPanData.MingPanType Type) {
        if(canNavigate){
            canNavigate = false;
        }else {
            return;
        }
        switch (Type) {
            case MingPan_XianTian:

                if (birthdayHour >= 1) {
                    birthdayHour -= 1;
                    changeXiantian(birthdayHour);
                }else {
                    canNavigate = true;
                    UITools.showToast(toastString);
                }
                break;
            case MingPan_DaYun:
                if (dayunStep > 1) {
                    dayunStep--;
                    getDayYunBegin(dayunStep);
                }else{
                    canNavigate = true;
                    UITools.showToast(toastString);
                }
                break;

            case MingPan_LiuNian:
                // getLiuNianBegin clamps the year to _MinYear + 1.
                year--;
                month = 1;
                day = 1;
                getLiuNianBegin(year);
                break;

            case MingPan_LiuYue:
                if (month != 1 ) {
                    month -= 1;
                    getLiuYueBegin(year, month, "正月");
                } else {
                    canNavigate = true;
                    UITools.showToast(toastString);
                }
                break;

            case MingPan_LiuRi:
                if (day != 1 ) {
                    day -= 1;
                    getLiuRiBegin(year, month, day);
                } else {
                    canNavigate = true;
                    UITools.showToast(toastString);
                }
                break;

            case MingPan_LiuShi:
                if (hour >= 1) {
                    hour -= 1;
                    getLiuShiBegin(year, month, day, hour);
                }else{
                    canNavigate = true;
                    UITools.showToast(toastString);
                }
                break;

            case MingPan_LiuFen:
                // Stops once minute is 10 or less, so 11 goes to 1 and stays there.
                if (minute > 10) {
                    minute -= 10;
                    getLiuFenBegin(year, month, day, hour, minute);
                }else{
                    canNavigate = true;
                    UITools.showToast(toastString);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void selectDate(MingPanData.MingPanType Type) {
        // The latch is reopened as soon as the dialog is shown, because dialogs do not block; the
        // choice starts a chain later.
        if(canNavigate){
            canNavigate = false;
        }else {
            return;
        }
        switch (Type) {
            case MingPan_DaYun:

                showDaYunDialog();
                break;

            case MingPan_LiuNian:
                showLiuNianDialog();
                break;

            case MingPan_LiuYue:
                showLiuYueDialog();
                break;

            case MingPan_LiuRi:
                showLiuRiDialog();
                break;

            case MingPan_LiuShi:
                showLiuShiDialog();
                break;

            default:
                break;
        }
        canNavigate = true;
    }

    /**
     * Returns the last index whose text equals m, or 0 when none does.
     */
    private int getPosition(String m, String[] strArray) {
        Log.i("getPosition", m + "----");
        int index = 0;
        for (int i = 0; i < strArray.length; i++) {

            Log.i("getPosition", "---------" + strArray[i] + "----");

            if (strArray[i].equals(m)) {
                Log.i("getPosition", i + "--||--");
                index = i;
            }
        }
        return index;
    }

    @Override
    public void jixiClick(MingPanData.MingPanType type, String title) {
        switch (type) {
            default:
                break;
        }
    }

    @Override
    public void selectItem(MingPanData paipanData, String name, int childIndex) {
        selectItemData = paipanData;
        selectItemGongWeiName = name;

        switch (paipanData.getMingPanType()) {
            case MingPan_XianTian:
                if (isFaomuse && starArray != null && starArray.length() > 0) {
                    getGongWeiSiHuaDeatil(childIndex,starArray);
                }else {
                    getGongWeiSiHuaDeatil(childIndex);
                }
                break;
            default:
                getGongWeiSiHuaDeatil(childIndex);
                break;
        }
        return;
    }

    private List<ShowSiHuaStarData> siHuaStarData = new ArrayList<>();

    /**
     * The star array is appended as a second script argument after the quoted fields, such as
     * getGongWeiSiHuaDeatil("tok,4,true",[...]).
     */
    public void getGongWeiSiHuaDeatil(int index, JSONArray starArray) {
        String js = "getGongWeiSiHuaDeatil(\"" + mUserToken + "," + index + "," + "true\",";
        js = js + starArray + ")";
        runSanHeJsFunction(JS_CALLBACK_SiHuaDEATIL, js, this.jsInterface);
    }

    public void getGongWeiSiHuaDeatil(int index) {
        String js = "getGongWeiSiHuaDeatil(\"" + mUserToken + "," + index + "\")";
        runSanHeJsFunction(JS_CALLBACK_SiHuaDEATIL, js, this.jsInterface);
    }

    @Override
    public void selectMainDate(MingPanData.MingPanType type) {

        switch (type) {
            case MingPan_XianTian:

                showDaYunDialog();
                break;

            case MingPan_DaYun:

                showDaYunDialog();
                break;

            case MingPan_LiuNian:

                showDaYunDialog();
                break;

            case MingPan_LiuYue:
                showMingLiuYue_Year_Dialog();
                break;

            case MingPan_LiuRi:
                showMain_LiuRi_Yue_Dialog();
                break;

            case MingPan_LiuShi:
                showMian_LiuShi_Ri_Dialog();
                break;

            default:
                break;

        }
    }

    private void showDaYunDialog() {
        new SelectDialog().create(getActivity(), "选择大运", allDaYuns, new SelectDialog.SelectDialogListener() {
            @Override
            public void select(int index, String msg) {
                // Dialog indexes are 0-based and decade steps 1-based, so the first entry starts
                // step 1.
                getDayYunBegin(index + 1);
            }
        }).show();
    }

    private void showLiuNianDialog() {
        String title = "选择流年";
        if (oldPeople) {
            title = "选择岁数";
        }
        new SelectDialog().create(getActivity(), title, allYears, new SelectDialog.SelectDialogListener() {
            @Override
            public void select(int index, String msg) {
                // Ages are turned back into years by dropping the trailing 岁; 5岁 with _MinYear
                // 1990 gives 1995.
                if (oldPeople) {
                    String nian  = msg.substring(0, msg.length() - 1);

                    Log.i("year",Integer.parseInt(nian) + "");
                    year = Integer.parseInt(nian) + _MinYear;
                }else {
                    year = Integer.parseInt(msg);
                }

                month = 1;
                day = 1;
                getLiuNianBegin(year);
            }
        }).show();
    }

    private void showLiuYueDialog() {

        new SelectDialog().create(getActivity(), "选择月份", mpLiuYueMingPan.getLunarCalendar().getAllMonthInThisYear(), new SelectDialog.SelectDialogListener() {
            @Override
            public void select(int index, String msg) {
                // The month becomes index + 1 and the day resets to 1.
                month = index + 1;
                day = 1;
                getLiuYueBegin(year, month, msg);
            }
        }).show();
    }

    private void showLiuShiDialog() {
        new SelectDialog().create(getActivity(), "选择时辰", LunarCalendar.getAllTime(), new SelectDialog.SelectDialogListener() {
            @Override
            public void select(int index, String msg) {
                // The picked double-hour index becomes hour, and minute resets to 1.
                hour = index;
                minute = 1;
                getLiuShiBegin(year, month, day, hour);
            }
        }).show();
    }

    private void showLiuRiDialog() {
        new SelectDialog().create(getActivity(), "选择日期", mpLiuRiMingPan.getLunarCalendar().getAllDayInThisMonth(), new SelectDialog.SelectDialogListener() {
            @Override
            public void select(int index, String msg) {
                day = index + 1;
                getLiuRiBegin(year, month, day);
            }
        }).show();
    }

    private void showMingLiuYue_Year_Dialog() {
        new SelectDialog().create(getActivity(), "选择年份", allYears, new SelectDialog.SelectDialogListener() {
            @Override
            public void select(int index, String msg) {
                // Years from 2050 on are refused with a toast and nothing is requested.
                int selYear = oldPeople ? Integer.parseInt(msg.substring(0, msg.length() - 1)) + _MinYear : Integer.parseInt(msg);
                if (selYear >= 2050){
                    UITools.showToast("请选择2050年前");
                }else {
                    year = selYear;
                    month = 1;
                    day = 1;
                    getLiuYueBegin(year, month, "正月");
                }

            }
        }).show();
    }


    private void showMain_LiuRi_Yue_Dialog() {

        new SelectDialog().create(getActivity(), "选择月份", mpLiuRiMingPan.getLunarCalendar().getAllMonthInThisYear(), new SelectDialog.SelectDialogListener() {
            @Override
            public void select(int index, String msg) {
                // Keeps the current day while changing the month.
                month = index + 1;
                getLiuRiBegin(year, month, day);
            }
        }).show();
    }

    private void showMian_LiuShi_Ri_Dialog() {
        new SelectDialog().create(getActivity(), "选择日期", mpLiuShiMingPan.getLunarCalendar().getAllDayInThisMonth(), new SelectDialog.SelectDialogListener() {
            @Override
            public void select(int index, String msg) {
                // A new day resets hour to 0 and minute to 1.
                day = index + 1;
                hour = 0;
                minute = 1;
                getLiuShiBegin(year, month, day, hour);
            }
        }).show();
    }

    /**
     * Rebuilds the birth info with another double hour and resends it, restarting the chain from
     * the token step. The source needs a 时 with a character before it, and String.replace swaps
     * every occurrence of that character.
     */
    private void changeXiantian(int chuansNew) {
        String time = LunarCalendar.getTime(chuansNew);
        time = time.replace("时", "");

        String oldData = "";
        if (isMinePaiPan) {
            oldData = UserInfo.getInstance().getUserBasicInfoForJS();
        }else {
            oldData = _jsFun;
        }
        int index = oldData.indexOf("时");
        String ttt = oldData.substring(index - 1, index);
        String newData = oldData.replace(ttt, time);
        saveInfoToJS(newData);
    }

    private String birHours = "";
    /**
     * 0 to 11 index of the double hour shown as the natal chart, parsed from the birth info when
     * the page loads.
     */
    private int birthdayHour = 0; //当前作为'先天命盘'的时辰 初始默认为出生时辰

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViews() {
        // Only the first call builds the page; later calls return with nothing to do.
        if(sihuaWebView==null){
            SIhuaJSData mJSData = SIhuaJSData.getInstance();

            sihuaWebView = (WebView) findViewById(R.id.san_he_list_wv);
            sihuaWebView.getSettings().setDefaultTextEncodingName("UTF-8");
            sihuaWebView.getSettings().setJavaScriptEnabled(true);
            sihuaWebView.clearCache(true);
            sihuaWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            // Page scripts reach the SIhuaJSData singleton under the name SiHuaJSData, and its
            // listener feeds replies into removeCallBackNew.
            sihuaWebView.addJavascriptInterface(mJSData, "SiHuaJSData");

            sihuaWebView.loadUrl("file:///android_asset/sanhePan/tiangonggong.html");
            SIhuaJSData.getInstance().setJSDataCallBackListener(jsBackListener);
            sihuaWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // On the handler thread the settings script is queued first, with code 0 and
                    // no receiver, so it runs before the birth info.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            FamousSanHeActivity.this.runSanHeJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfig(), null);
                            if (isMinePaiPan) {
                                // The single character before the first 时 names the birth hour and
                                // is converted to the 0 to 11 index used for natal navigation.
                                birHours = UserInfo.getInstance().getUserBasicInfoForJS().substring(UserInfo.getInstance().getUserBasicInfoForJS().indexOf("时") - 1, UserInfo.getInstance().getUserBasicInfoForJS().indexOf("时"));
                                birthdayHour = LunarCalendar.getHourTime(birHours);

                                LogUtils.i(TAG, UserInfo.getInstance().getUserBasicInfoForJS());
                                saveInfoToJS(UserInfo.getInstance().getUserBasicInfoForJS());
                            }else {
                                birHours = _jsFun.substring(_jsFun.indexOf("时") - 1, _jsFun.indexOf("时"));
                                birthdayHour = LunarCalendar.getHourTime(birHours);
                                saveInfoToJS(_jsFun);
                            }
                        }
                    });
                }
            });

        }
    }


    /**
     * Runs the info string itself as script; its reply is the token handled in callbackJS.
     */
    public void saveInfoToJS(String info) {
        Log.i("saveInfoToJS--->", info);
        runSanHeJsFunction(JS_CALLBACK_GetUserPaiPanToken, info, this.jsInterface);
    }

    /**
     * True while a queued call waits for its reply; runJs starts nothing while it is set.
     */
    private boolean isRunJS = false;

    private void saveMySession() {
        // Sends the current solar date, joined with commas, to saveSession; the reply only
        // advances the queue.
        runSanHeJsFunction(JS_RUNJSTYPE_SAVESESSION, "saveSession('" + new Solar().toSpitString(",") + "')", null);
    }

    /**
     * Receiver used by every chart request; it routes replies into callbackJS.
     */
    private JSInterface jsInterface = new JSInterface() {
        @Override
        public void callback(int backType, String msg) {
            callbackJS(backType, msg);
        }
    };

    /**
     * Pending script calls in queue order; the head runs and stays here until a reply with its
     * code removes it.
     */
    private ArrayList<JSFunData> allCallJsFunction = new ArrayList<>();

    /**
     * One queued call: the code expected back, the script text, and the receiver, which may be
     * null.
     */
    private static class JSFunData{
        public int mCallBackCode = 0;
        public String mFun = null;
        public JSInterface mJS = null;

        public JSFunData(int callBack,String fun,JSInterface js){
            mCallBackCode = callBack;
            mFun = fun;
            mJS = js;
        }
    }

    /**
     * Always returns true; the call is queued and runs only after every call ahead of it has been
     * answered.
     */
    private boolean runSanHeJsFunction(int jsBackType, String jsFunction, JSInterface myJS) {
        JSFunData jsData = new JSFunData(jsBackType, jsFunction, myJS);
        allCallJsFunction.add(jsData);
        runJs();
        return true;
    }

    /**
     * Runs the head of the queue unless a call is already waiting; with an empty queue the flag is
     * cleared again.
     */
    private void runJs(){
        if(isRunJS){
            return;
        }else {
            isRunJS = true;
        }

        if(allCallJsFunction.size() == 0){
            isRunJS = false;
            return;
        }

        handlerRunJS(allCallJsFunction.get(0));

    }
    /**
     * Sets the expected code on SIhuaJSData before running, so the page's own callback carries it.
     * On KitKat and later the script's return value also reaches removeCallBackNew; below that,
     * loadUrl returns nothing and only the page callback can advance the queue.
     */
    private void handlerRunJS(final JSFunData jsData){
        final int jsCallBack = jsData.mCallBackCode;
        handler.post(new Runnable() {
            @Override
            public void run() {
                SIhuaJSData.getInstance().setBackCode(jsCallBack);
                String js2 = "javascript:" + jsData.mFun;

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    sihuaWebView.evaluateJavascript(js2, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(final String value) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    FamousSanHeActivity.this.removeCallBackNew(jsCallBack,value);
                                }
                            });
                        }
                    });
                }else{//版本信息小于4.4
                    sihuaWebView.loadUrl(js2);
                }

            }
        });

        return;
    }

    /**
     * Turns a call into an AndroidFacade.invoke form: "foo(a,b)" gives
     * javascript:AndroidFacade.invoke("foo",a,b), and "foo();" loses its semicolon and gives
     * javascript:AndroidFacade.invoke("foo").
     */
    private String getJsFun(String javascrpt) {
        String s2 = "javascript:";
        if (javascrpt.endsWith(";"))
            javascrpt = javascrpt.substring(0, javascrpt.length() - 1);
        if (javascrpt.endsWith("()") || javascrpt.endsWith("();"))
            javascrpt = "\"" + javascrpt.replace("()", "").replace(";", "") + "\"";
        else {
            int index = javascrpt.indexOf("(");
            int count = javascrpt.length();
            String name = javascrpt.substring(0, index); // 方法名
            String args = javascrpt.substring(index + 1, count - 1); // 参数
            args = "\"" + name + "\"," + args;
            javascrpt = args;
        }
        s2 += "AndroidFacade.invoke(" + javascrpt + ")";
        return s2;
    }

    /**
     * Page callbacks may arrive off the main thread, so they are posted to the handler before
     * touching the queue and views.
     */
    private SIhuaJSData.SihuaJSDataCallBackListener jsBackListener = new SIhuaJSData.SihuaJSDataCallBackListener() {
        @Override
        public void callback(final  int backCode, final String msg) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    FamousSanHeActivity.this.removeCallBackNew(backCode, msg);
                }
            });
        }
    };

    /**
     * Finds the first queued entry with the reply's code anywhere in the queue and calls its
     * receiver while isRunJS is still set, so calls it queues only wait. Then the entry is removed
     * and the head is started. A reply with no matching entry is dropped and leaves the queue as
     * it is.
     */
    private void removeCallBackNew(int jsBackType,String msg){
        boolean isFined = false;
        int allSize = allCallJsFunction.size();
        for(int i = 0; i < allSize;i++){
            JSFunData jsData = allCallJsFunction.get(i);
            if(jsData.mCallBackCode != jsBackType){
                continue;
            }

            JSInterface myJS = jsData.mJS;
            if(myJS != null) {
                myJS.callback(jsData.mCallBackCode, msg);
            }
            allCallJsFunction.remove(jsData);

            isFined = true;
            break;
        }

        if(!isFined){
            return;
        }

        isRunJS = false;
        runJs();
        return;
    }


    @Override
    protected void onDestroy() {
        // Detaches from the singleton so later page callbacks no longer post into this activity.
        SIhuaJSData.getInstance().setJSDataCallBackListener(null);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes the screen; every item is reported as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return true;
    }
}
