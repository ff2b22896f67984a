/*
 * Click handler for the empty state of the team list. With retry set it reloads the teams;
 * otherwise it opens RunGroupFindActivity.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;
import android.view.View;

class MyTeamEmptyClickListener implements View.OnClickListener {
    final boolean retry;
    final RunGroupMyActivity activity;

    MyTeamEmptyClickListener(RunGroupMyActivity runGroupMyActivity, boolean retry) {
        this.activity = runGroupMyActivity;
        this.retry = retry;
    }

    @Override
    public void onClick(View v) {
        // The flag is fixed at construction, so each instance always performs the same one of the
        // two actions.
        if (this.retry) {
            this.activity.loadTeams();
        } else {
            this.activity.startActivity(new Intent(this.activity.getApplicationContext(), RunGroupFindActivity.class));
        }
    }
}
