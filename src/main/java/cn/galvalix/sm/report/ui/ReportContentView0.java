/*
 * Fills a report item layout with the title, an optional tag, a summary sized from the content
 * view's text size, and an energy circle labelled with gongWeiName. The circle and its label are
 * shown or hidden as a pair.
 */
package cn.galvalix.sm.report.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.GongWei.PowerCircleView;

/**
 * 1    时空气场描述
 * 2    用神主星力量
 */
public class ReportContentView0 extends ReportContentView {

    public ReportContentView0(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void bindData() {
        TextView titleView = findViewById(R.id.title);
        titleView.setText(reportItem.title);
        titleView.setBackgroundColor(Color.TRANSPARENT);
        TextView tagView = findViewById(R.id.tag);
        tagView.setText(reportItem.tag);
        tagView.setVisibility(reportItem.hasTag ? View.VISIBLE : View.GONE);
        TextView contentView = findViewById(R.id.content);
        // The summary is requested using the content view's current text size, in pixels.
        contentView.setText(reportItem.getSummarizeText(contentView.getTextSize()));

        TextView powerTypeNameView = findViewById(R.id.power_type_name);
        powerTypeNameView.setText(reportItem.gongWeiName);
        PowerCircleView powerView = findViewById(R.id.power);
        powerView.setPowerLevel(reportItem.energy);
        // Both views are hidden when gongWeiName is null or the literal text "null" in any letter
        // case, such as "NULL". The energy level is still set beforehand either way.
        if (reportItem.gongWeiName != null && !reportItem.gongWeiName.equalsIgnoreCase("null")) {
            powerTypeNameView.setVisibility(VISIBLE);
            powerView.setVisibility(VISIBLE);
        } else {
            powerTypeNameView.setVisibility(GONE);
            powerView.setVisibility(GONE);
        }
    }
}
