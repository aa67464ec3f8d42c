/*
 * Holds one row of a chart list and exposes its fields through getters and setters. An instance is
 * built either from a label and type or from a JSON object. The JSON constructor copies each known
 * key, keeps the whole object and its "list" array, and derives the one-character row label
 * leftText from characters of mingPanType.
 */
package cn.galvalix.sm.paipan;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SanhePanListModel implements Serializable {

    private String leftText;
    private String mingPanType;
    private String subType;
    private int energyValue;
    private String energyText;
    private String energyLevel;
    private String renPanLunarBirthday;
    private String diPanLunarBirthday;

    private String diPanBirthday;
    private String renPanBirthday;

    private String diPanStarArray;
    private String renPanStarArray;

    private String diPanGongWei;
    private String renPanGongWei;
    /**
     * Label table used by the switches below: indexes 0 to 6 come from the second character of
     * mingPanType, and indexes 7 and 8 come from 地 or 人.
     */
    private String[] lefts = {
            "天","運","年","月","日","時","分","地","人"
    };
    private JSONArray list;
    private JSONObject jsonObject;




    /**
     * Only leftText and mingPanType are set here. The other strings stay null, energyValue stays
     * 0, and list and jsonObject stay null.
     */
    public SanhePanListModel(String leftText,String mingPanType) {
        this.mingPanType = mingPanType;
        this.leftText = leftText;
    }

    public SanhePanListModel(JSONObject object){
        // optString yields an empty string and optInt yields 0 for a missing key, so these fields
        // hold non-null values after this constructor.
        mingPanType = object.optString("mingPanType");
        subType = object.optString("subType");
        energyValue = object.optInt("energyValue");
        energyText = object.optString("energyText");
        energyLevel = object.optString("energyLevel");
        diPanLunarBirthday = object.optString("diPanLunarBirthday");
        renPanLunarBirthday = object.optString("renPanLunarBirthday");
        diPanStarArray = object.optString("diPanStarArray");
        renPanStarArray = object.optString("renPanStarArray");
        diPanGongWei = object.optString("diPanGongWei");
        renPanGongWei = object.optString("renPanGongWei");
        diPanBirthday = object.optString("diPanBirthday");
        renPanBirthday = object.optString("renPanBirthday");
        jsonObject = object;

        // getJSONArray throws when "list" is missing or is not an array. The exception is only
        // printed, so list is left null.
        try {
            list = object.getJSONArray("list");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Matches the second character of mingPanType. The simplified 时 and the traditional 時 both
        // map to index 5, and the case 运 maps to the label 運. If no case matches, leftText stays
        // null unless the next switch sets it.
        switch (mingPanType.substring(1,2)){
            case "天":
                leftText=lefts[0];
                break;
            case "运":
                leftText=lefts[1];
                break;
            case "年":
                leftText=lefts[2];
                break;
            case "月":
                leftText=lefts[3];
                break;
            case "日":
                leftText=lefts[4];
                break;
            case "时":
            case "時":
                leftText=lefts[5];
                break;
            case "分":
                leftText=lefts[6];
                break;
            case "地":
                leftText=lefts[7];
                break;
            case "人":
                leftText=lefts[8];
                break;
        }
        // The third character overrides the first match when it is 地 or 人. Example: if the second
        // character is 天 and the third is 地, leftText ends as 地. mingPanType needs at least three
        // characters here, because substring throws StringIndexOutOfBoundsException otherwise.
        switch (mingPanType.substring(2,3)){
            case "地":
                leftText=lefts[7];
                break;
            case "人":
                leftText=lefts[8];
                break;
        }
    }

    /**
     * Returns the same JSONObject passed to the constructor, so later changes to that object show
     * through this getter.
     */
    public JSONObject getJsonObject() {
        return jsonObject;
    }

    /**
     * Null when the object had no "list" array, or when the string constructor was used.
     */
    public JSONArray getList() {
        return list;
    }

    public String getDiPanBirthday() {
        return diPanBirthday;
    }

    public String getRenPanBirthday() {
        return renPanBirthday;
    }

    public String getDiPanGongWei() {
        return diPanGongWei;
    }

    public void setDiPanGongWei(String diPanGongWei) {
        this.diPanGongWei = diPanGongWei;
    }

    public String getRenPanGongWei() {
        return renPanGongWei;
    }

    public void setRenPanGongWei(String renPanGongWei) {
        this.renPanGongWei = renPanGongWei;
    }

    public String getDiPanStarArray() {
        return diPanStarArray;
    }

    public void setDiPanStarArray(String diPanStarArray) {
        this.diPanStarArray = diPanStarArray;
    }

    public String getRenPanStarArray() {
        return renPanStarArray;
    }

    public void setRenPanStarArray(String renPanStarArray) {
        this.renPanStarArray = renPanStarArray;
    }

    public String getDiPanLunarBirthday() {
        return diPanLunarBirthday;
    }

    public void setDiPanLunarBirthday(String diPanLunarBirthday) {
        this.diPanLunarBirthday = diPanLunarBirthday;
    }

    public String getRenPanLunarBirthday() {
        return renPanLunarBirthday;
    }

    public void setRenPanLunarBirthday(String renPanLunarBirthday) {
        this.renPanLunarBirthday = renPanLunarBirthday;
    }

    public String getMingPanType() {
        return mingPanType;
    }

    public void setMingPanType(String mingPanType) {
        this.mingPanType = mingPanType;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public int getEnergyValue() {
        return energyValue;
    }

    public void setEnergyValue(int energyValue) {
        this.energyValue = energyValue;
    }

    public String getEnergyText() {
        return energyText;
    }

    public void setEnergyText(String energyText) {
        this.energyText = energyText;
    }

    public String getEnergyLevel() {
        return energyLevel;
    }

    public void setEnergyLevel(String energyLevel) {
        this.energyLevel = energyLevel;
    }

    /**
     * There is no setter; the value is fixed by whichever constructor ran.
     */
    public String getLeftText() {
        return leftText;
    }
}
