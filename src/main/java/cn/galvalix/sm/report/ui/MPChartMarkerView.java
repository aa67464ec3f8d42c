package cn.galvalix.sm.report.ui;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

/**
 * The marker the fortune bar chart shows at a highlighted bar, built from the given layout.
 */
public class MPChartMarkerView extends MarkerView {

    public MPChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
