package cn.galvalix.sdk.networks.business;

import cn.galvalix.sdk.networks.jsonUtils.JSONModel;

import java.io.Serializable;

/**
 * Reply envelope of the user/business API: {"code": int, "msg": String, "data": ...}; code
 * MKResponseCode.SUCCESS (0) is success. Subclasses add a typed data field.
 */
public class MKBaseObject implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /** Parses a reply into the given class; null when the text is not such JSON. */
    public static <T> T parseModel(String json, Class<T> clazz) {
        return JSONModel.parseModel(json, clazz);
    }
}
