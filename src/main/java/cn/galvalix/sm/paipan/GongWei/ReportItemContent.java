/*
 * Holds one section of a report, read from JSON, in one of two forms. The one-argument constructor
 * reads a normal section with its title, tag, energy, several JSON arrays and a list of ItemData
 * entries. The two-argument one builds a recommendation entry of type 8 from img, text and a param
 * object. getViewType gives the list view type, and getContentText joins the item texts into one
 * styled text.
 */
package cn.galvalix.sm.paipan.GongWei;

import android.text.SpannableStringBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportItemContent {
    /**
     * The nine view types, 0 to 8, match ViewCount.
     */
    public static final int ViewType_0 = 0;
    public static final int ViewType_1 = 1;
    public static final int ViewType_2 = 2;
    public static final int ViewType_3 = 3;
    public static final int ViewType_4 = 4;
    public static final int ViewType_5 = 5;
    public static final int ViewType_6 = 6;
    public static final int ViewType_7 = 7;
    public static final int ViewType_Recommend = 8;
    public static final int ViewCount = 9;

    public boolean isMine = false;
    public int contentType;
    public String title;
    public boolean hasTag;
    public String tag;
    public String gongWeiName;
    public int energy;
    public int column = 2;
    private ArrayList<ItemData> allItemDatas = new ArrayList<>();
    private JSONArray summarize = null;
    public JSONArray graphList = null;
    public JSONArray indexes = null;
    public JSONArray imgs = null;
    public JSONArray texts = null;
    public JSONArray yinYuanYunShi = null;
    public JSONObject graph;
    public int contentId;
    public boolean feedback;//是否可进行反馈

    //推荐专用
    public int userId;
    public int reportType;
    public String name;
    public boolean viewed = false;
    public String code;
    public String img;
    public String text;

    /**
     * The type is fixed at 8, so getViewType returns ViewType_Recommend; the fields of the normal
     * form keep their defaults.
     */
    public ReportItemContent(JSONObject json, boolean isRecommend) {
        contentType = 8;
        img = json.optString("img");
        text = json.optString("text");
        userId = json.optInt("userId");
        JSONObject param = json.optJSONObject("param");
        if (param != null) {
            reportType = param.optInt("reportType");
            name = param.optString("name");
            // Only the exact string Y counts as viewed. A missing param leaves viewed false and
            // the other param fields unset.
            viewed = param.optString("viewed").equals("Y");
            code = param.optString("code");
        }
    }

    public ReportItemContent(JSONObject json) {
        contentType = json.optInt("contentType");
        title = json.optString("title");
        // The flag is true only for the exact string Y; a missing key reads as "" and gives false.
        hasTag = json.optString("hasTag", "").equals("Y");

        tag = json.optString("tag");
        gongWeiName = json.optString("gongWeiName");
        energy = json.optInt("energy");

        summarize = json.optJSONArray("summarize");
        graphList = json.optJSONArray("graphList");
        indexes = json.optJSONArray("indexes");
        imgs = json.optJSONArray("imgs");
        yinYuanYunShi = json.optJSONArray("yinYuanYunShi");
        texts = json.optJSONArray("texts");
        // column falls back to 2 when the key is absent.
        column = json.optInt("column", 2);
        graph = json.optJSONObject("graph");
        contentId = json.optInt("contentId");
        feedback = json.optString("feedback", "").equals("Y");

        JSONArray items = json.optJSONArray("items");
        initAllItems(items);
    }

    /**
     * A missing items array leaves the list empty, so getContentText returns empty text.
     */
    private void initAllItems(JSONArray ja) {
        if (ja != null) {
            initItems(ja);
        }
    }

    private void initItems(JSONArray json) {

        int count = json.length();
        for (int i = 0; i < count; i++) {
            JSONObject temp = json.optJSONObject(i);
            ItemData it = new ItemData(temp);
            allItemDatas.add(it);
        }
    }

    public int getViewType() {
        // Since ViewType_Recommend is also 8, the value is contentType in every case; codes
        // outside 0 to 8 pass through as they are.
        return contentType == 8 ? ViewType_Recommend : contentType;
    }

    public SpannableStringBuilder getContentText() {
        SpannableStringBuilder result = new SpannableStringBuilder();
        int count = allItemDatas.size();
        for (int i = 0; i < count; i++) {
            int start = result.length();
            ItemData temp = allItemDatas.get(i);
            temp.addTextToSpand(result);

            int end = result.length();
            // A newline follows each item that added text, except the last. Items A, empty, C give
            // "A\nC", while A followed by an empty last item leaves "A\n".
            if (i != count - 1 && start != end)//空内容不追加
                result.append("\n");
        }
        return result;
    }

    public void setMine(boolean isMine) {
        this.isMine = isMine;
    }
}
