/*
 * Click handler that starts sharing the moment through the detail activity's shareDaily.
 */
package com.calvitia.sports.activity;

import android.view.View;

class MomentDetailThirdClickListener implements View.OnClickListener {
    final MomentDetailActivity activity;

    MomentDetailThirdClickListener(MomentDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onClick(View v) {
        activity.shareDaily();
    }
}
