/*
 * Feeds a histogram with one StatutsData per entry of the given array. When a bar is clicked, that
 * bar's detail is shown as styled text in a separate view. setData stores the root view in mView,
 * and the click path uses it to find that text view, so the listener only works after setData has
 * run.
 */
package cn.galvalix.sm.report.views;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.report.MainReportHistogramView;
import cn.galvalix.sm.report.StatutsData;
import cn.galvalix.sm.report.ui.HomeTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportYinYuanCurveView
{
	
	private View mView;
	
	/**
	 * 渲染姻缘的曲线
	 * @param activity
	 * @param data
	 * @param root
	 */
	public void setData(Activity activity,JSONArray data,View root)
	{
		// mView must be set before setYinYuanData, which finds the histogram through it.
		mView = root;
		setYinYuanData(data);
	}
	
	
	
	private void setYinYuanData(JSONArray data)
	{
		MainReportHistogramView hunyinView = (MainReportHistogramView) mView.findViewById(R.id.yinyuan_histogram);
		// Assigned straight to the histogram's field, so bar clicks call back into
		// setAgeAnswerByJsonArray through this class.
		hunyinView.histogramViewClickListener = yuanHistogramViewClickListener;

		ArrayList<StatutsData> datas = new ArrayList<StatutsData>();
		for (int i = 0, len = data.length(); i < len; i++)
		{
			JSONObject json = data.optJSONObject(i);
			// Each JSON entry is converted by StatutsData.createForYinYuan, keeping the array's
			// order.
			datas.add(StatutsData.createForYinYuan(json));
		}
		hunyinView.setAllHunYinData(datas);
	}

	private void setAgeAnswerByJsonArray(JSONArray rs)
	{
		// Each answer adds its "title" and a blank line in red bold, then each non-empty "content"
		// line with a blank line after it. Example: {title:"20", content:["a",""]} gives
		// "20\n\na\n\n".
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		for (int i = 0, len = rs.length(); i < len; i++)
		{
			JSONObject answer = rs.optJSONObject(i);
			int index = ssb.length();
			ssb.append(answer.optString("title") + "\n\n");
			HomeTools.setRedColor(ssb, index, ssb.length());
			HomeTools.setBOLD(ssb, index, ssb.length());
			JSONArray array = answer.optJSONArray("content");
			for (int j = 0, len2 = array.length(); j < len2; j++)
			{
				int index1 = ssb.length();
				String title = array.optString(j);
				index1 = ssb.length();
				ssb.append(title);
				// An empty content line appends nothing, so it adds no extra blank lines.
				if (title != null && title.length() > 0)
					ssb.append("\n\n");
			}

		}
		TextView txt_point_content = (TextView) mView.findViewById(R.id.yinyuan_point_content);
		// The text view is made visible on the first click, and each later click replaces its
		// text.
		txt_point_content.setVisibility(View.VISIBLE);
		txt_point_content.setText(ssb);

	}

	private MainReportHistogramView.YinYuanHistogramViewClickListener yuanHistogramViewClickListener = new MainReportHistogramView.YinYuanHistogramViewClickListener()
	{

		@Override
		public void click(StatutsData data)
		{
			JSONArray array = data.getStatusDetail();
			setAgeAnswerByJsonArray(array);

		}
	};

}
