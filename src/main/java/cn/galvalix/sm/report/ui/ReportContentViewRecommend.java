/*
 * Shows a recommended-reading card whose title label holds the item's text. Its click listener
 * opens a report through ReportTools.toReport, passing the item's code, report type, viewed and
 * isMine flags, with null and -1 for the remaining arguments.
 */
package cn.galvalix.sm.report.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.report.ReportTools;

/**
 * 推荐阅读
 */
public class ReportContentViewRecommend extends ReportContentView {

    public ReportContentViewRecommend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void bindData() {
        TextView title = (TextView) findViewById(R.id.title);
        // The label shows reportItem.text, not reportItem.title.
        title.setText(reportItem.text);
    }

    /**
     * reportItem is read when the click happens, so the report opened is the one bound at that
     * time.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            ReportTools.toReport((Activity) getContext(), reportItem.code, reportItem.reportType, reportItem.viewed, reportItem.isMine, null, -1, -1, null);
        }
    };
}
