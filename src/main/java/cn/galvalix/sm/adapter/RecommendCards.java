/*
 * Holds one recommended card parsed from a JSON object: an image address, several text fields, a
 * cost string and a viewed flag. The JSON constructor fills every field, and the setters let
 * callers change them afterwards; RecommendCardsObject builds one per array element.
 */
package cn.galvalix.sm.adapter;

import java.io.Serializable;

import org.json.JSONObject;

public class RecommendCards implements Serializable {

    private String cardImg;
    private String daYun;
    private String liuNian;
    private String questionId;
    private String reportType;
    private String cost;
    private boolean viewed;

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    /**
     * optString yields an empty string for a missing key, so no String field is left null;
     * jsonObject itself must be non-null.
     */
    public RecommendCards(JSONObject jsonObject) {
        this.cardImg = jsonObject.optString("cardImg");
        this.daYun = jsonObject.optString("daYun");
        this.liuNian = jsonObject.optString("liuNian");
        this.questionId = jsonObject.optString("questionId");
        this.reportType = jsonObject.optString("reportType");
        this.cost = jsonObject.optString("cost");
        // Only the exact value "Y" marks the card viewed; "N", "y" or a missing key all give
        // false.
        this.viewed = jsonObject.optString("viewed").equals("Y") ? true : false;
    }

    public String getCardImg() {
        return cardImg;
    }

    public void setCardImg(String cardImg) {
        this.cardImg = cardImg;
    }

    public String getDaYun() {
        return daYun;
    }

    public void setDaYun(String daYun) {
        this.daYun = daYun;
    }

    public String getLiuNian() {
        return liuNian;
    }

    public void setLiuNian(String liuNian) {
        this.liuNian = liuNian;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public boolean getViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }
}
