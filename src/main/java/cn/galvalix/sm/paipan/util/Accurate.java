/*
 * Turns a JSON reply into a three-way flag read back through getAccurateType: "Y" or "N" in "body"
 * gives yes or no, anything else gives Accurate_Unknow.
 */
package cn.galvalix.sm.paipan.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Accurate {
	public enum AccurateType{
		Accurate_Yes,Accurate_No,Accurate_Unknow,Accurate_UnGet
	}
	private AccurateType  type=AccurateType.Accurate_Unknow;
	public Accurate(String json ) {
		try {
			JSONObject result =new JSONObject(json);
			String body=result.getString("body");
			// The match is exact and case-sensitive, so "y" or " Y" counts as unknown.
			if(body.equals("Y")){
				type=AccurateType.Accurate_Yes;
			}else if (body.equals("N")) {
				type=AccurateType.Accurate_No;
			}else{
				type=AccurateType.Accurate_Unknow;
			}
		} catch (JSONException e) {
			// A missing "body" key or unparseable text also ends up here.
			type=AccurateType.Accurate_Unknow;
			e.printStackTrace();
		}
	}
	
	public AccurateType getAccurateType(){
		return type;
	}
	
}
