// Stand-in for com.github.mikephil.charting.components.YAxis (MPAndroidChart 3.x, not served).
package com.github.mikephil.charting.components;

/**
 * Settings are stored, never drawn, unlike MPAndroidChart's axis.
 */
public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean mDrawZeroLine;

    public void setPosition(YAxisLabelPosition position) { mPosition = position; }

    public void setDrawZeroLine(boolean enabled) { mDrawZeroLine = enabled; }
}
