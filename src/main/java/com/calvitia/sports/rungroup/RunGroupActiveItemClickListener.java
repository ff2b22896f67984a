/*
 * Click listener for one activity-list row. It starts RunGroupActiveDetailActivity and passes the
 * list's org code and the row's activity id as the extras "org_code" and "activity_id".
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;
import android.view.View;

import com.calvitia.sports.api.response.GetRunTeamActivityListRet;

class RunGroupActiveItemClickListener implements View.OnClickListener {

    final GetRunTeamActivityListRet.ActivityInfo activityInfo;

    /**
     * The adapter is kept for its activity field, which serves as the Intent context and also
     * starts the detail screen.
     */
    final RunGroupActiveListActivity.ActivityListAdapter holder;

    RunGroupActiveItemClickListener(RunGroupActiveListActivity.ActivityListAdapter holder, GetRunTeamActivityListRet.ActivityInfo activityInfo) {
        this.holder = holder;
        this.activityInfo = activityInfo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.activity, RunGroupActiveDetailActivity.class);
        intent.putExtra("org_code", holder.activity.orgCode);
        intent.putExtra("activity_id", activityInfo.getActivity_id());
        holder.activity.startActivity(intent);
    }
}
