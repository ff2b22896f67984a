/*
 * Stand-in for the MPAndroidChart library (small working replacement written from the app's calls):
 * what a chart reads from a data set.
 * Replaces com.github.mikephil.charting.interfaces.datasets.IDataSet.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface IDataSet<T extends Entry> {

    List<T> getEntries();

    int getColor(int index);

    boolean isDrawValuesEnabled();

    float getYMin();

    float getYMax();
}
