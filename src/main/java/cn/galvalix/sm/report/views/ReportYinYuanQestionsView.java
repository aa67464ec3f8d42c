/*
 * Fills a questions section from a JSON object. The title comes from "sectionTitle". Each entry of
 * "redirectQuestions" becomes an item whose image is downloaded from the entry's "image" value,
 * and the item is added to a FlowLayout. Every item carries its entry as a tag and shares one
 * click listener. setData stores the activity for the inflater, so it is the entry point.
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

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportYinYuanQestionsView {

	private boolean isMine;

	public void setMine(boolean isMine) {
		this.isMine = isMine;
	}

	private Activity mActivity;

	/**
	 * 渲染姻缘的问题解析
	 * 
	 * @param activity
	 * @param data
	 * @param root
	 */
	public void setData(Activity activity, JSONObject data, View root) {
		// Stored before setQuestionImageView, whose inflater is created from it.
		mActivity = activity;
		((TextView) root.findViewById(R.id.report_yinyuan_question_title)).setText(data.optString("sectionTitle"));
		setQuestionImageView(data.optJSONArray("redirectQuestions"), (FlowLayout) root.findViewById(R.id.yinyaun_questions));

	}

	private void setQuestionImageView(JSONArray infos, FlowLayout flowLayout) {
		// Old items are removed first so a repeated call replaces them.
		flowLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		for (int i = 0, len = infos.length(); i < len; i++) {
			JSONObject json = infos.optJSONObject(i);
			View view = inflater.inflate(R.layout.report_introduce_imagebutton_item, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.image);
			AppData.displayDownloadImageNoOptions(json.optString("image"), imageView);
			view.setOnClickListener(onImageClickListener);
			// The entry is stored on the item view as its tag, so a click handler can recover
			// which question was tapped.
			view.setTag(json);
			flowLayout.addView(view);
		}

	}

	private View.OnClickListener onImageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

}
