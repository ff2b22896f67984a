/*
 * Runs the second half of the home screen's mode switch. When the first animation ends, it flips
 * runMode, updates the mode views, plays a scale animation on the circle layout and slides the
 * camera button. That scale animation is loaded when the first animation starts, so
 * onAnimationStart must run before onAnimationEnd.
 */
package com.calvitia.sports.fragments;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.nineoldandroids.animation.ObjectAnimator;
import com.calvitia.sports.R;

class FrontScaleAnimationListener implements Animation.AnimationListener {
    /**
     * Holds the front_scale animation loaded in onAnimationStart; it stays null until then.
     */
    Animation animation = null;
    final HomeFragment fragment;

    FrontScaleAnimationListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.animation = AnimationUtils.loadAnimation(this.fragment.getActivity(), R.anim.front_scale);
        this.animation.setAnimationListener(new FrontScaleListener(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        int newRight;
        int currentRight;
        // Any nonzero value becomes 0, so runMode only ever leaves this method as 0 or 1.
        this.fragment.runMode = this.fragment.runMode == 0 ? 1 : 0;
        if (this.fragment.runMode == 1) {
            // The button is only made visible here; leaving mode 1 does not hide it in this
            // method.
            this.fragment.cameraButton.setVisibility(View.VISIBLE);
        }
        this.fragment.refreshModeViews();
        this.fragment.circleLayout.startAnimation(this.animation);
        // Slide the camera button in or out by its own width depending on the new mode
        if (this.fragment.runMode == 1) {
            newRight = this.fragment.cameraButton.getLeft() + this.fragment.cameraButton.getWidth();
            currentRight = this.fragment.cameraButton.getLeft();
        } else {
            newRight = this.fragment.cameraButton.getLeft();
            currentRight = this.fragment.cameraButton.getLeft() + this.fragment.cameraButton.getWidth();
        }
        // newRight is the start value and currentRight the end value. With left 600 and width 80,
        // entering mode 1 moves x from 680 to 600 over 1000 ms, and leaving it moves x from 600 to
        // 680.
        ObjectAnimator.ofFloat(this.fragment.cameraButton, "x", newRight, currentRight).setDuration(1000).start();
    }
}
