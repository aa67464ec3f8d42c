/*
 * Builds the innate-profile card: each entry of the texts JSON array becomes an inflated TextView
 * in a FlowLayout, and the title is set afterwards. The text for each entry is a spannable made of
 * the tags that ReportXianTianView adds, then two spaces and the entry's "text" value.
 */
package cn.galvalix.sm.report.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.GongWei.FlowLayout;
import cn.galvalix.sm.report.views.ReportXianTianView;

import org.json.JSONObject;

/**
 * 先天档案
 */
public class ReportContentView6 extends ReportContentView {

    public ReportContentView6(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void bindData() {
        initAllTexts();
        /**
         * 标题
         */
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(reportItem.title);
        title.setBackgroundColor(Color.TRANSPARENT);
    }

    private void initAllTexts() {
        FlowLayout flowLayout = (FlowLayout) findViewById(R.id.flowlayout);
        // Existing children are cleared so a second bind replaces the items instead of doubling
        // them.
        flowLayout.removeAllViews();
        if (reportItem.texts != null) {
            int size = reportItem.texts.length();
            for (int index = 0; index < size; index++) {
                View textView = LayoutInflater.from(getContext()).inflate(R.layout.layout_report_content_6_text, null);
                TextView text = (TextView) textView.findViewById(R.id.text);
                // The inflated TextView's own text size is passed on, so the tags added to the
                // spannable are built for the same font size as the text.
                text.setText(getTextItem(text.getTextSize(), (JSONObject) reportItem.texts.optJSONObject(index)));
                flowLayout.addView(textView);
            }
        }
    }


    /**
     * 格式化文本信息
     */
    public SpannableStringBuilder getTextItem(float fontSize, JSONObject yue_yun) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A missing entry still produces an item, only with empty text.
        if (yue_yun == null) {
            builder.append("");
        } else {
            ReportXianTianView.addTagToSpand(builder, yue_yun, fontSize);
            // The two spaces separate the tags from the body text; a missing "text" key adds only
            // the spaces.
            builder.append("  " + yue_yun.optString("text"));
        }
        return builder;
    }


}
