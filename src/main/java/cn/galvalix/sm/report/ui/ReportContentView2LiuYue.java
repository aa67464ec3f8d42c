/*
 * Fills a report card with a title, an optional tag and one inflated histogram item per graph in
 * the report item's graph list. bindData sets the header views and then calls initCure. initCure
 * clears the flow layout and, for each JSON array in graphList, sizes a ReportHistogramView to its
 * point count, converts each JSON object to StatutsData and hands the list to that view. A second
 * path, setMPChartYinYunData, draws the same kind of point list as a LineChart. It stores the list
 * in the allHunYinDatas field, which the X-axis label formatter reads at draw time, and it tracks
 * the last formatted index in tempValue.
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
import org.json.JSONObject;

public class ReportContentView2LiuYue extends ReportContentView {

    /**
     * Lives on the view rather than the chart, so its value persists across every call of
     * setMPChartYinYunData and every redraw.
     */
    private int tempValue = -1;//上一次格式化的X轴下标,相同下标不再重复显示标签

    public ReportContentView2LiuYue(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void bindData() {
        // The title background is forced transparent here whatever the layout sets, and the tag
        // text is set even when hasTag hides it.
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(reportItem.title);
        title.setBackgroundColor(Color.TRANSPARENT);

        TextView tag = (TextView) findViewById(R.id.tag);
        tag.setText(reportItem.tag);
        tag.setVisibility(reportItem.hasTag ? View.VISIBLE : View.GONE);

        initCure();
    }

    /**
     * Builds the list in the order of the JSON array and sizes the view before handing the data
     * over. GraphSource must be non-null, since length() is called on it. optJSONObject returns
     * null for a non-object element, and that null is passed straight to the StatutsData
     * constructor.
     */
    private void setYinYuanData(JSONArray GraphSource, ReportHistogramView cureChart) {

        // This local list shadows the allHunYinDatas field, so the line chart's label data is left
        // untouched.
        ArrayList<StatutsData> allHunYinDatas = new ArrayList<>();
        int size = GraphSource.length();
        resetLayoutSize(cureChart, size);
        for (int i = 0; i < size; i++) {
            JSONObject obj = GraphSource.optJSONObject(i);
            allHunYinDatas.add(new StatutsData(obj));
        }
        cureChart.setAllHunYinData(allHunYinDatas);
    }

    /**
     * Width grows with the number of points but never drops below the minimum. With, say, 5
     * points, a per-point width of 40 px and a minimum of 300 px, 5 × 40 = 200 is below 300, so
     * the view gets 300 px, while 10 points would give 400 px. Height is the fixed
     * report_cure_item_height1 dimension.
     */
    private void resetLayoutSize(ReportHistogramView cureChart, int size) {

        // The cast throws ClassCastException unless the view's current parameters are LinearLayout
        // ones. Their values are never read, because new parameters replace them.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cureChart.getLayoutParams();
        Resources resources = getResources();
        int height = resources.getDimensionPixelOffset(R.dimen.report_cure_item_height1);
        int width = resources.getDimensionPixelOffset(R.dimen.report_cure_item_data_width);
        int minWidth = resources.getDimensionPixelOffset(R.dimen.report_cure_item_min_width);
        // size is reused from here on to hold the total pixel width.
        size = size * width;
        width = size >= minWidth ? size : minWidth;
        params = new LinearLayout.LayoutParams(width, height);
        cureChart.setLayoutParams(params);
    }


    /**
     * 设置运势曲线的size
     *
     * @param size
     */
    private void resetChartLayoutSize(LineChart lineChart, int size) {
        // Uses the same width rule as resetLayoutSize (points × per-point width, floored at the
        // minimum width), but the height comes from rp_histogram_all_height.
        LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) lineChart.getLayoutParams();
        Resources resources = getResources();
        int lineHeight = resources.getDimensionPixelOffset(R.dimen.rp_histogram_all_height);
        int lineWidth = resources.getDimensionPixelOffset(R.dimen.report_cure_item_data_width);
        int lineminWidth = resources.getDimensionPixelOffset(R.dimen.report_cure_item_min_width);
        size = size * lineWidth;
        lineWidth = size >= lineminWidth ? size : lineminWidth;
        lineParams = new LinearLayout.LayoutParams(lineWidth, lineHeight);
        lineChart.setLayoutParams(lineParams);
    }

    private void initCure() {

        // Clearing first means a repeated bind does not stack items from an earlier bind.
        FlowLayout flowLayout = (FlowLayout) findViewById(R.id.flowlayout);
        flowLayout.removeAllViews();
        // A null graphList leaves the flow layout empty.
        if (reportItem.graphList != null) {
            int size = reportItem.graphList.length();
            for (int i = 0; i < size; i++) {
                // With a null root, the item's root layout attributes are not turned into layout
                // parameters here.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_report_content_2_cureitem_liuyue, null);
                ReportHistogramView cureChart = view.findViewById(R.id.cure);
                JSONArray GraphSource = reportItem.graphList.optJSONArray(i);
                setYinYuanData(GraphSource, cureChart);
                TextView textView = view.findViewById(R.id.content);
                // Every item shows the same content text, taken from the report item and not from
                // its own graph.
                if (this.reportItem.getContentText().length() > 0) {
                    textView.setVisibility(VISIBLE);
                    textView.setText(this.reportItem.getContentText());
                } else {
                    textView.setVisibility(GONE);
                }

                flowLayout.addView(view);
            }
        }
    }

    /**
     * Read by the X-axis formatter at draw time, so labels follow whichever list
     * setMPChartYinYunData stored last.
     */
    private ArrayList<StatutsData> allHunYinDatas = new ArrayList<StatutsData>();

    /**
     * Draws the points as a horizontal Bezier line with energy on a fixed 0–12 Y axis and one X
     * label per point. If the chart already holds a data set, only its entries are swapped and
     * both formatters stay as first installed. Otherwise the data set, its styling and the
     * formatters are created.
     */
    private void setMPChartYinYunData(JSONArray GraphSource, LineChart lineChart) {
        ArrayList<StatutsData> hunYinDatas = new ArrayList<>();
        int size = GraphSource.length();
        resetChartLayoutSize(lineChart, size);
        for (int i = 0; i < size; i++) {
            JSONObject obj = GraphSource.optJSONObject(i);
            hunYinDatas.add(new StatutsData(obj));

        }
        // The field must be set before the chart draws, because the X formatter reads the field
        // and not the local list.
        this.allHunYinDatas = hunYinDatas;
        initPoints();
        lineChart.getDescription().setEnabled(false);//关闭图表的描述
        lineChart.setExtraBottomOffset(10f);
        lineChart.setExtraTopOffset(50f); //距离最上面的距离
        lineChart.setExtraRightOffset(40f);

        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);        //折线名字

        // 获取X轴
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);// 绘制X轴
        xAxis.setDrawAxisLine(true); //是否绘制轴线
        xAxis.setDrawGridLines(false); //对应内部网格线是否加到X轴标签处
        xAxis.setDrawLabels(true);   //绘制X轴标签

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //设置x轴标签的位置
        xAxis.enableGridDashedLine(5f, 5f, 0f);
        xAxis.setAvoidFirstLastClipping(true);
        // With force set to true, the axis shows exactly size labels, evenly spaced between the
        // axis minimum and maximum.
        xAxis.setLabelCount(size, true);


        // 获取右侧Y轴
        YAxis YAxisRight = lineChart.getAxisRight();
        YAxisRight.setEnabled(false);

        // 获取左侧Y
        YAxis YAxisLeft = lineChart.getAxisLeft();
        YAxisLeft.setAxisMinimum(0); //最小刻度为0
        YAxisLeft.setAxisMaximum(12);
        YAxisLeft.enableGridDashedLine(10f, 10f, 0f);
        YAxisLeft.setDrawZeroLine(false);

        //set data
        ArrayList<Entry> values = new ArrayList<>();
        // X is the point's index, which lets the label formatter use the axis value directly as a
        // list index.
        for (int i = 0; i < allHunYinDatas.size(); i++) {
            values.add(new Entry(i, allHunYinDatas.get(i).getEnergy()));
        }
        // Only the first data set is updated, and the cast assumes it is the LineDataSet created
        // in the else branch.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {

            LineDataSet set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(values, "测试数据1");
            // 设置折线的颜色
            set1.setColor(getResources().getColor(R.color.red_color_alpha_text));
            // 设置示折线点的颜色
            set1.setCircleColor(getResources().getColor(R.color.text_red_color));
            // 设置折线宽度
            set1.setLineWidth(1.5f);
            set1.setCircleRadius(3f);
            // 设置空心的圆
            set1.setDrawCircleHole(true);
            set1.setCircleHoleRadius(3f);

            // 高亮线设为虚线
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setHighlightLineWidth(0f);
            set1.setHighlightEnabled(false); // 关闭选中高亮
            set1.setHighLightColor(Color.TRANSPARENT);//设置十字线颜色
            set1.setValueTextSize(9f);
            // 不填充折线下方区域
            set1.setDrawFilled(false);
            set1.setDrawCircles(true);//折线点
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);//水平贝塞尔曲线
            // Value labels are drawn in transparent text, so the integer text from the formatter
            // below is not visible.
            set1.setValueTextColor(Color.TRANSPARENT);
            set1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // The cast truncates toward zero, so 7.9 is formatted as 7.
                    return "" + (int) value;
                }
            });
            // X轴标签显示流年,只取第一个换行之前的内容
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    String liuNian = "";
                    if (tempValue != (int) value) {
                        tempValue = (int) value;
                        // Example: for a text of A newline B newline C, stringBuffer1 gets A and
                        // stringBuffer2 gets newline B newline C. Because stringBuffer2 starts
                        // with the newline, the substring appended from it is empty and the label
                        // is A. A text without a newline is used whole.
                        if (allHunYinDatas.get((int) value).getLiuNian().contains("\n")){
                            StringBuffer stringBuffer1 = new StringBuffer();
                            StringBuffer stringBuffer2 = new StringBuffer();
                            stringBuffer1.append(allHunYinDatas.get((int) value).getLiuNian().substring(0,allHunYinDatas.get((int) value).getLiuNian().indexOf("\n")));
                            stringBuffer2 .append(allHunYinDatas.get((int) value).getLiuNian().substring(allHunYinDatas.get((int) value).getLiuNian().indexOf("\n"), allHunYinDatas.get((int) value).getLiuNian().length()));
                            if (stringBuffer2.toString().contains("\n"))
                                stringBuffer1.append(stringBuffer2.toString().substring(0,stringBuffer2.toString().indexOf("\n")));
                            liuNian = stringBuffer1.toString();

                        } else {
                            liuNian = allHunYinDatas.get((int) value).getLiuNian();
                        }



                    }
                    return liuNian;
                }
            });
            // Area filling is already off through setDrawFilled(false). Both branches still clear
            // the fill, using a drawable only from API 18 on.
            if (Utils.getSDKInt() >= 18) {
                set1.setFillDrawable(null);
            } else {
                set1.setFillColor(Color.TRANSPARENT);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets
            LineData data = new LineData(dataSets);
            lineChart.setData(data);
            //禁止缩放
            lineChart.setScaleEnabled(false);
            lineChart.invalidate();
        }
    }


    private ArrayList<Point> allPoints = new ArrayList<>();

    private void initPoints() {
        if (allPoints.size() <= 0) {
            allPoints.clear();

            int size = allHunYinDatas.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    StatutsData data = allHunYinDatas.get(i);
                }
            }

        }

    }


}
