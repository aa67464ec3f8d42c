/*
 * Parses a reply whose status is "error_code" and whose payload is the "result" array. Blank or
 * "null"/"NULL" input and JSON errors leave isOK false and JsonResult null.
 */
package cn.galvalix.sm.paipan.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JuheHttpResultArray {
	public int aResultCode = 0;
	public JSONArray JsonResult = null;
	public boolean isOK = false;

	public JuheHttpResultArray(String result) {
		try {
			if (result == null) {
				isOK = false;
				JsonResult = null;
				return;
			}
			if (result.length() <= 0) {
				isOK = false;
				JsonResult = null;
				return;
			}
			if (result.equals("null")) {
				isOK = false;
				JsonResult = null;
				return;
			}
			if (result.equals("NULL")) {
				isOK = false;
				JsonResult = null;
				return;
			}
			JSONObject jsonresult = new JSONObject(result);
			// A missing "error_code" reads as 0 and so counts as success.
			aResultCode = jsonresult.optInt("error_code");
			// Unlike HttpResultArray, no empty-array default: this stays null on success when
			// "result" is missing or not an array.
			JsonResult = jsonresult.optJSONArray("result");
			if (aResultCode == 0) {
				isOK = true;
			} else {
				isOK = false;
			}
		} catch (JSONException e) {
			isOK = false;
			JsonResult = null;
			e.printStackTrace();
		}
	}
}
