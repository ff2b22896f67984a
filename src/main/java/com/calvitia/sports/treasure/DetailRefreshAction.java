/*
 * Calls submit(false) on the detail activity each time its Void event fires;
 * DetailConfirmDialogListener passes true instead.
 */
package com.calvitia.sports.treasure;

import rx.functions.Action1;

class DetailRefreshAction implements Action1<Void> {

    final TreasureStoreDetailActivity detailActivity;

    DetailRefreshAction(TreasureStoreDetailActivity activity) {
        this.detailActivity = activity;
    }

    @Override
    public void call(Void aVoid) {
        detailActivity.submit(false);
    }
}
