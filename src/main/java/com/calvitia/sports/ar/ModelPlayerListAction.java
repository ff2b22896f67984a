/*
 * Starts the model resource download for each list of model names, passing the activity's ids, the
 * ar_model_json_res key and false through to downloadResources.
 */
package com.calvitia.sports.ar;

import java.util.ArrayList;

import rx.functions.Action1;

class ModelPlayerListAction implements Action1<ArrayList<String>> {
    final ARModelPlayerActivity activity;

    ModelPlayerListAction(ARModelPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(ArrayList<String> modelList) {
        activity.downloadResources(modelList, activity.activityId, activity.pathId, "ar_model_json_res", false);
    }
}
