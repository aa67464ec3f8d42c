// Stand-in for com.github.mikephil.charting.data.BarData (MPAndroidChart 3.x, not served): bar width
// and the grouping of several bar sets side by side.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    private float mBarWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) { super(dataSets); }

    public void setBarWidth(float width) { mBarWidth = width; }

    public float getBarWidth() { return mBarWidth; }

    public float getGroupWidth(float groupSpace, float barSpace) {
        return mDataSets.size() * (mBarWidth + barSpace) + groupSpace;
    }

    /** Puts the i-th entry of every set side by side in group i, groups starting at fromX. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        for (int s = 0; s < mDataSets.size(); s++) {
            List<BarEntry> values = mDataSets.get(s).getValues();
            for (int i = 0; i < values.size(); i++) {
                values.get(i).setX(fromX + i * groupWidth + groupSpace / 2f
                        + s * (mBarWidth + barSpace) + barSpace / 2f + mBarWidth / 2f);
            }
        }
    }
}
