// Stand-in for com.github.mikephil.charting.components.MarkerView (MPAndroidChart 3.x, not served): a
// marker built from a layout (the app's MPChartMarkerView extends it).
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public class MarkerView extends RelativeLayout implements IMarker {
    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }
}
