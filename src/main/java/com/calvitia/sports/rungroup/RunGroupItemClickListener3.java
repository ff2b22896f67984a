/*
 * Opens the run group behind a tapped search result and first records the row's position in the
 * activity's selectedIndex. An applied status of 2 opens RunGroupHomeActivity. Any other status
 * opens RunGroupIntroduceActivity with request code 0 and passes the status as applied_status.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;
import android.view.View;

import com.calvitia.sports.api.response.GetRecommendRunTeamRet;

class RunGroupItemClickListener3 implements View.OnClickListener {
    final RunGroupSearchActivity.SearchAdapter adapter;
    final int position;
    final GetRecommendRunTeamRet.RunGroupEntity entity;

    RunGroupItemClickListener3(RunGroupSearchActivity.SearchAdapter adapter, int position, GetRecommendRunTeamRet.RunGroupEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    public void onClick(View v) {
        // selectedIndex is set for both paths, before either launch.
        this.adapter.activity.selectedIndex = this.position;
        if (this.entity.getAppliedStatus() == 2) {
            Intent intent = new Intent(this.adapter.activity.getApplicationContext(), RunGroupHomeActivity.class);
            intent.putExtra("run_group_team_id", this.entity.getTeamId());
            this.adapter.activity.startActivity(intent);
            return;
        }
        // Only this path waits for a result; the home page launch above expects none.
        Intent introIntent = new Intent(this.adapter.activity.getApplicationContext(), RunGroupIntroduceActivity.class);
        introIntent.putExtra("run_group_team_id", this.entity.getTeamId());
        introIntent.putExtra("applied_status", this.entity.getAppliedStatus());
        this.adapter.activity.startActivityForResult(introIntent, 0);
    }
}
