/*
 * Starts CompetitionRankActivity with the team id taken from the loaded detail and the screen's
 * activity id.
 */
package com.calvitia.sports.competition;

import android.content.Intent;
import android.view.View;

/**
 * Opens the team ranking screen. This needs activity.activityDetail to be loaded first.
 */
class TeamRankClickListener implements View.OnClickListener {
    final CompetitionOrientDetailActivity activity;

    TeamRankClickListener(CompetitionOrientDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), CompetitionRankActivity.class);
        // team_id and activity_id are the same extra keys that TaskClickListener uses when it
        // opens task screens.
        intent.putExtra("team_id", activity.activityDetail.getTeamId());
        intent.putExtra("activity_id", activity.activityId);
        activity.startActivity(intent);
    }
}
