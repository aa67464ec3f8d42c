/*
 * Holds one chart list entry parsed from JSON, with display text, icon and viewed flag. The JSON
 * constructor also turns the entry's type into a prompt text, an image resource and a module code.
 * The module code matches the codes this package passes to HomeTools for opening reports. The
 * other constructors leave these derived fields unset until the setters are called.
 */
package cn.galvalix.sm.paipan;

import cn.galvalix.sm.R;

import java.io.Serializable;

import org.json.JSONObject;

public class MingPanListObject implements Serializable {

    private String subTitle;
    private String title;
    private String panIcon;
    private String description;
    private boolean isViewd;
    private String type;
    private String subDescription;
    /**
     * Stays null for type 1 and for unknown types, because only the other switch cases assign it.
     */
    private String module;

    private String reportTitle;
    /**
     * Holds an R.mipmap resource id, not text; it is 0 when the type matches no case.
     */
    private int reportUrl;

    public MingPanListObject() {
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    /**
     * Only panIcon is set here; all other fields keep their defaults.
     */
    public MingPanListObject(String panIcon) {
        this.panIcon = panIcon;
    }

    public MingPanListObject(JSONObject obj) {
        this.description = obj.optString("description");
        // True only for the exact value "Y"; a missing key gives an empty string and so false.
        this.isViewd = obj.optString("isViewd").equals("Y");
        this.subTitle = obj.optString("subTitle");
        this.title = obj.optString("title");
        this.subDescription = obj.optString("subDescription");
        this.type = obj.optString("type");
        this.panIcon = obj.optString("panIcon");

        // optString returns an empty string for a missing key, so the switch never gets null; an
        // empty or unlisted type falls to default and leaves reportTitle, reportUrl and module
        // unset.
        switch (type){
            case "1":
                reportTitle="查看详细先天解析，清点击皇家报告";
                reportUrl= R.mipmap.xt_recommend_hj;
                break;
            case "2":
                reportTitle= "一生姻缘如何， 请点击查看姻缘锦囊报告";
                reportUrl= R.mipmap.xt_recommend_yy;
                module="YYJN";
                break;
            case "15":
                reportTitle="一生事业工作如何，请点击查看事业工作报告";
                reportUrl= R.mipmap.xt_recommend_sy;
                module="SYBG";
                break;
            case "14":
                reportTitle="一生财富如何，请点击查看身家财富报告";
                reportUrl= R.mipmap.xt_recommend_cf;
                module="CFBG";
                break;
            // Type 18 reuses the wealth image, xt_recommend_cf, with its own title and module.
            case "18":
                reportTitle="一生学业考试如何，请点击查看学业考试报告";
                reportUrl= R.mipmap.xt_recommend_cf;
                module="XYBG";
                break;
            case "5":
                reportTitle="查看详细流年解析，请点击流年报告";
                reportUrl= R.mipmap.xt_recommend_ln;
                module="LNBG";
                break;
            case "7":
                reportTitle="查看详细流月解析，请点击流月报告";
                reportUrl= R.mipmap.xt_recommend_lnly;
                module="LYBG";
                break;
            case "12":
                reportTitle="查看详细大运解析，请点击大运报告";
                reportUrl= R.mipmap.xt_recommend_dy;
                module="DYBG";
                break;
            case "13":
                reportTitle="一生健康如何，请点击查看健康报告";
                reportUrl= R.mipmap.xt_recommend_jk;
                module="JKBG";
                break;
            // Type 16 is the same report type that MingPanAnalyActivity sends to payment or report
            // content, not to HomeTools.
            case "16":
                reportTitle="疑难问题 大师解答 认清自我 规避风险";
                reportUrl= R.mipmap.bizhi_bidong;
                module="BZBD";
                break;
            default:
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubDescription() {
        return subDescription;
    }

    public void setSubDescription(String subDescription) {
        this.subDescription = subDescription;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isViewd() {
        return isViewd;
    }

    public void setViewd(boolean viewd) {
        isViewd = viewd;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPanIcon() {
        return panIcon;
    }

    public void setPanIcon(String panIcon) {
        this.panIcon = panIcon;
    }

    public int getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(int reportUrl) {
        this.reportUrl = reportUrl;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }
}
