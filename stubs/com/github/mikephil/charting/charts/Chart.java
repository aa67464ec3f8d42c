// Stand-in for com.github.mikephil.charting.charts.Chart and BarLineChartBase (MPAndroidChart 3.x, not
// served): keeps the data, axes and settings the app gives it and draws them plainly: the axes'
// labels through their formatters, and the data through the subclass.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Recomputes the data bounds and plot area on every draw, then draws the bottom line, the left
 * axis, the labels and the data. Unlike MPAndroidChart, the legend, description and right axis are
 * stored but never drawn, and touch zoom, highlighting and the marker never act.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    private T mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(), mAxisRight = new YAxis();
    private float mExtraTop, mExtraBottom, mExtraRight;
    private boolean mScaleEnabled = true, mPinchZoom, mHighlightPerDrag = true;
    private IMarker mMarker;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mMinX, mMaxX, mMinY, mMaxY, mLeft, mTop, mRight, mBottom;

    public Chart(Context context) { super(context); }

    public Chart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setData(T data) { mData = data; invalidate(); }

    public T getData() { return mData; }

    public void notifyDataSetChanged() { invalidate(); }

    public Description getDescription() { return mDescription; }

    public Legend getLegend() { return mLegend; }

    public XAxis getXAxis() { return mXAxis; }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    public void setExtraTopOffset(float dp) { mExtraTop = dp; }

    public void setExtraBottomOffset(float dp) { mExtraBottom = dp; }

    public void setExtraRightOffset(float dp) { mExtraRight = dp; }

    public void setScaleEnabled(boolean enabled) { mScaleEnabled = enabled; }

    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }

    public void setHighlightPerDragEnabled(boolean enabled) { mHighlightPerDrag = enabled; }

    public void setMarker(IMarker marker) { mMarker = marker; }

    /**
     * Only redraws at once; MPAndroidChart animates the y values up from zero over the given
     * duration.
     */
    public void animateY(int durationMillis) { invalidate(); }

    protected float dp(float v) { return v * getResources().getDisplayMetrics().density; }

    /** Screen x of a data x. */
    protected float px(float x) { return mLeft + (x - mMinX) / (mMaxX - mMinX) * (mRight - mLeft); }

    /** Screen y of a data y. */
    protected float py(float y) { return mBottom - (y - mMinY) / (mMaxY - mMinY) * (mBottom - mTop); }

    /** Width on screen of one data x unit. */
    protected float unit() { return (mRight - mLeft) / (mMaxX - mMinX); }

    protected abstract void drawData(Canvas canvas, T data);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSetCount() == 0) return;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0, maxY = 1;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            for (Entry e : set.getValues()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) { minX = 0; maxX = 1; }
        mMinX = mXAxis.min(minX);
        mMaxX = Math.max(mXAxis.max(maxX), mMinX + 1);
        mMinY = mAxisLeft.min(minY);
        mMaxY = Math.max(mAxisLeft.max(maxY), mMinY + 1);
        mPaint.setTextSize(dp(mXAxis.getTextSize()));
        mLeft = getPaddingLeft() + dp(mAxisLeft.isEnabled() ? 24 : 8);
        mRight = getWidth() - getPaddingRight() - dp(8 + mExtraRight);
        mTop = getPaddingTop() + dp(8 + mExtraTop);
        mBottom = getHeight() - getPaddingBottom() - dp(mExtraBottom) - 2.5f * mPaint.getTextSize();
        if (mRight <= mLeft || mBottom <= mTop) return;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(mLeft, mBottom, mRight, mBottom, mPaint);
        if (mAxisLeft.isEnabled()) canvas.drawLine(mLeft, mTop, mLeft, mBottom, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setTextAlign(Paint.Align.CENTER);
            // Labels fall on every whole x value, at most 100 of them, instead of MPAndroidChart's
            // spacing from the axis label count and granularity.
            for (int x = (int) Math.ceil(mMinX); x <= mMaxX && x - mMinX < 100; x++) {
                String label = mXAxis.getValueFormatter() != null ? mXAxis.getValueFormatter().getFormattedValue(x, mXAxis) : String.valueOf(x);
                String[] lines = label == null ? new String[0] : label.split("\n");
                for (int i = 0; i < lines.length; i++)
                    canvas.drawText(lines[i], px(x), mBottom + (i + 1.2f) * mPaint.getTextSize(), mPaint);
            }
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            mPaint.setColor(mAxisLeft.getTextColor());
            mPaint.setTextAlign(Paint.Align.RIGHT);
            // Always draws five evenly spaced y labels across the range; MPAndroidChart's axis
            // defaults to six labels and rounds them to readable steps.
            float step = (mMaxY - mMinY) / 4;
            for (int i = 0; i <= 4; i++) {
                float y = mMinY + i * step;
                String label = mAxisLeft.getValueFormatter() != null ? mAxisLeft.getValueFormatter().getFormattedValue(y, mAxisLeft) : String.valueOf((int) y);
                canvas.drawText(label, mLeft - dp(3), py(y), mPaint);
            }
        }
        mPaint.setTextAlign(Paint.Align.CENTER);
        drawData(canvas, mData);
    }

    /** Draws the formatted value of an entry of data set index s above the point. */
    protected void drawValue(Canvas canvas, IDataSet<? extends Entry> set, int s, Entry e, float x, float y) {
        if (Color.alpha(set.getValueTextColor()) == 0) return;
        String text = set.getValueFormatter() != null ? set.getValueFormatter().getFormattedValue(e.getY(), e, s, null) : String.valueOf(e.getY());
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(set.getValueTextColor());
        mPaint.setTextSize(dp(set.getValueTextSize()));
        canvas.drawText(text, x, y - dp(4), mPaint);
    }
}
