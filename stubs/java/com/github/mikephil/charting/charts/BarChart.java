/*
 * Stand-in for the MPAndroidChart library (small working replacement written from the app's calls):
 * a bar chart drawing one bar per entry at its x index, in the data set's colours.
 * Replaces com.github.mikephil.charting.charts.BarChart.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        int count = xSlotCount();
        if (count == 0) return;
        List<IBarDataSet> sets = mData.getDataSets();
        int setCount = Math.max(1, sets.size());
        float slot = mViewPortHandler.getContentRect().width() / count;
        float barWidth = slot * 0.85f / setCount;
        float zero = yFor(Math.max(mYMin, 0));
        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            List<BarEntry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                BarEntry e = entries.get(i);
                float left = xFor(e.getXIndex(), count) - slot * 0.425f + s * barWidth;
                float top = yFor(e.getVal());
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(top, zero), left + barWidth, Math.max(top, zero), mPaint);
                if (set.isDrawValuesEnabled()) {
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    mPaint.setTextSize(9 * mDensity);
                    canvas.drawText(mAxisLeft.getFormattedLabel(e.getVal()), left + barWidth / 2, top - 3 * mDensity, mPaint);
                }
            }
        }
    }
}
