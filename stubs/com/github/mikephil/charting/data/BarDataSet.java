// Stand-in for com.github.mikephil.charting.data.BarDataSet (MPAndroidChart 3.x, not served).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * Shadow colour is stored, never drawn, unlike MPAndroidChart.
 */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private int mBarShadowColor;

    public BarDataSet(List<BarEntry> values, String label) { super(values, label); }

    public void setBarShadowColor(int color) { mBarShadowColor = color; }
}
