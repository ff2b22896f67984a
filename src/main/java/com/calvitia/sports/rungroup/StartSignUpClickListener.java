/*
 * Forwards a click to signupStartView through performClick, so tapping this view acts exactly as
 * tapping signupStartView.
 */
package com.calvitia.sports.rungroup;

import android.view.View;

class StartSignUpClickListener implements View.OnClickListener {
    final RungroupActiveAddActivity activeAddActivity;

    StartSignUpClickListener(RungroupActiveAddActivity activity) {
        this.activeAddActivity = activity;
    }

    public void onClick(View v) {
        this.activeAddActivity.signupStartView.performClick();
    }
}
