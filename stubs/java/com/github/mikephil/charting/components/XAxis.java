/*
 * Stand-in for the MPAndroidChart library (small working replacement written from the app's calls):
 * the x axis: where its labels sit and which of them are drawn.
 * Replaces com.github.mikephil.charting.components.XAxis.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.XAxisValueFormatter;

public class XAxis extends AxisBase {

    public enum XAxisPosition { TOP, BOTTOM }

    XAxisPosition position = XAxisPosition.TOP;
    int spaceBetweenLabels = 4;
    int labelsToSkip = -1;
    XAxisValueFormatter valueFormatter;

    public void setPosition(XAxisPosition pos) {
        position = pos;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setSpaceBetweenLabels(int characters) {
        spaceBetweenLabels = characters;
    }

    public void setLabelsToSkip(int count) {
        labelsToSkip = Math.max(0, count);
    }

    public void setValueFormatter(XAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public int getLabelsToSkip() {
        return labelsToSkip;
    }

    public int getSpaceBetweenLabels() {
        return spaceBetweenLabels;
    }

    public XAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
