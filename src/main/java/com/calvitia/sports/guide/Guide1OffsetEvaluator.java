/*
 * Evaluator that computes a point from the animation fraction and the layout params' size alone;
 * start and end values are not read.
 */
package com.calvitia.sports.guide;

import android.graphics.PointF;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.TypeEvaluator;
import com.calvitia.sports.utils.ScreenUtils;

class Guide1OffsetEvaluator implements TypeEvaluator<PointF>{

    final Guide1Fragment fragment;
    final FrameLayout.LayoutParams params;

    Guide1OffsetEvaluator(Guide1Fragment fragment, FrameLayout.LayoutParams params) {
        super();
        this.fragment=fragment;
        this.params=params;
    }

    @Override
    public PointF evaluate(float input, PointF startValue, PointF endValue) {
        PointF point = new PointF();
        // x runs from -width at input 0 to 0 at input 1; width 300 at 0.5 gives -150.
        point.x = params.width*input - params.width;
        // y runs from height plus the converted 594 offset down to that offset alone.
        point.y = -params.height*input + params.height + ScreenUtils.getConversionHeight(fragment.getContext(), 594);
        return point;
    }


}
