/*
 * Each run appends the same prepared LinearLayout to the home activity's dynamicLayout, so it must
 * run only once, because a view that already has a parent cannot be added again.
 */
package com.calvitia.sports.rungroup;

import android.widget.LinearLayout;

class AddLayoutRunnable implements Runnable {
    final RunGroupHomeActivity activity;
    final LinearLayout layout;

    AddLayoutRunnable(final RunGroupHomeActivity activity, final LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void run() {
        activity.dynamicLayout.addView(layout);
    }
}
