/*
 * Dismisses the ranking dialog passed at construction when the view it is attached to is clicked.
 */
package com.calvitia.sports.nearby;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
    final NearByListRankingDialogFragment dialog;

    DismissOnClickListener(NearByListRankingDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
