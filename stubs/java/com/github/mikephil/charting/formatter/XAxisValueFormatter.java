/*
 * Stand-in for the MPAndroidChart library (small working replacement written from the app's calls):
 * turns an x label into the text drawn.
 * Replaces com.github.mikephil.charting.formatter.XAxisValueFormatter.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.utils.ViewPortHandler;

public interface XAxisValueFormatter {
    String getXValue(String original, int index, ViewPortHandler viewPortHandler);
}
