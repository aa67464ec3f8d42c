// Stand-in for com.github.mikephil.charting.components.AxisBase (MPAndroidChart 3.x, not served): the
// range, labels and lines of one axis.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Holds an axis's range, label and line settings; unlike MPAndroidChart, enableGridDashedLine does
 * nothing here and getValueFormatter gives null until one is set, where the library supplies a
 * default.
 */
public abstract class AxisBase extends ComponentBase {
    protected IAxisValueFormatter mFormatter;
    protected Float mMinimum, mMaximum;
    protected int mLabelCount = 6;
    protected boolean mForceLabels, mCenterLabels, mDrawLabels = true, mDrawGridLines = true, mDrawAxisLine = true;
    protected float mGranularity = 1f;

    public void setValueFormatter(IAxisValueFormatter formatter) { mFormatter = formatter; }

    public IAxisValueFormatter getValueFormatter() { return mFormatter; }

    public void setAxisMinimum(float min) { mMinimum = min; }

    public void setAxisMaximum(float max) { mMaximum = max; }

    public void setLabelCount(int count) { mLabelCount = count; }

    public void setLabelCount(int count, boolean force) { mLabelCount = count; mForceLabels = force; }

    public int getLabelCount() { return mLabelCount; }

    public void setGranularity(float granularity) { mGranularity = granularity; }

    public void setCenterAxisLabels(boolean center) { mCenterLabels = center; }

    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }

    public boolean isDrawLabelsEnabled() { return mDrawLabels; }

    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }

    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }

    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }

    public boolean isDrawAxisLineEnabled() { return mDrawAxisLine; }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) { }

    /** The set minimum, else the given data minimum. */
    public float min(float dataMin) { return mMinimum != null ? mMinimum : dataMin; }

    /** The set maximum, else the given data maximum. */
    public float max(float dataMax) { return mMaximum != null ? mMaximum : dataMax; }
}
