/*
 * Handles the confirm button of the apply-reason dialog: an empty reason only shows a toast asking
 * for one, otherwise the dialog and the reason go to the introduce activity's joinRunTeam.
 */
package com.calvitia.sports.rungroup;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.calvitia.sports.App;
import com.calvitia.sports.dialog.DialogUtils;

class ApplyReasonDialogListener implements DialogUtils.ConfirmListener {
    final RunGroupIntroduceActivity activity;

    ApplyReasonDialogListener(final RunGroupIntroduceActivity activity) {
        this.activity = activity;
    }
    @Override
    public void setComformButton(DialogInterface dialog, String reason) {
        // TextUtils.isEmpty treats null and "" alike, so either one shows the toast and the dialog
        // is not passed on.
        if (TextUtils.isEmpty(reason)) {
            App.Instance().showToast("请填写申请理由");
        } else {
            activity.joinRunTeam(dialog, reason);
        }
    }
}
