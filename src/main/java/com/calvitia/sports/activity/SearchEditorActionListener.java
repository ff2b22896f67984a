/*
 * Editor-action listener that starts a user search when the keyboard's search action is pressed.
 */
package com.calvitia.sports.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchUserSherlockActivity activity;

    SearchEditorActionListener(
            SearchUserSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.startSearch();
            // Returning true marks the action as handled; every other action returns false, so the
            // editor's default behaviour still applies.
            return true;
        }
        return false;
    }
}
