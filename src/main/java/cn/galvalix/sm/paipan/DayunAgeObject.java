/*
 * Builds a dayun age summary from a JSON object: the current dayun value and index are read as
 * ints, and each entry of the daYunAgePeriod array becomes an inner period object holding its
 * begin age, end age, tianGan and diZhi as strings, kept in array order.
 */
package cn.galvalix.sm.paipan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DayunAgeObject implements Serializable
{
	private int currentDaYun;
	private int currentDaYunIndex;
	private List<DaYunPeriodObeject> daYunAgePeriod = new ArrayList<DaYunPeriodObeject>();
	
	/**
	 * Missing currentDaYun or currentDaYunIndex keys read as 0; the daYunAgePeriod array is
	 * expected to be present.
	 */
	public DayunAgeObject(JSONObject json)
	{
		this.currentDaYun  = json.optInt("currentDaYun");
		this.currentDaYunIndex  = json.optInt("currentDaYunIndex");
		JSONArray jsonDayunAgePeriods  = json.optJSONArray("daYunAgePeriod");
		int len = jsonDayunAgePeriods.length();	
		for(int i=0;i<len;i++)
		{
			daYunAgePeriod.add(new DaYunPeriodObeject(jsonDayunAgePeriods.optJSONObject(i)));
		}
	}

	public int getCurrentDaYun() {
		return currentDaYun;
	}

	public void setCurrentDaYun(int currentDaYun) {
		this.currentDaYun = currentDaYun;
	}

	public int getCurrentDaYunIndex() {
		return currentDaYunIndex;
	}

	public void setCurrentDaYunIndex(int currentDaYunIndex) {
		this.currentDaYunIndex = currentDaYunIndex;
	}

	public List<DaYunPeriodObeject> getDaYunAgePeriod() {
		return daYunAgePeriod;
	}

	public void setDaYunAgePeriod(List<DaYunPeriodObeject> daYunAgePeriod) {
		this.daYunAgePeriod = daYunAgePeriod;
	}

	
	/**
	 * Non-static inner class, so each period holds a reference to its enclosing DayunAgeObject;
	 * absent keys become empty strings.
	 */
	public class DaYunPeriodObeject implements Serializable{
		public String agePeriod_end;
		public String agePeriod_begin;
		public String tianGan;
		public String diZhi;
		public DaYunPeriodObeject(JSONObject json)
		{
			this.agePeriod_begin  = json.optString("agePeriod_begin");
			this.agePeriod_end  = json.optString("agePeriod_end");
			this.diZhi  = json.optString("diZhi");
			this.tianGan  = json.optString("tianGan");
		}
	}
}
