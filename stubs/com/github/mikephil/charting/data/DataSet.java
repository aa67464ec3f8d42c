// Stand-in for com.github.mikephil.charting.data.DataSet (MPAndroidChart 3.x, not served): keeps the
// entries, label, colours and value text of one series.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a series' entries, label, colours and value text; unlike MPAndroidChart, setting a null
 * value formatter clears it and getValueFormatter can give null, where the library keeps a
 * default.
 */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    private List<T> mValues;
    private final String mLabel;
    private final List<Integer> mColors = new ArrayList<>();
    private int mValueTextColor = Color.BLACK;
    private float mValueTextSize = 10f;
    private IValueFormatter mValueFormatter;
    private boolean mHighlightEnabled = true;

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<T>() : values;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getValues() { return mValues; }

    public void setValues(List<T> values) { mValues = values == null ? new ArrayList<T>() : values; }

    public String getLabel() { return mLabel; }

    public void setColor(int color) { mColors.clear(); mColors.add(color); }

    public void setColors(int... colors) {
        mColors.clear();
        for (int c : colors) mColors.add(c);
    }

    public int getColor(int index) { return mColors.get(index % mColors.size()); }

    public void setValueTextColor(int color) { mValueTextColor = color; }

    public int getValueTextColor() { return mValueTextColor; }

    public void setValueTextSize(float size) { mValueTextSize = size; }

    public float getValueTextSize() { return mValueTextSize; }

    public void setValueFormatter(IValueFormatter formatter) { mValueFormatter = formatter; }

    public IValueFormatter getValueFormatter() { return mValueFormatter; }

    public void setHighlightEnabled(boolean enabled) { mHighlightEnabled = enabled; }
}
