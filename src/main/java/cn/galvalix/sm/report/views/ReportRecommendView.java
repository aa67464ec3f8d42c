/*
 * Shows a row of recommendation items when given a JSON array. Each entry supplies a description
 * text and a downloaded image. Tapping the image opens a screen that HomeTools picks from the
 * entry's "functionCode". The entry object is stored on the image as its tag, and the listener
 * reads it back.
 */
package cn.galvalix.sm.report.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.GongWei.FlowLayout;
import cn.galvalix.sm.report.ui.HomeTools;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportRecommendView {
	
	private Activity mActivity;
	
	/**
	 * 设置推荐文字的
	 * @param activity
	 * @param data
	 * @param root
	 */
	public void setData(Activity activity,JSONArray data, View root)
	{
		// With a null array the root's visibility is left unchanged and nothing is rebuilt.
		if(data != null)
		{
			root.setVisibility(View.VISIBLE);
			mActivity = activity;
			FlowLayout flowLayout = (FlowLayout) root.findViewById(R.id.flowlayout_zhuanyun);
			flowLayout.removeAllViews();
			LayoutInflater inflater = LayoutInflater.from(activity);
			for (int i = 0; i < data.length(); i++)
			{
				JSONObject json = data.optJSONObject(i);
				View view = inflater.inflate(R.layout.report_recommend_item, null);
				((TextView) view.findViewById(R.id.text)).setText(json.optString("functionDesp"));

				ImageView image = (ImageView) view.findViewById(R.id.image);
				// The listener reads this tag back, so each image carries its own entry.
				image.setTag(json);
				image.setOnClickListener(onClickListener);
				AppData.displayDownloadImageNoOptions(json.optString("functionImage"), image);

				flowLayout.addView(view);
			}
		}
		

	}
	
	private View.OnClickListener onClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			JSONObject data = (JSONObject) v.getTag();

			String functionCode = data.optString("functionCode");
			// viewed stays true when there is no "param" object. With one, it is true only if
			// "viewed" is exactly "Y", so a missing key gives false.
			boolean viewed = true;
			JSONObject param = data.optJSONObject("param");
			if (param != null)
			{
				viewed = param.optString("viewed", "").equals("Y");
			}
			// mActivity was set by setData, which must have run with a non-null array before any
			// image exists to click.
			HomeTools.toDiffActivityByViewed(mActivity,functionCode, viewed);
		}
	};
	
	

}
