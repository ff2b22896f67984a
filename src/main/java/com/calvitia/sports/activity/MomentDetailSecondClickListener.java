/*
 * Click handler that passes the click to the moment detail activity's showDeleteDialog.
 */
package com.calvitia.sports.activity;

import android.view.View;

class MomentDetailSecondClickListener implements View.OnClickListener {
    final MomentDetailActivity activity;

    MomentDetailSecondClickListener(MomentDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onClick(View v) {
        activity.showDeleteDialog();
    }
}
