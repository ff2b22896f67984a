/*
 * Stand-in for the WheelView library: a wheel of text rows showing wheelSize rows with the
 * selected one in the middle between two lines (Holo skin). A drag rolls the wheel, the
 * release settles on the nearest row, and the listener hears the selected position and item.
 * Extra text (a unit) can sit to the right of the selection. Replaces
 * com.wx.wheelview.widget.WheelView.
 */
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends View {

    public enum Skin { Holo, None }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    /** The same listener under the name some callers use. */
    public interface b<T> extends OnWheelItemSelectedListener<T> {
    }

    /** Wheel style: a background, b holo line colour, c text colour, d selected text colour, e text size (sp), f selected text size (sp). */
    public static class c {
        public int a = -1;
        public int b = -1;
        public int c = -1;
        public int d = -1;
        public int e = -1;
        public int f = -1;
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final float scaledDensity;
    private List<T> data = new ArrayList<T>();
    private ArrayWheelAdapter<T> adapter;
    private Skin skin = Skin.None;
    private c style = new c();
    private int wheelSize = 3;
    private int current;
    private float offset;
    private float lastY;
    private String extraText;
    private int extraColor;
    private int extraSize;
    private int extraMargin;
    private OnWheelItemSelectedListener<T> listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> wheelAdapter) {
        adapter = wheelAdapter;
        invalidate();
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    public void setStyle(c style) {
        this.style = style;
        invalidate();
    }

    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        requestLayout();
    }

    public void setWheelData(List<T> list) {
        data = list;
        if (current >= list.size()) current = Math.max(0, list.size() - 1);
        invalidate();
    }

    public void setExtraText(String text, int textColor, int textSize, int margin) {
        extraText = text;
        extraColor = textColor;
        extraSize = textSize;
        extraMargin = margin;
        invalidate();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> onWheelItemSelectedListener) {
        listener = onWheelItemSelectedListener;
    }

    public void setSelection(int selection) {
        offset = 0;
        select(selection);
    }

    public int getCurrentPosition() {
        return current;
    }

    public T getSelectionItem() {
        return current >= 0 && current < data.size() ? data.get(current) : null;
    }

    private void select(int position) {
        if (data.isEmpty()) return;
        position = Math.max(0, Math.min(data.size() - 1, position));
        boolean changed = position != current;
        current = position;
        invalidate();
        if (changed && listener != null) listener.onItemSelected(current, data.get(current));
    }

    private float itemHeight() {
        return 40 * density;
    }

    private String textOf(T item) {
        return adapter != null ? adapter.getText(item) : String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * wheelSize), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                int steps = (int) (offset / itemHeight());
                if (steps != 0) {
                    offset -= steps * itemHeight();
                    int target = current - steps;
                    if (target < 0 || target >= data.size()) offset = 0;
                    select(target);
                }
                invalidate();
                return true;
            default:
                offset = 0;
                invalidate();
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float cy = getHeight() / 2f;
        float cx = getWidth() / 2f;
        if (style.a != -1) canvas.drawColor(style.a);
        if (skin == Skin.Holo) {
            paint.setColor(style.b != -1 ? style.b : Color.LTGRAY);
            paint.setStrokeWidth(density);
            canvas.drawLine(0, cy - h / 2f, getWidth(), cy - h / 2f, paint);
            canvas.drawLine(0, cy + h / 2f, getWidth(), cy + h / 2f, paint);
        }
        int half = wheelSize / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int position = current + i;
            if (position < 0 || position >= data.size()) continue;
            boolean selected = i == 0;
            paint.setColor(selected ? (style.d != -1 ? style.d : Color.BLACK) : (style.c != -1 ? style.c : Color.GRAY));
            int size = selected ? (style.f != -1 ? style.f : 16) : (style.e != -1 ? style.e : 16);
            paint.setTextSize(size * scaledDensity);
            float y = cy + i * h + offset - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(textOf(data.get(position)), cx, y, paint);
        }
        if (extraText != null) {
            paint.setColor(extraColor);
            paint.setTextSize(extraSize);
            canvas.drawText(extraText, cx + extraMargin, cy - (paint.descent() + paint.ascent()) / 2f, paint);
        }
    }
}
