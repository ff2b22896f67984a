/*
 * Lets the comment field send a comment from the keyboard by calling the detail activity's
 * sendComment.
 */
package com.calvitia.sports.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class MomentDetailEditorActionListener implements TextView.OnEditorActionListener {
    final MomentDetailActivity activity;

    MomentDetailEditorActionListener(MomentDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Sends only for EditorInfo.IME_NULL together with a key-down event; returning true
        // consumes it.
        if (actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.sendComment();
            handled = true;
        }
        // Returning false for any other action leaves it to the TextView's default handling.
        return handled;
    }
}
