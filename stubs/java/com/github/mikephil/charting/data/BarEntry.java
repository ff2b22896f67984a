/*
 * Stand-in for the MPAndroidChart library (small working replacement written from the app's calls):
 * one bar's value at an x index. Replaces com.github.mikephil.charting.data.BarEntry.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
