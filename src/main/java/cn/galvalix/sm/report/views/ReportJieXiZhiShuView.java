/*
 * Fills an index panel from a JSON object. The title gets "gongWeiName" plus "指数", and each entry
 * of "indexes" becomes an item showing its "name" and an animated GIF chosen by its integer
 * "value". Every GIF shares one display size, read from dimension resources before the loop.
 * setData stores the activity for the inflater, so it must be called first.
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

public class ReportJieXiZhiShuView
{
	
	private Activity mActivity;
	
	/**
	 * 设置宫位指数
	 * @param activity
	 * @param data
	 * @param root
	 */
	public void setData(Activity activity,JSONObject data,View root)
	{
		mActivity = activity;
		((TextView) root.findViewById(R.id.report_jiexi_zhishu_title)).setText(data.optString("gongWeiName") + "指数");
		setZhiShu(data.optJSONArray("indexes"), (FlowLayout) root.findViewById(R.id.report_jiexi_zhishu));
	}

	/**
	 * 解析--指数设置
	 */
	@SuppressLint("NewApi")
	private void setZhiShu(JSONArray data, FlowLayout flowLayout)
	{

		// Removing old items lets a repeated call replace the indexes rather than append to them.
		flowLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		// Read once outside the loop because every item uses the same width and height.
		int width = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_zhishu_width);
		int height = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_zhishu_height);

		for (int i = 0, len = data.length(); i < len; i++)
		{
			JSONObject json = data.optJSONObject(i);
			View view = inflater.inflate(R.layout.report_jiexi_zhishu_item, null);

			TextView zhishu = (TextView) view.findViewById(R.id.zhishu);
			zhishu.setText(json.optString("name"));
			zhishu.setTextColor(MainApplication._BlankTextColor);

			// optInt gives 0 when "value" is missing or not a number, and
			// UITools.getZhiShuIdByPower maps the number to the GIF resource shown below.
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
