/*
 * Any click is passed to validateAndSubmit on the notice activity, and the clicked view is
 * ignored.
 */
package com.calvitia.sports.rungroup;

import android.view.View;

class NoticeClickListener implements View.OnClickListener {
    private final RunGroupAddNoticeActivity activity;

    NoticeClickListener(RunGroupAddNoticeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(final View v) {
        activity.validateAndSubmit();
    }
}
