/*
 * Stand-in for the MPAndroidChart library (small working replacement written from the app's calls):
 * turns a y axis value into its label.
 * Replaces com.github.mikephil.charting.formatter.YAxisValueFormatter.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

public interface YAxisValueFormatter {
    String getFormattedValue(float value, YAxis yAxis);
}
