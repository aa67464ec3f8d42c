/*
 * Fills a report section with a title, optional summary text, a month-status chart and detail
 * text. Both public methods store the view first, because setCure and setCureDetail look up their
 * children through mView. setDaYunData reads the chart data from a nested "graph" object and shows
 * the summary. setJieXiData reads the same arrays from the top level of the JSON and hides the
 * summary view.
 */
package cn.galvalix.sm.report.views;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.report.MainReportHistogramView;
import cn.galvalix.sm.report.StatutsData;
import cn.galvalix.sm.report.dayun.HomeMonthView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportDaYunView {
    private View mView;

    public void setDaYunData(Activity mActivity, JSONObject data, View view) {
        mView = view;
        // Null data leaves the view untouched, but mView is still replaced.
        if (data != null) {
            TextView tv = (TextView) view.findViewById(R.id.report_dayun_item_title);
            tv.setText(data.optString("sectionTitle"));
            TextView content = (TextView) view.findViewById(R.id.report_dayun_content);
            // Passes the TextView's current text size so that ReportXianTianView.getDetail can
            // build the detail text at that size.
            content.setText(ReportXianTianView.getDetail(data.optJSONArray("summarize"), content.getTextSize()));
            // Expects a "graph" object containing a "monthStatus" array and an "items" array.
            JSONArray monthStatus = data.optJSONObject("graph").optJSONArray("monthStatus");
            setCure(monthStatus);
            setCureDetail(data.optJSONObject("graph").optJSONArray("items"));
        }
    }

    /**
     * Has no null check, so data must be non-null and contain a "monthStatus" array.
     */
    public void setJieXiData(Activity mActivity, JSONObject data, View view) {
        mView = view;
        TextView tv = (TextView) view.findViewById(R.id.report_dayun_item_title);
        tv.setText(data.optString("monthStatusTitle"));
        TextView content = (TextView) view.findViewById(R.id.report_dayun_content);
        content.setVisibility(View.GONE);
        JSONArray monthStatus = data.optJSONArray("monthStatus");
        setCure(monthStatus);
        setCureDetail(data.optJSONArray("items"));
    }

    private void setCure(JSONArray monthStatus) {
        MainReportHistogramView cure = (MainReportHistogramView) mView.findViewById(R.id.report_dayun_cure);
        ArrayList<StatutsData> datas = new ArrayList<StatutsData>();
        // Builds one StatutsData per element, in order; monthStatus must not be null.
        for (int i = 0; i < monthStatus.length(); i++) {
            datas.add(new StatutsData(monthStatus.optJSONObject(i)));
        }
        // Configures the chart before handing it data and labels its horizontal axis 年份.
        cure.setHasFinger(false);
        cure.setAllHunYinData(datas);
        cure.setHorizontalName("年份");
    }

    private void setCureDetail(JSONArray items) {
        TextView tv_content = (TextView) mView.findViewById(R.id.report_dayun_cure_content);
        tv_content.setText(HomeMonthView.getText(items));
    }
}
