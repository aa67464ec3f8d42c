/*
 * Shows one Zi Wei Dou Shu chart (natal, decade, year, month, day, hour or minute) in a
 * SanHeMingPanView, with a list of palace readings and reports underneath. The chart data comes
 * from JavaScript running in a hidden WebView. Calls go through a queue that keeps one call in
 * flight, and each result code handled in callbackJS queues the next call. The order is user
 * token, birth info, twelve palace sections, twelve star sets, then up to two xingyao sets, after
 * which the chart is drawn. HTTP calls supply the four-pillar string, the reading list and energy
 * data for day, hour and minute charts. Navigation callbacks from the view change the year, month,
 * day, hour or decade step and restart the chain.
 */
package cn.galvalix.sm.paipan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import android.view.View.OnClickListener;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.activity.BatchYearActivity;
import cn.galvalix.sm.activity.LoginActivity;
import cn.galvalix.sm.activity.MustKnowActivity;
import cn.galvalix.sm.application.App;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.dialog.CustomDialog;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.paipan.GongWei.YunShiActivity;
import cn.galvalix.sm.paipan.data.MingPanData;
import cn.galvalix.sm.paipan.data.MingPanData.MingPanType;
import cn.galvalix.sm.paipan.data.ShareBitmapUtils;
import cn.galvalix.sm.paipan.data.ShowSiHuaStarData;
import cn.galvalix.sm.paipan.data.XingYaoData.XingYaoType;
import cn.galvalix.sm.paipan.dialog.DaYunSelect;
import cn.galvalix.sm.paipan.dialog.LiuFenSelectNew;
import cn.galvalix.sm.paipan.dialog.LiuNianSelect;
import cn.galvalix.sm.paipan.dialog.LiuRiSelectNew;
import cn.galvalix.sm.paipan.dialog.LiuShiSelectNew;
import cn.galvalix.sm.paipan.dialog.LiuYueSelectNew;
import cn.galvalix.sm.paipan.dialog.XianTianSelect;
import cn.galvalix.sm.paipan.js.SIhuaJSData;
import cn.galvalix.sm.paipan.paipan.JSInterface;
import cn.galvalix.sm.paipan.paipan.SanHeMingPanView;
import cn.galvalix.sm.paipan.userinfo.UserInfo;
import cn.galvalix.sm.paipan.util.HttpNewResult;
import cn.galvalix.sm.paipan.util.LunarCalendar;
import cn.galvalix.sm.paipan.util.Solar;
import cn.galvalix.sm.paipan.util.UITools;
import cn.galvalix.sm.pay.DredgePay;
import cn.galvalix.sm.report.dayun.ChargeActivity;
import cn.galvalix.sm.report.kingreport.KingReportActivity;
import cn.galvalix.sm.report.ui.HomeTools;
import cn.galvalix.sm.utils.EventbusSuecss;
import cn.galvalix.sm.utils.TimeUtils;
import cn.galvalix.sm.wxapi.Defaultcontent;
import cn.galvalix.sm.wxapi.ShareUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SanHePanActivity extends BaseActivity implements SanHeMingPanView.PaipanViewListener {
	/**
	 * Intent extra key for the token read into mUserToken. The field is later overwritten by the
	 * token the JavaScript returns under code 10028.
	 */
	public static final String USER_TOKEN = "userPaiPanToken";
	/**
	 * Intent extra key for the chart type. Values 0-6 run from natal to minute chart, and 7-11 are
	 * special natal-style charts; see getIntentData.
	 */
	public static final String PAIPAN_TYPE = "paiPanType";
	public static final String TOKEN_MESSAGE = "tokenMessage";
	private TextView mToolbar;
	private static final String TAG = "SanHePanActivity";
	private static final boolean isJSDebug = true;
	/**
	 * Message codes for the three HTTP calls. dispatchMessage switches on them.
	 */
	private static final int HANDLER_CODE_PAN_LIST = 1;
	private static final int HANDLER_CODE_PAN_BAZI = 2;
	private static final int Energy_Info = 3;
	/**
	 * Value an EventbusSuecss event must carry for eventbusSucess to reload the reading list.
	 */
	public static final String SUCCESS = "success";
	private SanHeMingPanView mPaipanView;
	boolean isOldPeople;
	private String _jsFun;
	private String liuri;
	private String selectItemGongWeiName;
	private WebView sihuaWebView;
	private CustomDialog customDialog;
	private Button btnNeednot;
	private Button btnNeed;
	private Button btnAllNeed;
	private MKSharePictureDialog sharePictureDialog;
	private RelativeLayout rl_share;
	private RelativeLayout rlShare;
	String gongWeiReportKey = "gongweibaogao";
	private Button btnFenXiang;
	String pendingText = null;
	private RecyclerView rvPan;
	/**
	 * Counts sections received in the current twelve-step loop of callbackJS. It is 1-based when
	 * passed to initGongWei and initXingXing, and is reset to 0 after the twelfth.
	 */
	private int count = 0;
	/**
	 * Decade step, 1-12. It is set by the JS current-decade result, the pickers and toNext/toPre,
	 * and is sent both to the server and to the JS calls.
	 */
	private int dayunStep = 1;
	/**
	 * Selected year, month, day, hour and minute of the chart on screen. In a thirteen-month year,
	 * month is a slot index that counts the leap month as its own slot.
	 */
	private int year = Tools.getLunchaYear();
	private int month = Tools.getMonthByLunar();
	private int day = Tools.getDayByLunar();
	private int hour = Tools.getHourByLunar();
	private int minute = Tools.getMinuteByLunar();
	/**
	 * Lunar birth year, set in initUserBaZi. Together with _MaxYear it bounds getLiuNianBegin.
	 */
	private int _MinYear;
	private int _MaxYear = 2099;
	private String starArrays = "";
	private String mUserToken = null;
	/**
	 * One MingPanData per chart kind. Each begin-method replaces its own instance, and the JS
	 * callbacks fill whichever one panType selects.
	 */
	private MingPanData mpXianTianMingPan = null;
	private MingPanData mpLiuNianMingPan = null;
	private MingPanData mpDaYunMingPan = null;
	private MingPanData mpLiuYueMingPan = null;
	private MingPanData mpLiuRiMingPan = null;
	private MingPanData mpLiuShiMingPan = null;
	private MingPanData mpLiuFenMingPan = null;
	private String mUserBasicInfo = null;
	/**
	 * Optional per-palace star and palace data passed in by intent for special charts. Element k-1
	 * is paired with section k.
	 */
	JSONArray starArray;
	JSONArray gongWeiArray;
	String gongWeiName = "";
	/**
	 * When true (the intent default), the signed-in user's birth-info string from UserInfo is
	 * used. When false, _jsFun from the intent is used.
	 */
	private boolean isMinePaiPan = false;
	private boolean isShowLiuRi = false;
	private TextView tvToolbar;
	/**
	 * Chart type from the intent, fixed for the activity's life, while panType is set again by
	 * each begin-method. It chooses server requests, template lists, pay rules and which chart
	 * receives energy data.
	 */
	private int mingPanType = 0;
	private String fewDaYun = SPUtils.getString("fewDaYun");
	private String pDaYun = null;
	/**
	 * getMingPanList returns early while this is false. It starts true, and the list reply sets it
	 * true again.
	 */
	boolean isRequesting = true;
	private String[] allYears;
	private String daYun;
	private String mDaYun;
	private String liuNian;
	private String siZhu;
	private String[] allDaYuns;
	private MingPanData selectItemData;
	/**
	 * Ordinal labels indexed by dayunStep-1 when the decade template list is built.
	 */
	private String[] daYunDay = { "第一", "第二", "第三", "第四", "第五", "第六", "第七", "第八",
			"第九", "第十", "第十一", "第十二" };
	/**
	 * Month labels indexed from the month slot when the month template list is built; see
	 * setTempNoData.
	 */
	private String[] liuYueDay = { "一", "二", "三", "四", "五", "六", "七", "八", "九",
			"十", "十一", "十二" };
	MingPanAdapter mingPanAdapter;
	private List<MingPanListObject> objects = new ArrayList<MingPanListObject>();
	private String contactId;
	private int payPosition;
	/**
	 * Palace names in list order: reading-list position i maps to xianTianStr[i]. initView swaps
	 * in the traditional-character forms when App.getPPS_Text() is "1".
	 */
	private String[] xianTianStr = { "命宫", "事业", "财帛", "迁移", "夫妻", "福德",
			"疾厄", "田宅", "子女", "父母", "兄弟", "交友" };
	  private final int Permissions_WRITE_EXTERNAL_STORAGE = 1;
	  
	  private String mSexDescriptorAndMingJu = null;
	  
	  private String mMingJu = null;
	  
	  private String mBazi_Solar = null;
	 
	  private String mBazi_Lunar = null;
	  
	  private String mBaZi = null;
	  
	  private String mBaZi_Animale = null;
	  
	  private String mMingZhu_ShengZhu = null;
	  
	  /**
	   * Lunar birth year from initUserBaZi. It is handed to the month, day, hour and minute
	   * pickers together with yearss.
	   */
	  private int yearNew=2021;
	  /**
	   * Year handed to the pickers as the current selection. The picker listeners write the chosen
	   * year back here.
	   */
	  private int yearss=Tools.getLunchaYear();
	  private List<ShowSiHuaStarData> siHuaStarData=new ArrayList<ShowSiHuaStarData>();
	  /**
	   * Set for types 7-11. It stops the server reading list from being requested and lets
	   * selectItem pass starArray to the four-transformation call.
	   */
	  boolean isSpecialPan=false;
	  /**
	   * Gate for the energy request. The day, hour and minute begin-methods fetch energy only
	   * while it is true, then clear it. Callers therefore set it true just before a user-driven
	   * change, and internal rebuilds do not refetch.
	   */
	  private boolean isOpenEnergy=true;
	  /**
	   * Checked by toNext, toPre and selectDate before they act. showMingPanView sets it true each
	   * time a chart is drawn.
	   */
	  boolean canNavigate=true;
	  private String toastString="到头了，不能点击了！";
	 
	  
	  /**
	   * Month picker result. dateNow is a 0-based month slot, so adding 1 gives the slot for
	   * getLiuYueBegin. day resets to 1 because a month chart starts at the first day.
	   */
	  private LiuYueSelectNew.HePanClickListener liuyueListener =new LiuYueSelectNew.HePanClickListener() {
		
		@Override
		public void setSolarDate(String solarYear,String solarMonth, String solarDay,
				String dateNow, String type,String muYue) {
			
			
		}
		
		@Override
		public void setLunarDate(String lunarYear, String lunarMonth,
				String lunarDay, String dateNow, String type,String muYue) {
			LunarCalendar lunarCalendar = new LunarCalendar(lunarYear, lunarMonth, lunarDay);
			int selectMonth=Integer.valueOf(dateNow)+1;
			int yearDay = lunarCalendar.getMonth();
			int year=lunarCalendar.getYear();
			yearss=year;
			month=selectMonth;
			day=1;
			// The year comes from the picker's LunarCalendar, not from the year field, so picking
			// a month in another year also moves the chart's year.
			getLiuYueBegin(year,month, lunarMonth);
		}
		
		@Override
		public void setGuLunarDate(String lunarYear, String lunarMonth,
				String lunarDay, String dateNow, String type,String muYue) {
			
		}
	};
	/**
	 * Day picker result. dateNow is the 0-based day, so adding 1 gives the day of the month. The
	 * month slot depends on whether the year has a leap month, as worked below.
	 */
	private LiuRiSelectNew.HePanClickListener hepanListener=new LiuRiSelectNew.HePanClickListener() {
		
		@Override
		public void setSolarDate(String lunarYear, String lunarMonth,
				String lunarDay, String dateNow, String type,String muYue) {
			
		}
		
		@Override
		public void setLunarDate(String lunarYear, String lunarMonth,
				String lunarDay, String dateNow, String type,String muYue) {
			isOpenEnergy=true;
			LunarCalendar lunarCalendar = new LunarCalendar(lunarYear, lunarMonth, lunarDay);
			int selectDay=Integer.valueOf(dateNow)+1;
			int yearDay = lunarCalendar.getMonth();
			int year=lunarCalendar.getYear();
			yearss=year;
			day=selectDay;
			// A year with more than twelve months has a leap month, and every slot after it shifts
			// by one. With leapMonth(year)=4: the leap pick with getMonth()=4 gives slot 5, month
			// 6 gives slot 7, and month 3 stays at slot 3.
			if(LunarCalendar.getMonthNumber(year)>12){
				if (lunarMonth.contains("闰")) {
					month = yearDay + 1;
					getLiuRiBegin(year, yearDay + 1, selectDay);
				} else {
					//选择的是非闰月的闰月情况   
					 if(yearDay > LunarCalendar.leapMonth(year)){  
						 getLiuRiBegin(year, yearDay + 1, selectDay);
						 month = yearDay + 1;
					 }else{
						  //正常情况
						  getLiuRiBegin(year, yearDay, selectDay);
						  month = yearDay; 
					 }
				}
			}else{
			// Without a leap month, the month number is the slot.
			getLiuRiBegin(year, yearDay, selectDay);
			month = yearDay;
			}
		}
		
		@Override
		public void setGuLunarDate(String lunarYear, String lunarMonth,
				String lunarDay, String dateNow, String type,String muYue) {


		}
	};
	

	/**
	 * Minute picker result. dateNow is the double-hour index and type is the ten-minute block, so
	 * minute becomes type*10 (type 3 gives 30).
	 */
	private LiuFenSelectNew.HePanClickListener liuFenListener=new LiuFenSelectNew.HePanClickListener() {
		
		@Override
		public void setSolarDate(String lunarYear, String lunarMonth,
				String lunarDay, String dateNow, String type,String muYue) {
			
		}
		
		@Override
		public void setLunarDate(String lunarYear, String lunarMonth,
				String lunarDay, String dateNow, String type,String muYue) {
			isOpenEnergy=true;
			LunarCalendar lunarCalendar = new LunarCalendar(lunarYear, lunarMonth, lunarDay);
			int selectHourTime=Integer.valueOf(dateNow);
			
			int yearDay = lunarCalendar.getMonth();
			int year=lunarCalendar.getYear();
			int dayss=lunarCalendar.getDay();
			yearss=year;
			day=dayss;
			hour=selectHourTime;
			if(LunarCalendar.getMonthNumber(year)>12){
				if (lunarMonth.contains("闰")) {
					hour=selectHourTime;
					minute=1;
					month = yearDay + 1;
					minute= Integer.valueOf(type)*10;
					getLiuFenBegin(year, yearDay + 1, dayss, selectHourTime, minute);	
				} else {
					//选择的是非闰月的闰月情况   
					 if(yearDay > LunarCalendar.leapMonth(year)){  
						 hour=selectHourTime;
						 minute=1;
						   month = yearDay + 1;
						   minute= Integer.valueOf(type)*10;
						   getLiuFenBegin(year, yearDay + 1, dayss, selectHourTime, minute);	

					 }else{
						  //正常情况
						 hour=selectHourTime;
							minute=1;
							minute= Integer.valueOf(type)*10;
							getLiuFenBegin(year, yearDay, dayss, selectHourTime, minute);
							month = yearDay; 
					 }
				}
				
			}else{
				hour=selectHourTime;
				minute=1;
				month=yearDay;
				minute= Integer.valueOf(type)*10;
				getLiuFenBegin(year,yearDay, dayss, selectHourTime, minute);
				
			}
			
		}
		
		@Override
		public void setGuLunarDate(String lunarYear, String lunarMonth,
				String lunarDay, String dateNow, String type, String muYue) {
			
		}
	};

	//流时的Listener
	private LiuShiSelectNew.HePanClickListener liuShiListener=new LiuShiSelectNew.HePanClickListener() {
		
		@Override
		public void setSolarDate(String lunarYear, String lunarMonth,
				String lunarDay, String dateNow, String type,String muYue) {
			
		}
		
		@Override
		public void setLunarDate(String lunarYear, String lunarMonth,
				String lunarDay, String dateNow, String type,String muYue) {
			isOpenEnergy=true;
			LunarCalendar lunarCalendar = new LunarCalendar(lunarYear, lunarMonth, lunarDay);
			int selectHourTime=Integer.valueOf(dateNow);
			int yearDay = lunarCalendar.getMonth();
			int year=lunarCalendar.getYear();
			int dayss=lunarCalendar.getDay();
			yearss=year;
			day=dayss;
			hour=selectHourTime;
			
		if(LunarCalendar.getMonthNumber(year)>12){
			if (lunarMonth.contains("闰")) {
				hour=selectHourTime;
				minute=1;
				month = yearDay + 1;
				// A leap-month pick passes the slot after the regular month with the same number,
				// matching the day picker's rule.
				getLiuShiBegin(year,yearDay + 1, dayss, selectHourTime);	
			} else {
				//选择的是非闰月的闰月情况   
				 if(yearDay > LunarCalendar.leapMonth(year)){  
					 hour=selectHourTime;
					 minute=1;
					 getLiuShiBegin(year, yearDay+1, dayss, selectHourTime);
					 month = yearDay+1; 
				 }else{
					  //正常情况
					 hour=selectHourTime;
					 minute=1;
					 getLiuShiBegin(year, yearDay, dayss, selectHourTime);
					 month = yearDay; 
				 }
			}
		}else{
			hour=selectHourTime;
			minute=1;
			getLiuShiBegin(year, yearDay, dayss, selectHourTime);
			month=yearDay;
			
		}
			
		}
		
		@Override
		public void setGuLunarDate(String lunarYear, String lunarMonth,
				String lunarDay, String dateNow, String type, String muYue) {
			
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_san_he_pan);
		// A "liuri" extra starts the selection at the lunar date parsed from TimeUtils.dataStr,
		// taking the month index and day-of-month index, instead of the field defaults.
		liuri = this.getIntent().getStringExtra("liuri");
		if("liuri".equals(liuri)){
			  Date date1 = TimeUtils.parseDate(TimeUtils.dataStr);  
			  LunarCalendar lunarCalendar = new LunarCalendar(date1); 
			  year = lunarCalendar.getYear(); 
			  yearss = lunarCalendar.getYear();
			  month = lunarCalendar.getMonthIndex();
			  day=lunarCalendar.getDayIndexInMonth();
			  Log.e("zhejosn",year+"-"+month+"-"+day);
			  
		}
		// The order matters. getIntentData creates the adapter and sets panType, both of which
		// initView and initListener use, and initView then starts the HTTP request that leads to
		// the JS chain.
		getIntentData(); // 获取Intent传递过来的参数
		initView();
		initListener();
	}

	
	
	private void getIntentData() {
		tvToolbar = (TextView) findViewById(R.id.tv_toolbar);
		mToolbar = (TextView) findViewById(R.id.about_toolbar);
		// Special charts may pass precomputed stars and palace data as JSON array strings. If a
		// string fails to parse, its array stays null and only the JS data is used.
		starArrays = getIntent().getStringExtra("startArray");
		String gongWeistarStr = getIntent().getStringExtra("paiGongWei");
		if(gongWeistarStr != null && gongWeistarStr.length() >0){
			LogUtils.i("gongwei-->", gongWeistarStr);
			try {
				gongWeiArray = new JSONArray(gongWeistarStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(starArrays != null && starArrays.length() > 0){
			try {
				starArray = new JSONArray(starArrays);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		} 
		// _jsFun holds the birth-info string used when the chart is someone else's, that is, when
		// isMinePaiPan is false.
		isMinePaiPan = getIntent().getBooleanExtra("PaiPanIsMine", true);
		_jsFun = getIntent().getStringExtra("PaiPanJSBirthday");
		contactId = getIntent().getStringExtra("PaiPanContactID");
		isOldPeople = getIntent().getBooleanExtra("oldPeople", false);
		mUserToken = getIntent().getStringExtra(USER_TOKEN);
		rvPan = (RecyclerView) findViewById(R.id.rv_pan);
		rvPan.setLayoutManager(new FullyLinearLayoutManager(this));
		mingPanAdapter = new MingPanAdapter(this);
		
		rvPan.setAdapter(mingPanAdapter);
	
		rvPan.setHasFixedSize(true);
		rvPan.setNestedScrollingEnabled(false);

		mingPanType = getIntent().getIntExtra(PAIPAN_TYPE, 0);

		// Maps the intent type to a title, list visibility and panType. Day, hour and minute
		// charts hide the list. Types 7-11 draw a natal chart but set isSpecialPan. Any other
		// value leaves panType null, and a Java switch on a null enum throws, so callers must pass
		// 0-11.
		switch (mingPanType) {
		case 0:
			// 先天命盘
			tvToolbar.setText("先天命盘");
			rvPan.setVisibility(View.VISIBLE);
			panType = MingPanType.MingPan_XianTian;
			break;
		case 1:
			// 大运命盘
			
			tvToolbar.setText("大运命盘");
			rvPan.setVisibility(View.VISIBLE);
			panType = MingPanType.MingPan_DaYun;
			break;
		case 2:
			// 流年命盘
			
			tvToolbar.setText("流年命盘");
			rvPan.setVisibility(View.VISIBLE);
			panType = MingPanType.MingPan_LiuNian;
			break;
		case 3:
			// 流月命盘
			
			tvToolbar.setText("流月命盘");
			rvPan.setVisibility(View.VISIBLE);
			panType = MingPanType.MingPan_LiuYue;
			break;
		case 4:
			// 流日命盘
			
			tvToolbar.setText("流日命盘");
			rvPan.setVisibility(View.GONE);
			panType = MingPanType.MingPan_LiuRi;
			break;
			
		case 5:
			// 流时命盘
			
			tvToolbar.setText("流时命盘");
			rvPan.setVisibility(View.GONE);
			panType = MingPanType.MingPan_LiuShi;
			break;
		
		case 6:
			// 流分命盘
			
			tvToolbar.setText("流分命盘");
			rvPan.setVisibility(View.GONE);
			panType = MingPanType.MingPan_LiuFen;
			break;
		case 7:
			isSpecialPan = true;
			tvToolbar.setText("中州地盘");
			rvPan.setVisibility(View.VISIBLE);
			panType = MingPanType.MingPan_XianTian;
			break;
		case 8:
			isSpecialPan = true;
			tvToolbar.setText("中州人盘");
			rvPan.setVisibility(View.VISIBLE);
			panType = MingPanType.MingPan_XianTian;
			break;
		case 9:
			isSpecialPan = true;
			tvToolbar.setText("当前起盘");
			rvPan.setVisibility(View.VISIBLE);
			panType = MingPanType.MingPan_XianTian;
			break;
		case 10:
			isSpecialPan = true;
			tvToolbar.setText("当前起盘");
			rvPan.setVisibility(View.VISIBLE);
			panType = MingPanType.MingPan_XianTian;
			break;
		case 11:
			isSpecialPan = true;
			tvToolbar.setText("随机起盘");
			rvPan.setVisibility(View.VISIBLE);
			panType = MingPanType.MingPan_XianTian;
			break;
		default:
			break;
		}
	
	}
	
    /**
     * Fetches the reading list for a chart type; the reply arrives as HANDLER_CODE_PAN_LIST.
     * Special charts never request it. For type 3, mpLiuYueMingPan must already exist, because its
     * month name is sent.
     */
    private void getMingPanList(int mingPanType){
    	if(isSpecialPan||!isRequesting )return;
    	isRequesting=true;
    	showProgressDialog2();
    	List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("mingPanType",String.valueOf(mingPanType)));
        params.add(new BasicNameValuePair("userId",String.valueOf(SPUtils.getInt("userId"))));
        params.add(new BasicNameValuePair("client", "dshuAndroid"));
        params.add(new BasicNameValuePair("version",AppData.getVersion()));
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));  
        switch (mingPanType) {
		case 1:
			//大运
			params.add(new BasicNameValuePair("daYunIndex",String.valueOf(dayunStep)));
			// The chosen step, and for month charts the month name, are also saved to SPUtils
			// under "DaYun" and "month".
			SPUtils.putInt("DaYun", dayunStep);
			break;
        case 2:
        	//流年
        	params.add(new BasicNameValuePair("year",String.valueOf(year)));
        	break;
        case 3:
        	//流月
        	params.add(new BasicNameValuePair("year",String.valueOf(year)));
        	params.add(new BasicNameValuePair("month",mpLiuYueMingPan.getPaiPanMonthName()));
        	SPUtils.putString("month", mpLiuYueMingPan.getPaiPanMonthName());
        	break;
        default:
        	break;
		}
        // contactId is read from SPUtils "contactIds", not from the intent's PaiPanContactID.
        params.add(new BasicNameValuePair("contactId",SPUtils.getString("contactIds")));
    	HttpHandler.httpPost("https://api.service.example/doushu/getMingPanList", params, handler, HANDLER_CODE_PAN_LIST);
    }
    
    /**
     * Requests the four-pillar string. dispatchMessage then stores it (for signed-in users only)
     * and loads the WebView, so this request is what starts the JS chain.
     */
    private void getBaZi(){
    	List<BasicNameValuePair> params = HttpHandler.getDefultParams();
    	params.add(new BasicNameValuePair("contactId",SPUtils.getString("contactIds")));
        params.add(new BasicNameValuePair("userId",String.valueOf(SPUtils.getInt("userId"))));
        params.add(new BasicNameValuePair("client", "dshuAndroid"));
        params.add(new BasicNameValuePair("version", "1.4.1"));
        params.add(new BasicNameValuePair("app", "app_ziweidoushu")); 
    	HttpHandler.httpPost("https://api.service.example/user/getUserSiZhu", params, handler, HANDLER_CODE_PAN_BAZI);
    }
    
    /**
     * Posts the energy request from a new thread after a delay of 100, 200 or 500 ms for type 1, 2
     * or 3 (day, hour, minute). The reply comes back through handler as Energy_Info. An interrupt
     * during the sleep drops the request silently.
     */
    private void getEnergyInfo(final String info,final int type){
    new Thread(){
    @Override
    public void run() {
    	try {
    		if(type==1){
    			Thread.sleep(100);
    		}else if(type==2){
    			Thread.sleep(200);
    		}else{
    			Thread.sleep(500);
    		}
    		List<BasicNameValuePair> params = HttpHandler.getDefultParams();
    	 	params.add(new BasicNameValuePair("contactId",SPUtils.getString("contactIds")));
    	 	params.add(new BasicNameValuePair("userId",String.valueOf(SPUtils.getInt("userId"))));
    	 	params.add(new BasicNameValuePair("client", "dshuAndroid"));
    	 	params.add(new BasicNameValuePair("version", AppData.getVersion()));
    	 	params.add(new BasicNameValuePair("app", "app_ziweidoushu")); 
    	 	// info is the lunar date string built by the caller. For types 2 and 3 it is extended
    	 	// with hour and minute parts.
    	 	params.add(new BasicNameValuePair("time", info));
    	 	params.add(new BasicNameValuePair("type", type+""));
    		HttpHandler.httpPost("https://api.service.example/doushu/getEnergyInfo", params, handler, Energy_Info);
		} catch (InterruptedException e) {
		}
    	}
    }.start();
    }
    
    @Override
    protected void onResume(){
    	super.onResume();
    }

	// --------------------------------------------网络回调---------------------------------------
	@Override
	protected void dispatchMessage(Message msg) {
		// Handles replies that HttpHandler posts to handler, keyed by message code.
		switch (msg.what) {
		// A list reply replaces the adapter contents and closes the progress dialog opened by
		// getMingPanList.
		case HANDLER_CODE_PAN_LIST:
			isRequesting=true;
			setPanList(msg.obj.toString());
			dismissProgressDialog();
			break;
		// The four pillars are stored only for a signed-in user. In every case the WebView is
		// created (initWebViews does nothing once it exists), and the template list fills the
		// screen until the server list arrives.
		case HANDLER_CODE_PAN_BAZI:
			if(SPUtils.getInt("userId")>0){
				setbaZi(msg.obj.toString());
			}
			initWebViews();
			setTempNoData();
			break;
		// A message whose what is Integer.MIN_VALUE takes the same path but stores no pillars.
		case Integer.MIN_VALUE:
			initWebViews();
			setTempNoData();
			break;
		// Energy data is applied to the chart matching mingPanType, the intent type, so only
		// charts opened as day, hour or minute charts receive it. The matching MingPanData must
		// already exist when the reply arrives.
		case Energy_Info:
			HttpNewResult httpResult11 = new HttpNewResult(msg.obj.toString());
			if(httpResult11.isOK){
				String str=httpResult11.JsonBody.optString("ganzhi");
				String str1=httpResult11.JsonBody.optString("energyStr");
				switch (mingPanType) {
				case 6:
					mpLiuFenMingPan.setGanzhi(str);
					mpLiuFenMingPan.setEnergyStr(str1);
					mPaipanView.drawEnergy(mpLiuFenMingPan);
					break;
				case 5:
					mpLiuShiMingPan.setGanzhi(str);
					mpLiuShiMingPan.setEnergyStr(str1);
					mPaipanView.drawEnergy(mpLiuShiMingPan);
					
					break;
				case 4:
					mpLiuRiMingPan.setGanzhi(str);
					mpLiuRiMingPan.setEnergyStr(str1);
					mPaipanView.drawEnergy(mpLiuRiMingPan);
					
					break;
					
				default:
					break;
				}
				
			}
			break;
		
		default:
			break;
		}
		// The base class still receives every message after the local handling.
		super.dispatchMessage(msg);
	}
	 /**
	  * Builds a local reading list for types 0-3 and feeds it through setPanList as if it were a
	  * server reply. Other types leave jsonStr empty, so the list is untouched.
	  */
	 private void setTempNoData(){
		   String jsonStr = "";
	    	switch (mingPanType) {
			case 0:
				jsonStr = "{\"code\":0,\"data\":{\"mingPanList\":[{\"description\":\"\u547d\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"Y\",\"panIcon\":\"\",\"subTitle\":\"\u5148\u5929\u547d\u76d812\u5bab\u4e4b\u547d\u5bab\",\"title\":\"\u547d\u5bab\"},{\"description\":\"\u4e8b\u4e1a\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\u5148\u5929\u547d\u76d812\u5bab\u4e4b\u4e8b\u4e1a\u5bab\",\"title\":\"\u4e8b\u4e1a\u5bab\"},{\"description\":\"\u8d22\u5e1b\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\u5148\u5929\u547d\u76d812\u5bab\u4e4b\u8d22\u5e1b\u5bab\",\"title\":\"\u8d22\u5e1b\u5bab\"},{\"description\":\"\u8fc1\u79fb\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\u5148\u5929\u547d\u76d812\u5bab\u4e4b\u8fc1\u79fb\u5bab\",\"title\":\"\u8fc1\u79fb\u5bab\"},{\"description\":\"\u592b\u59bb\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\u5148\u5929\u547d\u76d812\u5bab\u4e4b\u592b\u59bb\u5bab\",\"title\":\"\u592b\u59bb\u5bab\"},{\"description\":\"\u798f\u5fb7\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\u5148\u5929\u547d\u76d812\u5bab\u4e4b\u798f\u5fb7\u5bab\",\"title\":\"\u798f\u5fb7\u5bab\"},{\"description\":\"\u8eab\u4f53\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\u5148\u5929\u547d\u76d812\u5bab\u4e4b\u75be\u5384\u5bab\",\"title\":\"\u75be\u5384\u5bab\"},{\"description\":\"\u7530\u5b85\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\u5148\u5929\u547d\u76d812\u5bab\u4e4b\u7530\u5b85\u5bab\",\"title\":\"\u7530\u5b85\u5bab\"},{\"description\":\"\u5b50\u5973\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\u5148\u5929\u547d\u76d812\u5bab\u4e4b\u5b50\u5973\u5bab\",\"title\":\"\u5b50\u5973\u5bab\"},{\"description\":\"\u7236\u6bcd\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\u5148\u5929\u547d\u76d812\u5bab\u4e4b\u7236\u6bcd\u5bab\",\"title\":\"\u7236\u6bcd\u5bab\"},{\"description\":\"\u5144\u5f1f\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\u5148\u5929\u547d\u76d812\u5bab\u4e4b\u5144\u5f1f\u5bab\",\"title\":\"\u5144\u5f1f\u5bab\"},{\"description\":\"\u4ea4\u53cb\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\u5148\u5929\u547d\u76d812\u5bab\u4e4b\u4ea4\u53cb\u5bab\",\"title\":\"\u4ea4\u53cb\u5bab\"},{\"description\":\"-1\",\"isViewd\":\"Y\",\"panIcon\":\"\",\"subTitle\":\"\",\"title\":\"\u7687\u5bb6\u62a5\u544a\"},{\"description\":\"-1\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\",\"title\":\"\u59fb\u7f18\u9526\u56ca\"},{\"description\":\"-1\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\",\"title\":\"\u4e8b\u4e1a\u62a5\u544a\"},{\"description\":\"-1\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\",\"title\":\"\u8d22\u5bcc\u62a5\u544a\"},{\"description\":\"-1\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\",\"title\":\"\u5065\u5eb7\u62a5\u544a\"}]},\"message\":\"ok\"}";
				break;
			case 1:
				jsonStr = "{\"code\":0,\"data\":{\"mingPanList\":[{\"description\":\"\u547d\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\u7b2c\u4e09\u5927\u8fd0\u4e4b\u547d\u5bab\",\"title\":\"\u7b2c\u4e09\u5927\u8fd0\u547d\u5bab\"},{\"description\":\"\u4e8b\u4e1a\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\u7b2c\u4e09\u5927\u8fd0\u4e4b\u4e8b\u4e1a\u5bab\",\"title\":\"\u7b2c\u4e09\u5927\u8fd0\u4e8b\u4e1a\u5bab\"},{\"description\":\"\u8d22\u5e1b\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\u7b2c\u4e09\u5927\u8fd0\u4e4b\u8d22\u5e1b\u5bab\",\"title\":\"\u7b2c\u4e09\u5927\u8fd0\u8d22\u5e1b\u5bab\"},{\"description\":\"\u8fc1\u79fb\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\u7b2c\u4e09\u5927\u8fd0\u4e4b\u8fc1\u79fb\u5bab\",\"title\":\"\u7b2c\u4e09\u5927\u8fd0\u8fc1\u79fb\u5bab\"},{\"description\":\"\u592b\u59bb\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\u7b2c\u4e09\u5927\u8fd0\u4e4b\u592b\u59bb\u5bab\",\"title\":\"\u7b2c\u4e09\u5927\u8fd0\u592b\u59bb\u5bab\"},{\"description\":\"\u798f\u5fb7\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\u7b2c\u4e09\u5927\u8fd0\u4e4b\u798f\u5fb7\u5bab\",\"title\":\"\u7b2c\u4e09\u5927\u8fd0\u798f\u5fb7\u5bab\"},{\"description\":\"\u8eab\u4f53\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\u7b2c\u4e09\u5927\u8fd0\u4e4b\u75be\u5384\u5bab\",\"title\":\"\u7b2c\u4e09\u5927\u8fd0\u75be\u5384\u5bab\"},{\"description\":\"\u7530\u5b85\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\u7b2c\u4e09\u5927\u8fd0\u4e4b\u7530\u5b85\u5bab\",\"title\":\"\u7b2c\u4e09\u5927\u8fd0\u7530\u5b85\u5bab\"},{\"description\":\"\u5b50\u5973\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\u7b2c\u4e09\u5927\u8fd0\u4e4b\u5b50\u5973\u5bab\",\"title\":\"\u7b2c\u4e09\u5927\u8fd0\u5b50\u5973\u5bab\"},{\"description\":\"\u7236\u6bcd\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\u7b2c\u4e09\u5927\u8fd0\u4e4b\u7236\u6bcd\u5bab\",\"title\":\"\u7b2c\u4e09\u5927\u8fd0\u7236\u6bcd\u5bab\"},{\"description\":\"\u5144\u5f1f\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\u7b2c\u4e09\u5927\u8fd0\u4e4b\u5144\u5f1f\u5bab\",\"title\":\"\u7b2c\u4e09\u5927\u8fd0\u5144\u5f1f\u5bab\"},{\"description\":\"\u4ea4\u53cb\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\u7b2c\u4e09\u5927\u8fd0\u4e4b\u4ea4\u53cb\u5bab\",\"title\":\"\u7b2c\u4e09\u5927\u8fd0\u4ea4\u53cb\u5bab\"},{\"description\":\"-1\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\",\"title\":\"\u5927\u8fd0\u62a5\u544a\"}]},\"message\":\"ok\"}";
				// Puts the ordinal for the current step into the decade template. dayunStep must
				// be 1-12, or the daYunDay lookup throws.
				jsonStr = jsonStr.replace("第三", daYunDay[dayunStep-1]);
				break;
			case 2:
				jsonStr = "{\"code\":0,\"data\":{\"mingPanList\":[{\"description\":\"\u547d\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018\u6d41\u5e74\u4e4b\u547d\u5bab\",\"title\":\"\u547d\u5bab\"},{\"description\":\"\u4e8b\u4e1a\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018\u6d41\u5e74\u4e4b\u4e8b\u4e1a\u5bab\",\"title\":\"\u4e8b\u4e1a\u5bab\"},{\"description\":\"\u8d22\u5e1b\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018\u6d41\u5e74\u4e4b\u8d22\u5e1b\u5bab\",\"title\":\"\u8d22\u5e1b\u5bab\"},{\"description\":\"\u8fc1\u79fb\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018\u6d41\u5e74\u4e4b\u8fc1\u79fb\u5bab\",\"title\":\"\u8fc1\u79fb\u5bab\"},{\"description\":\"\u592b\u59bb\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018\u6d41\u5e74\u4e4b\u592b\u59bb\u5bab\",\"title\":\"\u592b\u59bb\u5bab\"},{\"description\":\"\u798f\u5fb7\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018\u6d41\u5e74\u4e4b\u798f\u5fb7\u5bab\",\"title\":\"\u798f\u5fb7\u5bab\"},{\"description\":\"\u8eab\u4f53\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018\u6d41\u5e74\u4e4b\u75be\u5384\u5bab\",\"title\":\"\u75be\u5384\u5bab\"},{\"description\":\"\u7530\u5b85\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018\u6d41\u5e74\u4e4b\u7530\u5b85\u5bab\",\"title\":\"\u7530\u5b85\u5bab\"},{\"description\":\"\u5b50\u5973\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018\u6d41\u5e74\u4e4b\u5b50\u5973\u5bab\",\"title\":\"\u5b50\u5973\u5bab\"},{\"description\":\"\u7236\u6bcd\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018\u6d41\u5e74\u4e4b\u7236\u6bcd\u5bab\",\"title\":\"\u7236\u6bcd\u5bab\"},{\"description\":\"\u5144\u5f1f\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018\u6d41\u5e74\u4e4b\u5144\u5f1f\u5bab\",\"title\":\"\u5144\u5f1f\u5bab\"},{\"description\":\"\u4ea4\u53cb\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018\u6d41\u5e74\u4e4b\u4ea4\u53cb\u5bab\",\"title\":\"\u4ea4\u53cb\u5bab\"},{\"description\":\"-1\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\",\"title\":\"\u6d41\u5e74\u62a5\u544a\"}]},\"message\":\"ok\"}";
				// The literal year digits in the template are replaced by the current year.
				jsonStr = jsonStr.replace("2018", year+"");
				break;
			case 3:
				jsonStr = "{\"code\":0,\"data\":{\"mingPanList\":[{\"description\":\"\u547d\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018\u516b\u6708\u4e4b\u547d\u5bab\",\"title\":\"2018\u6d41\u6708\u4e4b\u547d\u5bab\"},{\"description\":\"\u547d\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018\u6d41\u6708\u4e4b\u4e8b\u4e1a\u5bab\",\"title\":\"2018\u6d41\u6708\u4e4b\u4e8b\u4e1a\u5bab\"},{\"description\":\"\u547d\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018\u6d41\u6708\u4e4b\u8d22\u5e1b\u5bab\",\"title\":\"2018\u6d41\u6708\u4e4b\u8d22\u5e1b\u5bab\"},{\"description\":\"\u547d\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018\u6d41\u6708\u4e4b\u8fc1\u79fb\u5bab\",\"title\":\"2018\u6d41\u6708\u4e4b\u8fc1\u79fb\u5bab\"},{\"description\":\"\u547d\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018\u516b\u6708\u4e4b\u592b\u59bb\u5bab\",\"title\":\"2018\u6d41\u6708\u4e4b\u592b\u59bb\u5bab\"},{\"description\":\"\u547d\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018\u516b\u6708\u4e4b\u798f\u5fb7\u5bab\",\"title\":\"2018\u6d41\u6708\u4e4b\u798f\u5fb7\u5bab\"},{\"description\":\"\u547d\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018\u516b\u6708\u4e4b\u75be\u5384\u5bab\",\"title\":\"2018\u6d41\u6708\u4e4b\u75be\u5384\u5bab\"},{\"description\":\"\u547d\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018\u516b\u6708\u4e4b\u7530\u5b85\u5bab\",\"title\":\"2018\u6d41\u6708\u4e4b\u7530\u5b85\u5bab\"},{\"description\":\"\u547d\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018\u516b\u6708\u4e4b\u5b50\u5973\u5bab\",\"title\":\"2018\u6d41\u6708\u4e4b\u5b50\u5973\u5bab\"},{\"description\":\"\u547d\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018\u516b\u6708\u4e4b\u7236\u6bcd\u5bab\",\"title\":\"2018\u6d41\u6708\u4e4b\u7236\u6bcd\u5bab\"},{\"description\":\"\u547d\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018\u516b\u6708\u4e4b\u5144\u5f1f\u5bab\",\"title\":\"2018\u6d41\u6708\u4e4b\u5144\u5f1f\u5bab\"},{\"description\":\"\u547d\u5bab\u4e09\u65b9\u56db\u6b63\u5409\u51f6\u8be6\u89e3\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018\u516b\u6708\u4e4b\u4ea4\u53cb\u5bab\",\"title\":\"2018\u6d41\u6708\u4e4b\u4ea4\u53cb\u5bab\"},{\"description\":\"-1\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"\",\"title\":\"\u6d41\u6708\u62a5\u544a\"}]},\"message\":\"ok\"}";
				// Chooses the month label for the current slot. In a thirteen-month year, slots
				// after the leap month step back one. With leapMonth 4, slot 6 gives liuYueDay[4]
				// and slot 3 gives liuYueDay[2]. Without a leap month, slot 6 gives liuYueDay[5].
				jsonStr = jsonStr.replace("八月", (LunarCalendar.getMonthNumber(year)>12 ? (month > LunarCalendar.leapMonth(year) ? liuYueDay[month - 2] : liuYueDay[month - 1]) : liuYueDay[month - 1]) + "月");
				break;
			default:
				break;
			}
	    	
	    	if(jsonStr.length()>0){
	    		setPanList(jsonStr);
	    	}
	    
	   }
	/**
	 * A failed reply keeps any earlier mBaZi. initUserBaZi later falls back to the JS bazi while
	 * mBaZi is still empty.
	 */
	private void setbaZi(String json) {
		HttpNewResult httpResult = new HttpNewResult(json);

		if (httpResult.isOK) {
			LogUtils.d("dasdsa"+httpResult.JsonBody.optString("siZhu"));
			mBaZi=httpResult.JsonBody.optString("siZhu");
		}
		initWebViews();
		
	}
	/**
	 * A failed reply, or a missing or empty mingPanList, keeps the current list. Otherwise a newly
	 * built list replaces it entirely.
	 */
	private void setPanList(String jsonStr) {
		HttpNewResult httpResult = new HttpNewResult(jsonStr);
		
		if (httpResult.isOK) {
		   JSONArray  jsonArray  =	httpResult.JsonBody.optJSONArray("mingPanList");
		   if(jsonArray != null && jsonArray.length() > 0){
			   int size = jsonArray.length();
			   objects = new ArrayList<MingPanListObject>();
			   for(int i = 0;i < size;i++){
				   objects.add(new MingPanListObject(jsonArray.optJSONObject(i)));
			   }
			   mingPanAdapter.setMingPanListObjects(objects);
			   mingPanAdapter.notifyDataSetChanged();
		   }
		}
	}

	/**
	 * Shares the fixed Defaultcontent link through QQ. weiXin below does the same through WeChat.
	 */
	public void qq(View view) {
		ShareUtils.shareWeb(this, Defaultcontent.url, Defaultcontent.title,
				Defaultcontent.text, Defaultcontent.imageurl, R.mipmap.weixin,
				SHARE_MEDIA.QQ);
	}
	public void weiXin(View view) {
		ShareUtils.shareWeb(this, Defaultcontent.url, Defaultcontent.title,
				Defaultcontent.text, Defaultcontent.imageurl, R.mipmap.weixin,
				SHARE_MEDIA.WEIXIN);
	}
	/**
	 * Registers for EventBus, sizes the chart to fill the screen below the status bar and title,
	 * and sends the pillars request that starts loading.
	 */
	private void initView() {
		EventBus.getDefault().register(this);
		rl_share=(RelativeLayout) findViewById(R.id.rl_share);
		 
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float density = dm.density;
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		
		mPaipanView = (SanHeMingPanView)findViewById(R.id.san_pan_view);
		if(App.getPPS_Text().equals("1")){
			xianTianStr = new String[] { "命宮", "事業", "財帛", "遷移", "夫妻", "福德",
					"疾厄", "田宅", "子女", "父母", "兄弟", "交友" };
		}
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPaipanView.getLayoutParams();
		Log.i("height--->",height+"");
		RelativeLayout rlTitle = (RelativeLayout) findViewById(R.id.title);
		// measure(0,0) measures the title unconstrained, so its height is known before layout has
		// run.
		rlTitle.measure(0,0);
		int titleWidth = rlTitle.getMeasuredWidth();
		int titleHeight = rlTitle.getMeasuredHeight();
		// Chart height is screen height minus status bar minus title. For example, 1920 - 60 - 150
		// gives 1710 px.
		params.height = height - getStatusBarHeight(this)-titleHeight;
		mPaipanView.setLayoutParams(params);
		mPaipanView.setPaipanViewListener(this);

		initListener();
		getBaZi();
		View backRL=findViewById(R.id.rl_back);
		backRL.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	/**
	 * Runs on the main thread. Only an event whose value equals SUCCESS reloads the reading list,
	 * and getMingPanList still skips special charts.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void eventbusSucess(EventbusSuecss suecss){
		LogUtils.d("eventbusSuecss.getIsSuecss()==="+suecss.getIsSuecss());
		if(suecss.getIsSuecss().equals(SUCCESS)){
			getMingPanList(mingPanType);
		}
	}
	/**
	 * Unregisters the EventBus subscriber registered in initView, and releases the JS bridge
	 * listener and the WebView.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		SIhuaJSData.getInstance().setJSDataCallBackListener(null);
		if (sihuaWebView != null) {
			sihuaWebView.removeJavascriptInterface("SiHuaJSData");
			sihuaWebView.destroy();
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Google Play builds hide the share button, but its listener is still set. A share click goes
	 * through checkPermission before the dialog is shown.
	 */
	private void initListener() {
		if(AppData.isGooglePlay()){
			rl_share.setVisibility(View.INVISIBLE);
		}
		rl_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				checkPermission();
			}
		});
		mingPanAdapter.setClickListener(new MingPanAdapter.OnItemClickListener() {
			
			@Override
			public void onMingGongItemClick(View view, int position) {
				int mSusserID=SPUtils.getInt("userId");
				if(mSusserID<=0){
					Intent intent = new Intent(SanHePanActivity.this,
							LoginActivity.class);
					startActivity(intent);					
				}else{
				payPosition=position;
				isShowJiXi(position);
				}
				
			}
			
			@Override
			public void onReportItemClick(View view, int position) {
				int mSusserID=SPUtils.getInt("userId");
				if(mSusserID<=0){
					Intent intent = new Intent(SanHePanActivity.this,
							LoginActivity.class);
					startActivity(intent);					
				}else{
				
				// Report rows route by type. "1" opens KingReportActivity. "19" opens
				// BatchYearActivity with the year and viewed flag. Module BZBD opens
				// MustKnowActivity. Anything else goes to HomeTools by module and viewed flag.
				MingPanListObject objectmm=mingPanAdapter.getMingPanListObjects().get(position);
				
				if(!objectmm.getType().equals("1")){
					if(objectmm.getType().equals("19")){
				    	Intent intent = new Intent(SanHePanActivity.this,
								BatchYearActivity.class);
				    	intent.putExtra("year", String.valueOf(year));
				    	intent.putExtra("isViewed", objectmm.isViewd());
				    	startActivity(intent);
					}else{
					boolean isViewed=objectmm.isViewd();
					if(objectmm.getModule().equals("BZBD")){
						Intent intent=new Intent(SanHePanActivity.this, MustKnowActivity.class);
						startActivity(intent);
					}else{
						HomeTools.toDiffActivityByViewed(SanHePanActivity.this, objectmm.getModule(), isViewed);
						
					}
					}
				}else{
					Intent intent = new Intent(SanHePanActivity.this,
            				KingReportActivity.class);
					 startActivity(intent);
				}
				}
				
			}  
		});
	}

	/**
	 * Opens YunShiActivity in mode 6 for the given decade position.
	 */
	private void toDaYunDetail(int dayunPosition) {
		// 进入大运页面详情
		Intent intent = new Intent(getActivity(), YunShiActivity.class);
		intent.putExtra("YunShi", 6);
		intent.putExtra("YUNSHI_TYPE_DaYun_Year", dayunPosition);
		startActivity(intent);
	}
	 /**
	  * From API 23, sharing needs WRITE_EXTERNAL_STORAGE. If it is missing, it is requested, with
	  * a toast first when a rationale should be shown, and the dialog is not shown on this click.
	  */
	 private void checkPermission() {
		  if ((Build.VERSION.SDK_INT >= 23)) {
		    int checkCallPhonePermission = ActivityCompat.checkSelfPermission(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE);
		    if(checkCallPhonePermission != PackageManager.PERMISSION_GRANTED){
		   if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
				   Manifest.permission.WRITE_EXTERNAL_STORAGE)){
		     UITools.showToast("自Android 6.0开始需要打开存储权限");              
		   }
		     requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},Permissions_WRITE_EXTERNAL_STORAGE);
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
		  * The dialog is created once, bound to mPaipanView, and reused on later clicks.
		  */
		 private void showShareDialog(){
		     if(sharePictureDialog==null){
		    	  sharePictureDialog=new MKSharePictureDialog(SanHePanActivity.this, mPaipanView);
		     }
		     sharePictureDialog.show();
		 }
	/**
	 * Measures the view unconstrained and lays it out at that size before reading its drawing
	 * cache. The view's layout therefore changes as a side effect, and the result is the view's
	 * own cache bitmap.
	 */
	public static Bitmap convertViewToBitmap(View view){        
	       view.destroyDrawingCache();         
	       view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));           
	       view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());         
	       view.setDrawingCacheEnabled(true);       
	       Bitmap bitmap = view.getDrawingCache(true);      
	       return bitmap; 
	   }
   /**
    * Opens the reading for a palace position. Signed-out users go to login. Viewed rows save a
    * cropped chart image first and then open MingPanAnalyActivity. Locked rows go to
    * showPayDialog. position must index an existing row.
    */
   private void isShowJiXi(int position) {
		int userId=SPUtils.getInt("userId");
		if(userId<=0){
			startActivity(new Intent(SanHePanActivity.this,LoginActivity.class));
		}else if(mingPanAdapter!=null&&mingPanAdapter.getMingPanListObjects()!=null&&mingPanAdapter.getMingPanListObjects().size()>0){

			if (mingPanAdapter.getMingPanListObjects().
					get(position).isViewd()) {
				getGongWeiName(position);
				String[] xiantian = { "命宫", "事业", "财帛", "迁移", "夫妻", "福德",
						"疾厄", "田宅", "子女", "父母", "兄弟", "交友" };
				// With PPS text "0", the simplified name is mapped to the entry at the same index
				// in xianTianStr.
				if(App.getPPS_Text().equals("0")){
					for (int i = 0; i < xiantian.length; i++) {
						if (gongWeiName.equals(xiantian[i])) {
							gongWeiName = xianTianStr[i];
							break;
						}
					}
				}
				Log.i("getShowBitmap", gongWeiName);
             // getShowBitmap reads lineGongWeiName, so it must be set before the image is built.
             mPaipanView.lineGongWeiName = gongWeiName;
             ShareBitmapUtils.putBitmap(getActivity(), "gongweiImage", getShowBitmap());
				Intent intent = new Intent(SanHePanActivity.this, 
						MingPanAnalyActivity.class);
				intent.putExtra("gongWeiName", mingPanAdapter.getMingPanListObjects().get(position).getTitle());
				intent.putExtra("mingPanType", this.mingPanType);
				if(contactId != null && contactId.length() >0){
					intent.putExtra("otherUserId", contactId);
				}
				// subType carries the decade step or the year. Month charts also pass the drawn
				// chart's date as monthName.
				switch (mingPanType) {
				case 1:
					//大运
					intent.putExtra("subType", this.dayunStep);
					break;
				case 2:
					intent.putExtra("subType", this.year);
					break;
				case 3:
					intent.putExtra("subType", this.year);
					intent.putExtra("monthName", mPaipanView.mMingPanData.getDate());
					break;
	
				default:
					break;
				}
			
				startActivity(intent);
			} else {
				showPayDialog(position);
			}
			
		}
		
	}

	/**
	 * Only decade, year, month and natal charts map a position to a name. Other kinds keep the
	 * previous gongWeiName. position must be 0-11.
	 */
	private void getGongWeiName(int position) {
		switch (panType) {
		case MingPan_DaYun:
			gongWeiName = xianTianStr[position];
			break;

		case MingPan_LiuNian:
			gongWeiName = xianTianStr[position];
			break;
		case MingPan_LiuYue:
			gongWeiName = xianTianStr[position];
			break;
		case MingPan_XianTian:
			gongWeiName = xianTianStr[position];
			break;
		default:
			break;
		}
		LogUtils.d("gongweiNameEEE" + gongWeiName);

	}
	/**
	 * Builds an image of the selected palace's group from the chart's drawing cache. getLinePoint
	 * gives branch names for lineGongWeiName. The first one found in allDiZhis, at index j,
	 * decides the group and the method returns there. If nothing matches, the result is null.
	 */
	private Bitmap getShowBitmap(){
		 mPaipanView.destroyDrawingCache();
		 mPaipanView.setDrawingCacheEnabled(false);
		 mPaipanView.buildDrawingCache();
	 Bitmap bitmap = mPaipanView.getDrawingCache();
	 boolean isGet = false;
	 Bitmap bitmaps = null;
	 String lineGongWeiName = mPaipanView.lineGongWeiName;
	 for(int i = 0;i < mPaipanView.mMingPanData.getLinePoint(lineGongWeiName).length;i++){
		 for(int j = 0 ;j <mPaipanView.allDiZhis.length;j++){
			 if(mPaipanView.mMingPanData.getLinePoint(lineGongWeiName)[i].equals(mPaipanView.allDiZhis[j])){
				 // The chart is treated as a 4x4 grid whose twelve outer cells are cropped, each a
				 // quarter of the width and height. For a 1000x1200 cache, bitmapzi starts at
				 // (500, 900) and is 250x300.
				 isGet = true;
		   // the twelve palace cells around the edge of the chart
		   Bitmap bitmapzi = Bitmap.createBitmap(bitmap, (bitmap.getWidth()/2), (bitmap.getHeight()*3/4),
				                               (bitmap.getWidth()/4), (bitmap.getHeight()/4));
		   Bitmap bitmapchou = Bitmap.createBitmap(bitmap, (bitmap.getWidth()/4), (bitmap.getHeight()*3/4),
				   (bitmap.getWidth()/4), (bitmap.getHeight()/4));
		   Bitmap bitmapyin = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight()*3/4),
				   (bitmap.getWidth()/4), (bitmap.getHeight()/4));
		   Bitmap bitmapmao = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight()*2/4),
				   (bitmap.getWidth()/4), (bitmap.getHeight()/4));
		   Bitmap bitmapchen = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight()*1/4),
				   (bitmap.getWidth()/4), (bitmap.getHeight()/4));
		   Bitmap bitmapsi = Bitmap.createBitmap(bitmap, 0, 0,
				   (bitmap.getWidth()/4), (bitmap.getHeight()/4));
		   Bitmap bitmapwu = Bitmap.createBitmap(bitmap, (bitmap.getWidth()/4), 0,
				   (bitmap.getWidth()/4), (bitmap.getHeight()/4));
		   Bitmap bitmapwei = Bitmap.createBitmap(bitmap, (bitmap.getWidth()*2/4), 0,
				   (bitmap.getWidth()/4), (bitmap.getHeight()/4));
		   Bitmap bitmapshen = Bitmap.createBitmap(bitmap, (bitmap.getWidth()*3/4), 0,
				   (bitmap.getWidth()/4), (bitmap.getHeight()/4));
           Bitmap bitmapyou = Bitmap.createBitmap(bitmap, (bitmap.getWidth()*3/4), (bitmap.getHeight()*1/4),
				   (bitmap.getWidth()/4), (bitmap.getHeight()/4));
           Bitmap bitmapxu= Bitmap.createBitmap(bitmap, (bitmap.getWidth()*3/4), (bitmap.getHeight()*2/4),
				   (bitmap.getWidth()/4), (bitmap.getHeight()/4));
           Bitmap bitmaphai= Bitmap.createBitmap(bitmap, (bitmap.getWidth()*3/4), (bitmap.getHeight()*3/4),
				   (bitmap.getWidth()/4), (bitmap.getHeight()/4));
		 // Case j joins four cells, counted by position j in the bitmapzi..bitmaphai declaration
		 // order. Cell j gets a blank label, cells j+4 and j+8 (mod 12) are marked 会, and cell j+6
		 // is marked 照. For j=2 the cells are bitmapyin, bitmapwu, bitmapxu and bitmapshen.
		 switch (j) {
		case 0:
			   bitmaps = Tools.addBitmaps(0,ShareBitmapUtils.createWatermark(bitmapzi," ",mPaipanView.minTextSize),ShareBitmapUtils.createWatermark(bitmapchen,"会",mPaipanView.minTextSize),ShareBitmapUtils.createWatermark(bitmapshen,"会",mPaipanView.minTextSize),
					ShareBitmapUtils.createWatermark(bitmapwu,"照",mPaipanView.minTextSize));
			break;
		case 1:
			   bitmaps = Tools.addBitmaps(0,ShareBitmapUtils.createWatermark(bitmapchou," ",mPaipanView.minTextSize),ShareBitmapUtils.createWatermark(bitmapsi,"会",mPaipanView.minTextSize),ShareBitmapUtils.createWatermark(bitmapyou,"会",mPaipanView.minTextSize),
					ShareBitmapUtils.createWatermark(bitmapwei,"照",mPaipanView.minTextSize));
			break;
		case 2:
			   bitmaps = Tools.addBitmaps(0,ShareBitmapUtils.createWatermark(bitmapyin," ",mPaipanView.minTextSize),ShareBitmapUtils.createWatermark(bitmapwu,"会",mPaipanView.minTextSize),ShareBitmapUtils.createWatermark(bitmapxu,"会",mPaipanView.minTextSize),
					ShareBitmapUtils.createWatermark(bitmapshen,"照",mPaipanView.minTextSize));
			break;
		case 3:
            bitmaps = Tools.addBitmaps(0,ShareBitmapUtils.createWatermark(bitmapmao," ",mPaipanView.minTextSize),ShareBitmapUtils.createWatermark(bitmapwei,"会",mPaipanView.minTextSize),ShareBitmapUtils.createWatermark(bitmaphai,"会",mPaipanView.minTextSize),
					ShareBitmapUtils.createWatermark(bitmapyou,"照",mPaipanView.minTextSize));
			break;
		case 4:
            bitmaps = Tools.addBitmaps(0,ShareBitmapUtils.createWatermark(bitmapchen," ",mPaipanView.minTextSize),ShareBitmapUtils.createWatermark(bitmapshen,"会",mPaipanView.minTextSize),ShareBitmapUtils.createWatermark(bitmapzi,"会",mPaipanView.minTextSize),
					ShareBitmapUtils.createWatermark(bitmapxu,"照",mPaipanView.minTextSize));
			break;
		case 5:
            bitmaps = Tools.addBitmaps(0,ShareBitmapUtils.createWatermark(bitmapsi," ",mPaipanView.minTextSize),ShareBitmapUtils.createWatermark(bitmapyou,"会",mPaipanView.minTextSize),ShareBitmapUtils.createWatermark(bitmapchou,"会",mPaipanView.minTextSize),
            		ShareBitmapUtils.createWatermark(bitmaphai,"照",mPaipanView.minTextSize));
			break;
		case 6:
            bitmaps = Tools.addBitmaps(0,ShareBitmapUtils.createWatermark(bitmapwu," ",mPaipanView.minTextSize),ShareBitmapUtils.createWatermark(bitmapxu,"会",mPaipanView.minTextSize),ShareBitmapUtils.createWatermark(bitmapyin,"会",mPaipanView.minTextSize),
            		ShareBitmapUtils.createWatermark(bitmapzi,"照",mPaipanView.minTextSize));
			break;
		case 7:
            bitmaps = Tools.addBitmaps(0,ShareBitmapUtils.createWatermark(bitmapwei," ",mPaipanView.minTextSize),ShareBitmapUtils.createWatermark(bitmaphai,"会",mPaipanView.minTextSize),ShareBitmapUtils.createWatermark(bitmapmao,"会",mPaipanView.minTextSize),
            		ShareBitmapUtils.createWatermark(bitmapchou,"照",mPaipanView.minTextSize));
			break;
		case 8:
            bitmaps = Tools.addBitmaps(0,ShareBitmapUtils.createWatermark(bitmapshen," ",mPaipanView.minTextSize),ShareBitmapUtils.createWatermark(bitmapzi,"会",mPaipanView.minTextSize),ShareBitmapUtils.createWatermark(bitmapchen,"会",mPaipanView.minTextSize),
            		ShareBitmapUtils.createWatermark(bitmapyin,"照",mPaipanView.minTextSize));
			break;
		case 9:
            bitmaps = Tools.addBitmaps(0,ShareBitmapUtils.createWatermark(bitmapyou," ",mPaipanView.minTextSize),ShareBitmapUtils.createWatermark(bitmapchou,"会",mPaipanView.minTextSize),ShareBitmapUtils.createWatermark(bitmapsi,"会",mPaipanView.minTextSize),
            		ShareBitmapUtils.createWatermark(bitmapmao,"照",mPaipanView.minTextSize));
			break;
		case 10:
            bitmaps = Tools.addBitmaps(0,ShareBitmapUtils.createWatermark(bitmapxu," ",mPaipanView.minTextSize),ShareBitmapUtils.createWatermark(bitmapyin,"会",mPaipanView.minTextSize),ShareBitmapUtils.createWatermark(bitmapwu,"会",mPaipanView.minTextSize),
            		ShareBitmapUtils.createWatermark(bitmapchen,"照",mPaipanView.minTextSize));
			break;
		case 11:
		            bitmaps = Tools.addBitmaps(0,ShareBitmapUtils.createWatermark(bitmaphai," ",mPaipanView.minTextSize),ShareBitmapUtils.createWatermark(bitmapmao,"会",mPaipanView.minTextSize),ShareBitmapUtils.createWatermark(bitmapwei,"会",mPaipanView.minTextSize),
		            		ShareBitmapUtils.createWatermark(bitmapsi,"照",mPaipanView.minTextSize));
			break;
		default:
			break;
		}
		 }
	// Returns at the first matching branch, so later line points are never examined.
	if(isGet){
		return bitmaps;
	}
       }
	 }
	 
		return bitmaps;
	}
	/**
	 * Opens the purchase dialog for a locked row. Decade and year charts hide the single-purchase
	 * button from position 3 onward, and month charts always hide it. Types 4-6 and 9-11 show
	 * nothing.
	 */
	private void showPayDialog(int position) {
		switch (mingPanType) {
		case 0:
			//先天命盘
			payDialong(position);
			break;
		case 1:
			//大运命盘
			if(position>=0&&position<3){
				payDialong(position);
			}else{
				payDialong(position);
				// payDialong assigns btnNeed from the new dialog, so the button can only be hidden
				// after that call.
				btnNeed.setVisibility(View.GONE);
			}
			
			break;
		case 2:
			//流年命盘
			if(position>=0&&position<3){
				payDialong(position);
			}else{
				payDialong(position);
				btnNeed.setVisibility(View.GONE);
			}
			break;
		case 3:
			//流月命盘
			payDialong(position);
			btnNeed.setVisibility(View.GONE);
			break;
		case 7:
			payDialong(position);
			break;
		case 8:
			payDialong(position);
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a fresh CustomDialog on every call. Single purchase sends payType SinglePurchase with
	 * the palace name and chart type to DredgePay. Full purchase sends AllPurchase and the name
	 * only. A row already viewed skips the dialog and opens the reading.
	 */
	private void payDialong(final int position) {
    	 DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		 customDialog=new CustomDialog(SanHePanActivity.this,R.layout.set_meal_dialog,R.style.pay_method_dialog_style);
		btnNeednot = (Button) customDialog.findViewById(R.id.btn_neednot);
		btnNeed = (Button) customDialog.findViewById(R.id.btn_need);
		btnAllNeed = (Button) customDialog.findViewById(R.id.btn_all_need);
		if (!mingPanAdapter.getMingPanListObjects().
				get(position).isViewd()) {
			LogUtils.d("点击了我"+position);
			// gongWeiName is set here because the button handlers read it at click time.
			getGongWeiName(position);
			btnNeed.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(SanHePanActivity.this, DredgePay.class);
					intent.putExtra("payType", "SinglePurchase");
					intent.putExtra("gongweiName", gongWeiName);
					intent.putExtra("mingPanType", mingPanType);
					startActivity(intent);
					customDialog.dismiss();
					
				}
			});
			btnNeednot.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					customDialog.dismiss();
					
				}
			});
			btnAllNeed.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 Intent intent=new Intent(SanHePanActivity.this, DredgePay.class);
						intent.putExtra("payType", "AllPurchase");
						intent.putExtra("gongweiName", gongWeiName);
						startActivity(intent);
						customDialog.dismiss();
					
				}
			});
			customDialog.show();
			
		} else {
			LogUtils.d("点击了我"+position);
			getAnswer(position);
		}
		
	}
	/**
	 * Only resultCode 1 with requestCode 2, and an extra "success" equal to "success", unlocks the
	 * row saved in payPosition. data and its extras must be non-null on that path.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode==1){
			
			if(requestCode==2){
			  final String result = data.getExtras().getString("success");
			  LogUtils.d("result-------------->"+result);
			  if(result.equals("success")){
				  getAnswer(payPosition);
			  }
			}
			
		}
		
	}
	
	/**
	 * Asks the user to top up. Confirming opens ChargeActivity.
	 */
	private void toVip(){
    	DialogView dialogView = DialogView.createSureAndCancelDialog(this,"温馨提示", "天币不足，请充值", "取消", "确定");
        dialogView.setSureListener(new DialogView.SureListener() {
			
			@Override
			public void sureClick() {
				Intent intent = new Intent(SanHePanActivity.this,
						ChargeActivity.class);
				startActivity(intent);
				
			}
		});
        dialogView.show();
	}

	/**
	 * Marks the row viewed locally and opens the reading the same way isShowJiXi does. The title's
	 * first two characters become lineGongWeiName for the image, so titles must have at least two
	 * characters.
	 */
	public void getAnswer(final int position) {
		mingPanAdapter.getMingPanListObjects().get(position).setViewd(true);
		mingPanAdapter.notifyDataSetChanged();
		mPaipanView.lineGongWeiName = mingPanAdapter.getMingPanListObjects().get(position).getTitle().substring(0,2);
		Log.i("getShowBitmap", mPaipanView.lineGongWeiName);
		ShareBitmapUtils.putBitmap(getActivity(), "gongweiImage", getShowBitmap());
		Intent intent = new Intent(SanHePanActivity.this, 
				MingPanAnalyActivity.class);
		intent.putExtra("gongWeiName", mingPanAdapter.getMingPanListObjects().get(position).getTitle());
		intent.putExtra("mingPanType", this.mingPanType);
		if(contactId != null && contactId.length() >0){
			intent.putExtra("otherUserId", contactId);
		}
		switch (mingPanType) {
		case 1:
			//大运
			intent.putExtra("subType", this.dayunStep);
			break;
		case 2:
			intent.putExtra("subType", this.year);
			break;
		case 3:
			intent.putExtra("subType", this.year);
			intent.putExtra("monthName", mPaipanView.mMingPanData.getDate());
			break;

		default:
			break;
		}
	
		startActivity(intent);
	
	}
/**
 * allYears lists 120 consecutive years as strings: _MinYear = Y gives Y through Y+119. This runs
 * only from initUserBaZi, so the year pickers need the JS birth info first.
 */
private void initData() {
        allYears = new String[120];
        int chaYear = _MinYear;
        for(int i = 0;i < allYears.length;i++){
        	allYears[i] = chaYear+i+"";
        }
        
        // Decade labels come from resources. The pickers map index i to step i+1.
        allDaYuns = getActivity().getResources().getStringArray(R.array.dayuanss);
    
    }

/**
 * Parses the birth-info JSON from code 10002 into the chart's header strings. A missing required
 * key throws JSONException, which is caught, leaving the later fields and allYears as they were.
 */
private void initUserBaZi(String info) {
	try {
		JSONObject jsonObject = new JSONObject(info);
		String gender = jsonObject.getString("gender");
		mSexDescriptorAndMingJu = jsonObject.getString("genderDescriptor") +gender;
		LogUtils.d("ssssbbb"+mBaZi);
		// Server pillars from setbaZi take precedence. The JS bazi is used only when none arrived.
		if(mBaZi==null||mBaZi.length()<=0){
		 mBaZi = jsonObject.getString("bazi");
		 LogUtils.d("baziziiz"+mBaZi);
		}
		String Solar = jsonObject.getString("birthday");
		// birthday and lunarBirthday must each split on '-' into at least four parts (year, month,
		// day, hour), or the indexing throws.
		String[] split = Solar.split("-");
		mBazi_Solar = "阳历:" + split[0] + "年" + split[1] + "月" + split[2] + "日"
				+ split[3] + "时";
		String Lunar = jsonObject.getString("lunarBirthday");
		String[] split2 = Lunar.split("-");
		String hour = split2[3];// 时
		yearNew=Integer.valueOf(split2[0]);
		if(split2[1].contains("闰")){
			mBazi_Lunar="阴历:"+split2[0]+"年"+"闰"+LunarCalendar.getChinaMonthString(Integer.valueOf(split2[1].replace("闰", "")))
					+LunarCalendar.getChinaDayString(Integer.valueOf(split2[2]))+""+hour;
			
		}else{
		mBazi_Lunar="阴历:"+split2[0]+"年"+LunarCalendar.getChinaMonthString(Integer.valueOf(split2[1]))
				+LunarCalendar.getChinaDayString(Integer.valueOf(split2[2]))+""+hour;
		
		}
		mBazi_Lunar = "阴历:" + split2[0] + "年" + split2[1] + "月" + split2[2]
				+ "日" + split2[3] + "时";
		mBaZi_Animale = jsonObject.getString("zodiac");
		// The lunar birth year becomes the lower bound for year navigation and the first entry of
		// allYears.
		_MinYear = Integer.parseInt(split2[0]);
		initData();
		//当有命局分类时显示
		String mingJu = jsonObject.optString("mingJu", null);
		if (mingJu != null) {
			mMingJu = "命局:" + mingJu.substring(0, 3) + " " + mBaZi_Animale;
		}
	} catch (JSONException e) {
		e.printStackTrace();
	}
}


/**
 * Called for every palace section. mMingZhu_ShengZhu is set only from a section carrying both
 * mingZhu and shenZhu, so the last such section wins. Unparsable input leaves it unchanged.
 */
private void initMingJu(String info){
	String _mingzhu = null;
	String _shengzhu = null;
	try {
		JSONObject jsonObject = new JSONObject(info);
		_mingzhu = jsonObject.optString("mingZhu", null);
		_shengzhu = jsonObject.optString("shenZhu", null);
	} catch (JSONException e) {
		e.printStackTrace();
	}
	if(_mingzhu != null && _shengzhu != null){
		mMingZhu_ShengZhu = "命主:" + _mingzhu + " 身主:" + _shengzhu;
	}
}
	/**
	 * Routes each JS result by its code, and each handler queues the next call. The codes are
	 * 10028 for the token, 10002 for birth info, 10008 for the decade period, 10003 for palace
	 * sections, 10004 for star sets, and 10006 and 10005 for the xingyao sets before drawing.
	 * 10029 returns a cell's four-transformation detail.
	 */
	private void callbackJS(int code, String info) {
		switch (code) {
		case 10002:
			// 获取出生信息
			initUserBaZi(info); // 解析出生信息
			// Birth info is where the chart kinds diverge: each begin-method creates its
			// MingPanData and requests section 0. Decade charts first ask JS which decade is
			// current.
			switch (panType) {
			case MingPan_DaYun:
				//获取大运阶段
				getDaYunagePeriod();
				break;
			case MingPan_LiuNian:
				getLiuNianBegin(year);
				break;
			case MingPan_LiuRi:
				getLiuRiBegin(year, month,day);
				break;
			case MingPan_LiuShi:
				getLiuShiBegin(year,month,day,hour);
				break;
			case MingPan_LiuYue:
				getLiuYueBegin(year,month,null);
				break;
			case MingPan_XianTian:
				getXianTianBegin(birthdayHour);
				break;
			case MingPan_LiuFen:
				getLiuFenBegin(year,month,day,hour,minute);
				break;
			default:
				break;
			}
			break;
        //----命宫----
		case 10003:
			Log.i("str", info);
			// A value starting with a quote is a JSON-encoded string, as evaluateJavascript
			// returns it. The outer quotes and all backslashes are dropped so the inner JSON can
			// be parsed. info must be non-empty here.
			if(info.substring(0, 1).equals("\"")){
				info = info.substring(1, info.length()-1).replace("\\", "");
			}
			// Section k (0-based) is stored as point count = k+1. If parsing fails, count steps
			// back, so getGongWei(count) asks for the same section again.
			count++;
			try {
				initGongWei(info, count);
			} catch (Exception e) {
				e.printStackTrace();
				count--;
			}
			initMingJu(info);
				
				// After the twelfth section, the reading list is requested, count resets, and star
				// loading starts at section 0.
				if(count == 12){
				//加载命盘名信息
					
					getMingPanList(mingPanType);
					count = 0;
					getXingXing(0);
				}else{
					//初始化宫位信息
					getGongWei(count);
				}
			break;
		case 10004:
			// Stars follow the same count pattern, but without a retry on failure.
			count++;
			//----星曜---
			initXingXing(info, count);
			if(count == 12){
				count =0;
				getXingYao_YunYao(0);
			}else{
				getXingXing(count);
			}
			break;
		case 10006:
			//----云耀---
			initXingYao(info, XingYaoType.XingYao_YunYao);
			getXingYao_LiuYao(0);
			break;
		case 10005:
			//----流耀---
			initXingYao(info, XingYaoType.XingYao_LiuYao);
			showMingPanView();
			break;
		case 10008:
			// The period arrives JSON-encoded. Stripping the outer quotes and backslashes yields
			// the object holding currentDaYun.
			Log.i("GET_DaYunPeriod--->", info.substring(1,info.length()-1).replace("\\","").toString());
			initDaYunYear(info.substring(1,info.length()-1).replace("\\", ""));
			break;
		case 10028:
			// The token arrives quoted. Dropping the first and last characters gives the bare
			// token used in every later call.
			mUserToken = info.substring(1,info.length()-1);
			Log.i("paipanjstoken__", mUserToken);
			getJSUserInfo();
			break;
		case 10029:
			Log.i("SiHuaDeatil-->", info);
			// The detail array is kept in siHuaStarData and drawn over the cell saved by
			// selectItem. An empty array draws nothing.
			try {
				JSONArray jsonArray = new JSONArray(info);
				if(jsonArray != null &&jsonArray.length()>0){
					siHuaStarData = new ArrayList<ShowSiHuaStarData>();
					for(int i=0;i<jsonArray.length();i++){
						siHuaStarData.add(new ShowSiHuaStarData(jsonArray.optJSONObject(i)));
					}
					mPaipanView.draw(selectItemData,selectItemGongWeiName,siHuaStarData);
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
	 * currentDaYun defaults to 1 when absent, and the step then drives getDayYunBegin.
	 */
	private void initDaYunYear(String info) {
		try {
			JSONObject object = new JSONObject(info);
			dayunStep = object.optInt("currentDaYun",1) ;
			getDayYunBegin(dayunStep);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Arguments are passed as one quoted, comma-separated string, here just the token. The other
	 * chart calls follow the same form.
	 */
	private void getJSUserInfo() {
		runSanHeJsFunction(10002, "getUserInfo(\""
				+ mUserToken + "\")", jsInterface);

	}
	/**
	 * Sends the token and the current lunar year from Tools; the reply is handled under 10008.
	 */
	private void getDaYunagePeriod() {
		runSanHeJsFunction(10008, "getDaYunagePeriod(\""
				+ mUserToken + "," + Tools.getLunchaYear() + "\")", jsInterface);
	}

	/**
	 * Kind of chart the JS chain is building. It is set in getIntentData and again by each
	 * begin-method, and every step that picks a JS function or a MingPanData reads it.
	 */
	private MingPanType panType;

	/**
	 * Asks JS for palace section xiang (0-11) of the current chart. The script name and date
	 * arguments depend on panType. Day, hour and minute charts take the month and day names from
	 * their MingPanData, which must already exist.
	 */
	private void getGongWei(int xiang) {
		String url = null;
		switch (panType) {
		case MingPan_DaYun:
			url = "getDaYunMingPanSection(\"" + mUserToken + "," + dayunStep
					+ "," + xiang + "\")";
			break;
		case MingPan_LiuNian:
			url = "getLiuNianMingPanSection(\"" + mUserToken + "," + year + ","
					+ xiang + "\")";
			break;
		case MingPan_LiuRi:
			url = "getLiuRiMingPanSection(\"" + mUserToken + "," + year + ","
					+ mpLiuRiMingPan.getPaiPanMonthName() + "," + mpLiuRiMingPan.getLunarCalendar().getDayName() + "," + xiang + "\")";
			break;
		case MingPan_LiuShi:
			url = "getLiuShiMingPanSection(\"" + mUserToken + "," + year + ","
					+ mpLiuShiMingPan.getPaiPanMonthName() +  "," + mpLiuShiMingPan.getLunarCalendar().getDayName()  + "," + LunarCalendar.getTime(hour) +"," + xiang + "\")";
			break;

		case MingPan_LiuYue:
			url = "getLiuYueMingPanSection(\"" + mUserToken + "," + year + ","
					+ mpLiuYueMingPan.getPaiPanMonthName() + "," + xiang + "\")";
			break;
		case MingPan_XianTian:
			url = "getXianTianMingPanSection(\"" + mUserToken + "," + xiang
					+ "\")";
			break;
		case MingPan_LiuFen:
			url = "getLiuFenMingPanSection(\"" + mUserToken + "," + year + ","
	     + mpLiuFenMingPan.getPaiPanMonthName() +  "," + mpLiuFenMingPan.getLunarCalendar().getDayName()+  "," + LunarCalendar.getTime(hour) +","
					+ minute + "," +xiang+"\")";
 			break;
		default:
			break;
		}
		Log.i("MingPanSection-->", url);
		runSanHeJsFunction(10003, url, jsInterface);
	}

	/**
	 * Requests the stars of section xiang. Minute charts use the hour-chart script.
	 */
	private void getXingXing(int xiang) {
		String url = null;
		switch (panType) {
		case MingPan_DaYun:
			url = "getDaYunMingPanSectionStars";
			break;
		case MingPan_LiuNian:
			url = "getLiuNianMingPanSectionStars";
			break;
		case MingPan_LiuRi:
			url = "getLiuRiMingPanSectionStars";
			break;
		case MingPan_LiuShi:
			url = "getLiuShiMingPanSectionStars";
			break;
		case MingPan_LiuYue:
			url = "getLiuYueMingPanSectionStars";
			break;
		case MingPan_XianTian:
			url = "getXianTianMingPanSectionStars";
			break;

		case MingPan_LiuFen:
			url = "getLiuShiMingPanSectionStars";
			break;
		default:
			break;
		}
		// Every variant takes the same "token,section" argument string.
		url += "(\"" + mUserToken + "," + xiang + "\")";
		Log.i("LiuShiSectionStars-->", url);
		runSanHeJsFunction(10004, url, jsInterface);
	}

	/**
	 * Requests the second xingyao set with argument 0, answered as 10005. Decade and natal charts
	 * have no such set and are drawn immediately.
	 */
	private void getXingYao_LiuYao(int xiang) {
		String url = "";
		switch (panType) {
		case MingPan_DaYun:
			showMingPanView();
			return;
		case MingPan_LiuNian:
			url = "getLiuNianMingPanSectionXingYao(\"" + mUserToken + "," + 0
					+ "\")";
			break;
		case MingPan_LiuRi:
			url = "getLiuRiMingPanSectionXingYao(\"" + mUserToken + "," + 0
					+ "\")";
			break;
		case MingPan_LiuShi:
			url = "getLiuShiMingPanSectionXingYao(\"" + mUserToken + "," + 0
					+ "\")";
			break;
		case MingPan_LiuYue:
			url = "getLiuYueMingPanSectionXingYao(\"" + mUserToken + "," + 0
					+ "\")";
			break;
		case MingPan_XianTian:
			showMingPanView();
			return;

		case MingPan_LiuFen:
			url = "getLiuShiMingPanSectionXingYao(\"" + mUserToken + "," + 0
					+ "\")";
			break;
		default:
			break;
		}
		runSanHeJsFunction(10005, url, jsInterface);
	}

	/**
	 * Requests the first xingyao set with argument 1, answered as 10006. Natal charts skip both
	 * sets and are drawn here. Minute charts use the hour-chart script.
	 */
	private void getXingYao_YunYao(int xiang) {
		String url = "";
		switch (panType) {
		case MingPan_DaYun:
			url = "getDaYunMingPanSectionXingYao(\"" + mUserToken + "," + 1
					+ "\")";
			break;
		case MingPan_LiuNian:
			url = "getLiuNianMingPanSectionXingYao(\"" + mUserToken + "," + 1
					+ "\")";
			break;
		case MingPan_LiuRi:
			url = "getLiuRiMingPanSectionXingYao(\"" + mUserToken + "," + 1
					+ "\")";
			break;
		case MingPan_LiuShi:
			url = "getLiuShiMingPanSectionXingYao(\"" + mUserToken + "," + 1
					+ "\")";
			break;
		case MingPan_LiuYue:
			url = "getLiuYueMingPanSectionXingYao(\"" + mUserToken + "," + 1
					+ "\")";
			break;
		case MingPan_XianTian:
			showMingPanView();
			return;

		case MingPan_LiuFen:
			url = "getLiuShiMingPanSectionXingYao(\"" + mUserToken + "," + 1
					+ "\")";
			break;
		default:
			break;
		}
		runSanHeJsFunction(10006, url, jsInterface);
	}

	/**
	 * 初始化宫位
	 * 
	 * @param info
	 * @param gongWeiPoint
	 */
	private void initGongWei(String info, int gongWeiPoint) {
		// Hands the section text to the current chart's MingPanData. For natal charts with an
		// intent palace array, element gongWeiPoint-1 is passed as well, so point 1 uses element
		// 0.
		switch (panType) {
		case MingPan_DaYun:
			mpDaYunMingPan.initGongWei(gongWeiPoint, info);
			break;
		case MingPan_LiuNian:
			mpLiuNianMingPan.initGongWei(gongWeiPoint, info);
			break;
		case MingPan_LiuRi:
			mpLiuRiMingPan.initGongWei(gongWeiPoint, info);
			break;
		case MingPan_LiuShi:
			mpLiuShiMingPan.initGongWei(gongWeiPoint, info);
			break;
		case MingPan_LiuYue:
			mpLiuYueMingPan.initGongWei(gongWeiPoint, info);
			break;
		case MingPan_XianTian:
			if(gongWeiArray != null && gongWeiArray.length() > 0){
				mpXianTianMingPan.initGongWei(gongWeiPoint, info,gongWeiArray.optString((gongWeiPoint-1)));
			}else{
				mpXianTianMingPan.initGongWei(gongWeiPoint, info);
			}
			break;

		case MingPan_LiuFen:
			mpLiuFenMingPan.initGongWei(gongWeiPoint, info);
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化星星信息
	 * 
	 * @param info
	 * @param gongWeiPoint
	 */
	private void initXingXing(String info, int gongWeiPoint) {
		// Natal charts with an intent star array also pass the array at gongWeiPoint-1. Other
		// kinds use the JS data alone.
		switch (panType) {
		case MingPan_DaYun:
			mpDaYunMingPan.initXingXing(gongWeiPoint, info);
			break;
		case MingPan_LiuNian:
			mpLiuNianMingPan.initXingXing(gongWeiPoint, info);
			break;
		case MingPan_LiuRi:
			mpLiuRiMingPan.initXingXing(gongWeiPoint, info);
			break;
		case MingPan_LiuShi:
			mpLiuShiMingPan.initXingXing(gongWeiPoint, info);
			break;
		case MingPan_LiuYue:
			mpLiuYueMingPan.initXingXing(gongWeiPoint, info);
			break;
		case MingPan_XianTian:
			if(starArray != null && starArray.length() >0){
				mpXianTianMingPan.initXingXing(gongWeiPoint, info,starArray.optJSONArray((gongWeiPoint -1)));
			}else{
				mpXianTianMingPan.initXingXing(gongWeiPoint, info);
			}
			
			break;

		case MingPan_LiuFen:
			mpLiuFenMingPan.initXingXing(gongWeiPoint, info);
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化星耀
	 * 
	 * @param info
	 * @param type
	 */
	private void initXingYao(String info, XingYaoType type) {
		// Stores one xingyao set, selected by type, in the current chart's data.
		switch (panType) {
		case MingPan_DaYun:
			mpDaYunMingPan.initXingYao(type, info);
			break;
		case MingPan_LiuNian:
			mpLiuNianMingPan.initXingYao(type, info);
			break;
		case MingPan_LiuRi:
			mpLiuRiMingPan.initXingYao(type, info);
			break;
		case MingPan_LiuShi:
			mpLiuShiMingPan.initXingYao(type, info);
			break;
		case MingPan_LiuYue:
			mpLiuYueMingPan.initXingYao(type, info);
			break;
		case MingPan_XianTian:
			mpXianTianMingPan.initXingYao(type, info);
			break;

		case MingPan_LiuFen:
			mpLiuFenMingPan.initXingYao(type, info);
			break;
		default:
			break;
		}
	}

	/**
	 * Final step of the JS chain. It sets the header texts gathered from birth info and draws the
	 * current chart with the life-palace name, written in the character set chosen by
	 * App.getPPS_Text().
	 */
	private void showMingPanView() {
		canNavigate=true;
		mPaipanView.setUserInfo(mSexDescriptorAndMingJu + " " + mMingJu,
				mBazi_Solar, mBazi_Lunar, mMingZhu_ShengZhu,mBaZi,
				isMinePaiPan, isOldPeople,_MinYear,isSpecialPan);
		String shouGongWeiName = "命宮";
		if(App.getPPS_Text().equals("0")){
			shouGongWeiName = "命宫";
		}
		switch (panType) {
		case MingPan_DaYun:
			mPaipanView.draw(mpDaYunMingPan, shouGongWeiName);
			break;
		case MingPan_LiuNian:
			mPaipanView.draw(mpLiuNianMingPan, shouGongWeiName);
			break;
		case MingPan_LiuRi:
			mPaipanView.draw(mpLiuRiMingPan,shouGongWeiName);
			break;
		case MingPan_LiuShi:
			mPaipanView.draw(mpLiuShiMingPan,shouGongWeiName);
			break;
		case MingPan_LiuYue:
			mPaipanView.draw(mpLiuYueMingPan, shouGongWeiName);
			break;
		case MingPan_XianTian:
			// isShowLiuRi turns a finished natal load into a day-chart load for the stored date,
			// once, by clearing itself first.
			if(isShowLiuRi){
				isShowLiuRi = false;
				getLiuRiBegin(year, month, day);
			}else{
				mPaipanView.draw(mpXianTianMingPan, shouGongWeiName);	
			}
			
			break;

		case MingPan_LiuFen:
			mPaipanView.draw(mpLiuFenMingPan, shouGongWeiName);
			break;
		default:
			break;
		}
		
	}

	/**
	 * 流年
	 * 
	 * @param years
	 */
	private void getLiuNianBegin(int years) {
		// Clamps the year into [_MinYear, _MaxYear], so a request below the birth year loads the
		// birth year. The reading list is refetched before panType and mpLiuNianMingPan are
		// replaced.
		if(years < _MinYear){
		    years = _MinYear;
			year = years;
		}
		if(years > _MaxYear){
			years = _MaxYear;
			year = years;
		}
		year = years;
		getMingPanList(mingPanType);
		panType = MingPanType.MingPan_LiuNian;
		mpLiuNianMingPan = new MingPanData(years);
		getGongWei(0);
	}

	/**
	 * 大運
	 * 
	 * @param dayuns
	 */
	private void getDayYunBegin(int dayuns) {
		
		// Saves the step under "dayunStep", rebuilds the decade chart, and takes year from that
		// chart.
		dayunStep = dayuns;
		SPUtils.putInt("dayunStep", dayunStep);
		Log.i("getDayYunBegin-->dayun1", dayunStep+"");
		// Only steps 2-7 show and refresh the list. Steps 1 and 8-12 hide it without fetching.
		if(dayunStep > 1 && dayunStep < 8){
			Log.i("getDayif->dayun1", dayunStep+"true");
			rvPan.setVisibility(View.VISIBLE);
		   getMingPanList(mingPanType);
		}else{
			Log.i("getDayif->dayun1", dayunStep+"false");
			rvPan.setVisibility(View.GONE);
		}
		panType = MingPanType.MingPan_DaYun;
		mpDaYunMingPan = new MingPanData(MingPanType.MingPan_DaYun, dayunStep);
		this.year = mpDaYunMingPan.getYear();
		getGongWei(0);
	}

	/**
	 * Sets the year and month slot, then rebuilds the month chart starting from section 0.
	 */
	private void getLiuYueBegin(final int selectYear, final int selectMonth,String muyue) {
		this.year=selectYear;
		this.month=selectMonth;
		panType = MingPanType.MingPan_LiuYue;
		mpLiuYueMingPan = new MingPanData(this.year, this.month);
		getGongWei(0);
		
	}

	/**
	 * Sets the date and rebuilds the day chart. While isOpenEnergy is true, it also asks for
	 * energy with the lunar date string (type 1) and closes the gate.
	 */
	private void getLiuRiBegin(int selectYear, int selectMonth, final int selectDateIndex) {
		this.year=selectYear;
		this.month=selectMonth;
		this.day=selectDateIndex;
		panType = MingPanType.MingPan_LiuRi;
		mpLiuRiMingPan = new MingPanData(this.year, this.month,this.day);
		getGongWei(0);
		if(isOpenEnergy){
			LunarCalendar lunar = new LunarCalendar(selectYear, selectMonth, selectDateIndex);
			String str=lunar.toFormatHttpAddYear();
			getEnergyInfo(str, 1);
			isOpenEnergy=false;
		}
	}
	/**
	 * Works like getLiuRiBegin with an added hour. The energy time is the lunar date plus the
	 * double-hour name without 时 (type 2).
	 */
	private void getLiuShiBegin(int selectYear, int selectMonth,int selectDateIndex,int selectHourTime) {
		year=selectYear;
		month=selectMonth;
		this.day=selectDateIndex;
		hour=selectHourTime;
		panType = MingPanType.MingPan_LiuShi;
		mpLiuShiMingPan= new MingPanData(selectYear,month,day,selectHourTime);
		getGongWei(0);
		if(isOpenEnergy){
			String hour = LunarCalendar.getTime(selectHourTime).replaceAll("时", "");
			LunarCalendar lunar = new LunarCalendar(selectYear, selectMonth, selectDateIndex);
			String str=lunar.toFormatHttpAddYear()+"-"+hour;
			getEnergyInfo(str, 2);
			isOpenEnergy=false;
		}
		
	}
	/**
	 * Adds the minute. The energy time appends the double-hour name and LunarCalendar.getMinTime
	 * for the minute (type 3).
	 */
	private void getLiuFenBegin(int selectYear, int selectMonth,int selectDateIndex,int selectHourTime,int minute) {
		this.year=selectYear;
		this.month=selectMonth;
		this.day=selectDateIndex;
		hour=selectHourTime;
		this.minute=minute;
		panType = MingPanType.MingPan_LiuFen;
		mpLiuFenMingPan= new MingPanData(selectYear,selectMonth,selectDateIndex,selectHourTime,minute);
		getGongWei(0);
		if(isOpenEnergy){
			String hour = LunarCalendar.getTime(selectHourTime).replaceAll("时", "");
			String minuterString = LunarCalendar.getMinTime(selectHourTime,minute);
			LunarCalendar lunar = new LunarCalendar(selectYear, selectMonth, selectDateIndex);
			String str=lunar.toFormatHttpAddYear()+"-"+hour+"-"+minuterString;
			getEnergyInfo(str, 3);
			isOpenEnergy=false;
		}
		
	}
	
	/**
	 * 先天命盤
	 * 
	 * @param hours
	 */
	private void getXianTianBegin(int hours) {
		// Natal chart for birth-hour index hours. Other natal hours are reached by rewriting the
		// birth info in changeXiantian.
		panType = MingPanType.MingPan_XianTian;
		mpXianTianMingPan = new MingPanData(hours, "");
		getGongWei(0);
	}

	/**---------------mPaiPanView回调-------------------------------*/
	
	
	/**
	 * 向下切换
	 * 
	 * @param mingpantype
	 *            命盘种类
	 */
	@Override
	public void toNext(MingPanType mingpantype) {
		// Steps the chart forward within its range and rebuilds it. At the end of a range a toast
		// is shown and nothing changes. The ranges are birth hour 0-11, decade 1-12, month up to
		// getMonthNumber(year), day up to the month length, hour 0-11, and minute in tens up to
		// 110.
		if(canNavigate){
			switch (mingpantype) {
			case MingPan_XianTian:
				if (birthdayHour < 11) {
					birthdayHour++;
				} else {
					canNavigate=true;
					UITools.showToast(toastString);
					return;
				}
				changeXiantian(birthdayHour);
				break;
			case MingPan_DaYun:
				if (dayunStep < 12) {
					dayunStep++;
				} else {
					canNavigate=true;
					UITools.showToast(toastString);
					return;
				}
				// getDayYunBegin sets the list visibility again using its own 2-7 rule.
				if(dayunStep >= 8){
					rvPan.setVisibility(View.GONE);
				}else{
					rvPan.setVisibility(View.VISIBLE);
				}
				getDayYunBegin(dayunStep);
				break;

			case MingPan_LiuNian:
				
				// There is no bound here; getLiuNianBegin clamps the year.
				year++;
				month=1;
				day=1;
				getLiuNianBegin(year);
				break;
			case MingPan_LiuYue:
				
				day=1;
				// In a thirteen-month year the last slot is 13, so stepping forward also reaches
				// the leap month.
				if(LunarCalendar.getMonthNumber(year)>month){
					month=month+1;
					getLiuYueBegin(year,month,"正月");
				}else{
					canNavigate=true;
					UITools.showToast(toastString);
				}
				
				break;
			case MingPan_LiuRi:
				// The day limit is the length of the current lunar month, taken from the day
				// chart's calendar.
				int countDay=mpLiuRiMingPan.getLunarCalendar().getAllDayInThisMonth().size();
				if(countDay>day){
					isOpenEnergy=true;
					getLiuRiBegin(year,month,day+1);
				}else{
					canNavigate=true;
					UITools.showToast(toastString);
				}
				
				break;
			case MingPan_LiuShi:
				
				if(hour<11){
					isOpenEnergy=true;
					getLiuShiBegin(year,month,day,hour+1);
				}else{
					canNavigate=true;
					UITools.showToast(toastString);
				}
				
				break;
			case MingPan_LiuFen:
				// Minutes advance by ten while below 109, so 100 is the last value that moves on,
				// to 110.
				if(minute<109){
					isOpenEnergy=true;
					getLiuFenBegin(year,month,day,hour,minute+10);
				}else{
					canNavigate=true;
					UITools.showToast(toastString);
				}
				
				break;
			default:
				break;
			}
		}
		
	}

	/**
	 * Changes the natal chart's birth hour by rewriting the birth-info string and restarting the
	 * whole JS chain from the token call. The character just before the first 时 is replaced by
	 * LunarCalendar.getTime(hours) with 时 removed.
	 */
	private void changeXiantian(int hours) {
		String dituValue = LunarCalendar.getTime(hours);
		dituValue = dituValue.replace("时", "");
		String formatHoudTime = isMinePaiPan ? UserInfo.getInstance()
				.getUserBasicInfoForJS() : _jsFun;
		String bihrdayHora = formatHoudTime.substring(formatHoudTime.indexOf("时") - 1,
				formatHoudTime.indexOf("时"));
		saveInfoToJS(formatHoudTime.replaceFirst(bihrdayHora + "时", dituValue + "时"));
	}

	/**
	 * Mirror of toNext with lower bounds: birth hour 0, decade 1, month slot 1, day 1, hour 0, and
	 * minute 10.
	 */
	@Override
	public void toPre(MingPanType mingpantype) {
		if(canNavigate){
			switch (mingpantype) {
			case MingPan_XianTian:
				if (birthdayHour < 1) {
					canNavigate=true;
					UITools.showToast(toastString);
					return;
				}
				birthdayHour--;
				changeXiantian(birthdayHour);
				break;
			case MingPan_DaYun:
				if (dayunStep <= 1) {
					canNavigate=true;
					UITools.showToast(toastString);
					return;
				}
				dayunStep--;
				if(dayunStep >= 8){
					rvPan.setVisibility(View.GONE);
				}else{
					rvPan.setVisibility(View.VISIBLE);
				}
				getDayYunBegin(dayunStep);
				break;
			case MingPan_LiuNian:
				
				year--;
				month=1;
				day=1;
				getLiuNianBegin(year);
				break;
			case MingPan_LiuYue:
				if(month!=1){
					month=month-1;
					getLiuYueBegin(year,month,"正月");
				}else{
					canNavigate=true;
					UITools.showToast(toastString);
				}
				break;
			case MingPan_LiuRi:
				if(day!=1){
					isOpenEnergy=true;
					getLiuRiBegin(year,month,day-1);
				}else{
					canNavigate=true;
					UITools.showToast(toastString);
				}
				
				break;
			case MingPan_LiuShi:
				
				if(hour>=1){
					isOpenEnergy=true;
					getLiuShiBegin(year,month,day,hour-1);
				}else{
					canNavigate=true;
					UITools.showToast(toastString);
				}
				
				break;
			case MingPan_LiuFen:
				if(minute>10){
					isOpenEnergy=true;
					getLiuFenBegin(year,month,day,hour,minute-10);
				}else{
					canNavigate=true;
					UITools.showToast(toastString);
				}
				break;
			default:
				break;
			}
		}
		
	}

	

	/**
	 * 选择日期
	 * @param mingpantype
	 */
	@Override
	public void selectDate(MingPanType mingpantype) {
		// Opens the picker for the current chart kind. Its listener writes the choice back into
		// the fields and calls the matching begin-method.
		if(canNavigate){
			canNavigate=true;
			switch (mingpantype) {
			case MingPan_XianTian:
				XianTianSelect xianTianSelect = new XianTianSelect(
						this, R.layout.userinfo_star, birthdayHour);
				xianTianSelect.showSelectDialog();
				xianTianSelect.setPlaceSelectListener(xiantianPlaceListener);
				break;

			case MingPan_DaYun:
				DaYunSelect dayunSelect = new DaYunSelect(this,
						R.layout.userinfo_star, allDaYuns, dayunStep);
				dayunSelect.showSelectDialog();
				dayunSelect.setPlaceSelectListener(dayunPlaceListener);
				break;
			case MingPan_LiuNian:
				LiuNianSelect liunianSelect = new LiuNianSelect(this,
						R.layout.userinfo_star, allYears, year);
				liunianSelect.showSelectDialog();
				liunianSelect.setPlaceSelectListener(liunianPlaceListener);
				break;
			case MingPan_LiuRi:
					LiuRiSelectNew lrsn = new LiuRiSelectNew(SanHePanActivity.this, R.layout.liuri_select, yearNew, yearss, month, day);
					lrsn.showSelectDialog();
					lrsn.setHePanClickListener(hepanListener);
				break;
			case MingPan_LiuShi:
				
				LiuShiSelectNew lssn = new LiuShiSelectNew(SanHePanActivity.this, R.layout.liuri_select, yearNew, yearss, month, day,hour);
				lssn.showSelectDialog();
				lssn.setHePanClickListener(liuShiListener);
			break;
			case MingPan_LiuYue:
				LiuYueSelectNew lysn = new LiuYueSelectNew(SanHePanActivity.this, R.layout.liuri_select, yearNew, yearss,month);
				lysn.showSelectDialog();
				lysn.setHePanClickListener(liuyueListener);
				break;

			
			case MingPan_LiuFen:
					LiuFenSelectNew lfsn = new LiuFenSelectNew(SanHePanActivity.this, R.layout.liufen_select, yearNew, yearss, month, day,hour,minute);
					lfsn.showSelectDialog();
					lfsn.setHePanClickListener(liuFenListener);
				break;
			default:
				break;
			}
		}
		
	}
	/**
	 * Returns the last index whose entry equals param, or 0 when none does, so an unknown name
	 * resolves to the first palace.
	 */
	private int getPosition(String param,String[] array){
		Log.i("getPosition", param+"----");
		int i = 0;
		for(int j = 0;j < array.length;j++){
			Log.i("getPosition", "---------"+array[j]+"----");
			if(array[j].equals(param)){
				Log.i("getPosition", j+"--||--");
				i = j;
			}
		}
		return i;
	}
	/**
	 * 吉凶按钮点击事件
	 */
	@Override
	public void jixiClick(MingPanType mingpantype,String gongWeiName) {
		// Only natal, decade, year and month charts react here. The palace name is turned into its
		// list position and handled like a row click.
		switch (mingpantype) {
		case MingPan_XianTian:
			isShowJiXi(getPosition(gongWeiName,xianTianStr));
			break;

		case MingPan_DaYun:
			isShowJiXi(getPosition(gongWeiName,xianTianStr));
			break;
		case MingPan_LiuNian:
			isShowJiXi(getPosition(gongWeiName,xianTianStr));
			break;
		case MingPan_LiuYue:
			isShowJiXi(getPosition(gongWeiName,xianTianStr));
			break;
		default:
			break;
		}
	}

	

	/**
	 * 点击cell   获取四化cell
	 */
	@Override
	public void selectItem(MingPanData mingPanData,String gongWeiName,int countPostion) {
		
		 // Keeps the cell's chart data and palace name for the 10029 callback, which draws the
		 // transformation detail over them.
		 this.selectItemData = mingPanData;
		 this.selectItemGongWeiName = gongWeiName;
		switch (mingPanData.getMingPanType()) {
		case MingPan_XianTian:
			// Special natal charts that have an intent star array send it along with the request.
			if(isSpecialPan && starArray != null && starArray.length()>0){
				getGongWeiSiHuaDeatil(countPostion,starArray);
			}else{
				getGongWeiSiHuaDeatil(countPostion);
			}
			break;
		default:
			getGongWeiSiHuaDeatil(countPostion);
			break;
		}
	}
	

	public void getGongWeiSiHuaDeatil(int  position,JSONArray obj) {
		// The star array is appended as a second JS argument, in its JSON text form, after
		// "token,position,true".
		String url = "getGongWeiSiHuaDeatil(\"" + mUserToken + "," + "" + position+ ",true\","+obj +")";
		runSanHeJsFunction(10029, url, jsInterface);
	}
	public void getGongWeiSiHuaDeatil(int position) {
		String url = "getGongWeiSiHuaDeatil(\"" + mUserToken + "," + "" + position+ "\")";
		runSanHeJsFunction(10029, url, jsInterface);
	}
	
	/**
	 * 选择主的日期
	 * @param mingpantype
	 */
	@Override
	public void selectMainDate(MingPanType mingpantype) {
		
		// Natal, decade and year charts all open the decade picker. Day charts open a month
		// picker, hour charts a day picker, and month charts a year picker.
		switch (mingpantype) {
		case MingPan_XianTian:
			
			showDaYunDialog();
			break;

		case MingPan_DaYun:
			
			showDaYunDialog();
			break;
		case MingPan_LiuNian:
			
			showDaYunDialog();
			break;
		case MingPan_LiuRi:
			
			showMain_LiuRi_Yue_Dialog();
			break;
		case MingPan_LiuShi:
			
			showMian_LiuShi_Ri_Dialog();
			break;
		case MingPan_LiuYue:
			
			showMingLiuYue_Year_Dialog();
			break;
		default:
			break;
		}
	
	}
/*---------------------------------------------------*/
	private void showDaYunDialog() {
		// Picker index i maps to decade step i+1.
		new SelectDialog().create(getActivity(), "选择大运",
				allDaYuns, new SelectDialog.SelectDialogListener() {
					@Override
					public void select(int index, String value) {
						getDayYunBegin(index + 1);
					}
				}).show();
	}

	/**
	 * Resets month and day to 1 before loading the picked year.
	 */
	private void showLiuNianDialog() {
		new SelectDialog().create(getActivity(), "选择流年", allYears,
				new SelectDialog.SelectDialogListener() {
					@Override
					public void select(int index, String value) {
						year = Integer.parseInt(value);
						month=1;
						day=1;
						getLiuNianBegin(year);
					}
				}).show();
	}

	/**
	 * Index i selects month slot i+1 within the month chart's year, and day resets to 1.
	 */
	private void showLiuYueDialog() {
		new SelectDialog().create(getActivity(), "选择月份",
				mpLiuYueMingPan.getLunarCalendar().getAllMonthInThisYear(),
				new SelectDialog.SelectDialogListener() {
					@Override
					public void select(int index, String value) {
						month = index + 1;
						day = 1;
						getLiuYueBegin(year, month, value);
					}
				}).show();
	}

	/**
	 * The index is the double-hour 0-11, and minute resets to 1.
	 */
	private void showLiuShiDialog() {
		new SelectDialog().create(getActivity(), "选择时辰",
				LunarCalendar.getAllTime(), new SelectDialog.SelectDialogListener() {
					@Override
					public void select(int index, String value) {
						hour = index;
						minute = 1;
						getLiuShiBegin(year, month, day, hour);
					}
				}).show();
	}

	/**
	 * Index i selects day i+1 of the current month.
	 */
	private void showLiuRiDialog() {
		new SelectDialog().create(getActivity(), "选择日期",
				mpLiuRiMingPan.getLunarCalendar().getAllDayInThisMonth(),
				new SelectDialog.SelectDialogListener() {
					@Override
					public void select(int index, String value) {
						day = index + 1;
						getLiuRiBegin(year, month, day);
					}
				}).show();
	}
	
	/**
	 * Years at or beyond the fixed cutoff are refused with a toast. Otherwise the month chart
	 * starts at the first month of the picked year.
	 */
	private void showMingLiuYue_Year_Dialog(){
		new SelectDialog().create(getActivity(), "选择年份",
				allYears, new SelectDialog.SelectDialogListener() {
					@Override
					public void select(int index, String value) {
						if (Integer.parseInt(value) >= 2050) {
							UITools.showToast("请选择2050年前");
						} else {
							year = Integer.parseInt(value);
							month=1;
							day=1;
							getLiuYueBegin(year,month,"正月");
						}
					}
				}).show();
	}
	
	/**
	 * The current day is kept when the month changes.
	 */
	private void showMain_LiuRi_Yue_Dialog(){
		new SelectDialog().create(getActivity(), "选择月份",
				mpLiuRiMingPan.getLunarCalendar().getAllMonthInThisYear(),
				new SelectDialog.SelectDialogListener() {

					@Override
					public void select(int index, String value) {
						month=index+1;
						getLiuRiBegin(year,month,day);
						
					}
				}).show();
	}
	/**
	 * Picking a day resets hour to 0 and minute to 1, then rebuilds the hour chart.
	 */
	private void showMian_LiuShi_Ri_Dialog(){
		new SelectDialog().create(getActivity(), "选择日期",
				mpLiuShiMingPan.getLunarCalendar().getAllDayInThisMonth(),
				new SelectDialog.SelectDialogListener() {

					@Override
					public void select(int index, String value) {
						day=index+1;
						hour=0;
						minute=1;
						getLiuShiBegin(year,month,day,hour);
						
					}
				}).show();
	}

	/*------------------------------------JS-----------------------------------*/
	@SuppressLint("SetJavaScriptEnabled") 
	private void initWebViews() {
		// Creates the JS engine once, with JavaScript on, no cache, the SIhuaJSData singleton
		// exposed as SiHuaJSData, and its callback tied to jsBackListener. Later calls do nothing.
		if (sihuaWebView == null) {
			
			SIhuaJSData mdata = SIhuaJSData.getInstance();
			sihuaWebView = (WebView) findViewById(R.id.san_he_list_wv);

			sihuaWebView.getSettings().setDefaultTextEncodingName("UTF-8");
			sihuaWebView.getSettings().setJavaScriptEnabled(true);

			sihuaWebView.clearCache(true);
			sihuaWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			sihuaWebView.addJavascriptInterface(mdata, "SiHuaJSData");
			sihuaWebView
					.loadUrl("file:///android_asset/sanhePan/tiangonggong.html");
			SIhuaJSData.getInstance().setJSDataCallBackListener(jsBackListener);
			sihuaWebView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// After the page loads, the chart settings script runs first as code 0 with no
					// handler. The birth-info string is then sent as code 10028, which starts the
					// chain.
					handler.post(new Runnable() {
						@Override
						public void run() {
							 runSanHeJsFunction(0,PaiPanSettingActivity.getPaiPanSettingConfig(), null);
							if (isMinePaiPan) {
								// The birth-hour index comes from the single character before the
								// first 时 in the birth-info string, so that string must contain 时
								// at index 1 or later.
								birHours = UserInfo.getInstance().getUserBasicInfoForJS().substring(UserInfo.getInstance().getUserBasicInfoForJS().indexOf("时")-1, UserInfo.getInstance().getUserBasicInfoForJS().indexOf("时"));
								birthdayHour = LunarCalendar.getHourTime(birHours);
								LogUtils.i(TAG, UserInfo.getInstance().getUserBasicInfoForJS());
								saveInfoToJS(UserInfo.getInstance().getUserBasicInfoForJS());
							}else{
								birHours = _jsFun.substring(_jsFun.indexOf("时")-1, _jsFun.indexOf("时"));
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
 * 保存个人信息并排盘
 */
	public void saveInfoToJS(String userInfo) {
		// The birth-info string itself is run as the script, and its result is the token handled
		// under 10028.
		runSanHeJsFunction(10028, userInfo, jsInterface);
	}
	

	/**
	 * Sends the current Solar values joined by commas to saveSession as code 10009, with no
	 * handler.
	 */
	private void saveMySession(){
		String sessionInfo = new Solar().toSpitString(",");
		runSanHeJsFunction(10009, "saveSession('" + sessionInfo + "')", null);
	}
	
	
	/**
	 * Enqueues a call and starts it if nothing else is running; the method always returns true.
	 * Results are matched back by code, so the queue keeps one call in flight at a time.
	 */
	private boolean runSanHeJsFunction(int type, String fun,JSInterface js) {
		JSFunData data = new JSFunData(type, fun, js);
		allCallJsFunction.add(data);
		runJs();
		return true;
	}
	// runs the next queued JS call once the previous one has called back
	private void runJs(){
		// isRunJS stays true until removeCallBackNew completes the head entry, so only the first
		// queued call ever runs.
		if(!isRunJS){
			isRunJS = true;
			if(allCallJsFunction.size() ==0){
				isRunJS =false;
			}else{
				handlerRunJS(allCallJsFunction.get(0));
			}
		}
	}
	
	/**
	 * On the handler's thread, tells SIhuaJSData which code the next JS-side callback belongs to,
	 * then runs the script. From API 19 the return value also comes back through
	 * evaluateJavascript. Older versions rely on the SIhuaJSData callback alone.
	 */
	private void handlerRunJS(final JSFunData jsFunData) {
		
		handler.post(new Runnable() {
			@Override
			public void run() {
				SIhuaJSData.getInstance().setBackCode(jsFunData.mCallBackCode);
				String url = "javascript:" + jsFunData.mFun;
				if (Build.VERSION.SDK_INT >= 19) {
				      sihuaWebView.evaluateJavascript(url,
				           new ValueCallback<String>() {
				              @Override
				              public void onReceiveValue(final String value) {
				            	  handler.post(new Runnable() {
									
									@Override
									public void run() {
										removeCallBackNew(jsFunData.mCallBackCode, value);
									}
								});
				              }
				       });
				} else {
					sihuaWebView.loadUrl(url);
				}
			}
		});
		
	}

	/**
	 * Rewrites "name(args)" as a call through AndroidFacade.invoke. foo("a,b") becomes
	 * javascript:AndroidFacade.invoke("foo","a,b"), and foo() becomes
	 * javascript:AndroidFacade.invoke("foo"). Only a trailing ';' is removed.
	 */
	private String getJsFun(String url) {
		if (url.endsWith(";")) {
			url = url.substring(0, url.length() - 1);
		}
		String result = null;
		if (url.endsWith("()") || url.endsWith("();")) {
			url = url.replace("()", "");
			url = url.replace(";", "");
			result = "\"" + url + "\"";
		} else {
			int start = url.indexOf("(");
			int end = url.length();
			result = "\"" + url.substring(0, start) + "\","
					+ url.substring(start + 1, end - 1);
		}
		return "javascript:AndroidFacade.invoke(" + result + ")";
	}

	/**
	 * One queued JS call: its callback code, its script text, and the handler to call with the
	 * result, which is null for calls that need no reply.
	 */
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
	 * Shared handler for all chart calls; it routes every result into callbackJS.
	 */
	private JSInterface jsInterface = new JSInterface() {
		@Override
		public void callback(int code, String info) {
			callbackJS(code, info);
		}
	};
	/**
	 * FIFO queue of pending calls; the head entry is the one running.
	 */
	private ArrayList<JSFunData> allCallJsFunction = new ArrayList<SanHePanActivity.JSFunData>();
	private boolean isRunJS = false;//在一个未处理完前不能处理第二个
	/**
	 * Completes the first queued call with the given code: it calls that entry's handler, removes
	 * it and starts the next. A code with no queued entry is ignored. Both result paths post here,
	 * so the queue is only touched on the handler's thread.
	 */
	private void removeCallBackNew(int code,String info){
		JSFunData data;
		 int size = allCallJsFunction.size();
		 for(int i = 0; i < size; i++){
			 data =allCallJsFunction.get(i);
				if(data.mCallBackCode !=code){
					continue;
				}
				JSInterface js = data.mJS;
				if(js !=null){
					js.callback(data.mCallBackCode, info);
				}
				allCallJsFunction.remove(data);
				isRunJS = false;
				runJs();
				break;
			}
		}
	
	/**
	 * Results reported by the JS bridge object are posted to handler before they reach the queue,
	 * keeping all queue changes on one thread.
	 */
	private SIhuaJSData.SihuaJSDataCallBackListener jsBackListener = new SIhuaJSData.SihuaJSDataCallBackListener() {
		@Override
		public void callback(final int callBackCode, final String info) {
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					removeCallBackNew(callBackCode, info);
					
				}
			});
			
		}
	};
	/**
	 * The action-bar home item closes the screen, and every item is reported as handled.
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
	 * Birth-hour character taken from the birth-info string when the page loads.
	 */
	private String birHours = "";
	
	/**
	 * Birth-hour index 0-11 of the natal chart on screen. toNext, toPre and the natal picker
	 * change it.
	 */
	private int birthdayHour = 0;

	
	/**
	 * A picked birth-hour index rebuilds the natal chart through changeXiantian, and hour and
	 * minute follow the choice.
	 */
	private XianTianSelect.PlaceSelectListener xiantianPlaceListener = new XianTianSelect.PlaceSelectListener() {
		@Override
		public void select(int index) {
			hour=index;
			birthdayHour = index;
			minute=1;
			changeXiantian(birthdayHour);
		}
	};
	/**
	 * Picker index i gives step i+1. Steps 8 and above hide the list before the chart is rebuilt.
	 */
	private DaYunSelect.PlaceSelectListener dayunPlaceListener = new DaYunSelect.PlaceSelectListener() {
		@Override
		public void select(int index) {
			dayunStep = index + 1;
			if(dayunStep >= 8){
				rvPan.setVisibility(View.GONE);
			}else{
				rvPan.setVisibility(View.VISIBLE);
			}
			getDayYunBegin(dayunStep);
		}
	};
	/**
	 * For an old person, the entry text drops its last character and the remaining number is added
	 * to _MinYear, so an entry of 30 plus one character gives _MinYear + 30. Otherwise the entry
	 * is the year itself.
	 */
	private LiuNianSelect.PlaceSelectListener liunianPlaceListener = new LiuNianSelect.PlaceSelectListener() {
		@Override
		public void select(String _year) {
			if(isOldPeople){
				String ss = _year.substring(0, _year.length()-1);
				Log.i("year", Integer.parseInt(ss)+"");
				year =  Integer.parseInt(ss)+_MinYear;
			}else{
				year = Integer.parseInt(_year);
			}
			month=1;
			day=1;
			getLiuNianBegin(year);
		}
	};

}
