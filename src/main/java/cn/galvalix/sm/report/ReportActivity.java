/*
 * Shows a report screen built from a server reply. onResume posts a report request keyed by the
 * type extra. The reply reaches dispatchMessage under HANDLER_CODE_Report, and setReportData hands
 * each section of the JSON body to a helper view object that binds one region of layout_report.
 * The scroll view and example banner stay invisible until a successful reply arrives. isMine, read
 * once from the intent, shapes the request parameters, decides whether the example banner shows
 * and is passed to the grid and question views. A click on the hua-jie image reads back the
 * HuaJieData that initHuaJie stored as the view's tag.
 */
package cn.galvalix.sm.report;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.GridView;
import android.widget.ImageView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.userinfo.UserInfo;
import cn.galvalix.sm.paipan.util.HttpResult;
import cn.galvalix.sm.report.dayun.HuaJieData;
import cn.galvalix.sm.report.views.ReportDaYunLiuNianGridView;
import cn.galvalix.sm.report.views.ReportDaYunQuestionView;
import cn.galvalix.sm.report.views.ReportDaYunView;
import cn.galvalix.sm.report.views.ReportLingYiBanView;
import cn.galvalix.sm.report.views.ReportRecommendView;
import cn.galvalix.sm.report.views.ReportXianTianView;
import cn.galvalix.sm.report.views.ReportYinYuanCurveView;
import cn.galvalix.sm.report.views.ReportYinYuanQestionsView;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 该接口为用户获取各类报告
 *
 */
@Deprecated
public class ReportActivity extends BaseActivity {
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
	public static final int ReportType_LiuNian_ShiLi=6;
	/** 流月运程*/
	public static final int ReportType_LiuYue=7;
	public static final int ReportType_LiuYue_ShiLi=8;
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
	
	public static final int ReportType_PoFuChan = 17;
	public static final int ReportType_XueYeKaoShi=18;
	
	/**
	 * Holds the ReportType extra, or -1 when the intent lacks it, and is sent as the "type"
	 * request parameter.
	 */
	private int _ReportType;
	
	/** 请求所有信息*/
	private static final int HANDLER_CODE_Report=1;
	
	/**
	 * Read from the ReportOfMine extra and defaults to false, so an intent without it is treated
	 * as someone else's report.
	 */
	private boolean isMine;
	/**
	 * Intent extra keys read by initData; callers must put their values under exactly these
	 * strings.
	 */
	public static final String ReportOfMine = "IsMine";
	public static final String ReportType = "ReportType";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_report);		
		initData();
		// Both stay hidden until setReportData sees an OK result; on a failed reply they are never
		// shown.
		setViewInvisible(R.id.scrollview);
		setViewInvisible(R.id.report_exmple);
		
		// Clicks on these views are routed to onViewClicked, which only acts on the hua-jie image.
		setClickListenerById(R.id.report_key_question);
		setClickListenerById(R.id.huajie_image);
	}
	private void initData(){
		_ReportType = getIntent().getIntExtra(ReportType, -1);
		isMine = getIntent().getBooleanExtra(ReportOfMine, false);
	}
	@Override
	protected void onResume() {
		// The request runs on every resume, not only on creation, so returning to the screen
		// fetches and rebinds the report again.
		getReportData();
		super.onResume();
	}
	/** 获取各类型报告*/
	private void getReportData(){
		List<BasicNameValuePair> param=HttpHandler.getDefultParams();  
		
		// For another person's report the default parameters are dropped and the list is rebuilt,
		// starting from a fixed userId.
		if(!isMine){
			param.clear();
			param.add(new BasicNameValuePair("userId", "14"));
			switch (_ReportType) {
			case ReportType_Friend:
			case ReportType_YingYuan:
				break;
			case ReportType_BaoBao:
				break;
			}
		}		
	    
	    // These pairs are appended on both paths, the signed-in user's id only for the user's own
	    // report; the type is sent as decimal text, so ReportType_DaYun goes out as "12".
	    param.add(new BasicNameValuePair("client","dshuAndroid"));
	    param.add(new BasicNameValuePair("version","1.0.0"));
	    if(isMine)
	    	param.add(new BasicNameValuePair("userId",UserInfo.getInstance().getPkId()));
	    param.add(new BasicNameValuePair("app","app_ziweidoushu"));
	    param.add(new BasicNameValuePair("type",_ReportType+""));
	    // The reply is posted to handler with what set to HANDLER_CODE_Report and arrives in
	    // dispatchMessage.
	    HttpHandler.httpPost("https://api.report.example/baogao/getReport", param, handler, HANDLER_CODE_Report);
	}
	@Override
	protected void dispatchMessage(Message msg){
		// Only the report code is handled here; every message, handled or not, still goes on to
		// the superclass.
		switch (msg.what) {
		case HANDLER_CODE_Report:
			// The response object is turned into text with toString before it is parsed as JSON.
			setReportData(msg.obj.toString());			
			break;
		}
		super.dispatchMessage(msg);
	}
	private void setReportData(String json){
		HttpResult result=new HttpResult(json);
		// A reply that is not OK changes nothing, so the report views keep their hidden state.
		if(result.isOK){
			setViewVisible(R.id.scrollview);
			if(!isMine)
				setViewVisible(R.id.report_exmple);
			setTextById(result.JsonBody.optString("title"), R.id.title);
			
			initXianTianReport(result.JsonBody.optJSONObject("xianTian"));
			
			// The daYun object is read whole, then, when present, for its details array and for
			// its question object.
			initDaYun(result.JsonBody.optJSONObject("daYun"));
			if(result.JsonBody.optJSONObject("daYun")!=null){
				initDaYunQuestion(result.JsonBody.optJSONObject("daYun").optJSONArray("details"));
				initDaYunBigQuesion(result.JsonBody.optJSONObject("daYun").optJSONObject("question"));
			}
			
			setRecommentFuntions(result.JsonBody.optJSONArray("recommendFunctions"));			
						
			// The liuNian section is bound in the same three steps as daYun: the whole object, its
			// details, then its question.
			initLiuNian(result.JsonBody.optJSONObject("liuNian"));
			if(result.JsonBody.optJSONObject("liuNian")!=null){
				initLiuNianXiangJie(result.JsonBody.optJSONObject("liuNian").optJSONArray("details"));
				initLiuNianBigQuesion(result.JsonBody.optJSONObject("liuNian").optJSONObject("question"));
			}
			
			initKeyQuestion(result.JsonBody.optJSONObject("question"));
			
			initYinYuanLingYiBan(result.JsonBody.optJSONObject("lingYiBan"));
			initYinYuanQuestions(result.JsonBody.optJSONObject("yinYuanQuestion"));
			// The marriage curve reads its yinYuanStatus array from the daYun object, not from a
			// top-level key.
			initYinYuanPowerCurve(result.JsonBody.optJSONObject("daYun")!=null
					? result.JsonBody.optJSONObject("daYun").optJSONArray("yinYuanStatus") : null);
			initHuaJie(result.JsonBody.optJSONObject("huaJie"));
		}
	}
	/** 初始化 先天命盘*/
	private void initXianTianReport(JSONObject json){
		// A fresh helper is created on each bind and binds the data straight into the
		// report_xiantian region.
		ReportXianTianView item= new ReportXianTianView();
		item.setXianTianData(this, findViewById(R.id.report_xiantian), json);
	}
	/** 初始化大运
	 * @param json 表示大运的数据
	 * */
	private void initDaYun(JSONObject json){
		ReportDaYunView item= new ReportDaYunView();		
		item.setDaYunData(this, json,findViewById(R.id.report_dayun));
	}
	
	/**
	 * The grid group is only made visible when a details array exists; otherwise it keeps the
	 * visibility set in the layout.
	 */
	private void initDaYunQuestion(JSONArray array){
		if(array!=null){
			setViewVisible(R.id.report_dayun_question_viewgroup);
			ReportDaYunLiuNianGridView item =new ReportDaYunLiuNianGridView();
			item.setData(this, array, (GridView)findViewById(R.id.report_dayun_question));
			// isMine is passed after setData has bound the array.
			item.setMine(isMine);
		}
	}
	
	private void initDaYunBigQuesion(JSONObject json){
		ReportDaYunQuestionView view=new ReportDaYunQuestionView();
		view.setData(this, json, findViewById(R.id.report_dayun_question_all));		
	}
	/** 流年*/
	private void initLiuNian(JSONObject json){
		// Flow-year data reuses the big-cycle view class, bound into the report_liunian region
		// instead.
		ReportDaYunView item= new ReportDaYunView();		
		item.setDaYunData(this, json,findViewById(R.id.report_liunian));
	}
	
	/** 流年详解*/
	private void initLiuNianXiangJie(JSONArray array){
		// Same pattern as initDaYunQuestion, bound to the flow-year grid and its container.
		if(array!=null){
			setViewVisible(R.id.report_liunian_xiangjie_viewgroup);
			ReportDaYunLiuNianGridView item =new ReportDaYunLiuNianGridView();
			item.setData(this, array, (GridView)findViewById(R.id.report_liunian_xiangjie));
			item.setMine(isMine);
		}
	}
	
	private void initLiuNianBigQuesion(JSONObject json){
		ReportDaYunQuestionView view=new ReportDaYunQuestionView();
		view.setData(this, json, findViewById(R.id.report_liunian_question_all));		
	}
	
	/**所有问题 */
	private void initKeyQuestion(JSONObject json){
		// The whole question JSON is kept as the image's tag, and the picture is loaded from its
		// "image" URL.
		ImageView key_image=(ImageView) findViewById(R.id.report_key_question);
		key_image.setTag(json);
		
		if(json!=null)
			AppData.displayDownloadImageNoOptions(json.optString("image"), key_image);
	}
	
	private void setRecommentFuntions(JSONArray array){
		ReportRecommendView view=new ReportRecommendView();
		view.setData(this, array, findViewById(R.id.report_remmond));
	}
	/** 化劫神器*/
	private void initHuaJie(JSONObject json){
		// With no huaJie object the image keeps its layout visibility and no tag is set.
		if(json!=null){
			ImageView huajie=(ImageView) findViewById(R.id.huajie_image);
			setViewVisible(R.id.huajie_image);
			HuaJieData data = new HuaJieData(json);
			// onViewClicked reads this tag back when the image is tapped.
			huajie.setTag(data);
			AppData.displayDownloadImageNoOptions(data.getImg(), huajie);
		}
	}
	
	@Override
	protected void onViewClicked(int viewId) {
		switch (viewId) {	
		case R.id.huajie_image:		
			// Relies on the HuaJieData tag set in initHuaJie; the image is only made visible
			// there.
			HuaJieData data=(HuaJieData) ((ImageView)findViewById(viewId)).getTag();
			data.toHuaJie(this);		
			break;
		}
		super.onViewClicked(viewId);
	}	
	/** 因缘 灵验版*/
	private void initYinYuanLingYiBan(JSONObject json){
		if(json!=null){
			// On the first bind the id still resolves to a ViewStub, which is inflated and
			// replaced. On later binds, such as after another onResume, the id no longer finds a
			// stub, so the inflated layout is looked up by its _subview id instead.
			View viewBase =findViewById(R.id.report_yinyuan_lingyiban) ;		
		 	
		 	ViewStub stub = null;
			if(viewBase instanceof ViewStub){
				stub = (ViewStub)viewBase;				
				viewBase = stub.inflate();
			}else{
				viewBase =findViewById(R.id.report_yinyuan_lingyiban_subview);					
			}
		 	new ReportLingYiBanView().setData(this, json, viewBase);
		}		
	}
	
	private void initYinYuanQuestions(JSONObject json){
		if(json!=null){
			// Same stub-or-inflated lookup as initYinYuanLingYiBan, using the questions ids.
			View viewBase =findViewById(R.id.report_yinyuan_questions) ;		
		 	
		 	ViewStub stub = null;		 				
			if(viewBase instanceof ViewStub){
				stub = (ViewStub)viewBase;
				viewBase = stub.inflate();
			}else{
				viewBase =findViewById(R.id.report_yinyuan_questions_subview);					
			}
		 	ReportYinYuanQestionsView view = new ReportYinYuanQestionsView();
		 	view.setData(this, json, viewBase);
		 	// isMine is passed after setData, as in the grid views.
		 	view.setMine(isMine);
		}		
	}
	
	private void initYinYuanPowerCurve(JSONArray array){
		if(array!=null){
			// Same stub-or-inflated lookup, using the life-curve ids; the data comes from the
			// daYun section.
			View viewBase =findViewById(R.id.report_yinyuan_life_curve) ;		
		 	
		 	ViewStub stub = null;		 				
			if(viewBase instanceof ViewStub){
				stub = (ViewStub)viewBase;
				viewBase = stub.inflate();
			}else{
				viewBase =findViewById(R.id.report_yinyuan_life_curve_subview);					
			}
		 	ReportYinYuanCurveView view = new ReportYinYuanCurveView();
		 	view.setData(this, array, viewBase);
		}
		
	}
}
