/*
 * Animates the pull-down tips text back out of view after the finger is lifted. On each frame of
 * the animator started by RunGroupPullTouchListener, it reads the current value and sets the tips
 * view's top margin from it.
 */
package com.calvitia.sports.fragments;

import android.widget.LinearLayout;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * 下拉监听
 */
class RunGroupPullAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    final RunGroupPullTouchListener touchListener;

    /**
     * 构造函数
     */
    RunGroupPullAnimationListener(RunGroupPullTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        //获取当前动画的进度值，0-1之间
        float currentValue = (float) animation.getAnimatedValue();
        // The cast requires tipsText to sit in a LinearLayout, since its params are read as
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) touchListener.task.fragment.tipsText.getLayoutParams();
        // The margin runs from 0 to minus the view's height as the value goes from 0 to 1. For a
        // height of 80, a value of 0.25 gives -20 and a value of 1 gives -80, which hides the view
        // fully.
        layoutParams.topMargin = -(int) (currentValue * touchListener.task.fragment.tipsText.getHeight());
        touchListener.task.fragment.tipsText.setLayoutParams(layoutParams);
    }
}
