/*
 * Loads shared text colours, sets up the image loader and publishes the singleton returned by
 * getInstance, but only in the app's main process. It also runs JavaScript calls in a WebView one
 * at a time. runJsFunction appends a call to a queue, runJs posts only the head of the queue to
 * the main-thread Handler, and each posted run executes the call, removes it and starts the next.
 * Helpers show and dismiss one custom progress dialog and read the package version code.
 */
package cn.galvalix.sm.paipan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.galvalix.sdk.base.BaseApplication;
import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.dialog.CustomProgressDialog;
import cn.galvalix.sm.paipan.js.JSData;
import cn.galvalix.sm.paipan.js.JSInterface;
import cn.galvalix.sm.paipan.userinfo.UserInfo;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"NewApi", "SetJavaScriptEnabled", "Registered"})
public class MainApplication extends BaseApplication {
	private static final String TAG = "MainApplication";
	// Assigned in initData, so getInstance returns null until onCreate has run, and it stays null
	// in any process where initialisation is skipped.
	private static MainApplication mApp = null;
	private static final boolean isJSDebug = false;
	// One queued call: the callback code given to JSData before the call runs, the call text in
	// "name(args)" form, and the caller's interface.
	private static class JSFunData {
		public int mCallBackCode = 0;
		public String mFun = null;
		public JSInterface mJS = null;
		
		public JSFunData(int code, String s, JSInterface js) {
			mCallBackCode = code;
			mFun = s;
			mJS = js;
		}
	}
	
	public static int _RedTextColor = 0;
	public static int _PurpleTextColor = 0;
	public static int _AlphaRedTextColor = 0;
	public static int _ZHENGFUTextColor = 0;
	public static int _FUTextColor = 0;
	public static int _BlankTextColor = 0;
	public static int _WhiteTextColor = 0;
	public static int _DefulatTextUnactColor = 0;
	public static int _DefulatTextColor = 0;
	private WebView vWebView = null;
	private final String CLIENT_ID = "YOUR_CLIENT_ID";
	// True from API 19 on, where evaluateJavascript exists; older devices run the call as a
	// javascript: URL through loadUrl.
	private static boolean isNewAPI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	
	@Override
    public void onCreate() {
        super.onCreate();
        initAllData();
    }


	
	// Initialise only in the app's main process
	private void initAllData() {
		String pkgName = this.getPackageName();
		String processAppName = getProcessName(this, android.os.Process.myPid());
		// A null name also skips initialisation; that happens when the process list is unavailable
		// or has no entry for this pid.
		if (processAppName == null || !processAppName.equals(pkgName)) {
			return;
		}
		initData();
		initImageLoader(this);
		initShare();

	}
	public void saveInfoToJS(){
		runJsFunction(1006, UserInfo.getInstance().getUserInfoJson(), null);
	}

	// Thread priority is 3 (NORM_PRIORITY 5 minus 2) with at most five loader threads, and the
	// newest requests are served first. Each image is kept in memory at one size only, and the
	// disk cache holds 10 MB (10,485,760 bytes) under MD5-hashed file names.
	private static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(10 * 1024 * 1024) // 10 Mb
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.threadPoolSize(5)
				.writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}
	
	public DisplayImageOptions optionsRoundPic;
	public DisplayImageOptions optionOriginalPic;
	private static String getProcessName(Context context, int pid) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
		if (runningApps == null) {
			return null;
		}
		for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
			if (procInfo.pid == pid) {
				return procInfo.processName;
			}
		}
		return null;
	}

	// Returning true consumes every touch, so a view given this listener never handles touches
	// itself.
	public static View.OnTouchListener _TouchCancel = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return true;
		}
	};

	
	private void initData() {
		Resources res = this.getResources();

		_ZHENGFUTextColor = res.getColor(R.color.power_color_zheng_fu);
		_FUTextColor = res.getColor(R.color.power_color_fu);
		_AlphaRedTextColor = res.getColor(R.color.red_color_alpha_text);
		_RedTextColor = res.getColor(R.color.text_red_color);
		_PurpleTextColor = res.getColor(R.color.color_btn_purple);
		_BlankTextColor = res.getColor(R.color.line_color);
		_WhiteTextColor = res.getColor(R.color.white);
		_DefulatTextColor = res.getColor(R.color.text_defalt_color);
		_DefulatTextUnactColor = res.getColor(R.color.text_unact_color);
		mApp = this;

	}

	
	private ArrayList<JSFunData> allCallJsFunction = new ArrayList<JSFunData>();
	private boolean isRunJS = false;
	// Only the head of the queue is posted. isRunJS stays true until that entry has run and been
	// removed, so later calls wait in the queue.
	private void runJs() {
		if (!isRunJS) {
			isRunJS = true;
			int count = allCallJsFunction.size();
			if (count == 0) {
				isRunJS = false;
				return;
			}
			JSFunData jsFun = allCallJsFunction.get(0);
			handlerRunJS(jsFun);
		}
	}
	
	// Built on the main thread when the Application is created, so every queued call runs on the
	// UI thread, which WebView requires.
	private Handler handler = new Handler();
	private void handlerRunJS(final JSFunData jsFunData) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				JSData.getInstance().setBackCode(jsFunData.mCallBackCode);
				String fun = getJsFun(jsFunData.mFun);
				if(isNewAPI){
					vWebView.evaluateJavascript(fun, null);
				}else{
					vWebView.loadUrl(fun);
				}
				// The entry is removed only after the WebView has been handed the script, so the
				// next call is posted only after this one.
				allCallJsFunction.remove(0);
				isRunJS = false;
				runJs();
			}
		});
	}
	
	// Turns "name(args)" into "javascript:AndroidFacade.invoke(\"name\",args)"
	private String getJsFun(String jsfun) {
		if (jsfun.endsWith(";")) {
			// Only the last ";" is removed; ones inside the arguments are kept.
			jsfun = jsfun.substring(0, jsfun.length() - 1);
		}
		String sRet = "";
		// A call without arguments, e.g. "refresh()", becomes just "\"refresh\"". Every "()" and
		// ";" in the text is removed, not only the trailing ones.
		if (jsfun.endsWith("()") || jsfun.endsWith("();")) {
			sRet = "\"" + jsfun.replace("()", "").replace(";", "") + "\"";
		} else {
			// Example: "show(1,'a')" gives the name "show" and the arguments "1,'a'", producing
			// javascript:AndroidFacade.invoke("show",1,'a'). The input must contain "(" and end
			// with ")", or substring throws.
			int iStart = jsfun.indexOf("(");
			int iEnd = jsfun.length();
			String sName = jsfun.substring(0, iStart);
			String sPara = jsfun.substring(iStart + 1, iEnd - 1);
			sRet = "\"" + sName + "\"," + sPara;
		}

		sRet = "javascript:AndroidFacade.invoke(" + sRet + ")";

		return sRet;
	}

	public boolean runJsFunction(int backCode, String jsFun, JSInterface jsFace) {
		// A null jsFun throws NullPointerException here before anything is queued. Otherwise the
		// call is queued even while another runs, and the result is always true.
		JSFunData fun = new JSFunData(backCode, new String(jsFun), jsFace);
		allCallJsFunction.add(fun);
		runJs();
		return true;
	}
	
	public static MainApplication getInstance() {
		return mApp;
	}


	private ProgressDialog progressDialog = null;
	private ProgressDialog progressDialogTrastan = null;

	// Does nothing for a null context, a finishing activity, or while the dialog is already
	// showing. Touching outside does not cancel it.
	public void showProgressDialog(Context activity) {
		if (activity == null) {
			return;
		}
		if ((activity instanceof Activity) && ((Activity) activity).isFinishing()) {
			return;
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			return;
		}

		progressDialog = new CustomProgressDialog(activity);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();


	}

	// Exceptions from dismiss are printed. Both references are cleared either way, so the next
	// show builds a new dialog.
	public void dissmissProgressDialog() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			if (progressDialogTrastan != null && progressDialogTrastan.isShowing()) {
				progressDialogTrastan.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		progressDialog = null;
		progressDialogTrastan = null;

	}

	public void showProgressDialogTrastan(Context activity) {
		try {
			if (progressDialogTrastan != null && progressDialogTrastan.isShowing()) {
				LogUtils.e(TAG, "progressDialogTrastan = " + progressDialogTrastan);
				LogUtils.e(TAG, "progressDialogTrastan isShow " + progressDialogTrastan.isShowing());
				return;
			}

			ImageView imageView = new ImageView(activity);
			imageView.setBackgroundColor(Color.TRANSPARENT);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	
	private void initShare() {
		
	}
	
	
	// The version code comes back as a decimal string, e.g. 42 becomes "42". It is an empty string
	// if the package lookup throws.
	public String getVersionCode(){
		String versionCode = "";
		try {
			PackageInfo info = getPackageManager().
					getPackageInfo(this.getPackageName(), 0);
			versionCode += info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}
}
