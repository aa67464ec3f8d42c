package cn.galvalix.sm.activity.shop.object;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A shop sub-type (one tab of the shop): name is sent back as show_module, nameCH is the tab title.
 */
public class ShopSubTypeModel implements Serializable {

    private String name;
    private String nameCH;
    private String desc;

    public ShopSubTypeModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            name = jsonObject.optString("name");
            nameCH = jsonObject.optString("nameCH");
            desc = jsonObject.optString("desc");
        }
    }

    public String getName() {
        return name;
    }

    public String getNameCH() {
        return nameCH;
    }

    public String getDesc() {
        return desc;
    }
}
