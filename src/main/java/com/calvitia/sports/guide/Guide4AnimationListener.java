/*
 * When a preceding animation ends, swaps two tree images: the incoming one slides up into place
 * while fading in, and the outgoing one slides up and away by the same distance. All three
 * animators run together for 1000 ms, so both images move in step.
 */
package com.calvitia.sports.guide;

import android.view.View;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.calvitia.sports.App;
import com.calvitia.sports.utils.ScreenUtils;

class Guide4AnimationListener implements Animator.AnimatorListener {

    final Guide4Fragment fragment;
    final ImageView incomingView;
    final ImageView outgoingView;

    Guide4AnimationListener(Guide4Fragment fragment, ImageView incomingView, ImageView outgoingView) {
        this.fragment = fragment;
        this.incomingView = incomingView;
        this.outgoingView = outgoingView;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Made visible before animating, since changing alpha alone cannot show a view that is not
        // visible.
        incomingView.setVisibility(View.VISIBLE);
        // Starts one converted 214-unit height below its resting place and ends at translation 0.
        ObjectAnimator tree1 = ObjectAnimator.ofFloat(incomingView, "translationY",
                new float[]{ScreenUtils.getConversionHeight(App.Instance().getApplicationContext(), 214), 0});
        // Moves from rest to the same distance above, keeping a fixed gap between the two trees.
        ObjectAnimator tree2 = ObjectAnimator.ofFloat(outgoingView, "translationY",
                new float[]{0, -ScreenUtils.getConversionHeight(App.Instance().getApplicationContext(), 214)});
        ObjectAnimator tree1AlpAnim = ObjectAnimator.ofFloat(incomingView, "alpha", new float[]{0, 1f});
        tree1.setDuration(1000);
        tree2.setDuration(1000);
        tree1AlpAnim.setDuration(1000);
        AnimatorSet set = new AnimatorSet();
        // with() starts all three at the same moment.
        set.play(tree1).with(tree2).with(tree1AlpAnim);
        set.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
