/*
 * Turns the activity-detail response into the task list and header fields of
 * CompetitionTaskDetailActivity, then has the activity build its views. On a zero result code it
 * copies the title, mission type, cover data and task list. It then sorts the tasks by item
 * number, puts a placeholder entry at the front, and drops the first entry of type 6 and the first
 * with item id 0. Any other code is shown as a toast whose text comes from ErrorMessages.
 */
package com.calvitia.sports.competition;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetMyLocationActivityDetailRet;
import com.calvitia.sports.utils.ErrorMessages;

import java.util.Collections;

class ActivityDetailResponseHandler extends PaopaoResponseHandler {

    final CompetitionTaskDetailActivity activity;

    ActivityDetailResponseHandler(CompetitionTaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponseInfo object) {
        // The cast below assumes that a zero-code response is a GetMyLocationActivityDetailRet.
        if(object.getCode() == 0) {
            GetMyLocationActivityDetailRet temp = (GetMyLocationActivityDetailRet)object;
            if(temp.getResponse() != null) {
                activity.title = temp.getResponse().getActivityName();
                activity.itemIndex = temp.getResponse().getMission_type();
                activity.taskList = temp.getResponse().getCompleteItemVec();//all task
                activity.coverUrl = temp.getResponse().getCoverImgUrl();
                // Only the value 1 turns the cover text on; 0 or any other value leaves it off.
                activity.showCoverText = temp.getResponse().getIsShowCoverText() == 1 ? true : false;

                GetMyLocationActivityDetailRet.CompetitionTaskEntity esactTask = new GetMyLocationActivityDetailRet.CompetitionTaskEntity();

                // Sorting runs before the placeholder is added, so the placeholder stays at index
                // 0 whatever its item number. For example, item numbers 3, 1, 2 become 1, 2, 3 and
                // then placeholder, 1, 2, 3.
                Collections.sort(activity.taskList, new ItemNumberComparator(this));
                esactTask.setItemId(-1);

                // placeholder entry placed at the front of the list
                activity.taskList.add(0, esactTask);
                for(GetMyLocationActivityDetailRet.CompetitionTaskEntity circleDescTask : activity.taskList){
                    if(circleDescTask.getType() == 6) {
                        // Removing inside the for-each works only because the break ends the loop
                        // at once; iterating further would throw ConcurrentModificationException.
                        // Only the first match is removed.
                        activity.taskList.remove(circleDescTask);
                        break;
                    }
                }
                for(GetMyLocationActivityDetailRet.CompetitionTaskEntity crossTrackingTask : activity.taskList) {
                    if(crossTrackingTask.getItemId() == 0) {
                        activity.taskList.remove(crossTrackingTask);
                        break;
                    }
                }
            }
        } else {
            App.Instance().showToast(ErrorMessages.getMsg(object.getCode()));
        }
    }

    @Override
    public void onError(BaseResponseInfo object) {

    }

    @Override
    public void onFinish() {
        // initViews reads the fields set in onSuccess; if the code was nonzero or the response
        // body was null, those fields keep their earlier values.
        activity.initViews();
    }

}
