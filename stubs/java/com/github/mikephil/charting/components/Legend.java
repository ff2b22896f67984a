/*
 * Stand-in for the MPAndroidChart library (small working replacement written from the app's calls):
 * the chart's legend (the stand-in draws none, so only whether it is shown is kept).
 * Replaces com.github.mikephil.charting.components.Legend.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
