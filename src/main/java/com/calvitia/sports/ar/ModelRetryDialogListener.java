/*
 * Positive-button listener that, like ModelExitDialogListener, only calls handleBack on the model
 * activity and ignores the dialog and button index.
 */
package com.calvitia.sports.ar;

import android.content.DialogInterface;

import com.calvitia.sports.dialog.DialogUtils;

class ModelRetryDialogListener implements DialogUtils.PositiveListener {
    private final ARModelPlayerActivity activity;

    ModelRetryDialogListener(ARModelPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setPositiveButton(DialogInterface dialogInterface, int i) {
        this.activity.handleBack();
    }
}
