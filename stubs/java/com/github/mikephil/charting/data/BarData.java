/*
 * Stand-in for the MPAndroidChart library (small working replacement written from the app's calls):
 * the data of a bar chart. Replaces com.github.mikephil.charting.data.BarData.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {

    public BarData(List<String> xVals, List<IBarDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
