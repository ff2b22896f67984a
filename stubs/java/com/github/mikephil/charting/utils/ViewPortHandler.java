/*
 * Stand-in for the MPAndroidChart library (small working replacement written from the app's calls):
 * the chart's content area inside its axes.
 * Replaces com.github.mikephil.charting.utils.ViewPortHandler.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    private final RectF content = new RectF();

    public void setContent(float left, float top, float right, float bottom) {
        content.set(left, top, right, bottom);
    }

    public RectF getContentRect() {
        return content;
    }
}
