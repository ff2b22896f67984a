/*
 * Stand-in for the MPAndroidChart library (small working replacement written from the app's calls):
 * the bars of a bar chart. Replaces com.github.mikephil.charting.data.BarDataSet.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }
}
