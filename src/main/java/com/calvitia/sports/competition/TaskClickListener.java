/*
 * Opens a task from the detail list; rows whose item id is 0 do nothing. Tasks of type 6 go to
 * CompetitionTaskFinishedActivity with the extra mission info. If the honor URL contains
 * certificate-error, that URL opens in a web view instead. Every other type goes to
 * CompetitionTaskDetailActivity. Both screens receive the team, activity and path ids, the chosen
 * item id and the full ordered id list.
 */
package com.calvitia.sports.competition;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.calvitia.sports.api.response.GetMyLocationActivityDetailRet;
import com.calvitia.sports.enums.ModeCodes;

class TaskClickListener implements View.OnClickListener {
    final CompetitionOrientDetailActivity.TaskAdapter adapter;
    final GetMyLocationActivityDetailRet.CompetitionTaskEntity task;

    TaskClickListener(CompetitionOrientDetailActivity.TaskAdapter adapter,
                      GetMyLocationActivityDetailRet.CompetitionTaskEntity item){
        this.adapter = adapter;
        this.task = item;
    }

    @Override
    public void onClick(View v) {
        if(task.getItemId() != 0){
            Intent intent = new Intent();
            int type = task.getType();
            if (type == 6) {
                // The isEmpty check comes first so that a null or empty honor URL falls through to
                // the finished screen.
                if(!TextUtils.isEmpty(adapter.activity.activityDetail.getHonorUrl()) &&
                        adapter.activity.activityDetail.getHonorUrl().contains("certificate-error")){
                    adapter.activity.startWebViewActivity(adapter.activity.activityDetail.getHonorUrl(), ModeCodes.MODE_TWO);
                    return;
                }
                intent.setClass(adapter.activity.getApplicationContext(),
                        CompetitionTaskFinishedActivity.class);
                intent.putExtra("extraMissionInfo", adapter.activity.activityDetail.getExtraMissionInfo());

            }else{
                intent.setClass(adapter.activity.getApplicationContext(),
                        CompetitionTaskDetailActivity.class);
            }
            intent.putExtra("team_id",adapter.activity.activityDetail.getTeamId());
            intent.putExtra("activity_id", adapter.activity.activityId);
            // taskIds follows the sorted order that DetailResponseHandler built, so its positions
            // match the rows shown.
            intent.putIntegerArrayListExtra("item_ids", adapter.activity.taskIds);
            intent.putExtra("item_id", task.getItemId());
            intent.putExtra("path_id", adapter.activity.pathId);
            adapter.activity.startActivity(intent);
        }
    }
}
