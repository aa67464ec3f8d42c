/*
 * Parses one group of the list reply: its type fields and the array tMallProductAdviceVOs, whose
 * elements each become a RecommendationProductObjects. ShopSubListFragment builds one of these for
 * each element of the reply, but shows only the products of the first.
 */
package cn.galvalix.sm.activity.shop.object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购物一级页面
 */
public class MakeLuckObject implements Serializable{
    private String makeLuckType;
    private String makeLuckTypeDesc;
    /**
     * Never null after construction; it is exposed through getRecommendationProducts and
     * setRecommendationProducts.
     */
    private List<RecommendationProductObjects> tMallProductAdviceVOs;
    private String makeLuckTypeFontColor;
    private int makeLuckTypeCode;

    public int getMakeLuckTypeCode() {
        return makeLuckTypeCode;
    }

    public void setMakeLuckTypeCode(int makeLuckTypeCode) {
        this.makeLuckTypeCode = makeLuckTypeCode;
    }

    /**
     * With a null argument the list stays empty, the strings stay null and makeLuckTypeCode is 0.
     */
    public MakeLuckObject(JSONObject jsonObject) {
        tMallProductAdviceVOs = new ArrayList<>();
        if (jsonObject!=null){
            makeLuckType = jsonObject.optString("makeLuckType");
            makeLuckTypeDesc = jsonObject.optString("makeLuckTypeDesc");
            makeLuckTypeFontColor = jsonObject.optString("makeLuckTypeFontColor");
            makeLuckTypeCode = jsonObject.optInt("makeLuckTypeCode");
            JSONArray jsonArray = jsonObject.optJSONArray("tMallProductAdviceVOs");
            if (jsonArray!=null&&jsonArray.length()>0){
                for (int i = 0, count = jsonArray.length(); i < count; i++) {
                    // Each element must be a JSON object: for any other element optJSONObject
                    // gives null, and RecommendationProductObjects reads from its argument
                    // directly.
                    RecommendationProductObjects productObjects = new RecommendationProductObjects(jsonArray.optJSONObject(i));
                    tMallProductAdviceVOs.add(productObjects);
                }
            }
        }
    }

    public String getMakeLuckType() {
        return makeLuckType;
    }

    public void setMakeLuckType(String makeLuckType) {
        this.makeLuckType = makeLuckType;
    }

    public String getMakeLuckTypeDesc() {
        return makeLuckTypeDesc;
    }

    public void setMakeLuckTypeDesc(String makeLuckTypeDesc) {
        this.makeLuckTypeDesc = makeLuckTypeDesc;
    }

    public String getMakeLuckTypeFontColor() {
        return makeLuckTypeFontColor;
    }

    public void setMakeLuckTypeFontColor(String makeLuckTypeFontColor) {
        this.makeLuckTypeFontColor = makeLuckTypeFontColor;
    }

    /**
     * Returns the same list the fragment copies into its own list for the adapter.
     */
    public List<RecommendationProductObjects> getRecommendationProducts() {
        return tMallProductAdviceVOs;
    }

    public void setRecommendationProducts(List<RecommendationProductObjects> recommendationProducts) {
        this.tMallProductAdviceVOs = recommendationProducts;
    }
}
