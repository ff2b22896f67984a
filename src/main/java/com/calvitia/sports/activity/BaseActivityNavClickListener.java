/*
 * Routes clicks that reach onNoDoubleClick from the DebouncedClickListener base to the given
 * BaseActivity's onLeftBtnClick.
 */
package com.calvitia.sports.activity;

import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;

class BaseActivityNavClickListener extends DebouncedClickListener {
    final BaseActivity activity;

    BaseActivityNavClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        activity.onLeftBtnClick();
    }
}
