/*
 * Forwards a click to endTimeView through performClick, so tapping this view acts exactly as
 * tapping endTimeView.
 */
package com.calvitia.sports.rungroup;

import android.view.View;

class EndActivityClickListener implements View.OnClickListener {
    final RungroupActiveAddActivity activeAddActivity;

    EndActivityClickListener(RungroupActiveAddActivity activity) {
        this.activeAddActivity = activity;
    }

    public void onClick(View v) {
        this.activeAddActivity.endTimeView.performClick();
    }
}
