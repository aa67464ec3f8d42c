/*
 * Parses a reply into an error code and a success flag. Null, empty, "null" or "NULL" input, or
 * text that is not a JSON object, leaves isOK false.
 */
package cn.galvalix.sm.paipan.util;

import org.json.JSONException;
import org.json.JSONObject;

public class ConstellationHttpResult {
	public int aResultCode = 0;
	public boolean isOK = false;

	public ConstellationHttpResult(String result) {
		try {
			if (result == null) {
				isOK = false;
				return;
			}
			if (result.length() <= 0) {
				isOK = false;
				return;
			}
			if (result.equals("null")) {
				isOK = false;
				return;
			}
			if (result.equals("NULL")) {
				isOK = false;
				return;
			}
			JSONObject jsonresult = new JSONObject(result);
			// optInt defaults to 0, so a reply without "error_code" counts as success.
			aResultCode = jsonresult.optInt("error_code");
			if (aResultCode == 0) {
				isOK = true;
			} else {
				isOK = false;
			}
		} catch (JSONException e) {
			isOK = false;
			e.printStackTrace();
		}
	}
}
