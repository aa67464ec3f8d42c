/*
 * Holds one question read from JSON, with defaults for missing fields, and getters that choose
 * between its id and its code.
 */
package cn.galvalix.sm.report;

import org.json.JSONObject;

//问题
public class Question {
    public int reportType;
    public String questionCode;
    public String questionId;
    public String question;
    public String image;
    public int cost;
    public int viewNum;
    public boolean viewed;

    public Question(JSONObject json) {
        cost = json.optInt("cost", 0);
        image = json.optString("image");
        viewNum = json.optInt("viewNum");
        questionCode = json.optString("questionCode");
        viewed = json.optString("viewed", "").equals("Y");
        questionId = json.optString("questionId", "");
        question = json.optString("question");
        reportType = json.optInt("reportType");
    }

    public boolean isYinYuanID;

    /**
     * isYinYuanID defaults to false, so the code is returned until a caller sets the flag.
     */
    public String getYinYuanCode() {
        return isYinYuanID ? questionId : questionCode;
    }

    public String getQuestionCode() {
        return this.questionCode;
    }

    public String getQuestionId() {
        return this.questionId;
    }
    public int getMenoyCost(){
        // Integer division drops the remainder: 250 gives 2 and 99 gives 0.
        return cost / 100;
    }
}
