/*
 * Binds a report item's title, its tag and its full content text to the layout's text views. The
 * tag is shown only when hasTag is true.
 */
package cn.galvalix.sm.report.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.galvalix.sm.R;

/**
 * 梳理状态分析
 * 梳理状态状态行为模式
 * 梳理状态特质倾向
 * 梳理状态内在规律
 * 梳理状态主要风险
 * 姻缘概览
 * 姻缘倾向
 * 姻缘主轴规律
 */
public class ReportContentView1 extends ReportContentView {


    public ReportContentView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void bindData() {
        TextView titleView=findViewById(R.id.title);
        titleView.setText(reportItem.title);
        TextView tagView=findViewById(R.id.tag);
        tagView.setText(reportItem.tag);
        // The tag uses GONE rather than INVISIBLE, so a missing tag frees its layout space.
        tagView.setVisibility(reportItem.hasTag?VISIBLE:GONE);
        TextView contentView=findViewById(R.id.content);
        contentView.setText(reportItem.getContentText());
    }
}
