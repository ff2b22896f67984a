/*
 * Positive-button handler for a dialog in CompetitionAnswerActivity: confirming collects the
 * answers first and then closes the activity.
 */
package com.calvitia.sports.competition;

import android.content.DialogInterface;

import com.calvitia.sports.dialog.DialogUtils;

class AnswerDialogConfirmListener    implements DialogUtils.PositiveListener
    {
        final CompetitionAnswerActivity activity;

        AnswerDialogConfirmListener(CompetitionAnswerActivity a) {
            activity = a;
        }

        @Override
        public void setPositiveButton(DialogInterface dialog, int which) {
            activity.collectAnswers();
            activity.finish();
        }
    }
