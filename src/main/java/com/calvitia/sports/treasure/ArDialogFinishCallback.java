/*
 * Dialog confirm listener that finishes the AR activity, whatever dialog or flag is passed in.
 */
package com.calvitia.sports.treasure;

import android.content.DialogInterface;

import com.calvitia.sports.dialog.DialogUtils;

class ArDialogFinishCallback implements DialogUtils.ConfirmListener {
    final TreasureARActivity activity;

    ArDialogFinishCallback(TreasureARActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setComformButton(DialogInterface msg, String flag) {
        activity.finish();
    }
}
