/*
 * Fills a report card with a tag label and a row of index items, each showing a name and a GIF
 * picked from an integer value. bindData sets the tag and then calls initZhiShu, which copies the
 * indexes JSON array into two parallel lists of names and values. It passes those lists to the
 * overload, which inflates one item per pair into the FlowLayout. Both methods clear the
 * FlowLayout first, so binding again replaces the items rather than appending to them.
 */
package cn.galvalix.sm.report.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.GongWei.FlowLayout;
import cn.galvalix.sm.paipan.MainApplication;
import cn.galvalix.sm.paipan.util.UITools;
import cn.galvalix.sm.report.dayun.GifView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 指数Gif
 */
public class ReportContentView4 extends ReportContentView {

    public ReportContentView4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void bindData() {
        TextView tag = (TextView)findViewById(R.id.tag);
        tag.setText(reportItem.tag);
        // The text is set in every case, but GONE removes the label from layout entirely when
        // hasTag is false, so it takes no space.
        tag.setVisibility(reportItem.hasTag ? View.VISIBLE : View.GONE);
        initZhiShu();
    }

    private void initZhiShu() {
        FlowLayout flowLayout = (FlowLayout) findViewById(R.id.flowlayout);
        flowLayout.removeAllViews();
        // With no indexes the flow layout stays empty and the title keeps whatever the layout file
        // gives it.
        if (reportItem.indexes != null) {
            int size = reportItem.indexes.length();
            ArrayList<String> zhishuNames = new ArrayList<>();
            ArrayList<Integer> zhishuPowers = new ArrayList<>();
            for (int index = 0; index < size; index++) {
                JSONObject o = reportItem.indexes.optJSONObject(index);
                // optString and optInt give "" and 0 for missing keys, so an entry without "value"
                // is drawn with the image looked up for power 0.
                zhishuNames.add(o.optString("name"));
                zhishuPowers.add(o.optInt("value"));
            }
            // Index i of the names list matches index i of the powers list; the overload relies on
            // that pairing.
            initZhiShu(zhishuNames, zhishuPowers);
            /**
             * 标题
             */
            TextView title = (TextView) findViewById(R.id.title);
            title.setText(reportItem.title);
            title.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @SuppressLint("NewApi")
    private void initZhiShu(ArrayList<String> zhishuNames, ArrayList<Integer> zhishuPowers) {
        FlowLayout flowLayout = (FlowLayout) findViewById(R.id.flowlayout);
        flowLayout.removeAllViews();
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // Both sizes are read once, before the loop, so every GIF gets the same display
        // dimensions.
        int zhishuWidth = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_zhishu_width);
        int zhishuHeight = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_zhishu_height);

        int size = zhishuNames.size();
        for (int index = 0; index < size; index++) {
            // With a null root, the item layout's own root layout_ attributes are not applied, so
            // FlowLayout's addView defaults decide its layout params.
            View zhidushiView = mInflater.inflate(R.layout.layout_report_content_4_zhishu, null);

            TextView zhishu = (TextView)zhidushiView.findViewById(R.id.zhishu);
            zhishu.setText(zhishuNames.get(index));
            GifView gifView = (GifView)zhidushiView.findViewById(R.id.gif_zhishu);
            gifView.setBackground(null);
            gifView.setGifImageType(GifView.GifImageType.WAIT_FINISH);
            gifView.setShowDimension(zhishuWidth, zhishuHeight);
            // UITools maps the integer power to the image resource that is shown.
            gifView.setGifImage(UITools.getZhiShuIdByPower(zhishuPowers.get(index)));
            gifView.showAnimation();
            flowLayout.addView(zhidushiView);
        }

    }
}
