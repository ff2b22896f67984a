/*
 * Moves the image to each point the animator produces, logging every point at error level once per
 * frame.
 */
package com.calvitia.sports.guide;

import android.graphics.PointF;
import android.util.Log;
import android.widget.ImageView;

import com.nineoldandroids.animation.ValueAnimator;

class ImagePositionUpdater implements ValueAnimator.AnimatorUpdateListener {

    final BaseImageFragment fragment;
    final ImageView view;

    ImagePositionUpdater(BaseImageFragment fragment, ImageView view){
        this.fragment=fragment;
        this.view=view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a PointF-producing evaluator such as ImageMotionEvaluator.
        PointF point = (PointF)animation.getAnimatedValue();
        Log.e("TAG", "point: " + point);
        view.setX(point.x);
        view.setY(point.y);

    }
}
