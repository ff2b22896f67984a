/*
 * Shows the soft keyboard while the compose input has focus by setting the window's input mode to
 * always visible, and hides it through AppUtils once focus leaves.
 */
package com.calvitia.sports.activity;

import android.view.View;
import android.view.WindowManager;

import com.calvitia.sports.utils.AppUtils;

class ComposeFocusListener implements View.OnFocusChangeListener {
    private final ComposeActivity activity;

    ComposeFocusListener(ComposeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } else {
            AppUtils.hideSoftInputFromWindow(activity, activity.inputText);
        }
    }
}
