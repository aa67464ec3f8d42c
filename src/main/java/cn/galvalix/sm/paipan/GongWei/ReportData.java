/*
 * Turns one report JSON object into header fields and an ordered list of ReportItemContent
 * entries, one per element of contents. When a recommend object is present, it is appended last.
 * isMine is worked out before the list is built because each entry copies it through setMine.
 */
package cn.galvalix.sm.paipan.GongWei;

import cn.galvalix.sm.paipan.userinfo.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportData {
    public int reportType;
    public String title;
    public int userId;
    public boolean isMine;//是否为当前用户本人的报告

    public ArrayList<ReportItemContent> allReportItem = new ArrayList<>();
    public JSONObject recommend;

    public ReportData(JSONObject json) {
        reportType = json.optInt("reportType");
        title = json.optString("title");
        userId = json.optInt("userId");
        recommend = json.optJSONObject("recommend");//添加在最后的内容
        // The userId is read as text and compared with the current user's id, so a numeric 123
        // becomes "123"; a missing userId gives "" and does not match.
        isMine = json.optString("userId","").equals(UserInfo.getInstance().getPkId());

        initAllContent(json.optJSONArray("contents"));
        addRecommend();
    }

    private void initAllContent(JSONArray json) {
        // A missing or empty contents array leaves the list empty, though a recommendation can
        // still be added after it.
        if (json == null || json.length() <= 0)
            return;

        int count = json.length();
        for (int i = 0; i < count; i++) {
            ReportItemContent temp = new ReportItemContent(json.optJSONObject(i));
            temp.setMine(isMine);
            allReportItem.add(temp);
        }
    }

    /*
    一封宫位报告的结尾，添置推荐报告
     */
    private void addRecommend() {
        if (recommend != null) {
            ReportItemContent temp = new ReportItemContent(recommend, true);
            temp.setMine(isMine);
            allReportItem.add(temp);
        }
    }
}
