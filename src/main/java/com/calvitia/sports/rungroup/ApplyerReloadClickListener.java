/*
 * Reload button for the applicant list. It shows the progress dialog, which
 * ApplyerListResponseHandler cancels, then repeats the request with the page and keyword
 * unchanged.
 */
package com.calvitia.sports.rungroup;

import android.view.View;

import com.calvitia.sports.dialog.ProgressDialogHelper;

class ApplyerReloadClickListener implements View.OnClickListener {

    RunGroupMemberManageActivity activity;

    ApplyerReloadClickListener(RunGroupMemberManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ProgressDialogHelper.showProgress(activity);
        activity.loadApplyers();
    }
}
