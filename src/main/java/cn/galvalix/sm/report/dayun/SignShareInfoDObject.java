/*
 * Holds share-card text fields read from a JSON object with optString. A null object leaves every
 * field null, while a non-null object gives empty strings for any missing keys. All values,
 * including the shared flag, are kept as strings.
 */
package cn.galvalix.sm.report.dayun;

import java.io.Serializable;

import org.json.JSONObject;

public class SignShareInfoDObject implements Serializable{
	
	private  String  dayTime;
	
	public String getDayTime() {
		return dayTime;
	}

	public void setDayTime(String dayTime) {
		this.dayTime = dayTime;
	}

	private  String    imgUrl;
	
	/**
	 * Kept as the raw string from the JSON rather than parsed to a boolean.
	 */
	private  String   isShared;

	private  String    jiYu;
	
	private  String    mainText;
	
	private  String    week;
	
	private  String   yeartime;
	
	public SignShareInfoDObject(JSONObject jsonObject) {
		// The caller passes the result of optJSONObject, which is null when the key is missing or
		// its value is not an object.
		if (jsonObject != null)
		{
			imgUrl = jsonObject.optString("imgUrl");
			jiYu = jsonObject.optString("jiYu");
			yeartime = jsonObject.optString("yeartime");
			mainText = jsonObject.optString("mainText");
			week = jsonObject.optString("week");
			dayTime = jsonObject.optString("dayTime");
			isShared = jsonObject.optString("isShared");
		}
	}
	
	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getIsShared() {
		return isShared;
	}

	public void setIsShared(String isShared) {
		this.isShared = isShared;
	}

	public String getJiYu() {
		return jiYu;
	}

	public void setJiYu(String jiYu) {
		this.jiYu = jiYu;
	}

	public String getMainText() {
		return mainText;
	}

	public void setMainText(String mainText) {
		this.mainText = mainText;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getYeartime() {
		return yeartime;
	}

	public void setYeartime(String yeartime) {
		this.yeartime = yeartime;
	}

}
