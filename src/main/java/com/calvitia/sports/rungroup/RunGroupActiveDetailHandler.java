/*
 * Handles the activity-detail response. On code 0 it stores the detail on the activity, records
 * the detail's activity id in the RunGroupDataHolder singleton, and then asks the activity to bind
 * the detail. Other codes, errors and finish do nothing.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetRunTeamActivityDetailRet;

class RunGroupActiveDetailHandler extends PaopaoResponseHandler {

    final RunGroupActiveDetailActivity activity;


    RunGroupActiveDetailHandler(RunGroupActiveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(BaseResponseInfo error) {

    }

    @Override
    public void onSuccess(BaseResponseInfo response) {
        if (response.getCode() == 0) {
            GetRunTeamActivityDetailRet ret = (GetRunTeamActivityDetailRet) response;
            activity.activityDetail = ret.getResponse();
            RunGroupDataHolder.instance().setActivityId(activity.activityDetail.getActivityId());
            activity.bindDetail();
        }
    }

}
