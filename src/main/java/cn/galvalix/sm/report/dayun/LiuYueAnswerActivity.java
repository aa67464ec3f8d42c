/*
 * Shows the server's answer for one question, year and month. It reads its parameters from the
 * launching Intent, builds the layout with the result area and badges hidden, and posts the
 * request from onResume. The reply comes back through dispatchMessage under HANDLER_CODE_Get_Data.
 * A successful reply reveals the scroll view and fills three parts from the liuYueYunShi object:
 * the circle grid, the styled text list and the histogram. The example badge is then shown or
 * hidden from the reply and the user type.
 */
package cn.galvalix.sm.report.dayun;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.paipan.GongWei.GridPowerCircleLayout;
import cn.galvalix.sm.paipan.MainApplication;
import cn.galvalix.sm.paipan.userinfo.UserInfo;
import cn.galvalix.sm.paipan.util.HttpResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class LiuYueAnswerActivity extends BaseActivity {

	private GridPowerCircleLayout mGridPowerCircleLayout;
	private int _ReportType = 7;
	private int _UserType;
	private int _Year;
	public static final String YEAR = "YEAR";
	private String _Month;
	private String questionCode;
	private String _Title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	
		LogUtils.e("","LiuYueAnswerActivity");
		
		setContentView(R.layout.liuyue_answer_layout);
		
		getData() ;
		
		initView() ;
	}

	private void getData()
	{
		Intent intent = getIntent();
		questionCode = intent.getStringExtra("YinYuanCode");
		_Title = intent.getStringExtra("TITLE");
		_UserType = intent.getIntExtra("", 1);
		// A missing year extra falls back to a fixed default. The month is kept as the string it
		// was passed as and is sent unchanged.
		_Year = intent.getIntExtra(YEAR, 2017) ;
		_Month = intent.getStringExtra("LiuYue_Month");
		
		LogUtils.e("","_UserType : "+_UserType + " , "+ "_Month : "+_Month);

		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Because the request runs on every resume, coming back to the screen repeats it and
		// redraws the views.
		load() ;
	}
	
	/**
	 * _IsMine is never changed here, so in setYunShi only the server's isExampleUser flag decides
	 * the badge.
	 */
	private boolean isExampleUser = true;
	private boolean _IsMine = true;
	
	private void initView()
	{
		mGridPowerCircleLayout = new GridPowerCircleLayout(
				(GridView) findViewById(R.id.grid));
		findViewById(R.id.scrollview).setVisibility(View.GONE) ;
		
		findViewById(R.id.vip_shili).setVisibility(View.GONE) ;
		
		findViewById(R.id.rp_vip_icon).setVisibility(View.GONE) ;
		
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title  = (TextView)findViewById(R.id.title);
		title.setText(_Year + "年•"+ _Month+"运势");

		
	}
	
   private void load()
   {
	   List<BasicNameValuePair>formparams = HttpHandler.getDefultParams() ;
	   // The default parameters are cleared, so the request carries only the five fields added
	   // below. User type 1 sends the signed-in user's id, and any other type sends the fixed id
	   // "14".
	   formparams.clear();
	   //userId, questionId, type， liuNian, liuYue
		formparams.add(new BasicNameValuePair("userId", _UserType==1?UserInfo.getInstance().getPkId():"14"));
		formparams.add(new BasicNameValuePair("questionId",questionCode));
		formparams.add(new BasicNameValuePair("type", _ReportType + "")) ;
		formparams.add(new BasicNameValuePair("liuNian", _Year + ""));
		formparams.add(new BasicNameValuePair("liuYue", _Month));
		HttpHandler.httpPost("https://nginx.horoscope.example/baogao/getReportQuestionAnswer", formparams, handler, HANDLER_CODE_Get_Data) ;
   }
   
   private void setYunShi(String json)
   {
	   HttpResult mHttpResult = new HttpResult(json);
		// A failed result leaves the scroll view hidden and changes nothing else.
		if (mHttpResult.isOK) {
			findViewById(R.id.scrollview).setVisibility(View.VISIBLE);
			JSONObject mJsonObject = mHttpResult.JsonBody;
			setByType(mJsonObject);

		    isExampleUser = mHttpResult.JsonBody.optString("isExampleUser","").equals("Y")||!_IsMine;
		    setIsExampleUser(isExampleUser);
		    
		   
		}
   }
   
   private void setIsExampleUser(boolean is_example){
	   // The badge shows for example results, and for any user type other than 1 it shows whatever
	   // the flag says.
	   findViewById(R.id.vip_shili).setVisibility(is_example?View.VISIBLE:View.GONE);
	   if(_UserType!=1){
		   findViewById(R.id.vip_shili).setVisibility(View.VISIBLE);
	   }
   }
   
   private void setByType(JSONObject mJsonObject)
	{
		// liuYueYunShi must be present. The same gongWei array feeds both the circle grid and the
		// text list, so both list their entries in the same order.
		JSONObject yunShiObject = mJsonObject.optJSONObject("liuYueYunShi");
		JSONArray gongWeiarray = yunShiObject.optJSONArray("liuYueGongWeiYunShi");
		String hisogramTop = yunShiObject.optString("yunShiText"); // 柱状图类型上面的描述
		JSONObject historgramObject = yunShiObject.optJSONObject("graph");
		setDescription(gongWeiarray);
		setContent(gongWeiarray,hisogramTop);
		initHisogram(historgramObject);
	}

	private void setDescription(JSONArray gongding) {
		ArrayList<String> name = new ArrayList<String>();
		ArrayList<Integer> powers = new ArrayList<Integer>();
		ArrayList<Integer> colors = new ArrayList<Integer>();
		int gongWeiSize = gongding.length();
		for (int i = 0; i < gongWeiSize; i++) {
			JSONObject gongJSON = gongding
					.optJSONObject(i);
			name.add(gongJSON.optString("gongWei"));
			// Color.parseColor throws IllegalArgumentException on an empty or malformed colour
			// string, so every entry needs a valid gongWeiForeColor.
			colors.add(Color.parseColor(gongJSON.optString("gongWeiForeColor")));
			powers.add(gongJSON.optInt("energy"));
		}
		mGridPowerCircleLayout.setTitleAndPower(powers, name, colors);
		mGridPowerCircleLayout.setEngerTextColor(MainApplication._DefulatTextColor);
		
	}

	private void setContent(JSONArray gongding,String hisogramTop) {
		SpannableStringBuilder sp = new SpannableStringBuilder();
		// An optional heading, drawn bold and in _BlankTextColor and followed by a blank line. For
		// a heading "abc" both spans cover [0,3).
		if(hisogramTop.length()>0){
			sp.append(hisogramTop+"\n\n");
			sp.setSpan(new ForegroundColorSpan(MainApplication._BlankTextColor), 0, hisogramTop.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp.setSpan(new StyleSpan(Typeface.BOLD), 0, hisogramTop.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		int gongWeiSize = gongding.length();
		for (int i = 0; i < gongWeiSize; i++) {
			JSONObject object = gongding.optJSONObject(i);
			String gongWei = object.optString("gongWei");
			String gongWeiText = object.optString("gongWeiText");
			String energyText = object.optString("energyText");
			// Only the "gongWei  energyText" line of each entry is coloured. The body text after
			// it keeps the view's default colour.
			int s = sp.length();
			sp.append(gongWei+"  "+energyText+"\n\n");
			int e = sp.length();
			sp.setSpan(new ForegroundColorSpan(
					MainApplication._BlankTextColor), s, e,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp.append(gongWeiText);
			sp.append("\n");
		}
		TextView tv = (TextView) findViewById(R.id.xiantian_introduce);
		tv.setText(sp);
	}
	private void initHisogram(JSONObject historgramObject)
	{
		MineYunShiHisogram hisogram = new MineYunShiHisogram(LiuYueAnswerActivity.this, findViewById(R.id.yunshi_hisogram));
		hisogram.setData(historgramObject);
		// This runs after setData so that the VIP icon, which setData's label loop may have shown,
		// ends up hidden.
		hisogram.hideDimonVip();
	}

	private final static int HANDLER_CODE_Get_Data = 1 ;
	
	@Override
	protected void dispatchMessage(Message msg) {
		 switch (msg.what) {
		case HANDLER_CODE_Get_Data:
			// msg.obj carries the reply body, which is turned into text. Other message codes are
			// ignored.
			String json = msg.obj.toString() ;
			setYunShi(json) ;
			break;

		default:
			break;
		}
	}
	
}
