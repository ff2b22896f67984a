/*
 * Stand-in for the MPAndroidChart library (small working replacement written from the app's calls):
 * a line chart joining each data set's entries by straight or cubic segments, optionally filled
 * down to the axis, with optional circles and values. Replaces
 * com.github.mikephil.charting.charts.LineChart.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        int count = xSlotCount();
        if (count == 0) return;
        RectF content = mViewPortHandler.getContentRect();
        for (ILineDataSet set : mData.getDataSets()) {
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) continue;
            Path line = new Path();
            float prevX = 0, prevY = 0;
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                float x = xFor(e.getXIndex(), count);
                float y = yFor(e.getVal());
                if (i == 0) {
                    line.moveTo(x, y);
                } else if (set.isDrawCubicEnabled()) {
                    float dx = (x - prevX) * set.getCubicIntensity();
                    line.cubicTo(prevX + dx, prevY, x - dx, y, x, y);
                } else {
                    line.lineTo(x, y);
                }
                prevX = x;
                prevY = y;
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                float firstX = xFor(entries.get(0).getXIndex(), count);
                fill.lineTo(prevX, content.bottom);
                fill.lineTo(firstX, content.bottom);
                fill.close();
                Drawable drawable = set.getFillDrawable();
                int save = canvas.save();
                canvas.clipPath(fill);
                if (drawable != null) {
                    drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                    drawable.draw(canvas);
                } else {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getFillColor());
                    mPaint.setAlpha(85);
                    canvas.drawRect(content, mPaint);
                    mPaint.setAlpha(255);
                }
                canvas.restoreToCount(save);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor(0));
            mPaint.setStrokeWidth(set.getLineWidth() * mDensity);
            canvas.drawPath(line, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                float x = xFor(e.getXIndex(), count);
                float y = yFor(e.getVal());
                if (set.isDrawCirclesEnabled()) canvas.drawCircle(x, y, 3 * mDensity, mPaint);
                if (set.isDrawValuesEnabled()) {
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    mPaint.setTextSize(9 * mDensity);
                    canvas.drawText(mAxisLeft.getFormattedLabel(e.getVal()), x, y - 5 * mDensity, mPaint);
                }
            }
        }
    }
}
