/*
 * Processes the reply to the activity detail request and writes the results into
 * CompetitionOrientDetailActivity's fields. On code 0 with a body, it stores the detail, schedules
 * an alarm, sorts the tasks and rebuilds the id list, matches red and yellow info, binds the
 * header and attaches the adapter. A nonzero code shows the message that ErrorMessages maps for
 * it. A network error clears the tasks, and both the refresh and load-more indicators are stopped
 * after every outcome.
 */
package com.calvitia.sports.competition;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetMyLocationActivityDetailRet;
import com.calvitia.sports.utils.ErrorMessages;

import java.util.Collections;

class DetailResponseHandler extends PaopaoResponseHandler {
    final CompetitionOrientDetailActivity activity;

    DetailResponseHandler(CompetitionOrientDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponseInfo response) {
        if(response.getCode() == 0){
            GetMyLocationActivityDetailRet detailRet = (GetMyLocationActivityDetailRet) response;
            if(detailRet.getResponse() != null) {
                activity.activityDetail = detailRet.getResponse();
                // The start time is multiplied by 1000L, so it is taken as seconds and becomes
                // milliseconds in long arithmetic; for example 1500000000 becomes 1500000000000,
                // which would overflow an int.
                activity.scheduleAlarm(activity.activityDetail.getActivityStartTime() * 1000L);
                activity.taskList = activity.activityDetail.getCompleteItemVec();
                activity.taskIds.clear();

                // TaskComparator reads activity.activityDetail, so detail must be assigned before this
                // sort. The sort must also run before taskIds is filled so the ids follow the
                // displayed order.
                Collections.sort(activity.taskList, new TaskComparator(this));

                for (GetMyLocationActivityDetailRet.CompetitionTaskEntity item : activity.taskList) {
                    activity.taskIds.add(item.getItemId());
                }
                activity.matchRedYellowInfo(activity.activityDetail.getRedYellowInfoVec());
                activity.bindHeaderView();
                activity.pathId = activity.activityDetail.getPathId();
                activity.recyclerView.setAdapter(activity.adapter);
            }
        } else {
            App.Instance().showToast(ErrorMessages.getMsg(response.getCode()));
        }
    }

    @Override
    public void onError(BaseResponseInfo response) {
        activity.clearTasks(true);
    }

    @Override
    public void onFinish() {
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();
    }
}
