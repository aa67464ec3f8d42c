/*
 * Holds the details of one product read from a JSON object, with a getter and a setter for each
 * field. The constructor creates the four lists before anything else, so they are empty rather
 * than null when the JSON is null or lacks the arrays. Each known key is then copied through the
 * org.json opt methods, which give "" or 0 for absent keys. Entries of latestOrderMsg become
 * OrderMsgObject instances. Since the class is Serializable, OrderMsgObject must be serializable
 * as well, or writing an instance out fails.
 */
package cn.galvalix.sm.activity.shop.object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemsDetailObject implements Serializable {
    private String gongweiStatusDesc;//宫位说明
    private String youzanDetailUrl;
    private String detailUrl;//详情web页面
    private List<String> basePics;//基础url。
    /**
     * Comes from optInt, so it is 0 when the key is absent.
     */
    private int favorId;
    private boolean isFavored;//是否收藏
    private String jiachiAdvice;//加持建议.
    private String jiachiNum;//已加持人数.
    private List<OrderMsgObject> latestOrderMsg;//最新购买信息列表.
    private String strPrice;//产品标记价.
    /**
     * Copied as text from "price", separately from strPrice.
     */
    private String price;
    private String productName;//商品名字
    private List<String> productTags;//商品Tags.
    private List<String> recommendationPics;//商品url。
    private String galvalixProductAlias;//产品标识
    private String youzanProductAlias;//有赞商品ID（有赞商品的唯一标识）
    private String strNewPrice;
    private String strVIPPrice;
    /**
     * True only when the value reads as the text "1"; see the constructor.
     */
    private boolean joinLevelDiscount;

    public boolean getJoinLevelDiscount() {
        return joinLevelDiscount;
    }

    public void setJoinLevelDiscount(boolean joinLevelDiscount) {
        this.joinLevelDiscount = joinLevelDiscount;
    }

    public String getStrNewPrice() {
        return strNewPrice;
    }

    public void setStrNewPrice(String strNewPrice) {
        this.strNewPrice = strNewPrice;
    }

    public String getStrVIPPrice() {
        return strVIPPrice;
    }

    public void setStrVIPPrice(String strVIPPrice) {
        this.strVIPPrice = strVIPPrice;
    }

    /**
     * With a null argument the lists stay empty, the strings stay null, favorId is 0 and both
     * flags are false.
     */
    public ItemsDetailObject(JSONObject jsonObject) {
        basePics = new ArrayList<>();
        latestOrderMsg = new ArrayList<>();
        productTags = new ArrayList<>();
        recommendationPics = new ArrayList<>();
        if (jsonObject!=null){
            // optString gives "" for an absent key, so these strings are never null once a
            // JSONObject is given.
            gongweiStatusDesc = jsonObject.optString("gongweiStatusDesc");
            youzanDetailUrl = jsonObject.optString("youzanDetailUrl");
            detailUrl = jsonObject.optString("detailUrl");
            youzanProductAlias = jsonObject.optString("youzanProductAlias");
            galvalixProductAlias = jsonObject.optString("galvalixProductAlias");
            productName = jsonObject.optString("productName");
            price = jsonObject.optString("price");
            strPrice = jsonObject.optString("strPrice");
            jiachiNum = jsonObject.optString("jiachiNum");
            jiachiAdvice = jsonObject.optString("jiachiAdvice");
            // Only the value 1 counts as favored: 0, 2 and an absent key all give false.
            isFavored = jsonObject.optInt("isFavored") == 1;
            favorId = jsonObject.optInt("favorId");
            detailUrl = jsonObject.optString("detailUrl");
            detailUrl = jsonObject.optString("detailUrl");
            strNewPrice=jsonObject.optString("strNewPrice");
            strVIPPrice=jsonObject.optString("strVIPPrice");
            // The value is compared as text: a number 1 or a string "1" gives true, while 1.0
            // becomes "1.0" and an absent key becomes "", so both give false.
            joinLevelDiscount=jsonObject.optString("joinLevelDiscount").equals("1");


            // The local array has the same name as the field, so the list being filled is reached
            // through this.
            JSONArray productTags = jsonObject.optJSONArray("productTags");
            if (productTags != null && productTags.length() > 0) {
                for (int i = 0, count = productTags.length(); i < count; i++) {
                    // optString turns elements that are not strings into their text form.
                    this.productTags.add(productTags.optString(i));
                }
            }

            JSONArray basePics = jsonObject.optJSONArray("basePics");
            if (basePics != null && basePics.length() > 0) {
                for (int i = 0, count = basePics.length(); i < count; i++) {
                    this.basePics.add(basePics.optString(i));
                }
            }


            JSONArray latestOrderMsg = jsonObject.optJSONArray("latestOrderMsg");
            if (latestOrderMsg != null && latestOrderMsg.length() > 0) {
                for (int i = 0, count = latestOrderMsg.length(); i < count; i++) {
                    // optJSONObject gives null for elements that are not objects, and that null is
                    // passed to OrderMsgObject as it is.
                    this.latestOrderMsg.add(new OrderMsgObject(latestOrderMsg.optJSONObject(i)));
                }
            }


            JSONArray recommendationPics = jsonObject.optJSONArray("recommendationPics");
            if (recommendationPics != null && recommendationPics.length() > 0) {
                for (int i = 0, count = recommendationPics.length(); i < count; i++) {
                    this.recommendationPics.add(recommendationPics.optString(i));
                }
            }
        }
    }

    public String getYouzanDetailUrl() {
        return youzanDetailUrl;
    }

    public void setYouzanDetailUrl(String youzanDetailUrl) {
        this.youzanDetailUrl = youzanDetailUrl;
    }

    public String getGongweiStatusDesc() {
        return gongweiStatusDesc;
    }

    public void setGongweiStatusDesc(String gongweiStatusDesc) {
        this.gongweiStatusDesc = gongweiStatusDesc;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this object.
     */
    public List<String> getBasePics() {
        return basePics;
    }

    public void setBasePics(List<String> basePics) {
        // Stores the argument as given; passing null is possible here, though the constructor
        // never leaves a list null.
        this.basePics = basePics;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public int getFavorId() {
        return favorId;
    }

    public void setFavorId(int favorId) {
        this.favorId = favorId;
    }

    public boolean getIsFavored() {
        return isFavored;
    }

    public void setIsFavored(boolean isFavored) {
        this.isFavored = isFavored;
    }

    public String getJiachiAdvice() {
        return jiachiAdvice;
    }

    public void setJiachiAdvice(String jiachiAdvice) {
        this.jiachiAdvice = jiachiAdvice;
    }

    public String getJiachiNum() {
        return jiachiNum;
    }

    public void setJiachiNum(String jiachiNum) {
        this.jiachiNum = jiachiNum;
    }

    public List<OrderMsgObject> getLatestOrderMsg() {
        return latestOrderMsg;
    }

    public void setLatestOrderMsg(List<OrderMsgObject> latestOrderMsg) {
        this.latestOrderMsg = latestOrderMsg;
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

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public List<String> getProductTags() {
        return productTags;
    }

    public void setProductTags(List<String> productTags) {
        this.productTags = productTags;
    }

    public List<String> getRecommendationPics() {
        return recommendationPics;
    }

    public void setRecommendationPics(List<String> recommendationPics) {
        this.recommendationPics = recommendationPics;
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
}
