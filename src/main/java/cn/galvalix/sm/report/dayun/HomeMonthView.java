/*
 * Fills a monthly summary panel inside a supplied view from one JSON object: a styled text block
 * from "items", a histogram from "monthStatus" and a title from "monthStatusTitle". setData calls
 * the three setters in a fixed order, and each one looks up its own child view by id in mView.
 * getText is static and depends only on its argument, so it can build the same styled text outside
 * a panel.
 */
package cn.galvalix.sm.report.dayun;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.MainApplication;
import cn.galvalix.sm.report.MainReportHistogramView;
import cn.galvalix.sm.report.StatutsData;
import cn.galvalix.sm.report.ui.HomeTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeMonthView {
	private Activity mActivity ;
	private View mView ;
	
	public HomeMonthView(Activity two , View three)
	{
		mActivity = two ;
		mView = three ;
	}
	
	public void setData(JSONObject json)
	{
		setText(json.optJSONArray("items")) ;
		setCure(json.optJSONArray("monthStatus"));
		setTitle(json.optString("monthStatusTitle")) ;
	}
	
	private void setTitle(String title)
	{
		TextView view = (TextView)mView.findViewById(R.id.home_month_power_title) ;
		view.setText(title) ;
	}
	
	private void setText(JSONArray array)
	{
		TextView view_detail = (TextView)mView.findViewById(R.id.home_month_power_detail) ;
		view_detail.setText(getText(array)) ;
	}
	
	/**
	 * Builds one paragraph per item. Each has its title in bold and red, then a newline, then
	 * every content string appended with no separator, then another newline. For example, items
	 * [{title:"A",content:["x","y"]}] give "A\nxy\n" with both spans on [0,1).
	 */
	public static SpannableStringBuilder getText(JSONArray array)
	{
		SpannableStringBuilder sp = new SpannableStringBuilder() ;
		for (int i = 0 ; i < array.length() ; i++)
		{
			JSONObject mJSONObject = array.optJSONObject(i) ;
			JSONArray contents = mJSONObject.optJSONArray("content") ;
			String title = mJSONObject.optString("title") ;
			// The bounds are read before and after appending, so the bold and colour spans cover
			// only this title and not earlier text.
			int length = sp.length() ;
			sp.append(title) ;
			int topcount = sp.length() ;
			HomeTools.setBOLD(sp, length, topcount);
			sp.setSpan(new ForegroundColorSpan(MainApplication._RedTextColor), length, topcount,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) ;
			sp.append("\n") ;
			for (int u = 0 ; u < contents.length() ; u ++ )
			{
				String content = contents.optString(u) ;
				sp.append(content) ;
			}
			sp.append("\n") ;
		}
		return sp ;
	}
	
	private void setCure(JSONArray array)
	{
		MainReportHistogramView view = (MainReportHistogramView)mView.findViewById(R.id.month_cure) ;
		ArrayList<StatutsData> datas = new ArrayList<StatutsData>() ;
		// Each element of monthStatus becomes one StatutsData, kept in the same order as the
		// array.
		for (int i = 0 ; i < array.length() ; i++)
		{
			datas.add(new StatutsData(array.optJSONObject(i))) ;
		}
		view.setHasFinger(false) ;
		view.setAllHunYinData(datas);
		view.setHorizontalName("日期");
	}

}
