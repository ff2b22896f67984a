/*
 * Dismisses the run-group list dialog on click; the dialog attaches it to its recycler view.
 */
package com.calvitia.sports.nearby;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final NearByRunGroupDialogFragment dialog;

    DialogDismissListener(NearByRunGroupDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
