/*
 * Shows a report as a list. onCreate reads the intent extras and posts a request whose parameters
 * depend on the report type. On an OK reply the body is parsed into ReportData, whose
 * allReportItem list feeds a ContentAdapter. Most request values come from SPUtils storage rather
 * than from the intent fields. A share button asks for storage permission on API 23 and later,
 * then shows a picture-share dialog over rl_report. The public reportFeedBack posts feedback
 * through the same handler, and its reply shows a toast.
 */
package cn.galvalix.sm.report;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.MKSharePictureDialog;
import cn.galvalix.sm.paipan.util.HttpResult;
import cn.galvalix.sm.paipan.util.UITools;
import cn.galvalix.sm.report.adapter.ContentAdapter;
import cn.galvalix.sm.report.data.ReportData;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * 该接口为用户获取各类报告
 *
 */
public class ReportContentActivity extends BaseActivity {

	/** 帝王传记*/
	public static final int ReportType_King=1;
	/** 姻缘运程*/
	public static final int ReportType_YinYuan=2;
	/** 工作运程*/
	public static final int ReportType_GongZuo=3;
	/** 事业运程*/
	public static final int ReportType_ShiYe=4;
	/** 流年运程*/
	public static final int ReportType_LiuNian=5;
	/** 流月运程*/
	public static final int ReportType_LiuYue=7;
	/** 应援*/
	public static final int ReportType_YingYuan=9;
	public static final int ReportType_Friend=10;
	public static final int ReportType_BaoBao=11;
	/** 大运报告*/
	public static final int ReportType_DaYun=12;
	/** 健康报告*/
	public static final int ReportType_JianKang=13;
	/** 财富报告*/
	public static final int ReportType_CaiFu=14;
	public static final int ReportType_ShiYeGongZuo=15;
	public static final int ReportType_BiZhiBiDong=16;
	public static final int ReportType_XueYeKaoShi=18;
	public static final int ReportType_PoFuChan=17;
	/** 超值套餐*/
	public static final int ReportType_ChaoZhiTaoCan=99;
	/**
	 * Shares the value 5 with ReportType_LiuNian, so a switch on _ReportType treats the two alike
	 * and takes the liuNian branch.
	 */
	public static final int ReportType_xtshiye=5;

	/**
	 * report type param
	 */
	public static final String ReportType="ReportType";

	/**
	 * Intent extra keys read by loadIntentParams.
	 */
	public static final String ReportContactId="ReportContactId";
	public static final String ReportDaYun="ReportDaYun";
	public static final String ReportLiuYue="ReportLiuYue";
	public static final String ReportQuestionId="ReportQuestionId";
	/**
	 * 流年 参数
	 */
	public static final String ReportOfYear="ReportOfYear";
	/**
	 * Same key string as ReportActivity.ReportOfMine, so either screen reads the flag from one
	 * extra.
	 */
	public static final String ReportOfMine="IsMine";

	/** 请求所有信息*/
	protected static final int HANDLER_CODE_REPORT_DATA=1;
	/** 反馈*/
	private static final int HANDLER_CODE_FEEDBACK=2;
	protected boolean isMine;
	/**
	 * Created on the first share tap and reused after that.
	 */
	private MKSharePictureDialog sharePictureDialog;

	private int _ReportType;
	private RelativeLayout rl_share;
	private Button btnFenXiang;
	private TextView tvToolbar;
	private String _ContactId;
	/** set LiuNian */
	private int _LiuNian;
	/** 大运序号 */
	private int _DaYunIndex;
	private ReportData mReportData;
	private String _LiuYueMonth;
	/** 问题编号 */
	private String _QuestionID;

	/**
	 * Request code passed to requestPermissions when storage access is asked for.
	 */
	private final int Permissions_WRITE_EXTERNAL_STORAGE = 1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_report_content);
		// initView runs first because it finds the views used later. loadIntentParams must come
		// before requestReportData because the type decides the parameters. The request is
		// asynchronous, so listeners attached afterwards are in place before the reply.
		initView();
		loadIntentParams();
		requestReportData();
		initListener();
	}

	private void initView(){
		rl_share = (RelativeLayout)findViewById(R.id.rl_share);
		tvToolbar = (TextView)findViewById(R.id.tv_toolbar);
		// The example banner stays hidden until initAllView decides its visibility from isMine.
		setViewInvisible(R.id.report_exmple);

		findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	protected void loadIntentParams(){
		// Defaults when an extra is absent: type -1, year 2017, big-cycle index -1, strings null
		// and isMine false.
		_ReportType=getIntent().getIntExtra(ReportType, -1);
		_ContactId=getIntent().getStringExtra(ReportContactId);
		_LiuNian=getIntent().getIntExtra(ReportOfYear, 2017);
		_DaYunIndex=getIntent().getIntExtra(ReportDaYun, -1);
		_LiuYueMonth=getIntent().getStringExtra(ReportLiuYue);
		_QuestionID=getIntent().getStringExtra(ReportQuestionId);
		isMine=getIntent().getBooleanExtra(ReportOfMine, false);
	}

	private void initListener() {
		// Builds for Google Play hide the share button, though its listener is still attached.
		if(AppData.isGooglePlay()) {
			rl_share.setVisibility(View.INVISIBLE);
		}
		rl_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPermission();
			}
		});

	}

	private void checkPermission(){
		// Runtime permission checks only apply from API 23; on older systems the dialog opens at
		// once.
		if(Build.VERSION.SDK_INT>=23){

			if (ActivityCompat.checkSelfPermission(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {
				// Should we show an explanation?
				if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
						Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					// The rationale toast is shown and the permission is requested anyway; on this
					// path the dialog is not shown.
					UITools.showToast("自Android 6.0开始需要打开存储权限");
				}
				requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},Permissions_WRITE_EXTERNAL_STORAGE);

			}else {

				showShareDialog();

			}

		}else {

			showShareDialog();

		}
	}

	private void showShareDialog() {
		if(sharePictureDialog==null){
			sharePictureDialog=new MKSharePictureDialog(this, findViewById(R.id.rl_report));
		}
		sharePictureDialog.show();
	}

	@Override
	protected void onWritePermissionGranted() {
		showShareDialog();
	}

	/**
	 * 获取各类型报告
	 * 每种报告几个共有参数:userId,ContactId,version,app,client,type,
	 */
	protected void requestReportData() {
		// The progress dialog is closed in dispatchMessage when the reply arrives.
		showProgressDialog2();
		List<BasicNameValuePair> param = HttpHandler.getDefultParams();
		// Concatenating with "" turns whatever SPUtils returns into text.
		param.add(new BasicNameValuePair("userId", SPUtils.getInt("userId") + ""));
		param.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds") + ""));
		param.add(new BasicNameValuePair("version", "1.0.0"));
		param.add(new BasicNameValuePair("app", "app_ziweidoushu"));
		param.add(new BasicNameValuePair("client", "dshuAndroid"));
		param.add(new BasicNameValuePair("type", _ReportType + ""));

		// Adds type-specific parameters. Year-based types use the stored year, or 2018 if none is
		// stored.
		switch (_ReportType) {
			case ReportType_DaYun://大运报告
				param.add(new BasicNameValuePair("daYun", SPUtils.getInt("DaYun") + ""));
				break;
			case ReportType_LiuNian:
				param.add(new BasicNameValuePair("liuNian", String.valueOf(SPUtils.getInt("year", 2018))));
				break;
			case ReportType_LiuYue:
				param.add(new BasicNameValuePair("liuNian", String.valueOf(SPUtils.getInt("year", 2018))));
				param.add(new BasicNameValuePair("liuYue", SPUtils.getString("month")));
				break;
			case ReportType_YingYuan:
			case ReportType_Friend:
			case ReportType_BaoBao:
				// A second contactId pair is appended after the common one.
				param.add(new BasicNameValuePair("contactId", getContactId()));
				break;
			case ReportType_BiZhiBiDong:
				// This type asks a different endpoint for a question answer, using the questionId
				// from the intent. It returns early so the generic getReport request is skipped.
				param.add(new BasicNameValuePair("questionId", _QuestionID));
				HttpHandler.httpPost("https://api.report.example/baogao/getReportQuestionAnswer", param, handler, HANDLER_CODE_REPORT_DATA);
				return;
		}

		HttpHandler.httpPost("https://api.report.example/baogao/getReport", param, handler, HANDLER_CODE_REPORT_DATA);
	}

	/** 非本人报告时使用示例联系人 */
	private String getContactId(){
		// Own reports keep the contact id from the intent. Otherwise Friend, YingYuan and BaoBao
		// use fixed sample ids, and other types keep _ContactId.
		String saveContactId=_ContactId;
		if (!isMine) {
			switch (_ReportType) {
				case ReportType_Friend:
					saveContactId = "848511";
					break;
				case ReportType_YingYuan:
					saveContactId = "848512";
					break;
				case ReportType_BaoBao:
					saveContactId = "848508";
					break;

			}
		}
		return saveContactId;

	}

	protected void setReportData(String json){
		HttpResult result=new HttpResult(json);
		// A reply that is not OK leaves the screen empty; the waiting dialog was already hidden.
		if(result.isOK){
			mReportData=new ReportData(result.JsonBody);
			initAllView();
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()){
			case android.R.id.home:
				finish();
				break;
		}
		// Returns true for every menu item, handled or not.
		return true;
	}

	/**
	 * init all Series view items
	 */
	private void initAllView() {
		if (!isMine) {
			setViewVisible(R.id.report_exmple);
		}else {
			setViewInvisible(R.id.report_exmple);
		}
		initTitle();
		initListView();
	}

	private void initTitle(){
		if(mReportData!=null){
			setTextById(mReportData.title,R.id.tv_toolbar);
		}
	}

	private void initListView(){
		ListView listView = (ListView) findViewById(R.id.list);
		// An empty header and footer are added before setAdapter, since older ListView versions
		// reject headers added after an adapter is set.
		listView.addHeaderView(new ViewStub(this));
		listView.addFooterView(new ViewStub(this));
		// mReportData is set here because this only runs after setReportData has parsed an OK
		// reply.
		ContentAdapter adapter = new ContentAdapter(mReportData.allReportItem,this, _ReportType);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onViewClicked(int viewId) {
		super.onViewClicked(viewId);
	}

	@Override
	protected void dispatchMessage(Message msg) {
		switch (msg.what) {
			case HANDLER_CODE_REPORT_DATA:
				// The waiting dialog is hidden before parsing, so it closes even when the reply is
				// not OK.
				hideWaitingDialog();
				setReportData(msg.obj.toString());
				break;
			case HANDLER_CODE_FEEDBACK:
				if (new HttpResult(String.valueOf(msg.obj)).isOK) {
					UITools.showToast("反馈成功");
				} else {
					UITools.showToast("反馈失败");
				}
				break;
		}
		super.dispatchMessage(msg);
	}

	/**
	 * 提交报告内容反馈
	 * @param tuticaSrc 内容编号
	 * @param feedback 反馈内容
	 */
	public void reportFeedBack(String tuticaSrc,String feedback){
		// contentId and feedBack are added to the default parameters; the reply shows a toast
		// under HANDLER_CODE_FEEDBACK.
		List<BasicNameValuePair> param=HttpHandler.getDefultParams();
		param.add(new BasicNameValuePair("contentId", tuticaSrc));
		param.add(new BasicNameValuePair("feedBack", feedback));
		HttpHandler.httpPost("https://api.report.example/baogao/submitBaoGaoFeedBack", param, handler, HANDLER_CODE_FEEDBACK);
	}
}
