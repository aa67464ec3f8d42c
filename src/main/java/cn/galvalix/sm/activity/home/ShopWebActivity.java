/*
 * Hosts a shop web page in a WebView and lets that page call native screens through
 * QFGJsInterface. initView reads the url, alias and types extras, configures the WebView, serves a
 * bundled font for one request, and shows a progress dialog until the page is revealed. Page
 * script can close the screen, open other activities, share a mini-program card through the WeChat
 * SDK, or open a lunar date picker. A picked date goes back to the page through obtainStartDate or
 * obtainEndDate, chosen by the statusStr that selectDate stored just before. startTime and
 * finishTime start as today and thirty days on, and each pick overwrites one of them.
 */
package cn.galvalix.sm.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.activity.shop.ShopFunctionActivity;
import cn.galvalix.sm.base.AppBaseActivity;
import cn.galvalix.sm.databinding.ActivityShopWebBinding;
import cn.galvalix.sm.fragment.AnimationUtils;
import cn.galvalix.sm.network.GsonUtils;
import cn.galvalix.sm.network.bean.ShareShunWuBean;
import cn.galvalix.sm.paipan.GongWei.ZLoadingDialog;
import cn.galvalix.sm.paipan.GongWei.Z_TYPE;
import cn.galvalix.sm.utils.ChinaDate;
import cn.galvalix.sm.utils.DensityUtil;
import cn.galvalix.sm.utils.TimeUtils;

import com.bigkoo.pickerview.utils.LunarCalendar;
import com.bigkoo.pickerviews.builder.TimePickerBuilder;
import com.bigkoo.pickerviews.listener.CustomListeners;
import com.bigkoo.pickerviews.listener.OnTimeSelectListener;
import com.bigkoo.pickerviews.view.TimePickerViewsSS;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ShopWebActivity extends AppBaseActivity {

	WebView webView;
	private Bundle bundle;
	private QFGJsInterface jsInterface;
	ActivityShopWebBinding binding;

	private String url;
	/**
	 * Set by selectDate from page script. "end" sends the next picked date to the end field; any
	 * other value, including this initial empty string, sends it to the start field.
	 */
	private String statusStr = "";

	/**
	 * The defaults are written as yyyy-MM-dd at the end of initView, but a pick writes
	 * year-month-day without zero padding, so 5 March 2024 becomes 2024-3-5.
	 */
	private String startTime, finishTime;

    /**
     * Appended to ShopFunctionActivity.URL_IM in goChat. If the extra is absent this is null, and
     * the concatenation yields the text "null".
     */
    private String alias;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private IWXAPI api;

	@SuppressLint("JavascriptInterface")
	@Override
	public void initView() {
		binding = DataBindingUtil.setContentView(this, R.layout.activity_shop_web);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

		// Putting the constant first avoids a NullPointerException when the types extra is
		// missing. Only "mingci" selects statusBarHideBlack; anything else uses statusBarHide.
		if ("mingci".equals(getIntent().getStringExtra("types"))) {
			DensityUtil.statusBarHideBlack(this);
		}else{
			DensityUtil.statusBarHide(this);
		}

		bundle = this.getIntent().getExtras();
		url = this.getIntent().getStringExtra("url");
		alias = this.getIntent().getStringExtra("alias");
		webView = (WebView) findViewById(R.id.webView);
		webView.setBackgroundColor(getResources().getColor(R.color.transparent));
		onSettingWebView(webView);

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
				return super.shouldInterceptRequest(view, request);

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.toString().contains("web-qifu")) {
					view.loadUrl(url);
					return true;
				} else {
					return false;
				}

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				if (Build.VERSION.SDK_INT >= 21 && request.getUrl().toString().contains("web-qifu")) {
					view.loadUrl(request.getUrl().toString());
					return true;
				} else {
					return false;
				}

			}

		});

		webView.loadUrl(url);
		//初始化农历选择器
		initLunarPicker();
		webView.setWebViewClient(new WebViewClient() {

			// Answers only requests whose URL contains KAITIFont.ttf, using a stream for
			// kaiti.TTF. Returning null lets the WebView load every other request normally.
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view,
					String url) {
				// 用本地字体文件替换页面请求的楷体字体
				if (url.contains("KAITIFont.ttf")) {
					try {
						InputStream is = this.getClass()
								.getResourceAsStream("/assets/fonts/kaiti.TTF");
						WebResourceResponse response = new WebResourceResponse(
								"text/html", "utf-8", is);
						return response;

					} catch (Exception e) {
						// If the stream cannot be built, the failure is only printed and the
						// method falls through to null, so the page's own font request goes ahead.
						e.printStackTrace();
					}
				}
				return null;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {

				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Both this callback and onProgressChanged at 100 can reveal the page. The
				// visibility check means whichever runs first dismisses the dialog and shows the
				// view, and the other then does nothing.
				if (webView.getVisibility() != View.VISIBLE) {
					dismissWaitingDialog();
					webView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

			}
		});
		// Must be created before the chrome client below runs, because onProgressChanged uses this
		// dialog on its first callback.
		waitingDialog = new ZLoadingDialog(ShopWebActivity.this);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				Log.i("onProgressChanged",newProgress+"");
                // The builder is reapplied on every progress callback. The showDialog flag limits
                // show() to the first one; later callbacks only update the percentage text.
                waitingDialog.setLoadingBuilder(Z_TYPE.DOUBLE_CIRCLE)//设置类型
                        .setLoadingColor(Color.parseColor("#E89F32"))//颜色
                        .setHintText("加载中"+newProgress+"%")
                        .setHintTextSize(13)
                        .setHintTextColor(Color.parseColor("#E89F32"));  // 设置字体颜色
				if (showDialog){
					showDialog = false;
					waitingDialog.show();
				}
				waitingDialog.setHintText("加载中"+newProgress+"%");
				if (newProgress == 100) {
						if (webView.getVisibility() != View.VISIBLE) {
							dismissWaitingDialog();
							// At 100 the view is shown through AnimationUtils with STATE_SHOW
							// rather than a plain setVisibility.
							AnimationUtils.showAndHiddenAnimation(webView, AnimationUtils.AnimationState.STATE_SHOW, 10);
						}
				}

			}
		});

		jsInterface = new QFGJsInterface();
		// Registered only from API 17 on, the same bound under which onSettingWebView enables
		// JavaScript. Below it the page has no QFGJsInterface object.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.addJavascriptInterface(jsInterface, "QFGJsInterface");
		}

		//设置当前时间
		startTime = TimeUtils.getCurrentTime();
		//结束时间默认为30天后
		Calendar  calendar = Calendar.getInstance();
		// Adds 30 days across month and year ends, so 10 January becomes 9 February, which is
		// formatted as 2024-02-09 in a year like 2024.
		calendar.add(Calendar.DAY_OF_YEAR, 30);
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		finishTime = sDateFormat.format(calendar.getTime());

    }

	@Override
	public void initData() {

	}

    /**
     * Stays true until the first progress callback, which clears it and shows the dialog.
     */
    private boolean showDialog = true;
    private ZLoadingDialog waitingDialog;
	protected void dismissWaitingDialog() {
		// The null check covers onDestroy running when initView never reached the point where the
		// dialog is created.
		if (waitingDialog != null) {
			waitingDialog.dismiss();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void onSettingWebView(WebView webView2) {
		WebSettings webSettings = webView2.getSettings();
		//混合内容使用兼容模式
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// From API 21 on, compatibility mode lets an https page load some http subresources.
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setJavaScriptEnabled(true);
        }

        webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

		// DOM storage and the database API are enabled for page scripts that use them.
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);

	}

	//农历选择器
	private TimePickerViewsSS pvCustomLunar;
	//选中的日期
	Calendar selectedCalendar;

	/**
	 * Builds the picker once, limited to 1900-01-01 through 2099-12-31; Calendar months are
	 * zero-based, so 11 means December. selectDate only shows it.
	 */
	private void initLunarPicker() {

		Calendar now = Calendar.getInstance();
		Calendar startDate = Calendar.getInstance();
		startDate.set(1900,0, 1);
		Calendar endDate = Calendar.getInstance();
		endDate.set(2099, 11, 31);

		//初始化时间
		selectedCalendar = Calendar.getInstance();

		pvCustomLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v,String tag) {
				//没有有效日期时不处理
				if (date == null || TextUtils.isEmpty(TimeUtils.getFormatDate(date,"yyyy-MM-dd"))) {
					return;
				}
				selectedCalendar.setTime(date);

				int year = selectedCalendar.get(Calendar.YEAR);
				// Calendar.MONTH is zero-based, so +1 turns March from 2 into 3.
				int month = selectedCalendar.get(Calendar.MONTH)+1;
				int day = selectedCalendar.get(Calendar.DAY_OF_MONTH);

				String yueStr = "";
				int daysIndex = 0;
				// Index 1 picks the month name from ChinaDate.nStr1 and index 2 is the day passed
				// to getChinaDate. Index 3 equal to 1 marks a leap month, which gets the 闰 prefix.
				int[] lunarArray = LunarCalendar.solarToLunar(year,month,day);
				yueStr = ChinaDate.nStr1[lunarArray[1]]+"月";
				daysIndex = lunarArray[2];
				if (1==lunarArray[3]){
					yueStr="闰"+ChinaDate.nStr1[lunarArray[1]]+"月";
				}

				String ris = ChinaDate.getChinaDate(daysIndex);

				// The page receives one string: the lunar month and day text, a comma, then the
				// solar date in 年月日 form, such as 2024年3月5日 for 5 March 2024.
				if ("end".equals(statusStr)) {

					finishTime = year + "-" + month + "-" + day;
					if (!TextUtils.isEmpty(startTime)) {
						webView.loadUrl("javascript:obtainEndDate('" + yueStr+ris + ","+year+"年"+month+"月"+day+"日" + "')");
					}else {
						webView.loadUrl("javascript:obtainEndDate('" + yueStr+ris + ","+year+"年"+month+"月"+day+"日" + "')");
					}
				}else {
					startTime = year + "-" + month + "-" + day;
					if (!TextUtils.isEmpty(finishTime)) {
						webView.loadUrl("javascript:obtainStartDate('" + yueStr+ris + ","+year+"年"+month+"月"+day+"日" + "')");
					}else {
						webView.loadUrl("javascript:obtainStartDate('" + yueStr+ris + ","+year+"年"+month+"月"+day+"日" + "')");
					}

				}

			}
		})
				.setDate(now)
				.setRangDate(startDate,endDate)
				.setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListeners() {
					@Override
					public void customLayout(View v) {
						final ImageView tvFinish = v.findViewById(R.id.tv_finish);
						final ImageView ivCancel = v.findViewById(R.id.iv_cancel);

						tvFinish.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// returnData hands the current wheel selection to onTimeSelect
								// before the picker closes; the cancel button only dismisses it.
								pvCustomLunar.returnData();
								pvCustomLunar.dismiss();
							}
						});
						ivCancel.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								pvCustomLunar.dismiss();
							}
						});
						CheckBox cb_lunar=(CheckBox)v.findViewById(R.id.cb_lunar);
						cb_lunar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								// Flips the picker's own lunar state instead of reading isChecked,
								// so each check change toggles the mode once.
								pvCustomLunar.setLunarCalendar(!pvCustomLunar.isLunarCalendar());
							}
						});
					}

					private void setTimePickerChildWeight(View parent, float left, float center) {
					}
				})
				//年月日时分秒 的显示与否
				.setType(new boolean[]{true, true, true, false, false, false})
				.isCenterLabel(false)
				.setDividerColor(Color.RED)
				.build();

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy, closing the dialog and destroying the WebView so neither
		// outlives the activity.
		dismissWaitingDialog();
		if (webView != null) {
			webView.destroy();
		}
	}

	/**
	 * Its methods are called by page script on a WebView background thread rather than the UI
	 * thread, which is why selectDate posts its UI work with runOnUiThread.
	 */
	private class QFGJsInterface {

		@JavascriptInterface
		public void backHome(String str){
			finish();
		}

		@JavascriptInterface
		public void goChat(String str) {

            // Opens the function screen with code 5 and the chat URL built from URL_IM plus alias;
            // the page argument is ignored.
            ShopFunctionActivity.intentShopFunction(ShopWebActivity.this,5,ShopFunctionActivity.URL_IM+alias);
		}

		@JavascriptInterface
		public void goShopTrolley(String str) {
			// Code 2 opens the cart URL; the argument is ignored, as in backHome.
			ShopFunctionActivity.intentShopFunction(ShopWebActivity.this,2,ShopFunctionActivity.URL_CART);
		}

		@JavascriptInterface
		public void goPayShop(String buyLink) {

			if (buyLink.contains("http")){
				ShopFunctionActivity.intentShopFunction(ShopWebActivity.this,1,buyLink);
			}else{
				ShopFunctionActivity.intentShopFunction(ShopWebActivity.this,1,"https://"+buyLink);
			}
		}

		@JavascriptInterface
		public void goPayName(String str) {

		}
		@JavascriptInterface
		public void intoDetails(String data){

			// Null or empty data is ignored. Otherwise the raw string is passed unparsed as the
			// "data" extra to ZeRiActivity.
			if (!TextUtils.isEmpty(data)) {
				Intent intent = new Intent(ShopWebActivity.this, ZeRiActivity.class);
				intent.putExtra("data",data);
				startActivity(intent);
			}

		}

		@JavascriptInterface
		public void selectDate(String state){

			// Stored before the picker is shown, so the next onTimeSelect knows which page
			// function to call.
			statusStr = state;

			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					if (pvCustomLunar != null) {
						pvCustomLunar.show();
					}
				}
			});

		}
        @JavascriptInterface
		public void shareShunWu(String params){

			if (!TextUtils.isEmpty(params)) {

                Gson gson = GsonUtils.getGson();
                // The page's JSON is mapped onto ShareShunWuBean; its fields fill the mini-program
                // object and the message title and description.
                ShareShunWuBean shareShunWu =gson.fromJson(params,ShareShunWuBean.class);

                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl =shareShunWu.getGoodsShareDetailUrl(); // 兼容低版本的网页链接
                miniProgramObj.userName =shareShunWu.getUsername();     // 小程序原始id
                miniProgramObj.path = shareShunWu.getWeChartUrl();            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = shareShunWu.getTitle();                    // 小程序消息title
                msg.description = shareShunWu.getDescr();               // 小程序消息desc
                getContentResolver();

				try {
					// Fetches the thumbnail bytes, decodes them, scales to 200 by 200, recycles
					// the full bitmap and encodes the thumbnail back to bytes. Any exception along
					// the way, such as a failed decode, is printed and nothing is sent.
					byte[] input = Util.getHtmlByteArray(shareShunWu.getThumImage());
					//返回结果为byte类型
					Bitmap bmp = BitmapFactory.decodeByteArray(input, 0, input.length);
					// 缩略图
					Bitmap thumb = Bitmap.createScaledBitmap(bmp, 200, 200, true);
					bmp.recycle();
					msg.thumbData = Util.bmpToByteArray(thumb, true);  // 设置缩略图

					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = "";
					// WXSceneSession sends the card to a chat conversation.
					req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
					req.message = msg;
					// Uses the api created in initView.
					api.sendReq(req);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

}
