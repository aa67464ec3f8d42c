/*
 * Builds one entry from a JSONObject, copying five values and then choosing a display character,
 * leftText, from the second character of mingPanType. After construction the setters change only
 * their own field; leftText is set nowhere but the constructor and has no setter.
 */
package cn.galvalix.sdk.networks.dataCenter.user.model;

import java.io.Serializable;

import org.json.JSONObject;

public class SanhePanListModel implements Serializable {

    private String mingPanType,subType;
    private int energyValue;
    private String energyText;
    private String energyLevel;
    private String leftText;
    /**
     * Per-instance lookup table; the switch below maps its cases, in order, to indexes 0 through 6
     * here.
     */
    private String[] lefts={"天","運","年","月","日","時","分"};

    /**
     * optString and optInt return an empty string or 0 for missing keys instead of throwing, so
     * mingPanType is non-null when the switch calls length().
     */
    public SanhePanListModel(JSONObject json){
        this.mingPanType=json.optString("mingPanType");
        this.subType=json.optString("subType");
        this.energyValue=json.optInt("energyValue");
        this.energyText=json.optString("energyText");
        this.energyLevel=json.optString("energyLevel");
        // matches the simplified form of the second character, shows the traditional one
        switch (mingPanType.length()>1 ? mingPanType.substring(1,2) : ""){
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
                leftText=lefts[5];
                break;
            case "分":
                leftText=lefts[6];
                break;

        }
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

    public String getLeftText() {
        return leftText;
    }
}
