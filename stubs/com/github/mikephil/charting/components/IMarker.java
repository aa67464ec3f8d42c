// Stand-in for com.github.mikephil.charting.components.IMarker (MPAndroidChart 3.x, not served): the
// view a chart shows at a highlighted value.
package com.github.mikephil.charting.components;

public interface IMarker {
}
