package cn.galvalix.sm.paipan.data;

import org.json.JSONObject;

/**
 * One entry of the chart page's getAgeIndex answer: the palace (1-based, setAgeIndex) and the
 * year (setLiuNian) and nominal age (setXuSui) written into it.
 */
public class AgeIndexModel {

    private int setAgeIndex;
    private int setLiuNian;
    private int setXuSui;

    public AgeIndexModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            setAgeIndex = jsonObject.optInt("setAgeIndex");
            setLiuNian = jsonObject.optInt("setLiuNian");
            setXuSui = jsonObject.optInt("setXuSui");
        }
    }

    public int getSetAgeIndex() {
        return setAgeIndex;
    }

    public int getSetLiuNian() {
        return setLiuNian;
    }

    public int getSetXuSui() {
        return setXuSui;
    }
}
