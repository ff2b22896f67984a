/*
 * Overrides onNoDoubleClick from DebouncedClickListener so that it calls closeActivity on the
 * BaseActivity given at construction.
 */
package com.calvitia.sports.activity;

import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;

class BaseActivityNoDoubleClickListener extends DebouncedClickListener {
    final BaseActivity activity;

    BaseActivityNoDoubleClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        activity.closeActivity();
    }
}
