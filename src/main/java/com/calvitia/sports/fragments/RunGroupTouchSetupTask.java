/*
 * Runnable that installs the pull-down touch handler on the run-group list;
 * RunGroupPullTouchListener keeps this task to reach the fragment and its views.
 */
package com.calvitia.sports.fragments;

/**
 * 运动社团页面 触摸事件设置
 */
class RunGroupTouchSetupTask implements Runnable {

    final RunGroupAchievementFragement fragment;

    /**
     * 构造函数
     */
    RunGroupTouchSetupTask(RunGroupAchievementFragement fragement) {
        this.fragment = fragement;
    }

    @Override
    public void run() {
        this.fragment.recyclerView.setOnTouchListener(new RunGroupPullTouchListener(this));
    }
}
