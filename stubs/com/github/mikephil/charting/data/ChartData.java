// Stand-in for com.github.mikephil.charting.data.ChartData (MPAndroidChart 3.x, not served): the data
// sets of one chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * notifyDataChanged does nothing here; MPAndroidChart recalculates the data's minimum and maximum
 * there.
 */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected final List<T> mDataSets;

    public ChartData(List<T> dataSets) { mDataSets = dataSets == null ? new ArrayList<T>() : dataSets; }

    public List<T> getDataSets() { return mDataSets; }

    public int getDataSetCount() { return mDataSets.size(); }

    public T getDataSetByIndex(int index) { return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index); }

    public void notifyDataChanged() { }

    public void setValueTextSize(float size) { for (T set : mDataSets) set.setValueTextSize(size); }

    public void setValueFormatter(IValueFormatter formatter) { for (T set : mDataSets) set.setValueFormatter(formatter); }
}
