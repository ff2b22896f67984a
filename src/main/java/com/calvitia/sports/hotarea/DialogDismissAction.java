/*
 * Dismisses the given dialog each time the throttled close button click stream emits.
 */
package com.calvitia.sports.hotarea;

import android.app.Dialog;

import rx.functions.Action1;

final class DialogDismissAction implements Action1<Void> {

    final Dialog dialog;

    DialogDismissAction(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override public void call(Void aVoid) {
        dialog.dismiss();
    }

}
