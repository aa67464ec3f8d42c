/*
 * Fills a key-question panel from a JSON object. The title gets the "gongWeiName" value with
 * "关键问题" appended, and each entry of "keyQuestions" becomes an inflated item added to a
 * FlowLayout. Each item holds a question_name text and a question_view view whose answer text is
 * built from the entry's "items" array. Tapping either one hides it and shows the other.
 * setJieXiKeyQuestions stores the activity that setKeyQustions needs for its inflater, so it must
 * be the entry point.
 */
package cn.galvalix.sm.report.views;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.GongWei.FlowLayout;
import cn.galvalix.sm.report.ui.HomeTools;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportJieXiKeyQuestionView
{
	
	private Activity mActivity;
	
	/**
	 * 解析--关键问题的解析
	 * @param activity
	 * @param data
	 * @param root
	 */
	public void setJieXiKeyQuestions(Activity activity,JSONObject data,View root)
	{
		// Stored before setKeyQustions runs, because the inflater there is created from this
		// field.
		mActivity = activity;
		
		((TextView) root.findViewById(R.id.report_jiexi_keyquestion_title)).setText(data.optString("gongWeiName") + "关键问题");
		setKeyQustions(data.optJSONArray("keyQuestions"), (FlowLayout) root.findViewById(R.id.report_jiexi_key_questions));
	}

	/**
	 * 设置解析下关键问题
	 */
	private void setKeyQustions(JSONArray items, FlowLayout flowLayout)
	{
		// Clearing first means a repeated call with new data replaces the items instead of adding
		// to them.
		flowLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		for (int i=0;i<items.length();i++)
		{
			View view = inflater.inflate(R.layout.report_jiexi_key_question_item_answer, null);
			setQuestionDetail(view,items.optJSONObject(i));
			flowLayout.addView(view);

		}
	}
	
	private void setQuestionDetail(View view,JSONObject data)
	{
		TextView question_name = (TextView) view.findViewById(R.id.question_name);
		question_name.setText(data.optString("question"));
		// The question text and question_view share one listener, which tells them apart by view
		// id.
		question_name.setOnClickListener(onClickListener);

		TextView names = (TextView) view.findViewById(R.id.question_answer);
		names.setText(getText(data.optJSONArray("items")));

		View question_view = view.findViewById(R.id.question_view);
		question_view.setOnClickListener(onClickListener);

	}

	private View.OnClickListener onClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// Both views are looked up inside the clicked view's parent, so question_name and
			// question_view must sit in that same parent in the item layout.
			ViewGroup vg = (ViewGroup) v.getParent();
			View question_name = vg.findViewById(R.id.question_name);
			View question_view = vg.findViewById(R.id.question_view);

			switch (v.getId())
			{
				// Tapping the question hides it and shows question_view, and tapping question_view
				// does the reverse, so after any tap exactly one of the two is shown.
				case R.id.question_name:
					question_name.setVisibility(View.GONE);
					question_view.setVisibility(View.VISIBLE);
					break;
				case R.id.question_view:
					question_name.setVisibility(View.VISIBLE);
					question_view.setVisibility(View.GONE);
					break;
			}

		}
	};
	
	private SpannableStringBuilder getText(JSONArray data)
	{
		
		// For each entry this appends its "title" in red and a bigger size, then each "content"
		// line. Example: [{title:"A", content:["x",""]}] gives "A\nx\n", with "A\n" styled and the
		// empty content line adding nothing.
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		for (int i=0;i<data.length();i++)
		{

			
			JSONObject json = data.optJSONObject(i);
			int index = ssb.length();
			String title = json.optString("title");
			// A newline is added only to a non-empty title, so an empty title adds no blank line
			// and the styling calls below get an empty range.
			if (title.length() > 0)
			{
				title += "\n";
			}
			ssb.append(title);
			// index was taken before the append, so both spans cover exactly the title and its
			// newline.
			HomeTools.setRedColor(ssb, index, ssb.length());
			HomeTools.setBigSize(ssb, index, ssb.length());

			JSONArray content = json.optJSONArray("content");
			for (int j = 0; j < content.length(); j++)
			{
				String contents = content.optString(j);
				if (contents.length() > 0)
				{
					contents += "\n";
				}
				ssb.append(contents);
			}
			
			
		}
		return ssb;
	}

}
