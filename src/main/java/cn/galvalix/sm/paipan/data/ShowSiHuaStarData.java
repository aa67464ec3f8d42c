/*
 * Builds the display data for one star label from a JSON object: the JSON "color" becomes the
 * background, the text color is always white, and the name is cut to its first two characters. All
 * fields are ints or a String, so Java serialization of an instance needs nothing extra.
 */
package cn.galvalix.sm.paipan.data;

import android.graphics.Color;

import java.io.Serializable;

import org.json.JSONObject;

public class ShowSiHuaStarData implements Serializable {

    private int color;
    private int bgColor;
    private String name;
    private int gongWeiIndex;
    /**
     * Preconditions: "color" must be text that Color.parseColor accepts, such as "#FF0000", or the
     * constructor throws; "name" must have at least two characters, so "ABCD" gives "AB" and "A"
     * throws StringIndexOutOfBoundsException; a missing "gongWeiIndex" becomes 0.
     */
    public ShowSiHuaStarData(JSONObject jsonObject)
    {
        bgColor= Color.parseColor(jsonObject.optString("color",null));
        color=Color.WHITE;
        gongWeiIndex= jsonObject.optInt("gongWeiIndex");
        name= jsonObject.optString("name",null).substring(0,2);
    }
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getGongWeiIndex() {
        return gongWeiIndex;
    }

    public void setGongWeiIndex(int gongWeiIndex) {
        this.gongWeiIndex = gongWeiIndex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
