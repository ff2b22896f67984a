/*
 * Positive-button handler for the notice StoragePermissionCallback shows when permission is
 * refused; it finishes the splash activity reached through that callback.
 */
package com.calvitia.sports.activity;

import android.content.DialogInterface;

import com.calvitia.sports.dialog.DialogUtils;

class FinishDialogListener implements DialogUtils.PositiveListener {
    final StoragePermissionCallback owner;

    FinishDialogListener(StoragePermissionCallback listener) {
        owner = listener;
    }

    @Override
    public void setPositiveButton(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
