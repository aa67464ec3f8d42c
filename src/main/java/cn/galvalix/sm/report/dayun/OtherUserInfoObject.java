/*
 * Holds another user's profile as parsed from one JSON object. The constructor reads every text
 * field with optString, so a missing key becomes an empty string rather than null, and it builds
 * the nested location and sign-share objects from sub-objects. getAvatar turns a bare avatar value
 * into a full URL under a fixed image host, and getVipIconInfo turns the role into a drawable id.
 */
package cn.galvalix.sm.report.dayun;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sm.R;

import java.io.Serializable;

import org.json.JSONObject;

public class OtherUserInfoObject implements Serializable{
	private String avatar;
	private String role;
	private String userId;
	private LocationDObject locationDO;
	
	private String name;
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	private String time;
	private SignShareInfoDObject signShareInfoDO;

	public SignShareInfoDObject getSignShareInfoDO() {
		return signShareInfoDO;
	}

	public void setSignShareInfoDO(SignShareInfoDObject signShareInfoDO) {
		this.signShareInfoDO = signShareInfoDO;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public OtherUserInfoObject(JSONObject jsonObject) {
		avatar = jsonObject.optString("avatar");
		role = jsonObject.optString("role");
		userId = jsonObject.optString("userId");
		locationDO = new LocationDObject(jsonObject.optJSONObject("locationDO"));
		name = jsonObject.optString("name");
		// Every "T" in the string is replaced, not only the date/time separator, and each becomes
		// three spaces.
		time = jsonObject.optString("time").replace("T","   ");
		// The JSON key is "signShareInfo", not "signShareInfoDO". optJSONObject returns null when
		// that key is absent, and SignShareInfoDObject's null check covers that case.
		signShareInfoDO  = new SignShareInfoDObject(jsonObject.optJSONObject("signShareInfo"));
	}
    
	public int  getVipIconInfo() {
		int vipIcon = 0;
		
		// role is non-null after the constructor because optString never returns null, but
		// setRole(null) would make this call throw.
		if (role.equals("role")) {
			vipIcon = R.drawable.vip_zuanshi;
		}
		return vipIcon;
	}
	
	public LocationDObject getLocationDO() {
		return locationDO;
	}

	public void setLocationDO(LocationDObject locationDO) {
		this.locationDO = locationDO;
	}

	public String getAvatar() {
		String url;
		// A value containing either scheme anywhere is returned unchanged. Anything else gets the
		// base path in front, so "a.jpg" becomes the base path followed by "a.jpg".
		if (!(avatar.contains("http://") || avatar.contains("https://"))) {
			LogUtils.d("avatar--------->"+avatar);
			url = "http://images.example/avatars/" + avatar;
		} else {
			url = avatar;
		}
		return url;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getRole() {
		return role;
	}
	public void setRole(String role) {
		this.role = role;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

}
