/*
 * Holds one recommended product parsed from a JSON object. ShopSubListFragment reads
 * galvalix_product_alias and youzan_product_alias from it to open the product's page. Every key is
 * read with an opt method, so absent keys give "", false or empty lists. Unlike the other models
 * here, it needs a non-null JSONObject. The three position fields are not read from JSON and stay
 * 0 or false until their setters are called.
 */
package cn.galvalix.sm.activity.shop.object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendationProductObjects implements Serializable{

    private String gongweiStatus;//商品状态.
    private String gongweiStatusDesc;//商品状态解释.
    /**
     * True only when the value is 1; for example, a value of 2 or an absent key gives false.
     */
    private boolean isCollected;//是否收藏.
    /**
     * The explicit "" fallback matches the default of the one-argument optString.
     */
    private String jiachiAdvice;//加持建议.
    private String jiachiNum;//已加持人数.
    private String price;// 价格.
    private String productName;//商品名字
    private List<String> productTags;//商品Tags.
    private List<String> recommendationPics;//商品url。
    private String recommendationTips;//推荐语
    private String galvalix_product_alias;//产品标识
    private String youzan_product_alias;//有赞商品ID（有赞商品的唯一标识）.
    /**
     * parentPosition, currentPosition and lastPosition are filled only through their setters.
     */
    private int parentPosition;//在父布局的位置
    private int currentPosition;//当前位置
    private boolean lastPosition;//是否最后一项

    /**
     * The argument must not be null, because its methods are called without a check.
     */
    public RecommendationProductObjects(JSONObject jsonObject) {
        productTags = new ArrayList<>();
        recommendationPics = new ArrayList<>();

        gongweiStatus = jsonObject.optString("gongweiStatus");
        gongweiStatusDesc = jsonObject.optString("gongweiStatusDesc");
        isCollected = jsonObject.optInt("isCollected") == 1;
        jiachiAdvice = jsonObject.optString("jiachiAdvice","");
        jiachiNum = jsonObject.optString("jiachiNum");
        price = jsonObject.optString("price");
        productName = jsonObject.optString("productName");

        // The local array has the same name as the field; this. selects the list being filled.
        JSONArray productTags = jsonObject.optJSONArray("productTags");
        if (productTags != null && productTags.length() > 0) {
            for (int i = 0, count = productTags.length(); i < count; i++) {
                this.productTags.add(productTags.optString(i));
            }
        }

        JSONArray recommendationPics = jsonObject.optJSONArray("recommendationPics");
        if (recommendationPics !=null&& recommendationPics.length() > 0) {
            for (int i = 0, count = recommendationPics.length(); i < count; i++) {
                // Elements that are not strings are added as their text form.
                this.recommendationPics.add(recommendationPics.optString(i));
            }
        }

        recommendationTips = jsonObject.optString("recommendationTips");
        // These keys use underscores, while ItemsDetailObject reads galvalixProductAlias and
        // youzanProductAlias in camelCase.
        galvalix_product_alias = jsonObject.optString("galvalix_product_alias");
        youzan_product_alias = jsonObject.optString("youzan_product_alias");
    }

    public String getGongweiStatus() {
        return gongweiStatus;
    }

    public void setGongweiStatus(String gongweiStatus) {
        this.gongweiStatus = gongweiStatus;
    }

    public String getGongweiStatusDesc() {
        return gongweiStatusDesc;
    }

    public void setGongweiStatusDesc(String gongweiStatusDesc) {
        this.gongweiStatusDesc = gongweiStatusDesc;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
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

    /**
     * The stored list is returned as it is, so edits made by a caller change this object.
     */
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

    public String getRecommendationTips() {
        return recommendationTips;
    }

    public void setRecommendationTips(String recommendationTips) {
        this.recommendationTips = recommendationTips;
    }

    public String getGalvalix_product_alias() {
        return galvalix_product_alias;
    }

    public void setGalvalix_product_alias(String galvalix_product_alias) {
        this.galvalix_product_alias = galvalix_product_alias;
    }

    public String getYouzan_product_alias() {
        return youzan_product_alias;
    }

    public void setYouzan_product_alias(String youzan_product_alias) {
        this.youzan_product_alias = youzan_product_alias;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public boolean isLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(boolean lastPosition) {
        this.lastPosition = lastPosition;
    }
}
