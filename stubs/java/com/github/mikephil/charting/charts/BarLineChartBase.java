/*
 * Stand-in for the MPAndroidChart library (small working replacement written from the app's calls):
 * the frame shared by bar and line charts. It lays out the content area inside the axes, draws
 * the grid background, axis lines, grid lines and labels, and has the subclass draw the data,
 * revealed by an x/y animation. Replaces com.github.mikephil.charting.charts.BarLineChartBase.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<?>> extends View {

    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    protected final Legend mLegend = new Legend();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float mDensity;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    protected float mYMin;
    protected float mYMax;
    private String mDescription = "Description";
    private boolean mDrawGridBackground = true;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(String desc) {
        mDescription = desc;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void animateX(int durationMillis, Easing.EasingOption easing) {
        animateXY(durationMillis, 0, easing, easing);
    }

    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingOption easingX, Easing.EasingOption easingY) {
        if (durationMillisX > 0) mPhaseX = 0f;
        if (durationMillisY > 0) mPhaseY = 0f;
        startPhase(durationMillisX, easingX, true);
        startPhase(durationMillisY, easingY, false);
        invalidate();
    }

    private void startPhase(int duration, Easing.EasingOption easing, final boolean x) {
        if (duration <= 0) return;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (x) mPhaseX = (Float) animation.getAnimatedValue();
                else mPhaseY = (Float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (50 * mDensity);
        setMeasuredDimension(Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }

    /** The x position of the centre of slot index out of count slots in the content area. */
    protected float xFor(float index, int count) {
        RectF c = mViewPortHandler.getContentRect();
        if (count <= 0) return c.left;
        return c.left + (index + 0.5f) * c.width() / count;
    }

    protected float yFor(float value) {
        RectF c = mViewPortHandler.getContentRect();
        float v = mYMin + (value - mYMin) * mPhaseY;
        return c.bottom - (v - mYMin) / (mYMax - mYMin) * c.height();
    }

    protected int xSlotCount() {
        return mData == null ? 0 : mData.getXVals().size();
    }

    protected abstract void drawData(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextSize(12 * mDensity);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        YAxis left = mAxisLeft;
        float[] range = left.computeRange(mData.getYMin(), mData.getYMax());
        mYMin = range[0];
        mYMax = range[1];

        float pad = 8 * mDensity;
        mPaint.setTextSize(left.getTextSize() * mDensity);
        float leftLabelWidth = 0;
        if (left.isEnabled()) {
            leftLabelWidth = Math.max(mPaint.measureText(left.getFormattedLabel(mYMax)),
                    mPaint.measureText(left.getFormattedLabel(mYMin))) + pad;
        }
        mPaint.setTextSize(mXAxis.getTextSize() * mDensity);
        float xLabelHeight = mXAxis.isEnabled() ? mPaint.getFontSpacing() + pad / 2 : 0;
        boolean xBottom = mXAxis.getPosition() != XAxis.XAxisPosition.TOP;
        mViewPortHandler.setContent(getPaddingLeft() + pad + leftLabelWidth,
                getPaddingTop() + pad + (xBottom ? 0 : xLabelHeight),
                getWidth() - getPaddingRight() - pad,
                getHeight() - getPaddingBottom() - pad - (xBottom ? xLabelHeight : 0));
        RectF content = mViewPortHandler.getContentRect();
        if (content.width() <= 0 || content.height() <= 0) return;

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(content, mPaint);
        }
        drawYAxis(canvas, content);
        drawXAxis(canvas, content);
        int save = canvas.save();
        canvas.clipRect(content.left, content.top - 20 * mDensity, content.left + content.width() * mPhaseX, content.bottom);
        drawData(canvas);
        canvas.restoreToCount(save);
        if (mDescription != null && mDescription.length() > 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.BLACK);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, content.right, content.bottom - 4 * mDensity, mPaint);
        }
    }

    private void drawYAxis(Canvas canvas, RectF content) {
        YAxis left = mAxisLeft;
        if (!left.isEnabled()) return;
        int count = left.getLabelCount();
        mPaint.setTextSize(left.getTextSize() * mDensity);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < count; i++) {
            float value = mYMin + (mYMax - mYMin) * i / (count - 1);
            float y = content.bottom - content.height() * i / (count - 1);
            if (left.drawGridLinesEnabled() && i > 0) {
                mPaint.setColor(left.gridColorValue());
                mPaint.setStrokeWidth(mDensity / 2);
                canvas.drawLine(content.left, y, content.right, y, mPaint);
            }
            if (left.drawLabelsEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(left.getTextColor());
                canvas.drawText(left.getFormattedLabel(value), content.left - 4 * mDensity, y + mPaint.getTextSize() / 3, mPaint);
            }
        }
        mPaint.setColor(left.axisLineColorValue());
        mPaint.setStrokeWidth(left.axisLineWidthValue() * mDensity);
        canvas.drawLine(content.left, content.top, content.left, content.bottom, mPaint);
    }

    private void drawXAxis(Canvas canvas, RectF content) {
        if (!mXAxis.isEnabled()) return;
        boolean bottom = mXAxis.getPosition() != XAxis.XAxisPosition.TOP;
        float lineY = bottom ? content.bottom : content.top;
        mPaint.setColor(mXAxis.axisLineColorValue());
        mPaint.setStrokeWidth(mXAxis.axisLineWidthValue() * mDensity);
        canvas.drawLine(content.left, lineY, content.right, lineY, mPaint);
        List<String> xVals = mData.getXVals();
        int count = xVals.size();
        if (count == 0) return;
        mPaint.setTextSize(mXAxis.getTextSize() * mDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        int skip = mXAxis.getLabelsToSkip();
        if (skip < 0) {
            float widest = 0;
            for (String s : xVals) widest = Math.max(widest, mPaint.measureText(s == null ? "" : s));
            float needed = widest + mXAxis.getSpaceBetweenLabels() * mPaint.measureText("h");
            float slot = content.width() / count;
            skip = slot <= 0 ? 0 : (int) Math.ceil(needed / slot) - 1;
            if (skip < 0) skip = 0;
        }
        for (int i = 0; i < count; i += skip + 1) {
            float x = xFor(i, count);
            if (mXAxis.drawGridLinesEnabled()) {
                mPaint.setColor(mXAxis.gridColorValue());
                mPaint.setStrokeWidth(mDensity / 2);
                canvas.drawLine(x, content.top, x, content.bottom, mPaint);
            }
            if (mXAxis.drawLabelsEnabled()) {
                String label = xVals.get(i);
                if (mXAxis.getValueFormatter() != null) label = mXAxis.getValueFormatter().getXValue(label, i, mViewPortHandler);
                if (label == null) continue;
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mXAxis.getTextColor());
                float y = bottom ? content.bottom + mPaint.getFontSpacing() : content.top - 4 * mDensity;
                canvas.drawText(label, x, y, mPaint);
            }
        }
    }
}
