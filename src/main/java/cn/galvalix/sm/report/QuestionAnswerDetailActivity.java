/*
 * Shows the answer to one report question and fills its sections from a server reply. onCreate
 * reads the request details from the launching Intent, sets up the layout and shows the example
 * banner by default. Every onResume posts a request whose handler code picks the parser: the code
 * 1 reply only fills the intro text and the image, while the code 2 reply can fill the summary,
 * item text, monthly chart, index icons, up to five curves and the image. Both parsers first set
 * the example flag from the reply, and the image stores its parsed data as a view tag that the
 * click handler reads back.
 */
package cn.galvalix.sm.report;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.GongWei.FlowLayout;
import cn.galvalix.sm.paipan.MainApplication;
import cn.galvalix.sm.paipan.userinfo.UserInfo;
import cn.galvalix.sm.paipan.util.HttpResult;
import cn.galvalix.sm.paipan.util.UITools;
import cn.galvalix.sm.report.dayun.GifView;
import cn.galvalix.sm.report.dayun.HuaJieData;
import cn.galvalix.sm.report.ui.HomeTools;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionAnswerDetailActivity extends BaseActivity {
    
    /**
     * Handler codes passed with each request and matched in dispatchMessage to choose the parser,
     * so each code must stay distinct from the other.
     */
    private static final int HANDLER_CODE_YinYuan_Question = 1;
    private static final int HANDLER_CODE_Question_Answer = 2;
    
    
    public static final int USER_Mine = 1;
    public static final int USER_Examples = 2;
    public static final String USER = "";
    
    public static final String YEAR = "YEAR";
    
    public static final String Month = "LiuYue_Month";
    public static final String ContactId ="ContactId";
    
    public static final String ReportQuestionCode = "YinYuanCode";
    public static final String QuestionType = "QuestionType";
    /**
     * The type codes below drive both the request fields in getDataByID and, sent as the "type"
     * parameter, the reply the server returns.
     */
    public static final int QuestionType_YinYuan = 2;
    public static final int QuestionType_GongZuo = 3;
    public static final int QuestionType_ShiYe = 4;
    public static final int QuestionType_LiuNian_ItemQuestion = 5;
    public static final int QuestionType_LiuYue_ItemQuestion = 7;
    
    public static final int QuestionType_HePan_YinYuan_ItemQuestion = 9;
    public static final int QuestionType_HePan_Friend_ItemQuestion = 10;
    public static final int QuestionType_HePan_BaoBao_ItemQuestion = 11;
    
    
    public static final int QuestionType_DaYun = 12;
    public static final int QuestionType_JianKang = 13;
    public static final int QuestionType_CaiFu = 14;
    public static final int QuestionType_ShiYeGongZuo = 15;
    public static final int QuestionType_BiZhiBiDong = 16;
    
    
    
    public static final int QuestionType_Mine_YinYuan = 101;
    
    
    /**
     * Replaced in getData; the Intent default there is QuestionType_YinYuan, not this initial
     * value.
     */
    private int _ReportType = QuestionType_Mine_YinYuan;
    public static final String TITLE = "TITLE";
    /**
     * Starts true, so the example banner is visible until a reply says otherwise.
     */
    private boolean isExmple = true;
    private String _Title;
    private int _Year;
    private String _Month;
    /**
     * Overwritten in getData, which picks the id from the user type.
     */
    private String _UserId= UserInfo.getInstance().getPkId();
    private String _ContactId=null;
    private int _UserType = USER_Mine;

    /**
     * Sent as "questionId" for report types and as "questionCode" for QuestionType_Mine_YinYuan.
     */
    private String questionCode;
    
    
    /**
     * One cached chart per curve slot, filled lazily by drawCures; the size matches the five view
     * ids listed there.
     */
    private MainReportHistogramView histogram_cures[] = new MainReportHistogramView[5];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.e("", "Question");
        // Must run before initView, which shows the title read here.
        getData();
        setContentView(R.layout.yinyuan_detail_layout);
        setClickListenerById(R.id.huajie_image);
        initView();
        // Applies the initial example flag before any reply arrives.
        resetExpamle();
    }

    @Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning to the screen requests and redraws the answer again.
		getDataByID(questionCode);
	}



    private void initView() {
        TextView title = (TextView)findViewById(R.id.title);
        title.setText(_Title);

    }

    private void getData() {
        Intent otherIntent = getIntent();
        questionCode = otherIntent.getStringExtra(ReportQuestionCode);
        _ReportType = otherIntent.getIntExtra(QuestionType, QuestionType_YinYuan);
        _Title = otherIntent.getStringExtra(TITLE);
        _UserType = otherIntent.getIntExtra(USER, USER_Mine);
        _Year = otherIntent.getIntExtra(YEAR, 2018);
        _Month = otherIntent.getStringExtra(Month);
        _ContactId = otherIntent.getStringExtra(ContactId);
        // For monthly item questions the month string takes the place of the title.
        if(_ReportType == QuestionType_LiuYue_ItemQuestion) {
            _Title = _Month;
        }
        // Example users are sent a fixed id string instead of the signed-in user's id.
        _UserId= _UserType == USER_Mine ?UserInfo.getInstance().getPkId():"14";
        LogUtils.e("BaseActivity", "Code : "+questionCode+" , _ReportType : "+_ReportType+" , _Title:" +_Title
                +" , _UserType : "+_UserType+" , _UserId : "+_UserId);
    }

    private void getDataByID(String id) {
    	// The default list is cleared so the request carries only the fields added below.
    	List params = HttpHandler.getDefultParams();
    	params.clear();
    	params.add(new BasicNameValuePair("userId", _UserId));
    	// Each branch adds the fields its type needs: yearly items add the year, monthly items add
    	// year and month, and pair items add the contact id. QuestionType_Mine_YinYuan uses a
    	// different endpoint and handler code, and any unlisted type sends nothing.
    	switch (_ReportType) {
    	
    	 	case QuestionType_BiZhiBiDong:
    	 	case QuestionType_YinYuan:
    	 	case QuestionType_JianKang:
    	 	case QuestionType_CaiFu:
    	 	case QuestionType_GongZuo:
    	 	case QuestionType_ShiYeGongZuo:
    	 	case QuestionType_ShiYe:{
    	 		params.add(new BasicNameValuePair("questionId", id));
    	 		params.add(new BasicNameValuePair("type", _ReportType + ""));
    	        HttpHandler.httpPost("https://api.fortune.example/baogao/getReportQuestionAnswer", params, mHandler, HANDLER_CODE_Question_Answer);
                break;
    	     }
    	 	case QuestionType_LiuNian_ItemQuestion:{
    	 		params.add(new BasicNameValuePair("questionId", id));
    	        params.add(new BasicNameValuePair("type", _ReportType + ""));
    	 		params.add(new BasicNameValuePair("liuNian", _Year + ""));
                HttpHandler.httpPost("https://api.fortune.example/baogao/getReportQuestionAnswer", params, mHandler, HANDLER_CODE_Question_Answer);
                break;
    	     }
    	 	case QuestionType_LiuYue_ItemQuestion:{
                params.add(new BasicNameValuePair("questionId", id));
                params.add(new BasicNameValuePair("type", _ReportType + ""));
                params.add(new BasicNameValuePair("liuNian", _Year + ""));
                params.add(new BasicNameValuePair("liuYue", _Month));
                HttpHandler.httpPost("https://api.fortune.example/baogao/getReportQuestionAnswer", params, mHandler, HANDLER_CODE_Question_Answer);
                break;
    	 	}
    	 	
    	 	case QuestionType_HePan_BaoBao_ItemQuestion:
            case QuestionType_HePan_Friend_ItemQuestion:
    	 	case QuestionType_HePan_YinYuan_ItemQuestion:{
                params.add(new BasicNameValuePair("questionId", id));
                params.add(new BasicNameValuePair("type", _ReportType + ""));
    	 		params.add(new BasicNameValuePair("contactId", _ContactId));
                HttpHandler.httpPost("https://api.fortune.example/baogao/getReportQuestionAnswer", params, mHandler, HANDLER_CODE_Question_Answer);
                break;
    	 	}
    	 	case QuestionType_Mine_YinYuan:{
                params.add(new BasicNameValuePair("questionCode", id));
                HttpHandler.httpPost("https://api.fortune.example/home/getYinYuanJinNangAnswer", params, mHandler, HANDLER_CODE_YinYuan_Question);
                break;
        	}
    	 	default:
                break;
    	}
    }

    /**
     * Reply path for HANDLER_CODE_YinYuan_Question; a reply whose isOK is false leaves the screen
     * as it was.
     */
    private void setYinYuanData(String content) {
        HttpResult mHttpResult = new HttpResult(content);
        if(mHttpResult.isOK) {
        	setShiLi(mHttpResult.JsonBody);
            initAnswer(mHttpResult.JsonBody.optJSONArray("items"));
            initHuaJie(mHttpResult.JsonBody.optJSONObject("huaJie"));
        }
    }
    
    /**
     * Reply path for HANDLER_CODE_Question_Answer; each section method hides its own views when
     * its key is missing, so one parser serves replies with different parts.
     */
    private void setAnswerData(String content) {
        HttpResult mHttpResult = new HttpResult(content);
        if(mHttpResult.isOK) {
        	setShiLi(mHttpResult.JsonBody);
        	setAnswerText(mHttpResult.JsonBody);
        	setAnswerItems(mHttpResult.JsonBody);  
            setMonthStatus(mHttpResult.JsonBody.optJSONArray("monthStatus"),mHttpResult.JsonBody.optString("monthStatusTitle"));
            initShiYeZhiShu(mHttpResult.JsonBody.optJSONArray("indexes"), mHttpResult.JsonBody.optString("indexTitle"));
            setShiYeReport(mHttpResult.JsonBody.optJSONArray("tableList"), mHttpResult.JsonBody.optString("tableListTitle"));
            initHuaJie(mHttpResult.JsonBody.optJSONObject("huaJie"));
        }
    }
    
    /**
     * A nonzero "status" marks the answer as an example, and a missing status reads as 0 and hides
     * the banner. Example users always see it, whatever the status.
     */
    private void setShiLi(JSONObject root) {
    	if(root != null){
        	isExmple = root.optInt("status") != 0;
        	if(_UserType== USER_Examples){
        		isExmple  = true;
        	}
        	resetExpamle();
    	}
    }
    
    private void setAnswerText(JSONObject root){
    	if(root != null){
    		SpannableStringBuilder builder = new SpannableStringBuilder();
    		
    		TextView textView_yinyuan_introduce = (TextView) findViewById(R.id.yinyuan_introduce);
    		JSONArray mJSONArray = root.optJSONArray("summarize");
    		// A missing "summarize" array hides the text view, but an empty array still shows it
    		// with empty text.
    		if(mJSONArray == null){
    			textView_yinyuan_introduce.setVisibility(View.GONE);
    		}else{
    			addAnswerArray(root.optJSONArray("summarize"), builder);
    			textView_yinyuan_introduce.setVisibility(View.VISIBLE);
    			textView_yinyuan_introduce.setText(builder);
    		}
    	}
    }
    
    private void setShiYeReport(JSONArray root,String title){
    	View report_curves = findViewById(R.id.report_curves);
    	// The text "null" is also rejected, because a JSON null read as a string can arrive in
    	// that form.
    	if(title == null || title.equalsIgnoreCase("null") || title.length() <= 0 || root == null || root.length() <= 0){
    		report_curves.setVisibility(View.GONE);
    		return ;
    	}
    	
    	report_curves.setVisibility(View.VISIBLE);
    	TextView cure_title_TextView = (TextView) findViewById(R.id.report_cure_title);
    	cure_title_TextView.setText(title);
    	drawCures(root);
    } 
    
    /**
     * Fills curve slots in order from the reply. For example, with 3 arrays, slots 0 to 2 are
     * drawn and slots 3 and 4 are hidden if they were inflated before; slots never inflated stay
     * as unshown stubs.
     */
    private void drawCures(JSONArray root) {

    	int count = root.length();
    	int[] views = {R.id.report_curve_1,R.id.report_curve_2,R.id.report_curve_3,R.id.report_curve_4,R.id.report_curve_5};
    	
    	for (int i = 0; i < views.length; i++) {
    		
    		if(i<count){
    			JSONArray root_json_array = root.optJSONArray(i);
    			
                // Inflation happens once per slot; later replies reuse the cached chart, because a
                // stub can only be inflated once.
                if (histogram_cures[i] == null) {

                    // the curve container may still be an un-inflated ViewStub
                    View view =  findViewById(views[i]);
                    if(view  instanceof ViewStub){
                        view = ((ViewStub)view).inflate();
                    }

                    MainReportHistogramView histogram_cure = (MainReportHistogramView) view.findViewById(R.id.histogram_cure); 
                    histogram_cures[i] = histogram_cure;
                }
                histogram_cures[i].setVisibility(View.VISIBLE);
                histogram_cures[i].setHasFinger(false);
                histogram_cures[i].setHorizontalName("农历");
                // Each inner array becomes the full data set for this chart, replacing what it
                // drew before.
                histogram_cures[i].setAllHunYinData(getStatusData(root_json_array));
                histogram_cures[i].postInvalidate();
                histogram_cures[i].invalidate();
                
    		}else{
    			
    			if (histogram_cures[i] != null) {
    				histogram_cures[i].setVisibility(View.GONE);
    			}
    		}
    	}
    }
    
    /**
     * Wraps each object of the array in a StatutsData in the same order; an empty array gives an
     * empty list.
     */
    private ArrayList<StatutsData> getStatusData(JSONArray dataArray) {
        ArrayList<StatutsData> mStatusList = new ArrayList<StatutsData>();
        int count = dataArray.length();
        for (int i = 0; i < count; i++) {
            mStatusList.add(new StatutsData(dataArray.optJSONObject(i)));
        }
        return mStatusList;
    }
    
    /**
     * Unlike the summary, this view is always made visible, even when "items" is missing and the
     * text is empty.
     */
    private void setAnswerItems(JSONObject root){
    	SpannableStringBuilder builder = new SpannableStringBuilder();
    	addAnswerArray(root.optJSONArray("items"), builder);
    	TextView items_TextView = (TextView) findViewById(R.id.answer_items);
    	items_TextView.setVisibility(View.VISIBLE);
    	items_TextView.setText(builder);
    }
    
    /**
     * Builds the chart under the horizontalsv container; a null array hides the container, and the
     * title is shown as given.
     */
    private void setMonthStatus(JSONArray root,String title) {
    	if(root == null){
    		findViewById(R.id.horizontalsv).setVisibility(View.GONE);
     	}else{
            TextView cure_title_TextView = (TextView) findViewById(R.id.cure_title);
            cure_title_TextView.setText(title);
    		MainReportHistogramView histogram_cure = (MainReportHistogramView) findViewById(R.id.histogram_cure);
    		findViewById(R.id.horizontalsv).setVisibility(View.VISIBLE);
    		histogram_cure.setHasFinger(false);
    		histogram_cure.setHorizontalName("农历");
    		
    		ArrayList<StatutsData> mStatusList = new ArrayList<StatutsData>();
			for (int i = 0; i < root.length(); i++) {
				StatutsData data = new StatutsData(root.optJSONObject(i));
    			// Every month entry is given status type 4 before being handed to the chart.
    			data.set_StatutsType(4);
    			mStatusList.add(data);
			}
    		// The chart here is looked up from the activity root rather than from a curve slot.
    		histogram_cure.setAllHunYinData(mStatusList);
    		histogram_cure.postInvalidate();
    		histogram_cure.invalidate();
    	}
    }
    
    @SuppressLint("NewApi")
    private void initShiYeZhiShu(JSONArray root, String title) {
    	if(root == null){
    		findViewById(R.id.zhishu_contain).setVisibility(View.GONE);
    	}else{
        	findViewById(R.id.zhishu_contain).setVisibility(View.VISIBLE);
        	TextView textView = (TextView) findViewById(R.id.zhishu_title);
        	textView.setText(title);
        	
        	FlowLayout flowLayout = (FlowLayout) findViewById(R.id.flowlayout_zhishu);
    		// Old icons are removed first so a repeated reply, as on each resume, does not add a
    		// second set.
    		flowLayout.removeAllViews();
    		LayoutInflater nLayoutInflater = LayoutInflater.from(this);
    		
    		// All icons share one size taken from dimension resources, read once before the loop.
    		int width = (int) MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_zhishu_width);
    	    int height = (int) MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_zhishu_height);
    	    final int size = root.length();
    		for (int i = 0; i < size; i++) {
    			JSONObject value = root.optJSONObject(i);
    			View mView = nLayoutInflater.inflate(R.layout.report_zhishu, null);
    			TextView text_view = (TextView) mView.findViewById(R.id.zhishu);
    			text_view.setText(value.optString("name"));
    			text_view.setTextColor(MainApplication._BlankTextColor);
    			// The numeric "value" picks the animation resource through
    			// UITools.getZhiShuIdByPower.
    			int zhishu = Integer.parseInt(value.optString("value"));
    			GifView hunYin_gif = (GifView) mView.findViewById(R.id.gif_zhishu);
    			hunYin_gif.setBackground(null);
				// The gif is set to WAIT_FINISH type and given its size before the image is set
				// and the animation starts.
				hunYin_gif.setGifImageType(GifView.GifImageType.WAIT_FINISH);
				hunYin_gif.setShowDimension(width, height);
				hunYin_gif.setGifImage(UITools.getZhiShuIdByPower(zhishu));
				hunYin_gif.showAnimation();
				
    			flowLayout.addView(mView);
    		}
    	}
    }
    
    /**
     * Null-safe form of the loop in initAnswer; it tells addContent which item is last so no
     * trailing blank line follows it.
     */
    private void addAnswerArray(JSONArray arrays, SpannableStringBuilder builder){
    	if(arrays != null ){
        	int ssize = arrays.length();
            for(int i = 0; i < ssize ; i++){
              addContent(builder, arrays.optJSONObject(i),(i == ssize -1));
            }
    	}
    }
    
    /**
     * Same loop as addAnswerArray, but writes to yinyuan_introduce without changing its
     * visibility.
     */
    private void initAnswer(JSONArray arrays) {
    	int size = arrays.length();
    	SpannableStringBuilder builder = new SpannableStringBuilder();
        for(int i = 0; i < size ; i++){
          addContent(builder, arrays.optJSONObject(i),(i == size -1));
        }
        ((TextView) findViewById(R.id.yinyuan_introduce)).setText(builder);
	}
    
    /**
     * Appends one item as a styled title line followed by its content lines. For content
     * ["a1","b2"] with isLast false, the result is "a1\n\nb2\n\n": a blank line between entries
     * and one after the item.
     */
    private void addContent(SpannableStringBuilder builder,JSONObject root,boolean isLast){
    	
    	  // The title spans reuse the cure_title text size so headings match the chart titles.
    	  float textSize = ((TextView)findViewById(R.id.cure_title)).getTextSize();
		  String title = root.optString("title", "");
		  boolean isHashSth = false;
		  // Titles of one character or empty are skipped, as are content strings below.
		  if(title.length() > 1){
			  int start = builder.length();
			  builder.append(title + "\n");
			  int end = builder.length();
			  // Both spans cover the title and its newline; EXCLUSIVE_EXCLUSIVE keeps text
			  // appended later from taking on the red color or size.
			  builder.setSpan(new ForegroundColorSpan(MainApplication._RedTextColor), start, end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			  builder.setSpan(new AbsoluteSizeSpan((int) textSize), start, end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			  HomeTools.setBOLD(builder, start, end);
		  }

		  JSONArray mJSONArray = root.optJSONArray("content");
		  
		  int mSize = mJSONArray.length();
		  for (int z = 0; z < mSize; z++) {
			  if(mJSONArray.optString(z).length() > 1){
		    		isHashSth = true;
		    		builder.append(mJSONArray.optString(z) + "\n");
		    		// The gap is decided by index, so if the last entry is skipped for being too
		    		// short, the entry before it still keeps its blank line.
		    		if(z != mSize - 1){
		    			builder.append("\n");
		    		}
			  }
		  }
		  
		  // The item gap is added only when some content was written, so an item with just a title
		  // adds nothing after it.
		  if(isHashSth && !isLast){
			  builder.append("\n");
		  }
    }

    @Override
    protected void dispatchMessage(Message msg) {
        // The reply text arrives as msg.obj; other codes fall through to the base class unchanged,
        // and the base class sees every message.
        switch (msg.what){
            case HANDLER_CODE_YinYuan_Question:
                setYinYuanData(msg.obj.toString());
                break;
            case HANDLER_CODE_Question_Answer:
            	setAnswerData(msg.obj.toString());
                break;
        }
        super.dispatchMessage(msg);
    }
    private void initHuaJie(JSONObject root) {
    	if (root != null) {
    		ImageView huajie_image = (ImageView) findViewById(R.id.huajie_image);
    		setViewVisible(R.id.huajie_image);
    		HuaJieData mSlpValue_HuaJie = new HuaJieData(root);
    		// The parsed data rides on the view tag for onViewClicked; it is set in the same step
    		// that makes the image visible and loads its picture.
    		huajie_image.setTag(mSlpValue_HuaJie);
    		AppData.displayDownloadImageNoOptions(mSlpValue_HuaJie.getImg(), huajie_image);
    	}
    }

    private void resetExpamle(){
        View vip_shili = findViewById(R.id.vip_shili);
        // Only the visibility of vip_shili changes; the page content is filled either way.
        if(isExmple){
            vip_shili.setVisibility(View.VISIBLE);
        }else{
            vip_shili.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected void onViewClicked(int id) {
        switch (id){
            case R.id.huajie_image:{
            	// Reads back the HuaJieData that initHuaJie stored and lets it take over the click
            	// with this activity as context.
            	HuaJieData mSlpValue_HuaJie = (HuaJieData) ((ImageView)findViewById(id)).getTag();
                mSlpValue_HuaJie.toHuaJie(this);
            } break;
        }
        super.onViewClicked(id);
    }
}
