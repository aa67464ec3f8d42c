// Stand-in for com.github.mikephil.charting.data.LineDataSet (MPAndroidChart 3.x, not served): keeps
// the line's style; the plain drawing uses its colour, width and circles.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Keeps a line's style, but only width, circle radius, circle colour and circles on or off are
 * read back; MPAndroidChart also honours the mode, fill, circle holes and dashed highlight set
 * here.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private Mode mMode = Mode.LINEAR;
    private float mLineWidth = 2.5f, mCircleRadius = 4f, mCircleHoleRadius = 2f, mHighlightLineWidth = 0.5f;
    private int mCircleColor = Color.rgb(140, 234, 255), mHighLightColor, mFillColor;
    private boolean mDrawCircles = true, mDrawCircleHole = true, mDrawFilled;
    private Drawable mFillDrawable;

    public LineDataSet(List<Entry> values, String label) { super(values, label); }

    public void setMode(Mode mode) { mMode = mode; }

    public void setLineWidth(float width) { mLineWidth = width; }

    public float getLineWidth() { return mLineWidth; }

    public void setCircleRadius(float radius) { mCircleRadius = radius; }

    public float getCircleRadius() { return mCircleRadius; }

    public void setCircleHoleRadius(float radius) { mCircleHoleRadius = radius; }

    public void setCircleColor(int color) { mCircleColor = color; }

    public int getCircleColor() { return mCircleColor; }

    public void setDrawCircles(boolean enabled) { mDrawCircles = enabled; }

    public boolean isDrawCirclesEnabled() { return mDrawCircles; }

    public void setDrawCircleHole(boolean enabled) { mDrawCircleHole = enabled; }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) { }

    public void setHighlightLineWidth(float width) { mHighlightLineWidth = width; }

    public void setHighLightColor(int color) { mHighLightColor = color; }

    public void setDrawFilled(boolean filled) { mDrawFilled = filled; }

    public void setFillDrawable(Drawable drawable) { mFillDrawable = drawable; }

    public void setFillColor(int color) { mFillColor = color; }
}
