// Stand-in for com.contrarywind.view.WheelViews (a local fork of contrarywind WheelView, not
// served): one column of the date picker, a NumberPicker over a list of labels.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

public class WheelViews extends NumberPicker {
    public WheelViews(Context context) { super(context); }

    public WheelViews(Context context, AttributeSet attrs) { super(context, attrs); }

    /** Shows the labels with the one at index (clamped) selected. */
    public void setItems(List<String> items, int index) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, items.size() - 1));
        setDisplayedValues(items.toArray(new String[0]));
        setValue(Math.max(0, Math.min(index, items.size() - 1)));
    }

    public int getCurrentItem() { return getValue(); }
}
