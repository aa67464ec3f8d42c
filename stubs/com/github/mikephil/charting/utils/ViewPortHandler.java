// Stand-in for com.github.mikephil.charting.utils.ViewPortHandler (MPAndroidChart 3.x, not served):
// handed to value formatters; it carries nothing here.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
