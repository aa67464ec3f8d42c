/*
 * Fills a luck-cycle section view from JSON. setDaYunData writes the section title and the styled
 * summary, while setJieXiData writes a month status title and hides the summary.
 */
package cn.galvalix.sm.paipan.GongWei;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.sm.R;

import org.json.JSONObject;

public class ReportDaYunView {
    private View mView;

    public void setDaYunData(Activity act, JSONObject data, View target) {
        mView = target;
        // The target is stored before the null check, so mView is set even when nothing is shown.
        if (data == null)
            return;

        TextView summarizeTitle = (TextView) target.findViewById(R.id.report_dayun_item_title);
        summarizeTitle.setText(data.optString("sectionTitle"));

        TextView summarize = (TextView) target.findViewById(R.id.report_dayun_content);
        // Passing the view's own text size makes the tag images match the surrounding text.
        summarize.setText(ReportXianTianView.getDetail(data.optJSONArray("summarize"), summarize.getTextSize()));

    }

    /**
     * Unlike setDaYunData, this has no null check, so data must not be null.
     */
    public void setJieXiData(Activity act, JSONObject data, View target) {
        mView = target;
        TextView summarizeTitle = (TextView) target.findViewById(R.id.report_dayun_item_title);
        summarizeTitle.setText(data.optString("monthStatusTitle"));

        TextView summarize = (TextView) target.findViewById(R.id.report_dayun_content);
        summarize.setVisibility(View.GONE);
    }
}
