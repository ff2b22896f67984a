/*
 * Evaluator that moves a point from one view size below and left of (0, offsets[1]) up to that
 * point, using only the fraction and the view's current size.
 */
package com.calvitia.sports.guide;

import android.graphics.PointF;
import android.widget.ImageView;

import com.nineoldandroids.animation.TypeEvaluator;

class ImageMotionEvaluator implements TypeEvaluator<PointF>{

    final BaseImageFragment fragment;
    final ImageView view;
    final int[] offsets;

    ImageMotionEvaluator(BaseImageFragment fragment, ImageView view, int[] offsets){
        this.fragment=fragment;
        this.view=view;
        this.offsets=offsets;
    }

    @Override
    public PointF evaluate(float input, PointF startValue, PointF endValue) {
        PointF point=new PointF();
        // Uses the measured size; before layout, width and height are 0, so every fraction yields
        // (0, offsets[1]). offsets needs at least two entries.
        point.x = view.getWidth() * input - view.getWidth();
        point.y = -view.getHeight()* input + view.getHeight() + offsets[1];
        return point;
    }

}
