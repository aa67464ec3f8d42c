/*
 * Holds one shop item built from a JSON object. The constructor reads each scalar field with
 * org.json opt getters, so a missing key gives an empty string or 0 instead of an exception. It
 * also copies the "tags" array into a list. Getters and setters then expose each value unchanged.
 */
package cn.galvalix.sm.activity.shop.object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements Serializable, so the tags list passed to setTags must also be serializable for an
 * instance to survive Java serialization.
 */
public class ShopItemModel implements Serializable{
    private String coverPic;
    private int favorId;
    private String favorTime;
    private String price;
    private String strPrice;
    private String soldNum;
    /**
     * Starts as an empty ArrayList, so getTags is non-null after construction even when the JSON
     * has no tags; setTags can later replace it with any list.
     */
    private List<String> tags = new ArrayList<>();
    private String galvalixProductAlias;
    private String youzanProductAlias;
    private String youzanProductName;

    /**
     * Price, strPrice and soldNum are kept as the raw strings from the JSON, so no number parsing
     * or validation happens here.
     */
    public ShopItemModel(JSONObject jsonObject) {
        this.coverPic = jsonObject.optString("coverPic");
        this.favorId = jsonObject.optInt("favorId");
        this.favorTime = jsonObject.optString("favorTime");
        this.price = jsonObject.optString("price");
        this.strPrice = jsonObject.optString("strPrice");
        this.soldNum = jsonObject.optString("soldNum");
        this.galvalixProductAlias = jsonObject.optString("galvalixProductAlias");
        this.youzanProductAlias = jsonObject.optString("youzanProductAlias");
        this.youzanProductName = jsonObject.optString("youzanProductName");
        // optJSONArray returns null when "tags" is absent or is not an array; the list then stays
        // empty. For ["new","hot"] the list becomes [new, hot] in the same order.
        JSONArray jsonArray = jsonObject.optJSONArray("tags");
        if(jsonArray != null && jsonArray.length()>0){
            for(int i = 0, size = jsonArray.length(); i < size; i++){
                // Each element is read with optString, so a numeric tag such as 5 is stored as the
                // text "5".
                tags.add(jsonArray.optString(i));
            }
        }
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public int getFavorId() {
        return favorId;
    }

    public void setFavorId(int favorId) {
        this.favorId = favorId;
    }

    public String getFavorTime() {
        return favorTime;
    }

    public void setFavorTime(String favorTime) {
        this.favorTime = favorTime;
    }

    public String getStrPrice() {
        return strPrice;
    }

    public void setStrPrice(String strPrice) {
        this.strPrice = strPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSoldNum() {
        return soldNum;
    }

    public void setSoldNum(String soldNum) {
        this.soldNum = soldNum;
    }

    /**
     * Returns the live list rather than a copy, so a caller that adds to it changes this model.
     */
    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getGalvalixProductAlias() {
        return galvalixProductAlias;
    }

    public void setGalvalixProductAlias(String galvalixProductAlias) {
        this.galvalixProductAlias = galvalixProductAlias;
    }

    public String getYouzanProductAlias() {
        return youzanProductAlias;
    }

    public void setYouzanProductAlias(String youzanProductAlias) {
        this.youzanProductAlias = youzanProductAlias;
    }

    public String getYouzanProductName() {
        return youzanProductName;
    }

    public void setYouzanProductName(String youzanProductName) {
        this.youzanProductName = youzanProductName;
    }
}
