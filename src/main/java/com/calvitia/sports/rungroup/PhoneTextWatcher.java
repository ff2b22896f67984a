/*
 * Enables the activity's codeButton exactly when the text holds 11 characters, checked on every
 * change. The other two watcher callbacks do nothing.
 */
package com.calvitia.sports.rungroup;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneTextWatcher implements TextWatcher {
    final RunGroupCreateActivity activity;

    PhoneTextWatcher(RunGroupCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        // Only the length is checked, not the characters. For example, 10 characters disables the
        // button, 11 enables it, and 12 disables it again.
        if (s.length() == 11) {
            activity.codeButton.setEnabled(true);
        } else {
            activity.codeButton.setEnabled(false);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }


    @Override
    public void afterTextChanged(Editable s) {
    }
}
