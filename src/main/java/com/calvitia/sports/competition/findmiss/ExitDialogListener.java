/*
 * Confirm action of the exit prompt: stores the remaining seconds under the task id when they are
 * above zero, so the next entry resumes there, then closes the activity.
 */
package com.calvitia.sports.competition.findmiss;

import android.content.DialogInterface;

import com.calvitia.sports.dialog.DialogUtils;

class ExitDialogListener implements DialogUtils.PositiveListener {
    final CompetitionFindMissActivity activity;

    ExitDialogListener(CompetitionFindMissActivity activity) {

        this.activity = activity;
    }

    @Override
    public void setPositiveButton(DialogInterface dialogInterface, int i) {

        //save remaining seconds
        if (activity.currentSeconds > 0) {
            CompetitionFindMissActivity.savedProgress.put(activity.taskId, activity.currentSeconds);
        }

        activity.finishActivity();
    }
}
