package com.calvitia.sports.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class MomentDetailEditorActionListener implements TextView.OnEditorActionListener {
    final MomentDetailActivity activity;

    MomentDetailEditorActionListener(MomentDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Sends only for action id 0 together with a key-down event (action 0); returning true
        // consumes it.
        if (actionId == 0 && event.getAction() == 0) {
            activity.sendComment();
            handled = true;
        }
        return handled;
    }
}
