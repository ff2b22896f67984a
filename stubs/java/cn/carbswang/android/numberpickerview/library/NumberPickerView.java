/*
 * Stand-in for the NumberPickerView library: a vertical picker of the whole numbers min..max
 * (each shown by its label from setDisplayedValues when given). It draws the value with its
 * neighbours, a vertical drag steps the value, and the listener hears each change.
 * Replaces cn.carbswang.android.numberpickerview.library.NumberPickerView.
 */
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NumberPickerView extends View {

    public interface b {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal, int stateChange);
    }

    private static final int SHOWN_COUNT = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] displayedValues;
    private int minValue;
    private int maxValue;
    private int value;
    private int position;
    private b listener;
    private float downY;

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnValueChangedListener(b onValueChangeListener) {
        listener = onValueChangeListener;
    }

    public void setDisplayedValues(String[] values) {
        displayedValues = values;
        invalidate();
    }

    public void setMinValue(int min) {
        minValue = min;
        if (maxValue < min) maxValue = min;
        if (value < min) value = min;
        position = value - minValue;
        invalidate();
    }

    public void setMaxValue(int max) {
        maxValue = max;
        if (value > max) value = max;
        position = value - minValue;
        invalidate();
    }

    public void setValue(int v) {
        value = Math.max(minValue, Math.min(maxValue, v));
        position = value - minValue;
        invalidate();
    }

    public int getValue() {
        return value;
    }

    private String labelOf(int v) {
        int index = v - minValue;
        if (displayedValues != null && index >= 0 && index < displayedValues.length) return displayedValues[index];
        return String.valueOf(v);
    }

    private int count() {
        return maxValue - minValue + 1;
    }

    private int wrap(int v) {
        return minValue + (((v - minValue) % count()) + count()) % count();
    }

    /** Moves the wheel by steps values, wrapping round, and reports the change. */
    void step(int steps) {
        if (steps == 0 || count() <= 1) return;
        int old = value;
        position += steps;
        value = wrap(minValue + position);
        invalidate();
        if (listener != null) listener.onValueChange(this, old, value, position);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = Math.max(1f, getHeight() / (float) SHOWN_COUNT);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int steps = (int) ((downY - event.getY()) / itemHeight);
                if (steps != 0) {
                    step(steps);
                    downY -= steps * itemHeight;
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (60 * d), widthMeasureSpec),
                resolveSize((int) (40 * d * SHOWN_COUNT), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = getHeight() / (float) SHOWN_COUNT;
        float cx = getWidth() / 2f;
        for (int i = -SHOWN_COUNT / 2; i <= SHOWN_COUNT / 2; i++) {
            if (count() < SHOWN_COUNT && i != 0) continue;
            int v = wrap(value + i);
            paint.setColor(i == 0 ? Color.parseColor("#323232") : Color.parseColor("#A0A0A0"));
            float cy = getHeight() / 2f + i * itemHeight - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(labelOf(v), cx, cy, paint);
        }
    }
}
