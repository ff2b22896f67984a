/*
 * Click handler that closes the moment detail screen through the activity's closeActivity.
 */
package com.calvitia.sports.activity;

import android.view.View;

class MomentDetailFirstClickListener implements View.OnClickListener {
    final MomentDetailActivity activity;

    MomentDetailFirstClickListener(MomentDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }
}
