/*
 * Holds one status cell parsed from a server JSON object: age or period label, energy, a short
 * status text, a viewed flag, a tian bi value, and colours parsed from # hex strings. Both
 * constructors derive hasStatus the same way and cut status to two characters. The single-argument
 * one also handles a month key and a second month colour. createForYinYuan adds the statusDetail
 * array on top of it. After construction only viewed and the status type can change.
 */
package cn.galvalix.sm.report;

import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatutsData {

    private String age;
    private String liuNian;
    private int energy;
    private boolean hasStatus;
    private String status;
    private boolean viewed;
    private int tianBi;
    /**
     * Stays 0, a fully transparent colour int, when the JSON colour lacks a leading #.
     */
    private int statusBackColor;
    private int statusForeColor;
    private JSONArray statusDetail = null;
    /**
     * Defaults to 101 and changes only through set_StatutsType.
     */
    private int _StatutsType=101;
    private int month2Color=Color.BLACK;
    public boolean isMove=true;

    /**
     * Computes hasStatus and the colours like the other constructor, then blanks status, age and
     * liuNian. As a result getStatus returns an empty string while isHasStatus keeps the derived
     * value, and month2Color stays black.
     */
    public StatutsData(JSONObject jsonObject, boolean isYinYuan)
    {
        energy = jsonObject.optInt("energy");
        hasStatus = jsonObject.optString("hasStatus", "").equals("Y");
        status = jsonObject.optString("status");
        // hasStatus becomes true when the flag is Y, or when status holds any text other than
        // "null" in any letter case. For example, flag N with status "abc" gives true.
        if (status.length() > 0 && !status.equalsIgnoreCase("null"))
        {
            hasStatus = true;
        }
        // Keeps the first two characters, so "abcd" becomes "ab".
        if (status.length() > 2)
        {
            status = status.substring(0, 2);
        }
        viewed = jsonObject.optString("viewed","").equals("Y");
        tianBi = jsonObject.optInt("tianBi");
        String strBackColor = jsonObject.optString("statusBackColor");
        String strForeColor = jsonObject.optString("statusForeColor");
        // Color.parseColor throws IllegalArgumentException on a malformed # string, which aborts
        // construction.
        if (strBackColor.startsWith("#"))
        {
            statusBackColor=Color.parseColor(strBackColor);
        }
        if (strForeColor.startsWith("#"))
        {
            statusForeColor=Color.parseColor(strForeColor);
        }
        status = "";
        age = "";
        liuNian = "";
    }

    public StatutsData(JSONObject jsonObject)
    {
        age = jsonObject.optString("age","");
        // When a month key exists, its value goes into liuNian and age is cleared, so that one
        // field carries either a year or a month label.
        if(jsonObject.has("month")){
            liuNian=jsonObject.optString("month");
            age="";
        }else{
            liuNian=jsonObject.optString("liuNian");
        }

        energy = jsonObject.optInt("energy");
        hasStatus = jsonObject.optString("hasStatus","").equals("Y");
        status = jsonObject.optString("status");
        if (status.length() > 0 && !status.equalsIgnoreCase("null"))
        {
            hasStatus = true;
        }
        if (status.length() > 2)
        {
            status = status.substring(0, 2);
        }
        viewed = jsonObject.optString("viewed","").equals("Y");
        tianBi = jsonObject.optInt("tianBi");
        String strBackColor = jsonObject.optString("statusBackColor","");
        String strForeColor = jsonObject.optString("statusForeColor","");
        String month2Color=jsonObject.optString("month2Color","");
        if (strBackColor.startsWith("#"))
        {
            statusBackColor=Color.parseColor(strBackColor);
        }
        if (strForeColor.startsWith("#"))
        {
            statusForeColor=Color.parseColor(strForeColor);
        }
        if (month2Color.startsWith("#"))
        {
            this.month2Color=Color.parseColor(month2Color);
        }
    }

    /**
     * Uses the single-argument constructor and then attaches statusDetail; objects built any other
     * way return null from getStatusDetail.
     */
    public static StatutsData createForYinYuan(JSONObject jsonObject)
    {
        StatutsData statutsData = new StatutsData(jsonObject);
        statutsData.statusDetail = jsonObject.optJSONArray("statusDetail");
        return statutsData;
    }

    public int getEnergy()
    {
        return energy;
    }

    public void setViewed(boolean value)
    {
        viewed = value;
    }
    public boolean isViewed()
    {
        return viewed;
    }

    public boolean isHasStatus()
    {
        return hasStatus;
    }

    public int getStatusBackColor()
    {
        return statusBackColor;
    }

    public int getStatusForeColor()
    {
        return statusForeColor;
    }

    public String getStatus()
    {
        return status;
    }

    public String getAge()
    {
        return age;
    }

    public String getLiuNian()
    {
        return liuNian;
    }

    public int getTianBi()
    {
        return tianBi;
    }

    public int get_StatutsType() {
        return _StatutsType;
    }

    public void set_StatutsType(int _StatutsType) {
        this._StatutsType = _StatutsType;
    }

    public int getMonth2Color() {
        return month2Color;
    }
    public JSONArray getStatusDetail()
    {
        return statusDetail;
    }
}
