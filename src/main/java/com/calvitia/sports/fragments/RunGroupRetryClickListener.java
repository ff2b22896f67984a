/*
 * Retry button handler for the run-group ranking screen. It calls loadRanking again without
 * changing page or noMoreData, so the same page is requested once more.
 */
package com.calvitia.sports.fragments;

import android.view.View;

class RunGroupRetryClickListener implements View.OnClickListener {

    final RunGroupAchievementFragement fragment;

    /**
     * 构造函数
     */
    RunGroupRetryClickListener(RunGroupAchievementFragement fragement) {
        this.fragment = fragement;
    }

    @Override
    public void onClick(View v) {
        fragment.loadRanking();
    }
}
