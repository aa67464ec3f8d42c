/*
 * Binds one palace section of a report into a view holding a heading, a subtitle with coloured
 * energy text, a PowerCircleView dot, a name, a tag line and content text. setXianTianData reads
 * the natal JSON keys and builds the content with getDetail. setLiuNianData reads the year keys
 * and joins gongWeiJieXi as plain text. getDetail and addTagToSpand are static so ReportDaYunView
 * can build the same tagged text.
 */
package cn.galvalix.sm.paipan.GongWei;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.MainApplication;
import cn.galvalix.sm.paipan.Tools;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 *宫位报告的第一部分，宫位解析部分
 */
public class ReportXianTianView {

    public void setXianTianData(Activity act, View target, JSONObject data) {
        // Null data leaves the view as it is; setLiuNianData has no such check.
        if (data == null)
            return;

        TextView report_item_title = (TextView) target.findViewById(R.id.report_item_title);
        report_item_title.setText(data.optString("sectionTitle"));

        TextView title = (TextView) target.findViewById(R.id.report_xiantian_title);
        title.setText(getSubtTitle(data.optString("energyTitle"), data.optString("energyText")));

        PowerCircleView power = (PowerCircleView) target.findViewById(R.id.report_xiantian_power);
        // energy sets the target angle of the dot, at 30 degrees per level.
        power.setPowerLevel(data.optInt("energy"));

        TextView name = (TextView) target.findViewById(R.id.report_xiantian_type_name);
        name.setText(data.optString("gongWeiName"));

        TextView des = (TextView) target.findViewById(R.id.report_xiantian_des);
        des.setText(data.optString("tag"));

        TextView content = (TextView) target.findViewById(R.id.report_xiantian_content);
        content.setText(getDetail(data.optJSONArray("summarize"), content.getTextSize()));
    }

    public void setLiuNianData(Activity act, View target, JSONObject data) {
        TextView report_item_title = (TextView) target.findViewById(R.id.report_item_title);
        // The heading is the palace name followed by a fixed suffix.
        report_item_title.setText(data.optString("gongWeiName") + "解析");

        TextView title = (TextView) target.findViewById(R.id.report_xiantian_title);
        title.setText(getSubtTitle(data.optString("gongWei"), data.optString("gongWeiEnergyText")));

        PowerCircleView power = (PowerCircleView) target.findViewById(R.id.report_xiantian_power);
        power.setPowerLevel(data.optInt("gongWeiEnergy"));

        TextView name = (TextView) target.findViewById(R.id.report_xiantian_type_name);
        name.setText(data.optString("gongWeiName"));

        TextView des = (TextView) target.findViewById(R.id.report_xiantian_des);
        // gongWeiTag and gongWeiJieXi must be present, since setTag and setGongWeiJieXi use them
        // without null checks.
        setTag(data.optJSONObject("gongWeiTag"), des);

        TextView content = (TextView) target.findViewById(R.id.report_xiantian_content);
        setGongWeiJieXi(data.optJSONArray("gongWeiJieXi"), content);
    }

    private void setTag(JSONObject gongWeiTag, TextView target) {
        String tag = gongWeiTag.optString("tagText");
        target.setText(tag);
    }

    private void setGongWeiJieXi(JSONArray gongWeiJieXi, TextView target) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < gongWeiJieXi.length(); i++) {
            // Entries are joined with no separator, so ["A","B"] shows as "AB".
            sb.append(gongWeiJieXi.opt(i));
        }
        target.setText(sb.toString());
    }

    private SpannableStringBuilder getSubtTitle(String title, String power) {
        SpannableStringBuilder result = new SpannableStringBuilder();

        result.append(title);

        int start = result.length();
        result.append(power);
        // EXCLUSIVE_INCLUSIVE lets text appended later at the end take the same colour.
        result.setSpan(new ForegroundColorSpan(MainApplication._RedTextColor), start, result.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return result;
    }

    public static SpannableStringBuilder getDetail(JSONArray json, float fontSize) {
        // A missing array gives empty text rather than null, so callers can pass the result
        // straight to setText.
        if (json == null) {
            return new SpannableStringBuilder();
        }

        SpannableStringBuilder sb = new SpannableStringBuilder();

        for (int i = 0; i < json.length(); i++) {
            // Each element must be an object: optJSONObject returns null otherwise, and the calls
            // that follow would throw.
            JSONObject obj = json.optJSONObject(i);
            addTagToSpand(sb, obj, fontSize);

            String text = obj.optString("text");
            // Each entry starts with a space and ends with one newline.
            // {"tagText":"A","text":"hi"} adds "***" then " hi\n", with the tag image over the
            // asterisks.
            if (!text.endsWith("\n"))
                text = text + "\n";
            sb.append(" " + text);
        }

        return sb;
    }

    public static void addTagToSpand(SpannableStringBuilder sb, JSONObject obj, float fontSize) {
        String tagBackColor = obj.optString("tagBackColor", "");
        String tagForeColor = obj.optString("tagForeColor", "");

        int BackColor = Color.BLACK;
        int ForeColor = Color.WHITE;

        // Colours are parsed before the empty-tag check, and only values starting with # are
        // tried. A value like #zz makes Color.parseColor throw.
        if (tagBackColor.startsWith("#"))
            BackColor = Color.parseColor(tagBackColor);

        if (tagForeColor.startsWith("#"))
            ForeColor = Color.parseColor(tagForeColor);

        String tag = obj.optString("tagText");
        // An entry without tag text adds no image or placeholder.
        if (tag == null || tag.length() == 0)
            return;

        int start = sb.length();
        // The three characters only hold the place of the image span that covers them; they stay
        // in the text underneath.
        String temp = "***";
        sb.append(temp);
        int end = sb.length();

        // The tag bitmap is built at the given font size, and its bounds are set to its full size
        // so the span lays it out at that size.
        Bitmap bm = Tools.createByTag(tag, fontSize, BackColor, ForeColor);
        Drawable d = new BitmapDrawable(bm);
        d.setBounds(0, 0, bm.getWidth(), bm.getHeight());
        IconImageSpan imageSpan = new IconImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE);
        sb.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

}
