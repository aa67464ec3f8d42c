/*
 * Renders the summary block of a report section in two variants that fill the same views.
 * setXianTianData reads keys such as "sectionTitle", "energy" and "summarize", while
 * setLiuNianData reads the "gongWei…" keys instead. Subtitles pair a plain left part with a red
 * right part. The static getDetail and addTagToSpand build text in which each entry starts with
 * its tag drawn as a bitmap image span, followed by the entry's text on its own line.
 * ReportLingYiBanView calls getDetail as well.
 */
package cn.galvalix.sm.report.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.GongWei.IconImageSpan;
import cn.galvalix.sm.paipan.GongWei.PowerCircleView;
import cn.galvalix.sm.paipan.MainApplication;
import cn.galvalix.sm.paipan.Tools;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportXianTianView
{
	
	/**
	 * 解析--先天信息
	 */
	public void setXianTianData(Activity activity, View view, JSONObject data)
	{
		
		// A null object leaves every view as it was.
		if (data != null)
		{
			((TextView) view.findViewById(R.id.report_item_title)).setText(data.optString("sectionTitle"));
			((TextView) view.findViewById(R.id.report_xiantian_title)).setText(getSubtTitle(data.optString("energyTitle"),
					data.optString("energyText")));
			((PowerCircleView) view.findViewById(R.id.report_xiantian_power)).setPowerLevel(data.optInt("energy"));
			((TextView) view.findViewById(R.id.report_xiantian_type_name)).setText(data.optString("gongWeiName"));
			((TextView) view.findViewById(R.id.report_xiantian_des)).setText(data.optString("tag"));
			// getDetail receives this view's text size so the tag images scale with the content
			// text.
			TextView xiantian_content = (TextView) view.findViewById(R.id.report_xiantian_content);
			xiantian_content.setText(getDetail(data.optJSONArray("summarize"), xiantian_content.getTextSize()));
		}

	}
	/**
	 * 解析--流年的调用
	 * @param activity
	 * @param view
	 * @param data
	 */
	public void setLiuNianData(Activity activity, View view, JSONObject data)
	{
	
		
		((TextView) view.findViewById(R.id.report_item_title)).setText(data.optString("gongWeiName")+"解析");
		((TextView) view.findViewById(R.id.report_xiantian_title)).setText(getSubtTitle(data.optString("gongWei"),
				data.optString("gongWeiEnergyText")));
		((PowerCircleView) view.findViewById(R.id.report_xiantian_power)).setPowerLevel(data.optInt("gongWeiEnergy"));
		((TextView) view.findViewById(R.id.report_xiantian_type_name)).setText(data.optString("gongWeiName"));
		// Here the tag comes from the "tagText" of a nested "gongWeiTag" object, not from a plain
		// "tag" string as in setXianTianData.
		TextView desView=(TextView)view.findViewById(R.id.report_xiantian_des);
		setTag(data.optJSONObject("gongWeiTag"),desView);
		TextView xiantian_content = (TextView) view.findViewById(R.id.report_xiantian_content);
		// The content here is the "gongWeiJieXi" pieces joined as plain text, with no tag images.
		setGongWeiJieXi(data.optJSONArray("gongWeiJieXi"),xiantian_content);
	}
	
	/**
	 * 设置标签文字
	 * @param tag
	 * @param tagView
	 */
	private void setTag(JSONObject tag,TextView tagView)
	{
		// An absent "tagText" shows as an empty string.
		String tagText = tag.optString("tagText", "");
		tagView.setText(tagText);
	}
	
	
	/**
	 * 解析--宫位解析，各段拼接后显示
	 * 
	 * @param jieXis
	 * @param jieXisTxtView
	 */
	private void setGongWeiJieXi(JSONArray jieXis, TextView jieXisTxtView)
	{

		StringBuilder stringBuilder = new StringBuilder();

		for (int i = 0, len = jieXis.length(); i < len; i++)
		{
			// Pieces are joined with no separator, each in its string form. Example: ["ab","cd"]
			// gives "abcd".
			stringBuilder.append(jieXis.opt(i));
		}

		jieXisTxtView.setText(stringBuilder.toString());
	}
	
	
	/**
	 * 解析--4个子title
	 * @param left
	 * @param right
	 * @return
	 */
	private SpannableStringBuilder getSubtTitle(String left, String right)
	{
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(left);
		// index marks where right begins, so only the right part turns red. Example: left "X" and
		// right "Y" give a span over [1,2). SPAN_EXCLUSIVE_INCLUSIVE also colours text later
		// inserted at the span's end.
		int index = ssb.length();
		ssb.append(right);
		ssb.setSpan(new ForegroundColorSpan(MainApplication._RedTextColor), index, ssb.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return ssb;
	}

	/**
	 * 解析--4个子下面的内容 显示笔记Note中tag
	 * 
	 * @param data
	 *            4个子下面的数据
	 */
	public static SpannableStringBuilder getDetail(JSONArray data, float textSize)
	{
		SpannableStringBuilder ssb = null;
		if (data != null)
		{
			ssb = new SpannableStringBuilder();
			// Each entry adds its tag image (if any), then a space and its text ending in one
			// newline. Example: {tagText:"T", text:"hi"} gives "*** hi\n", with "***" drawn as the
			// tag image.
			for (int i = 0, len = data.length(); i < len; i++)
			{
				JSONObject json = data.optJSONObject(i);
				addTagToSpand(ssb, json, textSize);
				String txt = json.optString("text");
				// A newline is added only when missing, so text that already ends with one gets no
				// blank line.
				if (!txt.endsWith("\n"))
				{
					txt += "\n";
				}
				ssb.append(" " + txt);

			}

		} else
		{
			// A null array gives an empty builder rather than null, so callers can pass the result
			// straight to setText.
			ssb = new SpannableStringBuilder();
		}
		return ssb;
	}
	public static void addTagToSpand(SpannableStringBuilder ssb, JSONObject json, float textSize)
	{

		// 保辅助做显示的 从json对象中取出的颜色
		int color_tagBackcolor = Color.BLACK;
		// Defaults are a black background and white text. A colour string replaces a default only
		// if it starts with "#", and Color.parseColor then throws IllegalArgumentException if the
		// rest is not a valid colour.
		int color_tagForecolor = Color.WHITE;

		String backColor = json.optString("tagBackColor", "");
		String foreColor = json.optString("tagForeColor", "");

		if (backColor.startsWith("#"))
		{
			color_tagBackcolor = Color.parseColor(backColor);
		}
		if (foreColor.startsWith("#"))
		{
			color_tagForecolor = Color.parseColor(foreColor);
		}

		String tag = json.optString("tagText");
		// Entries without a tag add nothing here, so their text follows straight after the
		// previous line.
		if (tag != null && tag.length() != 0)
		{
			int begin = ssb.length();
			// Three placeholder characters reserve a range, and the IconImageSpan draws the bitmap
			// in their place.
			ssb.append("***");
			int end = ssb.length();
			// 将要显示的tag文字 转换成bitmap对象
			Bitmap bitmap = Tools.createByTag(tag, textSize, color_tagBackcolor, color_tagForecolor);
			Drawable drawable = new BitmapDrawable(bitmap);
			// Bounds are set to the bitmap's pixel size; a drawable's bounds start out empty, and
			// without them the span would have no size.
			drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());

			ssb.setSpan(new IconImageSpan(drawable, 1), begin, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

	}
}
