/*
 * A home screen fragment that shows chart rows in a RecyclerView inside a pull-to-refresh frame
 * and sends taps to other activities. initView records today's date and hour and builds the
 * adapter chain. It also reads chart options from the hosting activity's intent and, when a
 * SliderHomeView was supplied, hands that view the list, adapter, refresh frame and WebView.
 * initListener then wires the drawer button, the refresh handler and per-row click handling, where
 * the intent extras depend on the row position. initListener uses ptr_frame_layout and
 * sanHePanAdapter, which are created in initView, so it must run after it.
 */
package cn.galvalix.sm.fragment.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.sdk.view.CustomDrawerLayout;
import cn.galvalix.sm.R;
import cn.galvalix.sm.activity.FeiXingPanActivity;
import cn.galvalix.sm.activity.LoginActivity;
import cn.galvalix.sm.activity.SiHuaPanActivity;
import cn.galvalix.sm.activity.famous.FamouseNewActivity;
import cn.galvalix.sm.activity.home.PermanentCalendarNewActivity;
import cn.galvalix.sm.application.App;
import cn.galvalix.sm.fragment.BaseFragment;
import cn.galvalix.sm.paipan.FamousSanHePanAdapter;
import cn.galvalix.sm.paipan.PaiPanSettingActivity;
import cn.galvalix.sm.paipan.SanHePanActivity;
import cn.galvalix.sm.paipan.SanhePanListModel;
import cn.galvalix.sm.paipan.userinfo.UserInfo;
import cn.galvalix.sm.report.ui.HomeTools;
import cn.galvalix.sm.slideswaphelper.PlusItemSlideCallback;
import cn.galvalix.sm.slideswaphelper.SliderHomeView;
import cn.galvalix.sm.slideswaphelper.WItemTouchHelperPlus;
import cn.galvalix.sm.utils.TimeUtils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The two-argument constructor is why this lint check is suppressed: when the system recreates a
 * fragment it uses the no-argument constructor, so rightView and mDrawerLayout are then null and
 * each use of them is guarded.
 */
@SuppressLint("ValidFragment")
public class HomeFragment extends BaseFragment implements View.OnClickListener {
	private PtrClassicFrameLayout ptr_frame_layout; // 下拉刷新
	private static final boolean isJSDebug = true;
	private CustomDrawerLayout mDrawerLayout;
	private TextView toolbar;
	private TextView tvUserName;
	private TextView tvUserDate;
	private TextView tvUserId;
	private boolean isLogin;
	private String birthday;
	private String lunarBirthday;
	private int userId;
	private String sex;
	private String spMingGong;
	private String zhuXing;
	private int positions;
	private List<UserDateInfo> userDateInfos = new ArrayList<UserDateInfo>();
	private int mYear;
	private int mMonth;
	private int mDay;
	private boolean isMinePaiPan = true;
	private String mUserToken = null;
	private int sYear;
	private int sMonth;
	private int sDay;
	private String mHourstr;
	private String sHourstr;
	private List<SanhePanListModel> models = new ArrayList<SanhePanListModel>();
	private RecyclerAdapterWithHF hfAdapter;
	private FamousSanHePanAdapter sanHePanAdapter;
	private RecyclerView rvSanHe;
	/**
	 * The package name that onZiweidashiClick checks for; it launches the package if installed and
	 * otherwise opens a download helper.
	 */
	private String packName = "cn.galvalix.ziwei";
	private TextView tvSnhe;
	private TextView tvSiHua;
	private TextView tvFeiXing;
	private SliderHomeView rightView;
	private PlusItemSlideCallback callback;
	private WItemTouchHelperPlus extension;
	/**
	 * Removed from the base class handler in onPause; nothing in this class posts it.
	 */
	Runnable delayedTask;
	private String bazi;
	private Button btnFenXiang;
	private TextView tvToolbar;

	public HomeFragment() {
	}

	public HomeFragment(SliderHomeView rightView, CustomDrawerLayout mDrawerLayout) {
		this.rightView = rightView;
		this.mDrawerLayout = mDrawerLayout;
	}

	/**
	 * Both values come from the hosting activity's intent in initView and are forwarded to
	 * SanHePanActivity on item clicks.
	 */
	private String _ContactID;
	private String _jsFun;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_main;
	}


	@Override
	protected void initView() {
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so adding one gives 1 to 12; for example, March reads as 2
		// and is stored as 3.
		mMonth = c.get(Calendar.MONTH) + 1;
		mDay = c.get(Calendar.DAY_OF_MONTH);
		int shishenghour = c.get(Calendar.HOUR_OF_DAY);
		// The hour is turned into a label by TimeUtils.shengChen, and that label is later inserted
		// into the birthday strings for rows 9 and 10.
		mHourstr = TimeUtils.shengChen(shishenghour);

		rvSanHe = (RecyclerView) findViewById(R.id.rv_san_he);
		rvSanHe.setLayoutManager(new LinearLayoutManager(getActivity()));
		sanHePanAdapter = new FamousSanHePanAdapter(getActivity());
		ptr_frame_layout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
		ptr_frame_layout.setLoadMoreEnable(false);
		// The RecyclerView gets the header/footer wrapper, while click listeners are set on the
		// inner sanHePanAdapter.
		hfAdapter = new RecyclerAdapterWithHF(sanHePanAdapter);
		rvSanHe.setAdapter(hfAdapter);

		// This defaults to true when the extra is absent; the value is forwarded to
		// SanHePanActivity for ordinary rows.
		isMinePaiPan = getActivity().getIntent().getBooleanExtra("PaiPanIsMine", true);
		_ContactID = getActivity().getIntent().getStringExtra("PaiPanContactID");
		_jsFun = getActivity().getIntent().getStringExtra("PaiPanJSJianBirthday");
		tvSnhe = (TextView) findViewById(R.id.sanhe);
		tvSiHua = (TextView) findViewById(R.id.sihua);
		tvFeiXing = (TextView) findViewById(R.id.feixing);
		toolbar = (TextView) findViewById(R.id.about_toolbar);
		tvToolbar = (TextView) findViewById(R.id.tv_toolbar);
		tvUserDate = (TextView) findViewById(R.id.tv_userdate);
		tvUserName = (TextView) findViewById(R.id.tv_username);
		tvUserId = (TextView) findViewById(R.id.userid);
		TextView snhe = (TextView) findViewById(R.id.sanhe);
		// substring(0, 2) keeps the first two characters of each label and throws
		// StringIndexOutOfBoundsException if the resource string is shorter.
		snhe.setText(getActivity().getResources().getString(R.string.to_sanhe).substring(0, 2));
		TextView sihua = (TextView) findViewById(R.id.sihua);
		sihua.setText(getActivity().getResources().getString(R.string.to_sihua).substring(0, 2));
		TextView feixing = (TextView) findViewById(R.id.feixing);
		feixing.setText(getActivity().getResources().getString(R.string.to_feixing).substring(0, 2));
		TextView tongsheng = (TextView) findViewById(R.id.tongsheng);
		// These clicks are dispatched through this fragment's onClick switch.
		tongsheng.setOnClickListener(this);
		snhe.setOnClickListener(this);
		sihua.setOnClickListener(this);
		feixing.setOnClickListener(this);

		// rightView is only set by the two-argument constructor; with the no-argument constructor
		// the side view is never wired, and the refresh handler below only ends the refresh.
		if (rightView != null) {
			rightView.setRvSanHe(rvSanHe);
			rightView.setSanHePanAdapter(sanHePanAdapter);
			rightView.setPtr_frame_layout(ptr_frame_layout);
			rightView.setTvToolbar(tvToolbar);
			rightView.initView();
			WebView san_he_list_wv = (WebView) findViewById(R.id.san_he_list_wv);
			rightView.setSihuaWebView(san_he_list_wv);
			rightView.initWebView();
		}
	}

	@Override
	protected void handleMessage2(Message msg) {
	}

	/**
	 * 检查某个package是否存在
	 */
	private boolean isPkgInstalled(String pkgName) {
		// getPackageInfo throws NameNotFoundException when the package is absent, so the method
		// returns true only when package info was obtained.
		PackageInfo packageInfo = null;
		try {
			packageInfo = getActivity().getPackageManager().getPackageInfo(pkgName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
			e.printStackTrace();
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void initListener() {
		findViewById(R.id.ll_open_draw).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDrawerLayout != null) {
					mDrawerLayout.openDrawer(3);
				}
			}
		});

		ptr_frame_layout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Without a side view there is nothing to reload, so the refresh is ended at once
				// to stop the spinner.
				if (rightView == null) {
					frame.refreshComplete();
					return;
				}
				// This branch does not call refreshComplete itself; rightView received the same
				// refresh frame in initView.
				rightView.runSanHeJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfig(), null);
				rightView.saveInfoToJS(UserInfo.getInstance().getUserBasicInfoSanHeForJS());
			}
		});
		sanHePanAdapter.setClickListener(new FamousSanHePanAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				Intent mIntent = new Intent(getActivity(), SanHePanActivity.class);
				mIntent.putExtra("PaiPanContactID", _ContactID);
				// The tapped row's position is passed as the chart type, and it also picks which
				// extras are added below.
				mIntent.putExtra("paiPanType", position);
				mIntent.putExtra("oldPeople", false);
				// Rows 9 and 10 build a saveUserBasicInfo call string from today's date and hour.
				// The comma-separated fields are the app text, a placeholder name, the sex, year,
				// month, day and the hour label followed by 时; the two rows differ only in the sex
				// field.
				if (position == 9) {
					mIntent.putExtra("PaiPanIsMine", false);

					String birthdayInfo = "saveUserBasicInfo(\"" + App.getPPS_Text() + ",XXX,男,"
						+ (mYear) + "," + mMonth + "," + mDay
						+ "," + mHourstr + "时\")";

					mIntent.putExtra("PaiPanJSBirthday", birthdayInfo);
					mIntent.putExtra("PaiPanJSJianBirthday", birthdayInfo);
				} else if (position == 10) {
					mIntent.putExtra("PaiPanIsMine", false);

					String birthdayInfo = "saveUserBasicInfo(\"" + App.getPPS_Text() + ",XXX,女,"
						+ (mYear) + "," + mMonth + "," + mDay
						+ "," + mHourstr + "时\")";

					mIntent.putExtra("PaiPanJSBirthday", birthdayInfo);
					mIntent.putExtra("PaiPanJSJianBirthday", birthdayInfo);
				} else if (position == 11) {
					// Math.random() is below 1, so sYear runs from mYear up to at most 2048,
					// sMonth from 1 to 10, sDay from 1 to 26 and the hour from 0 to 21 after
					// truncation.
					sYear = (int) (mYear + Math.random() * (2050 - (mYear + 1)));
					sMonth = (int) (1.0 + Math.random() * 10);
					sDay = (int) (1.0 + Math.random() * 26);
					int shishenghour = (int) (0.0 + Math.random() * 22);
					sHourstr = TimeUtils.shengChen(shishenghour);
					mIntent.putExtra("PaiPanIsMine", false);

					String birthdayInfo = "saveUserBasicInfo(\"" + App.getPPS_Text() + ",XXX,男,"
						+ (sYear) + "," + sMonth + "," + sDay
						+ "," + sHourstr + "时\")";

					mIntent.putExtra("PaiPanJSBirthday", birthdayInfo);
					mIntent.putExtra("PaiPanJSJianBirthday", birthdayInfo);
				} else {
					// Every other row forwards the values this fragment received from its own
					// activity intent, plus the stored user token.
					mIntent.putExtra("PaiPanIsMine", isMinePaiPan);
					mIntent.putExtra("PaiPanJSJianBirthday", _jsFun);
					mIntent.putExtra("PaiPanJSBirthday", _jsFun);
					mIntent.putExtra("userPaiPanToken", mUserToken);
				}
				// Rows 7 and 8 also pass star and palace data from the model at the same index;
				// get(position) throws IndexOutOfBoundsException if the model list is shorter than
				// the position.
				if (position == 7) {
					mIntent.putExtra("startArray", sanHePanAdapter.getSanhePanListModels().get(position).getDiPanStarArray());
					mIntent.putExtra("paiGongWei", sanHePanAdapter.getSanhePanListModels().get(position).getDiPanGongWei());
				} else if (position == 8) {
					mIntent.putExtra("startArray", sanHePanAdapter.getSanhePanListModels().get(position).getRenPanStarArray());
					mIntent.putExtra("paiGongWei", sanHePanAdapter.getSanhePanListModels().get(position).getRenPanGongWei());
				}
				startActivity(mIntent);
			}

			@Override
			public void onBottomClick(View view, int position) {

			}

			@Override
			public void onZiweidashiClick(View view) {
				// If the package is installed, its launch intent from the package manager is
				// started; otherwise the download flow in HomeTools is used.
				if (isPkgInstalled(packName)) {
					PackageManager packageManager = getActivity().getPackageManager();
					Intent intent = new Intent();
					intent = packageManager.getLaunchIntentForPackage(packName);
					startActivity(intent);
				} else {
					HomeTools.toZiweidashiDownload(getActivity(), packName);
				}
			}

			@Override
			public void onFamousClick(View v) {
				startActivity(new Intent(getActivity(), FamouseNewActivity.class));
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.feixing:
				startActivity(new Intent(getActivity(), FeiXingPanActivity.class));
				break;
			case R.id.sihua:
				startActivity(new Intent(getActivity(), SiHuaPanActivity.class));
				break;
			case R.id.tongsheng:
				// A user id of 0 is treated as not logged in, so the login screen opens instead of
				// the calendar.
				if (MKBaseData.getUserId() != 0) {
					Intent mIntent = new Intent(getActivity(), PermanentCalendarNewActivity.class);
					startActivity(mIntent);
				} else {
					Intent mIntent = new Intent(getActivity(), LoginActivity.class);
					startActivity(mIntent);
				}
				break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cancels any pending post of delayedTask on the handler so it cannot run while the
		// fragment is paused.
		handler.removeCallbacks(delayedTask);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Visibility changes are only logged; no data is reloaded when the fragment is shown
		// again.
		if (hidden) {
			Log.i("onHiddenChanged", "hide---home");
		} else {
			Log.i("onHiddenChanged", "show---home");
		}
	}

	@Override
	public void initData() {
	}
}
