/*
 * Handles a tap on one recommended team row. It records the row position in the activity, then
 * opens the team home directly when appliedStatus is 2, or the introduce screen for any other
 * status.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;
import android.view.View;

import com.calvitia.sports.api.response.GetRecommendRunTeamRet;

class RunGroupItemClickListener implements View.OnClickListener {
    final RunGroupFindActivity.RunGroupAdapter adapter;
    final int position;
    final GetRecommendRunTeamRet.RunGroupEntity entity;

    RunGroupItemClickListener(final RunGroupFindActivity.RunGroupAdapter adapter, final int position, final GetRecommendRunTeamRet.RunGroupEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // This is set before either branch, so it holds the tapped row whichever screen opens.
        adapter.activity.selectedPosition = position;
        if (entity.getAppliedStatus() == 2) {
            Intent intent = new Intent(adapter.activity.getApplicationContext(), RunGroupHomeActivity.class);
            intent.putExtra("run_group_team_id", entity.getTeamId());
            adapter.activity.startActivity(intent);
        } else {
            Intent intent = new Intent(adapter.activity.getApplicationContext(), RunGroupIntroduceActivity.class);
            intent.putExtra("run_group_team_id", entity.getTeamId());
            intent.putExtra("applied_status", entity.getAppliedStatus());
            // Only the introduce path asks for a result, with request code 2, and passes the
            // applied status along; the home path returns nothing to the find activity.
            adapter.activity.startActivityForResult(intent, 2);
        }
    }
}
