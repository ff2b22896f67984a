/*
 * Stand-in for the MPAndroidChart library (small working replacement written from the app's calls):
 * the line, grid and label settings of an axis.
 * Replaces com.github.mikephil.charting.components.AxisBase.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class AxisBase extends ComponentBase {

    protected int axisLineColor = Color.GRAY;
    protected float axisLineWidth = 1f;
    protected int gridColor = Color.LTGRAY;
    protected boolean drawGridLines = true;
    protected boolean drawLabels = true;
    protected boolean customMin;
    protected boolean customMax;
    protected float axisMinValue;
    protected float axisMaxValue;

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setAxisMinValue(float min) {
        customMin = true;
        axisMinValue = min;
    }

    public void setAxisMaxValue(float max) {
        customMax = true;
        axisMaxValue = max;
    }

    public boolean drawGridLinesEnabled() {
        return drawGridLines;
    }

    public boolean drawLabelsEnabled() {
        return drawLabels;
    }

    public int gridColorValue() {
        return gridColor;
    }

    public int axisLineColorValue() {
        return axisLineColor;
    }

    public float axisLineWidthValue() {
        return axisLineWidth;
    }
}
