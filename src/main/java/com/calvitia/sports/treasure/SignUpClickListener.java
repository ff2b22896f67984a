/*
 * Sign-up button handler. While the agreement box is unchecked it only shows a toast. Once the box
 * is checked, it starts the sign-up request through the detail activity.
 */
package com.calvitia.sports.treasure;

import android.view.View;

import com.calvitia.sports.App;
import com.calvitia.sports.click.DebouncedClickListener;

class SignUpClickListener extends DebouncedClickListener {
    final TreasureDetailActivity activity;

    SignUpClickListener(TreasureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        // signing up requires the agreement to be accepted
        if (!activity.protocolCheck.isChecked()) {
            App.Instance().showToast("同意活动条款和规则后才可以报名");
        } else {
            activity.signupTask();
        }
    }
}
