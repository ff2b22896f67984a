/*
 * Stand-in for the MPAndroidChart library (small working replacement written from the app's calls):
 * one value at an x index. Replaces com.github.mikephil.charting.data.Entry.
 */
package com.github.mikephil.charting.data;

public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
