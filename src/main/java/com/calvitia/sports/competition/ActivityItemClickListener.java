/*
 * Handles a tap on one competition entry in the list adapter. If AppUtils.isSameVersion rejects
 * the entry's minimum app version, it asks the activity for an update link and hands itself to
 * UpdateDialogCallback, which reads its adapter and entity. Otherwise it opens
 * CompetitionOrientDetailActivity for that entry.
 */
package com.calvitia.sports.competition;

import android.content.Intent;
import android.view.View;

import com.calvitia.sports.api.response.GetLocationActivityListRet;
import com.calvitia.sports.utils.AppUtils;

class ActivityItemClickListener implements View.OnClickListener {
    final CompetitionOrientActivity.CompetitionOrientAdapter adapter;
    final GetLocationActivityListRet.CompetitionActivityEntity entity;

    ActivityItemClickListener(CompetitionOrientActivity.CompetitionOrientAdapter adapter,
                              GetLocationActivityListRet.CompetitionActivityEntity entity){
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if(!AppUtils.isSameVersion(entity.getMinAppVersion())){
            adapter.activity.getVersionUpdateUrl(new UpdateDialogCallback(this));
        } else {
            Intent intent = new Intent(adapter.activity.getApplicationContext(), CompetitionOrientDetailActivity.class);
            // The extra keys activity_id and path_id must match what the detail screen reads, or
            // it starts without ids.
            intent.putExtra("activity_id", entity.getActivityId());
            intent.putExtra("path_id", entity.getPathId());
            adapter.activity.startActivity(intent);
        }
    }
}
