/*
 * Closes the PersonalCenterActivity when the debounced click hook onNoDoubleClick fires.
 */
package com.calvitia.sports.activity;

import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;

class FinishClickListener extends DebouncedClickListener {
    final PersonalCenterActivity activity;

    FinishClickListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        activity.finish();
    }
}
