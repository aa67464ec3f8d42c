/*
 * Parses a {"code", "data", "message"} reply into public fields; isOK is true only when parsing
 * succeeds and code is 0. Blank or "null"/"NULL" input and any JSON error leave isOK false and
 * JsonBody null.
 */
package cn.galvalix.sm.paipan.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpNewArrayResult {
	public int aResultCode = 0;
	public JSONArray JsonBody = null;
	public boolean isOK = false;
	public String message = "";

	public HttpNewArrayResult(String result) {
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
			// Throws when "code" is missing or not numeric; aResultCode then stays 0 while isOK is
			// false, so test isOK, not the code.
			aResultCode = jsonresult.getInt("code");
			// Null when "data" is absent or not an array, even on success.
			JsonBody = jsonresult.optJSONArray("data");
			message = jsonresult.optString("message");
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
