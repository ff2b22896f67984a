/*
 * Forwards a click to signupEndView through performClick, so tapping this view acts exactly as
 * tapping signupEndView.
 */
package com.calvitia.sports.rungroup;

import android.view.View;

class EndSignUpClickListener implements View.OnClickListener {
    final RungroupActiveAddActivity activeAddActivity;

    EndSignUpClickListener(RungroupActiveAddActivity activity) {
        this.activeAddActivity = activity;
    }

    public void onClick(View v) {
        this.activeAddActivity.signupEndView.performClick();
    }
}
