/*
 * Binds a report card with a grid of period images (dayun, liunian, monthly, hourly), or hides the
 * card for titles containing the monthly-fortune phrase. In the visible case it sets the title,
 * hands the column count, image array and GridView to a ReportDaYunLiuNianGridView helper, and
 * then resizes the container so it fits the number of grid rows.
 */
package cn.galvalix.sm.report.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.report.views.ReportDaYunLiuNianGridView;

/**
 * 大运、流年、流月、流时
 */
public class ReportContentView5 extends ReportContentView {

    public ReportContentView5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void bindData() {

        // The card is not bound at all in this branch: the whole container goes GONE, so the title
        // and grid keep their layout defaults.
        if (reportItem.title != null && reportItem.title.length() > 0 && reportItem.title.contains("流月运势")) {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.contain);
            linearLayout.setVisibility(GONE);
        } else {
            /**
             * 标题
             */
            TextView title = (TextView) findViewById(R.id.title);
            title.setText(reportItem.title);
            title.setBackgroundColor(Color.TRANSPARENT);
            // The helper is set up in order: column count, then the data together with the grid it
            // fills, then the isMine flag.
            ReportDaYunLiuNianGridView daYunLiuNian = new ReportDaYunLiuNianGridView();
            daYunLiuNian.setColumn(reportItem.column);
            daYunLiuNian.setData((Activity) getContext(), reportItem.imgs, (GridView) findViewById(R.id.report_liunian_xiangjie));
            daYunLiuNian.setMine(reportItem.isMine);
            /**
             * 根据数据量，重新设置高度
             */
            resetHeight(reportItem.column, reportItem.imgs.length());
        }
    }

    /**
     * 根据数据量，重新设置高度
     */
    private void resetHeight(int column, int length) {
        // The two-column, four-item case keeps the container height from the layout file, and only
        // other shapes are recomputed.
        if (column != 2 || length != 4) {
            // The height is the title height plus one item height per row, using ceiling division
            // for the rows: 5 images in 2 columns gives (5 + 1) / 2 = 3 rows.
            int height = getResources().getDimensionPixelOffset(R.dimen.report_content_5_title_height)
                    + getResources().getDimensionPixelOffset(R.dimen.report_content_5_height_item) * ((length + column - 1) / column);
            LinearLayout contain = (LinearLayout) findViewById(R.id.contain);
            // The current params are reused so the margins are kept when only the
            // height changes.
            ViewGroup.LayoutParams layoutParams = contain.getLayoutParams();
            layoutParams.height = height;
            contain.setLayoutParams(layoutParams);
        }
    }
}
