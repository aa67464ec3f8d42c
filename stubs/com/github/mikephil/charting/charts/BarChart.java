// Stand-in for com.github.mikephil.charting.charts.BarChart (MPAndroidChart 3.x, not served): draws each
// bar data set as filled bars of the data's bar width, grouped as groupBars placed them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Draws each entry as a filled bar from zero to its value, with the value label above it.
 * MPAndroidChart also draws highlights and animates the bars, which this does not.
 */
public class BarChart extends Chart<BarData> {
    public BarChart(Context context) { super(context); }

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarData getBarData() { return getData(); }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (getData() != null) getData().groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }

    @Override
    protected void drawData(Canvas canvas, BarData data) {
        float half = data.getBarWidth() * unit() / 2;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getValues().size(); i++) {
                BarEntry e = set.getValues().get(i);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(i));
                float x = px(e.getX());
                canvas.drawRect(x - half, py(e.getY()), x + half, py(0), mPaint);
                drawValue(canvas, set, s, e, x, py(e.getY()));
            }
        }
    }
}
