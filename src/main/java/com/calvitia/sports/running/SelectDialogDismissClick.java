/*
 * Debounced click listener whose onNoDoubleClick dismisses the RunningSelectDialog it was built
 * with.
 */
package com.calvitia.sports.running;

import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;

/**
 * DebouncedClickListener that dismisses the select dialog.
 */
class SelectDialogDismissClick extends DebouncedClickListener {

    final RunningSelectDialog dialog;

    SelectDialogDismissClick(RunningSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onNoDoubleClick(View view) {
        dialog.dismiss();
    }
}
