/*
 * Renders a report item as a title, an optional tag and one line chart for each JSON array in
 * graphList. bindData sets the header, then initCure inflates a chart row for each array.
 * setMPChartYinYunData parses each array into StatutsData entries, widens the chart to fit the
 * entry count, configures the axes, and plots each entry's energy against its index. Axis labels
 * are taken from getLiuNian.
 */
package cn.galvalix.sm.report.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.GongWei.FlowLayout;
import cn.galvalix.sm.report.StatutsData;
import cn.galvalix.sm.report.views.ReportHistogramView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 1    卖弄盘面
 * 2    梳理日历
 * 3    梳理趋势
 * 4    姻缘日历
 * 5    姻缘走势
 */
public class ReportContentView2 extends ReportContentView {
    /**
     * Holds the last x index the axis formatter labelled, so a non-whole value that maps to that
     * index returns an empty label. It is shared across all
     * charts built by this view.
     */
    private int tempValue = -1;//记录上一次格式化的x轴位置
    /**
     * Overwritten for each graph, so after initCure it holds the entries of the last graph.
     */
    private ArrayList<StatutsData> allHunYinDatas = new ArrayList<>();
    private ArrayList<Point> allPoints = new ArrayList<>();

    public ReportContentView2(Context context, AttributeSet attrs) {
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
        // Safe to call on every rebind, because initCure clears the previous chart rows before
        // adding new ones.
        initCure();
    }

    /**
     * 设置千里婵娟走势图
     */
    private void setYinYuanData(JSONArray array, ReportHistogramView view) {
        ArrayList<StatutsData> list = new ArrayList<>();
        int len = array.length();
        // Sizing happens before parsing, using only the array length.
        resetLayoutSize(view, len);
        for (int i = 0; i < len; i++) {
            StatutsData data = new StatutsData(array.optJSONObject(i));
            list.add(data);
        }
        view.setAllHunYinData(list);
    }

    /**
     * 根据数据重置布局大小
     */
    private void resetLayoutSize(ReportHistogramView histogramView, int size) {
        // This cast throws ClassCastException unless the view's layout params are LinearLayout
        // params, as they are when its parent is a LinearLayout.
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) histogramView.getLayoutParams();

        Resources resources = this.getResources();
        int height = resources.getDimensionPixelOffset(R.dimen.report_cure_item_height1);
        // Width grows linearly with the entry count. For example, with 5 entries and a per-entry
        // width of 40 px the result is 200 px; if the minimum width is 300 px, 300 is used
        // instead. An empty array gives 0, so the minimum always applies.
        int width = size * resources.getDimensionPixelOffset(R.dimen.report_cure_item_data_width);
        int minWidth = resources.getDimensionPixelOffset(R.dimen.report_cure_item_min_width);

        if (width < minWidth) {
            width = minWidth;
        }

        // Fresh params replace the existing ones, so any margins or weight from the layout file
        // are not kept.
        histogramView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    /**
     * 根据数据重置布局大小
     */
    private void resetChartLayoutSize(LineChart lineChart, int size) {
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) lineChart.getLayoutParams();

        Resources resources = this.getResources();
        // Follows the same width rule as resetLayoutSize, but takes its height from
        // rp_histogram_all_height.
        int height = resources.getDimensionPixelOffset(R.dimen.rp_histogram_all_height);
        int width = size * resources.getDimensionPixelOffset(R.dimen.report_cure_item_data_width);
        int minWidth = resources.getDimensionPixelOffset(R.dimen.report_cure_item_min_width);

        if (width < minWidth) {
            width = minWidth;
        }

        lineChart.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    //设置各种走势内容
    private void initCure() {
        FlowLayout flowLayout = findViewById(R.id.flowlayout);
        // Clearing first stops a rebind from stacking duplicate chart rows.
        flowLayout.removeAllViews();
        // With no graphList, only the title and tag are shown.
        if (reportItem.graphList != null) {
            int size = reportItem.graphList.length();
            for (int i = 0; i < size; i++) {
                // Inflating with a null parent means the row root's layout_ attributes from XML
                // are not applied.
                View childView = LayoutInflater.from(getContext()).inflate(R.layout.layout_report_content_2_cureitem, null);
                LineChart lineChart = childView.findViewById(R.id.line_chart);
                JSONArray array = reportItem.graphList.optJSONArray(i);
                setMPChartYinYunData(array, lineChart);
                TextView textView = childView.findViewById(R.id.content);
                // Every chart row shows the same content text of the item, and the text view is
                // hidden when that text is empty.
                if (reportItem.getContentText().length() > 0) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(reportItem.getContentText());
                } else {
                    textView.setVisibility(View.GONE);
                }
                flowLayout.addView(childView);
            }
        }
    }

    /**
     * MPChartView设置姻缘数据
     *
     * @param array
     */
    private void setMPChartYinYunData(JSONArray array, LineChart lineChart) {
        final ArrayList<StatutsData> list = new ArrayList<>();
        int len = array.length();
        resetChartLayoutSize(lineChart, len);
        for (int i = 0; i < len; i++) {
            StatutsData data = new StatutsData(array.optJSONObject(i));
            list.add(data);
        }
        // The shared list is replaced for each graph. The axis formatter keeps its own graph's
        // list, so it always uses that graph's data.
        allHunYinDatas = list;
        // Runs after allHunYinDatas has been replaced, so it sees this graph's entries.
        initPoints();
        // The description and legend are switched off, leaving only the line and its axes.
        lineChart.getDescription().setEnabled(false);
        //设置距离上下左右的距离
        lineChart.setExtraBottomOffset(10);
        lineChart.setExtraTopOffset(50f);
        lineChart.setExtraRightOffset(40f);
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);

        //获得x轴
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        // 不绘制网格线
        xAxis.setDrawGridLines(false);
        //绘制标签
        xAxis.setDrawLabels(true);
        //设置x轴的显示位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //开启网格主动虚线
        xAxis.enableGridDashedLine(5f, 5f, 0f);
        //设置图例是否显示在边缘完全进行显示
        xAxis.setAvoidFirstLastClipping(true);
        // Forcing exactly len labels spreads them evenly from the smallest to the largest x value.
        // With x values 0 to len-1 they fall on whole indices; for example, len 5 gives 0, 1, 2,
        // 3, 4.
        xAxis.setLabelCount(len, true);

        //设置右边的轴线
        lineChart.getAxisRight().setEnabled(false);
        //获得左边的轴线
        YAxis leftYAxis = lineChart.getAxisLeft();
        // The y range is fixed at 0 to 12 instead of following the data, so all charts share one
        // scale.
        leftYAxis.setAxisMinimum(0);
        leftYAxis.setAxisMaximum(12);
        //开启虚线
        leftYAxis.enableGridDashedLine(10f, 10f, 0f);
        // 是否绘制0所在的网格线
        leftYAxis.setDrawZeroLine(false);
        ArrayList<Entry> results = new ArrayList<>();

        for (int i = 0; i < allHunYinDatas.size(); i++) {
            // x is the entry's position in the list, which lets the axis formatter turn an x value
            // back into a list index.
            Entry entry = new Entry(i, allHunYinDatas.get(i).getEnergy());
            results.add(entry);
        }

        // If the chart already holds a data set, only its values are swapped and the existing
        // styling and formatters stay. Otherwise a new styled data set is built.
        if (lineChart.getData() != null && ((LineData) lineChart.getData()).getDataSetCount() > 0) {
            ((LineDataSet) ((LineData) lineChart.getData()).getDataSetByIndex(0)).setValues(results);
            ((LineData) lineChart.getData()).notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            // This label is never shown, because the legend is disabled.
            LineDataSet setComp1 = new LineDataSet(results, "测试数据1");
            //设置个人线的颜色
            setComp1.setColor(getResources().getColor(R.color.red_color_alpha_text));
            setComp1.setCircleColor(getResources().getColor(R.color.text_red_color));
            //设置宽度
            setComp1.setLineWidth(1.5f);
            //设置圆的大小
            setComp1.setCircleRadius(3f);
            setComp1.setDrawCircleHole(true);
            setComp1.setCircleHoleRadius(3f);
            setComp1.enableDashedHighlightLine(10f, 5f, 0f);
            setComp1.setHighlightLineWidth(0);
            // true显示高亮线
            setComp1.setHighlightEnabled(false);
            // With highlighting off and a transparent highlight colour, tapping a point draws no
            // marker line.
            setComp1.setHighLightColor(Color.TRANSPARENT);
            //设置顶点文字大小
            setComp1.setValueTextSize(9f);
            // 是否填充
            setComp1.setDrawFilled(false);

            // 水平贝塞尔
            setComp1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            //是否绘制节点顶点
            setComp1.setDrawCircles(true);

            // 设置顶点文字颜色
            setComp1.setValueTextColor(Color.TRANSPARENT);
            setComp1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Values are truncated, not rounded; for example, 7.8 becomes "7". The value
                    // text colour is transparent, so these labels are not visible.
                    return (int) value + "";
                }
            });

            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    String string = "";
                    // Reads this graph's own list, captured when the formatter was created.
                    ArrayList<StatutsData> allHunYinDatas = list;
                    // When a non-whole value maps to the index tempValue holds, the label is left
                    // empty, which stops the same label from being drawn twice.
                    if (tempValue != ((int) value) || value == (int) value) {
                        tempValue = (int) value;
                        // A multi-line label keeps only its first two lines. For "A\nB\nC",
                        // buffer1 is "A", rest is "\nB\nC", end is 2 and "\nB" is appended, giving
                        // "A\nB". For "A\nB", end is -1, so all of "\nB" is appended.
                        if (allHunYinDatas.get((int) value).getLiuNian().contains("\n")) {
                            StringBuffer stringBuffer1 = new StringBuffer();
                            StringBuffer stringBuffer2 = new StringBuffer();
                            stringBuffer1.append(allHunYinDatas.get((int) value).getLiuNian().substring(0, allHunYinDatas.get((int) value).getLiuNian().indexOf("\n")));
                            stringBuffer2.append(allHunYinDatas.get((int) value).getLiuNian().substring(allHunYinDatas.get((int) value).getLiuNian().indexOf("\n"), allHunYinDatas.get((int) value).getLiuNian().length()));
                            String rest = stringBuffer2.toString();
                            // The search starts at index 1 to skip the newline that rest begins
                            // with.
                            int end = rest.indexOf("\n", 1);
                            stringBuffer1.append(end > 0 ? rest.substring(0, end) : rest);
                            string = stringBuffer1.toString();

                        } else {
                            string = allHunYinDatas.get((int) value).getLiuNian();
                        }
                    }
                    return string;
                }
            });

            // 设置填充的渲染效果 颜色或者着色
            if (Utils.getSDKInt() >= 18) {
                setComp1.setFillDrawable(null);
            } else {
                //填充的颜色
                setComp1.setFillColor(Color.TRANSPARENT);
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(setComp1);
            LineData data = new LineData(dataSets);
            lineChart.setData(data);
            // Zoom is turned off; instead, the chart's width grows with the number of entries.
            lineChart.setScaleEnabled(false);
            lineChart.invalidate();

        }

    }

    private void initPoints() {

        // 只需要初始化一次
        if (allPoints.size() <= 0) {
            allPoints.clear();

            // Takes its size from the entries that setMPChartYinYunData has just assigned.
            int siz = allHunYinDatas.size();
            if (siz > 0) {
                for (int pos = 0; pos < siz; pos++) {
                    StatutsData statutsData = allHunYinDatas.get(pos);
                }
            }
        }
    }
}
