/*
 * Enables the disband screen's code button only while the watched text is exactly 11 characters
 * long, and re-checks on every change.
 */
package com.calvitia.sports.rungroup;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneNumberTextWatcher implements TextWatcher {
    final RunGroupDisgroupActivity activity;

    PhoneNumberTextWatcher(final RunGroupDisgroupActivity activity) {
        this.activity = activity;
    }
    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the length matters: 10 or 12 characters disable the button, and any 11 characters
        // enable it, since the characters themselves are not checked here.
        if (s.length() == 11) {
            activity.codeButton.setEnabled(true);
        } else {
            activity.codeButton.setEnabled(false);
        }
    }
    @Override public void afterTextChanged(Editable s) { }
}
