/*
 * Stand-in for XRecyclerView's AVLoadingIndicatorView: a view drawing a pulsing loading indicator
 * in its colour. Its controller G starts and stops the animation. Replaces
 * com.jcodecraeer.xrecyclerview.progressindicator.AVLoadingIndicatorView.
 */
package com.jcodecraeer.xrecyclerview.progressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jcodecraeer.xrecyclerview.f;
import com.jcodecraeer.xrecyclerview.progressindicator.indicator.BaseIndicatorController;

public class AVLoadingIndicatorView extends View {

    public BaseIndicatorController G;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        G = new BaseIndicatorController(this);
    }

    /** Picks the indicator style; this stand-in draws every style as pulsing dots. */
    public void setIndicatorId(int indicatorId) {
        G = new BaseIndicatorController(this);
        invalidate();
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = f.dip2px(getContext(), 30);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        G.setAnimationStatus(BaseIndicatorController.AnimStatus.CANCEL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        G.draw(canvas, paint);
    }
}
