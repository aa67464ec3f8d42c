/*
 * Parses a {"code", "data", "message"} reply whose data is an object; isOK is true only when
 * parsing succeeds and code is 0. Blank or "null"/"NULL" input and JSON errors leave isOK false
 * and JsonBody null.
 */
package cn.galvalix.sm.paipan.util;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpNewResult {
	public int aResultCode = 0;
	public JSONObject JsonBody = null;
	public boolean isOK = false;
	public String message = "";

	public HttpNewResult(String result) {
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
			// A missing "code" throws, leaving aResultCode 0 but isOK false.
			aResultCode = jsonresult.getInt("code");
			JsonBody = jsonresult.optJSONObject("data");
			// Filled even on failure: {"code":3,"message":"x"} gives isOK false with message "x".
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
