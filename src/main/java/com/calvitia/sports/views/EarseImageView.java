/*
 * ImageView that leaves a circle undrawn so the area behind shows through. setCirclePath records
 * the circle and schedules a redraw, and onDraw clips the circle out before the image draws.
 */
package com.calvitia.sports.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可以擦除效果的ImageView
 */

public class EarseImageView extends ImageView {

    private Path erasePath;

    public EarseImageView(Context context) {
        super(context);
    }

    public EarseImageView(Context context, @android.support.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EarseImageView(Context context, @android.support.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EarseImageView(Context context, @android.support.annotation.Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.clipRect(0, 0, getWidth(), getHeight());
        if (erasePath != null) {
            // XOR with the full-view clip leaves the view minus the circle.
            canvas.clipPath(erasePath, Region.Op.XOR);
        }
        super.onDraw(canvas);
    }

    public void setCirclePath(int count, int index, float x, float y) {
        if (erasePath == null) {
            erasePath = new Path();
        } else {
            // The path is reused, so only the latest circle is cut out.
            erasePath.reset();
        }
        // Half the smaller of count and index, in integer division: count 7 and index 10 give 3.
        float radius = count < index ? count / 2 : index / 2;
        erasePath.addCircle(x, y, radius, Path.Direction.CCW);
        postInvalidateDelayed(40);
    }
}
