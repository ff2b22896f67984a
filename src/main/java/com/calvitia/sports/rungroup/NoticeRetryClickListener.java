/*
 * Retry button handler that reloads the notice list through the same loadNotices call that the
 * swipe refresh uses.
 */
package com.calvitia.sports.rungroup;

import android.view.View;

class NoticeRetryClickListener implements View.OnClickListener {
    final RunGroupNoticeActivity activity;

    NoticeRetryClickListener(RunGroupNoticeActivity runGroupNoticeActivity) {
        this.activity = runGroupNoticeActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadNotices();
    }
}
