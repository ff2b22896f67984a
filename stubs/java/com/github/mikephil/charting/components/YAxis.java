/*
 * Stand-in for the MPAndroidChart library (small working replacement written from the app's calls):
 * a y axis: its range, label count and label text.
 * Replaces com.github.mikephil.charting.components.YAxis.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.util.Locale;

public class YAxis extends AxisBase {

    public enum YAxisLabelPosition { OUTSIDE_CHART }

    int labelCount = 6;
    float spaceTop = 10f;
    YAxisValueFormatter valueFormatter;

    public void setPosition(YAxisLabelPosition pos) {
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
    }

    /** Room left above the highest value, in percent of the range. */
    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public int getLabelCount() {
        return labelCount;
    }

    /** The axis range [min, max] for data running from dataMin to dataMax. */
    public float[] computeRange(float dataMin, float dataMax) {
        float min = customMin ? axisMinValue : Math.min(0, dataMin);
        float max;
        if (customMax) {
            max = axisMaxValue;
        } else {
            float range = Math.abs(dataMax - min);
            if (range == 0) range = 1;
            max = dataMax + range / 100f * spaceTop;
        }
        if (max <= min) max = min + 1;
        return new float[]{min, max};
    }

    public String getFormattedLabel(float value) {
        if (valueFormatter != null) return valueFormatter.getFormattedValue(value, this);
        if (value == (long) value) return String.valueOf((long) value);
        return String.format(Locale.US, "%.1f", value);
    }
}
