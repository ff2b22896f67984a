/*
 * Forwards a click to startTimeView through performClick, so tapping this view acts exactly as
 * tapping startTimeView.
 */
package com.calvitia.sports.rungroup;

import android.view.View;

class StartActivityClickListener implements View.OnClickListener {
    final RungroupActiveAddActivity activeAddActivity;

    StartActivityClickListener(RungroupActiveAddActivity activity) {
        this.activeAddActivity = activity;
    }

    public void onClick(View v) {
        this.activeAddActivity.startTimeView.performClick();
    }
}
