/*
 * Click handler that asks PhoneLoginActivity to request a check code. It has no debounce of its
 * own.
 */
package com.calvitia.sports.activity;

import android.view.View;

class PhoneLoginClickListener implements View.OnClickListener {
    final PhoneLoginActivity activity;

    PhoneLoginClickListener(final PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestCheckCode();
    }
}
