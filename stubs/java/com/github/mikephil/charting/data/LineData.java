/*
 * Stand-in for the MPAndroidChart library (small working replacement written from the app's calls):
 * the data of a line chart. Replaces com.github.mikephil.charting.data.LineData.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData extends ChartData<ILineDataSet> {

    public LineData(List<String> xVals, List<ILineDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
