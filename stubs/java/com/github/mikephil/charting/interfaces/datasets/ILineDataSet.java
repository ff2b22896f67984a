/*
 * Stand-in for the MPAndroidChart library (small working replacement written from the app's calls):
 * a line data set as the chart reads it.
 * Replaces com.github.mikephil.charting.interfaces.datasets.ILineDataSet.
 */
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IDataSet<Entry> {

    float getLineWidth();

    boolean isDrawCirclesEnabled();

    boolean isDrawCubicEnabled();

    float getCubicIntensity();

    boolean isDrawFilledEnabled();

    int getFillColor();

    Drawable getFillDrawable();
}
