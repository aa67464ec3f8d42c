/*
 * Parses a shop category from JSON: name, nameCH, and the subType array, whose elements each
 * become a ShopSubTypeModel of the kind a ShopSubListFragment is built from.
 */
package cn.galvalix.sm.activity.shop.object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopCategoryModel implements Serializable{

    private String name;
    private List<ShopSubTypeModel> subType;
    private String nameCH;

    /**
     * With a null argument subType stays empty and both names stay null; absent keys give "".
     */
    public ShopCategoryModel(JSONObject jsonObject) {
        subType = new ArrayList<>();
        if (jsonObject!=null){
            name = jsonObject.optString("name");
            JSONArray subType = jsonObject.optJSONArray("subType");
            if (subType != null && subType.length()>0){
                for (int i = 0; i < subType.length(); i++) {
                    // optJSONObject gives null for elements that are not objects, and that null is
                    // passed on to ShopSubTypeModel.
                    this.subType.add(new ShopSubTypeModel(subType.optJSONObject(i)));
                }
            }
            nameCH = jsonObject.optString("nameCH");
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ShopSubTypeModel> getSubType() {
        return subType;
    }

    public void setSubType(List<ShopSubTypeModel> subType) {
        this.subType = subType;
    }

    public String getNameCH() {
        return nameCH;
    }

    public void setNameCH(String nameCH) {
        this.nameCH = nameCH;
    }
}
