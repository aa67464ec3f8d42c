/*
 * Holds two strings, analyse and statusDesc, read from one JSON object and logged as they are
 * read. Instances are Serializable so they can be passed between components, and
 * AnalyseDetailAdapter binds them to list rows.
 */
package cn.galvalix.sm.paipan;

import cn.galvalix.sdk.utils.LogUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class AnalyseDetail implements Serializable {

    private String analyse;
    private String statusDesc;

    /**
     * optString is used so that a missing key does not throw; the JSON object itself must be
     * non-null.
     */
    public AnalyseDetail(JSONObject jObj) {
        analyse = jObj.optString("analyse");
        LogUtils.d("analyse" + analyse);
        statusDesc = jObj.optString("statusDesc");
        LogUtils.d("statusDesc" + statusDesc);
    }

    public String getAnalyse() {
        return analyse;
    }

    public void setAnalyse(String analyse) {
        this.analyse = analyse;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }
}
