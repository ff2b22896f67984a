/*
 * Stand-in for the MPAndroidChart library (small working replacement written from the app's calls):
 * a bar data set as the chart reads it.
 * Replaces com.github.mikephil.charting.interfaces.datasets.IBarDataSet.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
}
