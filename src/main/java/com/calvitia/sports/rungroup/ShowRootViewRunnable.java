/*
 * When run, looks up the view with id root_view in the home activity and sets it to VISIBLE.
 */
package com.calvitia.sports.rungroup;

import android.view.View;

import com.calvitia.sports.R;

class ShowRootViewRunnable implements Runnable {
    final RunGroupHomeActivity activity;

    ShowRootViewRunnable(final RunGroupHomeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.findViewById(R.id.root_view).setVisibility(View.VISIBLE);
    }
}
