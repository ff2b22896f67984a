/*
 * Implements a pull-down reveal for a tips view above the run-group ranking list. While the list
 * is scrolled to its very top, downward finger movement moves tipsText's top margin from hidden
 * toward shown, using pullStartY and pullDistance stored on the fragment. On release, an
 * ObjectAnimator with RunGroupPullAnimationListener slides the view back up.
 * RunGroupTouchSetupTask installs this listener, and it reaches the fragment through that task.
 */
package com.calvitia.sports.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 下拉触摸监听事件
 */
class RunGroupPullTouchListener implements View.OnTouchListener {

    final RunGroupTouchSetupTask task;

    /**
     * 构造函数
     */
    RunGroupPullTouchListener(RunGroupTouchSetupTask task) {
        this.task = task;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With category 0 the gesture is disabled and every event passes straight to the list.
        if (task.fragment.category == 0) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                //recyclerview item view top
                LinearLayoutManager manager = (LinearLayoutManager) task.fragment.recyclerView.getLayoutManager();
                View childView = manager.findViewByPosition(manager.findFirstVisibleItemPosition());
                // A missing first child yields top -1, which fails the check below, so an empty
                // list never starts a pull.
                int top = childView == null ? -1 : childView.getTop();
                if (top == 0 && manager.findFirstVisibleItemPosition() == 0) {
                    // -1 marks that no pull is in progress; the first qualifying move records the
                    // starting raw Y, and ACTION_UP resets it.
                    if (task.fragment.pullStartY == -1) {
                        task.fragment.pullStartY = event.getRawY();
                    }
                    // Halving the finger travel makes the drag feel heavier: 100 px down yields a
                    // pullDistance of 50, which is then capped at the view height.
                    task.fragment.pullDistance = (int) (event.getRawY() - task.fragment.pullStartY) / 2;
                    if (task.fragment.pullDistance > 0) {
                        if (task.fragment.pullDistance > task.fragment.tipsText.getHeight()) {
                            task.fragment.pullDistance = task.fragment.tipsText.getHeight();
                        }
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) task.fragment.tipsText.getLayoutParams();
                        // topMargin runs from -height (hidden) to 0 (fully shown). For example,
                        // height 80 and pullDistance 30 give -50.
                        layoutParams.topMargin = task.fragment.pullDistance - task.fragment.tipsText.getHeight();
                        task.fragment.tipsText.setLayoutParams(layoutParams);
                        // Consuming the event keeps the list from scrolling while the tips view is
                        // being pulled; returning false elsewhere lets the list handle the event.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (task.fragment.pullStartY != -1) {
                    // Only a net downward movement since the pull began starts the hide animation,
                    // whose values run from 0 to 1.
                    if (event.getRawY() - task.fragment.pullStartY > 0) {
                        ObjectAnimator valueAni = ObjectAnimator.ofFloat(task.fragment.tipsText, "zhy", 0, 1);
                        //设置动画事件监听
                        valueAni.addUpdateListener(new RunGroupPullAnimationListener(this));
                        valueAni.start();
                    }
                }
                // Both values are cleared on every release so the next pull measures from a fresh
                // starting point.
                task.fragment.pullStartY = -1;
                task.fragment.pullDistance = 0;
                break;
        }
        return false;
    }
}
