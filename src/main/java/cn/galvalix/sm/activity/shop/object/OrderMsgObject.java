package cn.galvalix.sm.activity.shop.object;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One entry of an item's latest purchases ("latestOrderMsg"): the text shown in the detail page ticker.
 */
public class OrderMsgObject implements Serializable {

    private String msg;

    public OrderMsgObject(JSONObject jsonObject) {
        if (jsonObject != null) {
            msg = jsonObject.optString("msg");
        }
    }

    public String getMsg() {
        return msg;
    }
}
