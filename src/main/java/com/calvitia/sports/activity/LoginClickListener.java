/*
 * Debounced click that opens phone-number login through openPhoneLogin. The tap arrives through
 * onNoDoubleClick of DebouncedClickListener rather than through onClick.
 */
package com.calvitia.sports.activity;

import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;

class LoginClickListener extends DebouncedClickListener {
    final LoginSherlockActivity activity;

    LoginClickListener(LoginSherlockActivity activity) { this.activity = activity; }

    @Override
    public void onNoDoubleClick(View v) {
        activity.openPhoneLogin();
    }
}
