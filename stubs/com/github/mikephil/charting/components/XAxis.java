// Stand-in for com.github.mikephil.charting.components.XAxis (MPAndroidChart 3.x, not served).
package com.github.mikephil.charting.components;

/**
 * setAvoidFirstLastClipping is ignored, unlike MPAndroidChart.
 */
public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) { mPosition = position; }

    public void setAvoidFirstLastClipping(boolean enabled) { }
}
