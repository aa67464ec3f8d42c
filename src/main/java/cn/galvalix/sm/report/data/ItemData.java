/*
 * Holds one item of a report entry, a title and an array of text lines read from JSON, and appends
 * them to a shared SpannableStringBuilder: the title first as a bold red line of its own, then
 * each non-empty line.
 */
package cn.galvalix.sm.report.data;

import android.text.SpannableStringBuilder;

import cn.galvalix.sm.report.ui.HomeTools;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemData 
{
	private JSONArray content ;
	private String title ;
	public ItemData(JSONObject json)
	{
		content = json.optJSONArray("content") ;
		title = json.optString("title") ;
	}
	public void addTextToSpand(SpannableStringBuilder spanStr)
	{
		// A JSON null comes back from optString as the text "null", so that value is skipped like
		// an absent title.
		if( title != null && title.length() > 0 && !title.equalsIgnoreCase("null"))
		{
			int start = spanStr.length() ;
			spanStr.append(title + "\n");
			int end = spanStr.length() ;
			HomeTools.setRedColor(spanStr, start, end);
			HomeTools.setBOLD(spanStr, start, end);
		}
		if( content != null && content.length()  > 0 )
		{
			for( int index = 0 ; index < content.length();index++ )
			{
				String text = content.optString(index) ;
				if( text != null && text.length() > 0 )
				{
					// Lines are appended with no separator between them.
					spanStr.append(text) ;
				}
			}
		}
	}
}
