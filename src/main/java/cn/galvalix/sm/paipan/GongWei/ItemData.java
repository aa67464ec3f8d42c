/*
 * Keeps the title and content array of one JSON object and appends them to a
 * SpannableStringBuilder. The title goes first, followed by a newline, then each non-empty content
 * string is joined on with no separator.
 */
package cn.galvalix.sm.paipan.GongWei;

import android.text.SpannableStringBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemData{
	private JSONArray content;
	private String title;
	public ItemData(JSONObject jo) {
		content = jo.optJSONArray("content");
		title = jo.optString("title");
	}
	public void addTextToSpand(SpannableStringBuilder sb){
		// Skips an empty title as well as the literal text "null".
		if(title != null && title.length() > 0 && !title.equalsIgnoreCase("null")){
			int _s = sb.length();
			sb.append(title+"\n");
			int _e = sb.length();
		}
		if(content != null && content.length() > 0){
			for (int i = 0; i < content.length(); i++) {
				String string = content.optString(i);
				if(string != null && string.length() > 0)
				sb.append(string);
			}
		}
	}
}
