/*
 * Renders a report section as a grouped bar chart with three bars per group, plus up to three
 * header buttons for the series. bindData calls setHistogramView only when the report item has a
 * graph. initData then parses the labels array into button texts, colours and VIP flags, labels
 * the buttons through setTimeStr, and parses each group's columns into three value lists and one
 * HisogramItemData per group. Those lists go to setThreeBarChart, which styles the chart and calls
 * setThreeBarChartData to build or update the three data sets and group them. The
 * hisogramItemDatas field is shared: the X-axis formatter reads group titles from it, and the
 * data-set setup reads colours from its first entry.
 */
package cn.galvalix.sm.report.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.Tools;
import cn.galvalix.sm.paipan.userinfo.UserInfo;
import cn.galvalix.sm.report.dayun.HomeButtonView;
import cn.galvalix.sm.report.dayun.MineYunShiHisogram;
import cn.galvalix.sm.report.dayun.TimeHistogramView;
import cn.galvalix.sm.report.dayun.YunShiType;
import cn.galvalix.sm.report.kingreport.HisogramItemData;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportContentView3 extends ReportContentView {
    private TimeHistogramView timeHistogramView;
    /**
     * _MineYunShiHisogramListener and _type are public and set from outside; a click forwards
     * _type to the listener only when the listener is non-null.
     */
    public MineYunShiHisogram.MineYunShiHisogramListener _MineYunShiHisogramListener;
    public YunShiType _type;
    private BarChart mChartPmOne;
    private List<HisogramItemData> hisogramItemDatas;

    public ReportContentView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void bindData() {
        timeHistogramView = (TimeHistogramView) findViewById(R.id.power_curve);
        // Skips all chart setup when the report item has no graph object.
        if (reportItem.graph != null)
            setHistogramView(reportItem.graph);
    }

    private void initHisogram(JSONObject graph) {
        // Casts the context to Activity, so this view must be created with an Activity context.
        // The helper is bound to the yunshi_hisogram view and given the graph JSON before
        // hideDimonVip is called.
        MineYunShiHisogram mineYunShiHisogram = new MineYunShiHisogram((Activity) getContext(),
                findViewById(R.id.yunshi_hisogram));
        mineYunShiHisogram.setData(graph);
        mineYunShiHisogram.hideDimonVip();
    }

    private void setHistogramView(JSONObject jsonObject) {
        mChartPmOne = (BarChart) findViewById(R.id.chart_pm_one);
        initData(jsonObject);
    }

    /**
     * labels and groups must both be present, since length() is called on each. labels needs at
     * least three entries, because ymdh.get(0), get(1) and get(2) are read at the end.
     */
    private void initData(JSONObject jsonObject) {
        JSONArray groups = jsonObject.optJSONArray("groups");

        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<String> ymdh = new ArrayList<>();
        ArrayList<Boolean> visible = new ArrayList<>();
        // This list is declared without a type parameter. The cast back to boolean below relies on
        // it holding only the Boolean values added in the loop.
        ArrayList isDiamondVIP = new ArrayList<>();
        List<Integer> xAdapter = new ArrayList<>();
        JSONArray labels = jsonObject.optJSONArray("labels");
        int labelsLength = labels.length();
        List<Integer> yAdapter1 = new ArrayList<>();
        List<Integer> yAdapter2 = new ArrayList<>();
        List<Integer> yAdapter3 = new ArrayList<>();


        for (int l = 0; l < labelsLength; l++) {
            JSONObject labels2 = labels.optJSONObject(l);
            // Example: a text of ["A","B"] becomes A newline B. The quote-comma-quote separator
            // turns into a newline and the remaining quotes and brackets are dropped. The
            // full-width separator is also turned into a newline.
            String timeStr = labels2.optString("text").replace("\",\"", "\n").replace("\"", "")
                    .replace("[", "").replace("]", "").replace("”，“", "\n");
            ymdh.add(timeStr);
            // Color.parseColor throws IllegalArgumentException if bgColor is missing or is not a
            // colour string.
            colors.add(Color.parseColor(labels2.optString("bgColor")));
            // Only the exact string Y counts; anything else, including a missing key, gives false.
            // visible therefore marks a label as VIP-only.
            boolean fe = labels2.optString("isVip").equals("Y") ? true : false;
            visible.add(fe);
            boolean somethinng = labels2.optString("isDiamondVip").equals("Y") ? true : false;
            isDiamondVIP.add(somethinng);
        }
        setTimeStr(colors, ymdh, visible);



        int groupsLength = groups.length();
        hisogramItemDatas = new ArrayList<HisogramItemData>();
        for (int i = 0; i < groupsLength; i++) {
            // Group index i is also the bar's X value, so xAdapter is simply 0 to groupsLength −
            // 1.
            xAdapter.add(i);
            HisogramItemData hisogramItemData = new HisogramItemData();
            JSONObject groups2 = groups.optJSONObject(i);
            JSONArray cols = groups2.optJSONArray("cols");
            int length = cols.length();
            for (int col = 0; col < length; col++) {
                JSONObject colsData = cols.optJSONObject(col);
                int color = Color.parseColor(colsData.optString("color"));
                int value = colsData.optInt("value");
                // add(i, value) needs the list to already hold exactly i items, so every earlier
                // group must have supplied that column. If an earlier group had fewer columns,
                // this insert throws IndexOutOfBoundsException. Columns past the third still add
                // power and colour but get no bar.
                switch (col) {
                    case 0:
                        yAdapter1.add(i, value) ;
                        break;
                    case 1:
                        yAdapter2.add(i, value) ;
                        break;
                    case 2:
                        yAdapter3.add(i, value) ;
                        break;
                }
                // A column counts when it is not VIP-only, or when it is VIP-only and the user is
                // VIP, or when it is diamond-only and the user is diamond VIP. Hidden columns add
                // no power but keep their colour, so colour indices match column indices.
                boolean isClick = (visible.get(col) && UserInfo.getInstance().getIsVip())//VIP栏目对VIP显示
                        || (((boolean) isDiamondVIP.get(col))
                        && UserInfo.getInstance().isDiamondVIP())//钻石VIP栏目对钻石VIP显示
                        || (!visible.get(col));//非VIP栏目都显示
                // visible and isDiamondVIP are indexed by column, so a group may not have more
                // columns than there are labels.
                if (isClick)
                    hisogramItemData.addPower(value);
                hisogramItemData.addColor(color);
            }
            hisogramItemData.titleColor = Color.parseColor(groups2.optString("foreColor"));
            hisogramItemData.title = groups2.optString("name");
            hisogramItemDatas.add(hisogramItemData);
        }

        // The first three cleaned label texts become the names of the three data sets.
        setThreeBarChart(mChartPmOne, xAdapter, yAdapter1, yAdapter2, yAdapter3, ymdh.get(0), ymdh.get(1), ymdh.get(2));
    }


    private BarData generateData(int cnt) {

        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();


        for (int i = 0; i < 12; i++) {
            entries.add(new BarEntry(i, (float) ((Math.random() * 300) + 0), i));
        }

        BarDataSet d = new BarDataSet(entries, "New DataSet " + cnt);
        d.setColors(getResources().getColor(R.color.text_red_color),
                getResources().getColor(R.color.shengong),
                getResources().getColor(R.color.xiantian),
                getResources().getColor(R.color.dayun),
                getResources().getColor(R.color.liunian),
                getResources().getColor(R.color.liuri));

        d.setBarShadowColor(Color.rgb(203, 203, 203));

        ArrayList<IBarDataSet> sets = new ArrayList<IBarDataSet>();
        sets.add(d);

        BarData mBarData = new BarData(sets);
        mBarData.setBarWidth(0.9f);
        return mBarData;


    }


    /**
     * Fills the header buttons in left, middle, right order and hides with GONE any button that
     * has no label. The single rp_vip_icon view is set on every pass, so its final visibility
     * follows the last label shown. The last label, when it is VIP-only, gets onClickListener;
     * every other shown button gets listener, which always forwards the click. For example, with
     * three labels where only the third is VIP-only, the icon ends up visible and the right button
     * gets onClickListener.
     */
    private void setTimeStr(ArrayList<Integer> colors, ArrayList<String> ymdh, ArrayList<Boolean> visible) {
        int size = colors.size();
        for (int i = 0; i < 3; i++) {
            HomeButtonView textView = getTextViewByIndex(i);
            if (i < size) {
                textView.setText(ymdh.get(i));
                textView.setColorBG(colors.get(i));
                ImageView imageView = (ImageView) findViewById(R.id.rp_vip_icon);
                imageView.setVisibility(visible.get(i) ? View.VISIBLE : View.INVISIBLE);
                if (size - 1 == i && visible.get(i)) {
                    textView.setOnClickListener(onClickListener);
                } else {
                    textView.setOnClickListener(listener);
                }
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    private HomeButtonView getTextViewByIndex(int index) {
        HomeButtonView textView;
        // Any index outside 0–2 falls back to the left button.
        switch (index) {
            case 0:
                textView = (HomeButtonView) findViewById(R.id.type_left);
                break;
            case 1:
                textView = (HomeButtonView) findViewById(R.id.type_middle);
                break;
            case 2:
                textView = (HomeButtonView) findViewById(R.id.type_right);
                break;
            default:
                textView = (HomeButtonView) findViewById(R.id.type_left);
                break;
        }
        return textView;
    }


    /**
     * Forwards the click only when the clicked view's id is power_histogram; a click from a view
     * with any other id does nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.power_histogram:
                    onClickMineYunShiHisogramListener();
                    break;
            }
        }
    };


    private void onClickMineYunShiHisogramListener() {
        if (_MineYunShiHisogramListener != null)
            _MineYunShiHisogramListener.clickHisogramView(_type);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onClickMineYunShiHisogramListener();
        }
    };


    /**
     * dateList holds the X position of each group and sets the label count, and each of the three
     * value lists must be at least as long. The chart styling is applied first.
     * setThreeBarChartData then fills and groups the bars, and the 1500 ms Y animation runs over
     * that data.
     */
    public void setThreeBarChart(BarChart chart, List<Integer> dateList, List<Integer> yIList1, List<Integer> yIList2,
                                 List<Integer> yIList3, String stIO, String nd, String rd) {
        chart.getDescription().setEnabled(false);
        // 不允许双指缩放
        chart.setPinchZoom(false);
        chart.setExtraBottomOffset(10f);
        chart.setExtraTopOffset(30f);
        chart.setScaleEnabled(false);//不可缩放
        chart.setHighlightPerDragEnabled(false);//高亮点不可拖动

        chart.setMarker(new MPChartMarkerView(chart.getContext(), R.layout.custom_marker_view));
        // 获取X轴
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//X轴标签的位置,设置在下面
        // Granularity 1 with centred labels puts one label in the middle of each one-unit group
        // laid out by groupBars.
        xAxis.setGranularity(1f);//坐标轴上标签的最小间隔
        xAxis.setLabelCount(dateList.size());
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawLabels(true);//显示X轴的标签文本
        xAxis.setDrawGridLines(false);//是否绘制此轴的网格线(竖线)
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.i("value-->", "" + (int) value);
                // Every index that has a group gets its title. Any other tick gets an empty label.
                return ((int) value) < hisogramItemDatas.size() && ((int) value) > -1 ? hisogramItemDatas.get((int) value).getTitle() : "";
            }
        });


        // 获取左边Y轴
        YAxis YAxisLeft = chart.getAxisLeft();
        YAxisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);//Y轴标签位于外侧
        YAxisLeft.setDrawGridLines(true);//是否绘制此轴上的网格线
        YAxisLeft.setDrawLabels(true); //显示Y轴标签
        YAxisLeft.setDrawAxisLine(true);//是否绘制轴线
        YAxisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Y labels are plain truncated integers, so 6.0 shows as 6.
                return String.valueOf((int) value);
            }
        });
        YAxisLeft.setAxisMinimum(0);
        YAxisLeft.setAxisMaximum(12);


        // 获取右侧Y轴
        YAxis YAxisRight = chart.getAxisRight();
        YAxisRight.setEnabled(false); // 不绘制右侧Y轴
        chart.getAxisLeft().setEnabled(true);

        //获取图例
        Legend legend = chart.getLegend();
        legend.setEnabled(false);//不显示图例

        setThreeBarChartData(chart, dateList, yIList1, yIList2, yIList3, stIO, nd, rd);
        chart.animateY(1500);

        //刷新图表
        chart.invalidate();
    }


    /**
     * 设置三组柱状图的数据
     */
    private void setThreeBarChartData(BarChart chart, List<Integer> dateList, List<Integer> yIList1, List<Integer> yIList2,
                                      List<Integer> yIList3, String stIO, String nd, String rd) {
        // Entries take the group index as X before groupBars moves them, and all three value lists
        // are read at each index of dateList.
        ArrayList<BarEntry> values1 = new ArrayList<>();
        ArrayList<BarEntry> values2 = new ArrayList<>();
        ArrayList<BarEntry> values3 = new ArrayList<>();
        for (int i = 0; i < dateList.size(); i++) {
            values1.add(new BarEntry(dateList.get(i), yIList1.get(i)));
            values2.add(new BarEntry(dateList.get(i), yIList2.get(i)));
            values3.add(new BarEntry(dateList.get(i), yIList3.get(i)));
        }


        // The update path assumes the chart already holds three BarDataSets, in the order created
        // in the else branch. Only their values are replaced; labels, colours and the value
        // formatter stay as before.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {

            BarDataSet set1 = (BarDataSet) chart.getData().getDataSetByIndex(0);
            BarDataSet set2 = (BarDataSet) chart.getData().getDataSetByIndex(1);
            BarDataSet set3 = (BarDataSet) chart.getData().getDataSetByIndex(2);

            set1.setValues(values1);
            set2.setValues(values2);
            set3.setValues(values3);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {


            // create a dataset and give it a type
            BarDataSet set1 = new BarDataSet(values1, stIO);

            BarDataSet set2 = new BarDataSet(values2, nd);
            BarDataSet set3 = new BarDataSet(values3, rd);

            // All three series take their colours from the first group's columns. If that group
            // has fewer than three columns, getColor can run past its list.
            set1.setColor(hisogramItemDatas.get(0).getColor(0));
            set2.setColor(hisogramItemDatas.get(0).getColor(1));
            set3.setColor(hisogramItemDatas.get(0).getColor(2));

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            dataSets.add(set2);
            dataSets.add(set3);

            BarData data = new BarData(dataSets);
            // Each bar's value label is the power text for its level with newlines removed. The
            // cast truncates the value first.
            data.setValueTextSize(4f);
            data.setBarWidth(0.9f); //设置集合宽度
            data.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return Tools.getPowerStrByLevel((int)value).replace("\n","");
                }
            });


            chart.setData(data);

        }
        // Bar width is reset to 0.3 on every call, replacing the 0.9 set at creation, and the
        // group width below is computed from it.
        chart.getBarData().setBarWidth(0.3f);
        chart.getXAxis().setAxisMinimum(dateList.get(0));
        XAxis xAxis = chart.getXAxis();
        // Group width = groupSpace + data sets × (bar width + barSpace) = 0.04 + 3 × (0.3 + 0.02)
        // = 1.0, so each group takes one X unit. With 5 groups starting at 0, the axis runs from 0
        // to 5.
        float xxx = chart.getBarData().getGroupWidth(0.04f, 0.02f);
        //X轴范围容纳所有分组
        xAxis.setAxisMaximum(dateList.get(0) + dateList.size() * xxx);
        // groupBars moves each entry from its index into its slot within the group, starting at
        // dateList.get(0). dateList must be non-empty, because get(0) is read here and above.
        chart.groupBars(dateList.get(0), 0.04f, 0.02f);
    }


    /**
     * Turns the power text for a level into a vertical string, one character per line, each
     * followed by a newline. For example, a two-character text XY gives X newline Y newline, and
     * an empty text gives an empty string.
     */
    private String transString(float input) {
        String powtStr = Tools.getPowerStrByLevel((int)input).replace("\n","");
        StringBuffer hehe = new StringBuffer();
        String result = "";
        if (powtStr != null && powtStr.length() > 0 ) {
            for (int i = 0 ; i < powtStr.length(); i++) {
                result += powtStr.charAt(i) + "\n";
            }
        }
        Log.i("trans-->",result);
       return result;
    }


}
