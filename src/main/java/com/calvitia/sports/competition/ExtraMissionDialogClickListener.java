/*
 * Handles the positive button of the extra-mission dialog. It shows a TaskFinishDialog built from
 * the answer activity's result. Once the task counts as finished, it reports the outcome through
 * CompetitionTaskManager using the dialog's response handler.
 */
package com.calvitia.sports.competition;

import android.content.DialogInterface;

import com.calvitia.sports.competition.finish.TaskFinishDialog;
import com.calvitia.sports.dialog.DialogUtils;

class ExtraMissionDialogClickListener implements DialogUtils.PositiveListener  {

    final SubmitClickListener submit;

    ExtraMissionDialogClickListener(SubmitClickListener submit) {
        this.submit = submit;
    }

    @Override
    public void setPositiveButton(DialogInterface dialog, int id) {
        TaskFinishDialog taskFinishDialog = new TaskFinishDialog(submit.activity);
        taskFinishDialog.show(submit.activity.isAllAnswersRight());
        // Finished means either all answers are right or no retries are left. For example, a wrong
        // answer with getCanRetry() 1 shows the dialog but reports nothing, while with 0 it
        // reports result 0.
        boolean isFinished = submit.activity.isAllAnswersRight() || submit.activity.answerTask.getCanRetry() == 0;
        if (isFinished) {
            taskFinishDialog.syns(submit.activity.ticketId > 0);
            CompetitionTaskManager.instance().updateExtraMission(
                    submit.activity,
                    submit.activity.activityId,
                    submit.activity.itemId,
                    submit.activity.isAllAnswersRight() ? 1 : 0,
                    submit.activity.taskId,
                    submit.activity.missionType,
                    submit.activity.answerTask.getRewardMinute(),
                    submit.activity.isExtra,
                    submit.activity.ticketId,
                    taskFinishDialog.getMyPaopaoResponseHandler());
        }
    }
}
