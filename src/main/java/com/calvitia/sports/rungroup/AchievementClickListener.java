/*
 * Opens the team achievement screen when the bound view is tapped, passing the home activity's
 * team id and the fragment index fixed when this listener was built.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;
import android.view.View;

class AchievementClickListener implements View.OnClickListener {
    final RunGroupHomeActivity activity;
    final int fragmentIndex;

    AchievementClickListener(final RunGroupHomeActivity activity, final int fragmentIndex) {
        this.activity = activity;
        this.fragmentIndex = fragmentIndex;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), RunGroupAchievementActivity.class);
        // The team id is read from the activity at click time, so a later change to runGroupTeamId
        // is picked up without rebuilding the listener.
        intent.putExtra("run_group_team_id", activity.runGroupTeamId);
        intent.putExtra("fragment_index", fragmentIndex);
        activity.startActivity(intent);
    }
}
