/*
 * Models one content block of a report, parsed from JSON into public fields plus a list of
 * ItemData built from its items array. The first constructor reads a regular block; the second
 * builds a recommendation block of content type 8 from a text, a user id and an optional param
 * object. The content type drives the view type reported to the adapter and, with the report type,
 * the layout to inflate; getContentText and getSummarizeText assemble the styled text the row
 * views show.
 */
package cn.galvalix.sm.report.data;

import android.text.SpannableStringBuilder;

import cn.galvalix.sm.R;
import cn.galvalix.sm.report.views.ReportXianTianView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportItemContent
{
	public boolean isMine = false ;
	//列属性 1 代表 1 列 ，2代表 2 列
	public int column = 2 ;
	/**
	 * View type constants equal the content type values; ViewCount is one more than the largest,
	 * ViewType_Recommend.
	 */
	public static final int ViewType_0 = 0 ;
	public static final int ViewType_1 = 1 ;
	public static final int ViewType_2 = 2 ;
	public static final int ViewType_3 = 3 ;
	public static final int ViewType_4 = 4 ;
	public static final int ViewType_5 = 5 ;
	public static final int ViewType_6 = 6 ;
	public static final int ViewType_7 = 7 ;
	public static final int ViewType_Recommend = 8 ;
	public static final int ViewCount = 9 ;
	private ArrayList<ItemData> allItemDatas = new ArrayList<ItemData>();
	//摘要
	private JSONArray summarize = null ;
	public JSONArray graphList = null ;
	public JSONArray indexes = null ;
	public JSONArray imgs = null ;
	public JSONArray texts = null ;
	public JSONArray yinYuanYunShi = null ;
	public JSONObject graph ;
	//内容条目
	public JSONArray items ;
	//内容类型
	public int contentType ;
	//详情文本
	public String text ;
	//内容主键id
	public int contentId ;
	//标题
	public String title ;
	//内容图片
	public String img ;
	public String tag ;
	//是否有标题
	public boolean hasTag ;
	public boolean viewed;
	public String gongWeiName ;
	public String code ;
	public int userId ;
	public int energy ;
	public boolean feedback ;

	public int reportType ;
	public String name ;
	public ReportItemContent(JSONObject json)
	{
		contentId = json.optInt("contentId") ;
		contentType = json.optInt("contentType") ;
		title = json.optString("title") ;
		hasTag = json.optString("hasTag"  ,"").equals("Y") ;
		tag = json.optString("tag") ;
		gongWeiName = json.optString("gongWeiName") ;
		energy = json.optInt("energy") ;
		summarize = json.optJSONArray("summarize") ;
		graphList = json.optJSONArray("graphList") ;
		indexes = json.optJSONArray("indexes") ;
		imgs = json.optJSONArray("imgs") ;
		yinYuanYunShi = json.optJSONArray("yinYuanYunShi") ;
		texts = json.optJSONArray("texts") ;
		// Falls back to two columns when the key is absent, the same as the field initializer.
		column = json.optInt("column", 2) ;
		graph = json.optJSONObject("graph");
		feedback = json.optString("feedback" ,"").equals("Y");
		items = json.optJSONArray("items") ;
		// items is kept raw for the adapter's empty check and also turned into ItemData objects
		// for getContentText.
		initAllItems(json.optJSONArray("items"));
	}
	public ReportItemContent( JSONObject json , boolean outside)
	{
		// Set to 8, the value of ViewType_Recommend, so the adapter treats it as a recommendation
		// row; column stays 2 and allItemDatas stays empty.
		contentType = 8 ;
		text = json.optString("text") ;
		userId = json.optInt("userId");
		JSONObject param = json.optJSONObject("param") ;
		if( param != null )
		{
			reportType = param.optInt("reportType");
			name = param.optString("name") ;
			// viewed is true only when the value is exactly Y.
			viewed = param.optString("viewed").equals("Y") ;
			code = param.optString("code") ;
		}
	}
	private void initAllItems(JSONArray items)
	{
		if( items != null )
		{
			initItems( items ) ;
		}
	}
	private void initItems( JSONArray items )
	{
		for( int index = 0 ;index  < items.length() ;index++ )
		{
			// One ItemData per element, in array order.
			JSONObject json = items.optJSONObject(index) ;
			allItemDatas.add(new ItemData(json)) ;
		}
	}
	public int getViewType()
	{
		// The view type equals the content type; the recommendation branch yields the same value,
		// 8.
		int vityType = contentType ;
		if( contentType == ViewType_Recommend )
		{
			vityType = 8 ;
		}
		return vityType ;
	}
	public int getViewLayoutId(int reportTypes)
	{
		// Content types outside 0 to 7, including 8, keep this type 1 layout.
		int layoutId = R.layout.layout_report_content_1 ;
		switch ( contentType )
		{
		case 0 :
			layoutId = R.layout.layout_report_content_0 ;
			break;
		case 1 :
			layoutId = R.layout.layout_report_content_1 ;
			break ;
		case 2 :
			layoutId = R.layout.layout_report_content_2 ;
			// For type 2 the report type decides: 7 selects the liuyue layout, any other value the
			// plain one.
			layoutId = reportTypes == 7 ? R.layout.layout_report_content_2_liuyue :R.layout.layout_report_content_2 ;
			break ;
		case 3 :
			layoutId = R.layout.layout_report_content_3 ;
			break ;
		case 4 :
			layoutId = R.layout.layout_report_content_4 ;
			break ;
		case 5 :
			layoutId = R.layout.layout_report_content_5 ;
			break ;
		case 6 :
			layoutId = R.layout.layout_report_content_6 ;
			break ;
		case 7 :
			layoutId = R.layout.layout_report_content_7 ;
			break;
		}
		return layoutId ;
	}
	public SpannableStringBuilder getContentText()
	{
		SpannableStringBuilder str = new SpannableStringBuilder();
		int size = allItemDatas.size() ;
		for( int index = 0 ; index < size ;index++ )
		{
			int start = str.length() ;
			allItemDatas.get(index).addTextToSpand(str) ;
			int end = str.length() ;
			// A newline goes between items but not after the last one or after an item that added
			// nothing; e.g. three items with an empty second one give text1, a newline, then
			// text3.
			if( index != size - 1 &&  start != end )
			{
				str.append("\n") ;
			}
		}
		return str ;
	}
	public SpannableStringBuilder getSummarizeText(float size)
	{
		SpannableStringBuilder str;
		if( summarize == null )
		{
			// A missing summarize array gives empty text rather than null.
			str = new SpannableStringBuilder("") ;
		}
		else
		{
			str = new SpannableStringBuilder() ;
			int length = summarize.length() ;
			for( int index =  0 ; index < length ;index++ )
			{
				// Each summary entry becomes a tag from addTagToSpand, two spaces and its text,
				// with newlines between entries; size is only passed on to addTagToSpand.
				ReportXianTianView.addTagToSpand(str,summarize.optJSONObject(index), size);
				str.append("  "+summarize.optJSONObject(index).optString("text"));
				if( index != length - 1 )
				{
					str.append("\n") ;
				}
			}
		}
		return str;
	}
	public void setMine(boolean mine)
	{
		isMine = mine ;
	}
}
