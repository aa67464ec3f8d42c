package cn.galvalix.sm.report.dayun;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Where another user signed in ("locationDO"): the city shown in the sign list.
 */
public class LocationDObject implements Serializable {

    private String city;

    public LocationDObject(JSONObject jsonObject) {
        if (jsonObject != null) {
            city = jsonObject.optString("city");
        }
    }

    public String getCity() {
        return city;
    }
}
