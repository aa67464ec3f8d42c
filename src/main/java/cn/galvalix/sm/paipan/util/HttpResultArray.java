/*
 * Parses a reply with a nested "head" status and an array "body"; isOK is true only for resultCode
 * 0. Blank or "null"/"NULL" input and JSON errors leave JsonBody null.
 */
package cn.galvalix.sm.paipan.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpResultArray {
	public int aResultCode = 0;
	public JSONArray JsonBody = null;
	public boolean isOK = false;

	public HttpResultArray(String result) {
		try {
			if (result == null) {
				isOK = false;
				JsonBody = null;
				return;
			}
			if (result.length() <= 0) {
				isOK = false;
				JsonBody = null;
				return;
			}
			if (result.equals("null")) {
				isOK = false;
				JsonBody = null;
				return;
			}
			if (result.equals("NULL")) {
				isOK = false;
				JsonBody = null;
				return;
			}
			JSONObject jsonresult = new JSONObject(result);
			aResultCode = jsonresult.getJSONObject("head").getInt("resultCode");
			JsonBody = jsonresult.optJSONArray("body");
			if (aResultCode == 0) {
				isOK = true;
			} else {
				isOK = false;
			}

			// On success a missing or non-array body becomes an empty array, so callers can
			// iterate without a null check; failed replies get no such default.
			if (aResultCode == 0 && JsonBody == null)
				JsonBody = new JSONArray();
		} catch (JSONException e) {
			isOK = false;
			JsonBody = null;
			e.printStackTrace();
		}
	}
}
