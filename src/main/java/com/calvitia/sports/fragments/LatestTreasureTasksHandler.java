/*
 * Receives the latest treasure tasks for the home screen. When the call returns code 0 with at
 * least one task, it stores the tasks and sets hasTreasureTask. Every callback is logged, and
 * onFinish moves on to the hot-area tickets request.
 */
package com.calvitia.sports.fragments;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetLatestTreasureTasksRet;
import com.calvitia.sports.utils.FileLogger;

class LatestTreasureTasksHandler extends PaopaoResponseHandler {
    final HomeFragment fragment;

    LatestTreasureTasksHandler(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onSuccess(BaseResponseInfo info) {
        FileLogger.log(this.fragment.getActivity(), "log", "getLatestTreasureTasks onSuccess", true);
        if (info.getCode() == 0) {
            GetLatestTreasureTasksRet taskRet = (GetLatestTreasureTasksRet) info;
            // An empty or missing list leaves treasureTasks and hasTreasureTask as they were;
            // nothing here resets them to false.
            if (taskRet.getResponse() != null && taskRet.getResponse().size() > 0) {
                this.fragment.treasureTasks = taskRet.getResponse();
                this.fragment.hasTreasureTask = true;
            }
        }
    }

    @Override
    public void onError(BaseResponseInfo info) {
        FileLogger.log(this.fragment.getActivity(), "log", "getLatestTreasureTasks error", true);
    }

    @Override
    public void onFinish() {
        FileLogger.log(this.fragment.getActivity(), "log", "getLatestTreasureTasks onFinish", true);
        // Starting the tickets request here rather than in onSuccess means it does not depend on
        // code 0 or on a non-empty task list.
        this.fragment.getHotAreaTicketsInfo();
    }
}
