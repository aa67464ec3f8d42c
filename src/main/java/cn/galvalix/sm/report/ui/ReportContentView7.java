/*
 * Draws the marriage-fortune card as a line chart with one point per entry of yinYuanYunShi.
 * bindData first hands the same array and this view to a ReportYinYuanCurveView helper, then
 * setYinYuanData turns each entry into a StatutsData and plots its energy against its position.
 * The x axis labels map positions back to each entry's liuNian text. When the chart already holds
 * a data set, only its values are replaced; otherwise the data set, its styling and both
 * formatters are created once.
 */
package cn.galvalix.sm.report.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import cn.galvalix.sm.R;
import cn.galvalix.sm.report.StatutsData;
import cn.galvalix.sm.report.views.ReportYinYuanCurveView;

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
import java.util.List;

import org.json.JSONArray;

/**
 * 婚姻、姻缘
 */
public class ReportContentView7 extends ReportContentView {

    public ReportContentView7(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rebuilt on each setYinYuanData call; the x-axis formatter reads it by position, so it must
     * stay in step with the chart entries.
     */
    private List<StatutsData> allHunYinDatas;
    /**
     * The last integer position labelled by the x-axis formatter; a repeat of the same position in
     * a row returns an empty label.
     */
    private int tempValue = -1;

    @Override
    protected void bindData() {
        ReportYinYuanCurveView reportYinYuanCurveView = new ReportYinYuanCurveView();
        reportYinYuanCurveView.setData((Activity) getContext(), reportItem.yinYuanYunShi, this);
        setYinYuanData(reportItem.yinYuanYunShi);
    }



    /**
     * 姻缘曲线
     */
    private void setYinYuanData(JSONArray yinYuanYunShi) {
        allHunYinDatas = new ArrayList<>();
        int size = yinYuanYunShi.length();
        for (int index = 0; index < size; index++) {
            // Each JSON object becomes one StatutsData, and list order becomes x order.
            StatutsData statutsData = StatutsData.createForYinYuan(yinYuanYunShi.optJSONObject(index));
            allHunYinDatas.add(statutsData);
        }
        LineChart chart = (LineChart) findViewById(R.id.yinyuna_line_chart);
        // The built-in description text is turned off.
        chart.getDescription().setEnabled(false);

        chart.setExtraBottomOffset(10);         //底部距离
        chart.setExtraTopOffset(30);            //顶部距离
        chart.setExtraRightOffset(40);          //右边距离
        //隐藏label
        Legend l = chart.getLegend();
        l.setEnabled(false);

        XAxis xAxis;
        {   // // X-Axis Style
            xAxis = chart.getXAxis();
            xAxis.setEnabled(true);//是否启用X轴(包含X轴线和X轴value
            xAxis.setDrawAxisLine(true);//是否绘制轴线
            xAxis.setDrawGridLines(false);//是否绘制网格线
            xAxis.setDrawLabels(true);//是否显示X轴值
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置x轴的显示位置
            xAxis.setTextSize(7);//x轴记录值的字体大小
            xAxis.setTextColor(Color.BLACK);
            xAxis.enableGridDashedLine(5f, 5f, 0f);
            xAxis.setAvoidFirstLastClipping(true);//图表将避免第一个和最后一个标签条目被截断到屏幕边缘
            // A forced count spreads labels evenly over the range, so they can fall between
            // points: 10 entries give 5 labels over 0..9 at steps of 2.25, that is 0, 2.25, 4.5,
            // 6.75 and 9, which the formatter casts to 0, 2, 4, 6 and 9.
            xAxis.setLabelCount(allHunYinDatas.size() / 2, true);
        }

        {   // // Y-Axis Style
            YAxis leftAxis = chart.getAxisLeft();
            // The left axis is fixed at 0..12 whatever the energies are, so the curve height stays
            // comparable between reports.
            leftAxis.setAxisMinimum(0f);
            leftAxis.setAxisMaximum(12f);
            leftAxis.enableGridDashedLine(10f, 10f, 0f);
            leftAxis.setDrawZeroLine(false);
        }

        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < allHunYinDatas.size(); i++) {
            // The x value is the list index, not a year, which lets the axis formatter index
            // allHunYinDatas directly.
            Entry entry = new Entry(i, allHunYinDatas.get(i).getEnergy());
            values.add(entry);
        }

        // 数据
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            // Rebinding the same chart keeps its first data set with its styling and formatters,
            // swaps in the new points, and notifies both data and chart so the axis ranges are
            // recalculated.
            LineDataSet lineDataSet = (LineDataSet) chart.getData().getDataSetByIndex(0);
            lineDataSet.setValues(values);
            ((LineData) chart.getData()).notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // The label is never seen because the legend is disabled above.
            LineDataSet lineDataSet = new LineDataSet(values, "测试数据1");
            lineDataSet.setColor(getResources().getColor(R.color.red_color_alpha_text));
            lineDataSet.setCircleColor(getResources().getColor(R.color.text_red_color));
            //设置线的宽度
            lineDataSet.setLineWidth(1.5f);
            //圆点的半径
            lineDataSet.setCircleRadius(3f);
            //绘制圆点的内圆
            lineDataSet.setDrawCircleHole(true);
            //设置圆点的内圆半径(中间透出的圆)
            lineDataSet.setCircleHoleRadius(3f);
            lineDataSet.enableDashedHighlightLine(10f, 5f, 0f);   //选中显示
            lineDataSet.setHighlightLineWidth(0);                 //十字线宽度
            // Highlighting is off, so taps draw no crosshair; the dashed, zero-width, transparent
            // highlight settings have no visible effect.
            lineDataSet.setHighlightEnabled(false);               //十字线
            lineDataSet.setHighLightColor(Color.TRANSPARENT);            //设置高亮提示线为透明
            lineDataSet.setValueTextSize(9f);                      //属性值文字大小
            lineDataSet.setDrawFilled(false);
            lineDataSet.setDrawCircles(true);
            lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            // Point values are drawn in a transparent color, so the integer formatter below
            // produces text that does not show.
            lineDataSet.setValueTextColor(Color.TRANSPARENT);

            lineDataSet.setValueFormatter(new IValueFormatter() {
                                              @Override
                                              public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                                                  // Casting drops the fraction, so 7.8 is shown as
                                                  // "7".
                                                  return "" + (int) value;
                                              }
                                          }
            );

            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    String stringValue = "";
                    // Cast positions from one draw pass can repeat, such as 2.25 and 2.4 both
                    // giving 2; only the first gets a label.
                    if(tempValue != (int)value){
                        tempValue = (int)value;
                        stringValue = allHunYinDatas.get((int) value).getLiuNian();
                        if(allHunYinDatas.get((int) value).getLiuNian().contains("\n")){
                            // The substring starts at the newline itself, so "A\nB" is labelled
                            // "\nB", keeping only the part from the line break on.
                            stringValue = allHunYinDatas.get((int) value).getLiuNian().substring(allHunYinDatas.get((int) value).getLiuNian().indexOf("\n"),allHunYinDatas.get((int) value).getLiuNian().length());
                        }
                    }
                    return stringValue;
                }
            });


            // The fill setting depends on the SDK level; drawing of the fill is switched off above
            // in both cases.
            if (Utils.getSDKInt() >= 18) {
                lineDataSet.setFillDrawable(null);
            } else {
                lineDataSet.setFillColor(Color.TRANSPARENT);
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(lineDataSet);

            LineData data = new LineData(dataSets);
            chart.setData(data);
            // Zooming is disabled, so all points always fit in the chart width.
            chart.setScaleEnabled(false);
            chart.invalidate();
        }

    }
}
