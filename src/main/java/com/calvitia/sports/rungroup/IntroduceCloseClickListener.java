/*
 * Finishes the introduce activity from onNoDoubleClick, the callback this DebouncedClickListener
 * subclass overrides.
 */
package com.calvitia.sports.rungroup;

import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;

class IntroduceCloseClickListener extends DebouncedClickListener {
    final RunGroupIntroduceActivity activity;

    IntroduceCloseClickListener(final RunGroupIntroduceActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onNoDoubleClick(final View v) {
        activity.finish();
    }
}
