/*
 * Positive button of a dialog on the detail screen; it calls submit with true, whereas
 * DetailRefreshAction calls the same method with false.
 */
package com.calvitia.sports.treasure;

import android.content.DialogInterface;

import com.calvitia.sports.dialog.DialogUtils;

class DetailConfirmDialogListener implements DialogUtils.PositiveListener {

    final TreasureStoreDetailActivity detailActivity;

    DetailConfirmDialogListener(TreasureStoreDetailActivity activity) {
        this.detailActivity = activity;
    }

    @Override
    public void setPositiveButton(DialogInterface dialog, int which) {
        detailActivity.submit(true);
    }
}
