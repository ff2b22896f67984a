/*
 * Evaluator that slides a point up and left from the bottom-right screen corner, using only the
 * fraction; start and end values are not read.
 */
package com.calvitia.sports.guide;

import android.graphics.PointF;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.TypeEvaluator;
import com.calvitia.sports.utils.ScreenUtils;

class Guide1PositionEvaluator implements TypeEvaluator<PointF>{

    final Guide1Fragment fragment;
    final FrameLayout.LayoutParams params;

    Guide1PositionEvaluator(Guide1Fragment fragment, FrameLayout.LayoutParams params){
        super();
        this.fragment=fragment;
        this.params=params;
    }

    @Override
    public PointF evaluate(float input, PointF startValue, PointF endValue) {
        PointF point=new PointF();
        // x drops from screen width by the converted 418 width; if that is 400 on a 1080 screen,
        // input 0.5 gives 880.
        point.x=fragment.getScreenWidth()-ScreenUtils.getConversionWidth(fragment.getContext(), 418)*input;
        // y rises by the params height, reaching screenHeight minus height at input 1.
        point.y=fragment.getScreenHeight()-params.height*input;
        return point;
    }

}
