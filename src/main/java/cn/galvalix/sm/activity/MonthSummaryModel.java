/*
 * Serializable holder for one month's summary built from JSON: an info string plus an ordered list
 * of status strings.
 */
package cn.galvalix.sm.activity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MonthSummaryModel implements Serializable {

    private String monthInfo;
    private List<String> monthStatus = new ArrayList<>();

    /**
     * A missing "monthInfo" gives an empty string. A missing or empty "monthStatus" array leaves
     * an empty list, and each element is read as a string.
     */
    public MonthSummaryModel(JSONObject jsonObject) {
        monthInfo = jsonObject.optString("monthInfo");
        JSONArray arr = jsonObject.optJSONArray("monthStatus");
        this.monthStatus = new ArrayList<>();
        if (arr != null && arr.length() > 0) {
            for (int i = 0; i < arr.length(); i++) {
                this.monthStatus.add(arr.optString(i));
            }
        }
    }

    public String getMonthInfo() {
        return monthInfo;
    }

    public void setMonthInfo(String monthInfo) {
        this.monthInfo = monthInfo;
    }

    public List<String> getMonthStatus() {
        return monthStatus;
    }

    public void setMonthStatus(List<String> monthStatus) {
        this.monthStatus = monthStatus;
    }
}
