/*
 * Moves the image to each point the animator produces, setting its left and top edges.
 */
package com.calvitia.sports.guide;

import android.graphics.PointF;
import android.widget.ImageView;

import com.nineoldandroids.animation.ValueAnimator;

class Guide1PositionUpdater implements ValueAnimator.AnimatorUpdateListener {

    final Guide1Fragment fragment;
    final ImageView view;

    Guide1PositionUpdater(Guide1Fragment fragment, ImageView view){
        super();
        this.fragment = fragment;
        this.view=view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs the animator's evaluator to produce PointF values.
        PointF point = (PointF)animation.getAnimatedValue();
        view.setX(point.x);
        view.setY(point.y);

    }

}
