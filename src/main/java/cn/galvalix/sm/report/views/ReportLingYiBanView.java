/*
 * Fills another report section from a JSON object. The title comes from "sectionTitle", and the
 * content text is built by ReportXianTianView.getDetail from "summarize". The index row from
 * "indexes" works the same way as in ReportJieXiZhiShuView, showing each name with a GIF, but uses
 * the report_zhishu item layout and the yinyaun_zhishu container. setData keeps the activity for
 * the inflater in setZhiShu.
 */
package cn.galvalix.sm.report.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.GongWei.FlowLayout;
import cn.galvalix.sm.paipan.MainApplication;
import cn.galvalix.sm.paipan.util.UITools;
import cn.galvalix.sm.report.dayun.GifView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportLingYiBanView {
	
	private Activity mActivity;

	/**
	 * 另一板块显示
	 * 
	 * @param activity
	 * @param data
	 * @param root
	 */
	public void setData(Activity activity,JSONObject data, View root) {
		mActivity = activity;
		((TextView) root.findViewById(R.id.report_lingyiban_title)).setText(data.optString("sectionTitle"));
		TextView content = (TextView) root.findViewById(R.id.report_lingyiban_content);
		// The content view's own text size is passed so the tag bitmaps drawn by getDetail match
		// the surrounding text; a missing "summarize" array yields empty text.
		content.setText(ReportXianTianView.getDetail(data.optJSONArray("summarize"), content.getTextSize()));
		setZhiShu(data.optJSONArray("indexes"), (FlowLayout) root.findViewById(R.id.yinyaun_zhishu));

	}

	
	@SuppressLint("NewApi")
	private void setZhiShu(JSONArray data, FlowLayout flowLayout)
	{

		// Old index items are removed so a repeated call replaces them instead of appending.
		flowLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		// Read once, since every GIF is shown at the same width and height.
		int width = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_zhishu_width);
		int height = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_zhishu_height);

		for (int i = 0, len = data.length(); i < len; i++)
		{
			JSONObject json = data.optJSONObject(i);
			View view = inflater.inflate(R.layout.report_zhishu, null);

			TextView zhishu = (TextView) view.findViewById(R.id.zhishu);
			zhishu.setText(json.optString("name"));
			zhishu.setTextColor(MainApplication._BlankTextColor);

			// A missing or non-numeric "value" becomes 0, and getZhiShuIdByPower turns the number
			// into the GIF resource.
			int power = json.optInt("value");

			GifView gifView = (GifView) view.findViewById(R.id.gif_zhishu);
			gifView.setBackground(null);
			gifView.setGifImageType(GifView.GifImageType.WAIT_FINISH);
			gifView.setShowDimension(width, height);
			gifView.setGifImage(UITools.getZhiShuIdByPower(power));
			gifView.showAnimation();

			flowLayout.addView(view);

		}

	}
}
