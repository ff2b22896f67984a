/*
 * Turns the keyboard's search action on the find screen's input into a click on the given search
 * button, so both go through the same search path.
 */
package com.calvitia.sports.rungroup;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final RunGroupFindActivity activity;
    final Button searchButton;

    EditorActionListener(final RunGroupFindActivity activity, Button searchButton) {
        this.activity = activity;
        this.searchButton = searchButton;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchButton.performClick();
            // Returning true consumes the search action; any other action returns false and keeps
            // its default handling.
            return true;
        }
        return false;
    }
}
