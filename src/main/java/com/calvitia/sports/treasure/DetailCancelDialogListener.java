/*
 * Negative button of a dialog on the detail screen; it ignores the dialog and goes back to the
 * treasure list through openTreasureList.
 */
package com.calvitia.sports.treasure;

import android.content.DialogInterface;

import com.calvitia.sports.dialog.DialogUtils;

class DetailCancelDialogListener implements DialogUtils.NegativeListener {

    final TreasureStoreDetailActivity detailActivity;

    DetailCancelDialogListener(TreasureStoreDetailActivity activity) {
        this.detailActivity = activity;
    }

    @Override
    public void setNegativeButton(DialogInterface dialog) {
        detailActivity.openTreasureList();
    }
}
