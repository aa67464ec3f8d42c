/*
 * Parses a reply whose status sits in a nested "head" object and whose payload is the "body"
 * object. isOK is true only for resultCode 0. Blank or "null"/"NULL" input and JSON errors leave
 * JsonBody null.
 */
package cn.galvalix.sm.paipan.util;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpResult {
	public int aResultCode = 0;
	public JSONObject JsonBody = null;
	public boolean isOK = false;

	public HttpResult(String result) {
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
			// A missing "head" or "resultCode" throws, so the reply counts as failed.
			aResultCode = jsonresult.getJSONObject("head").getInt("resultCode");
			// Null if "body" is absent or not an object; on a nonzero code it may still hold data.
			JsonBody = jsonresult.optJSONObject("body");
			if (aResultCode == 0) {
				isOK = true;
			} else {
				isOK = false;
			}
		} catch (JSONException e) {
			isOK = false;
			JsonBody = null;
			e.printStackTrace();
		}
	}
}
