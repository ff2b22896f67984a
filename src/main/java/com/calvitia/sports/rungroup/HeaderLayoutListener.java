/*
 * Measures the org home header once it has been laid out and derives the scroll range and the
 * lowest header offset from it. The listener stays registered until the header reports a positive
 * height, because an unmeasured header reads 0.
 */
package com.calvitia.sports.rungroup;

import android.util.Log;
import android.view.ViewTreeObserver;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RunGroupOrgHomeActivity1 homeActivity;

    HeaderLayoutListener(RunGroupOrgHomeActivity1 activity) {
        this.homeActivity = activity;
    }

    public void onGlobalLayout() {
        Log.e("TAG", "headerView.getMeasuredHeight(): " + this.homeActivity.headerBgLayout.getMeasuredHeight());
        this.homeActivity.scrollRange = this.homeActivity.headerBgLayout.getMeasuredHeight();
        if (this.homeActivity.scrollRange > 0) {
            // Removing the listener here stops later layout passes from recomputing these values.
            this.homeActivity.headerBgLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        // A zero height leaves minHeaderOffset at its earlier value.
        if (this.homeActivity.scrollRange != 0) {
            // For example, a 600px header, a 150px homeHeadBar and 40dp = 120px give
            // minHeaderOffset -330.
            this.homeActivity.minHeaderOffset = (-this.homeActivity.scrollRange) + (this.homeActivity.homeHeadBar.getHeight() + com.jcodecraeer.xrecyclerview.f.dip2px(this.homeActivity.getApplicationContext(), 40.0f));
        }
    }
}
