/*
 * Starts the resource download for the task URL list, using the activity's activity and path ids,
 * the tag ar_json_res and false as the last argument.
 */
package com.calvitia.sports.ar;

import java.util.ArrayList;

import rx.functions.Action1;

class VideoResultLoader implements Action1<ArrayList<String>> {
    private final ARVideoPlayerActivity activity;

    VideoResultLoader(ARVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(ArrayList<String> arrayList) {
        this.activity.downloadResources(arrayList, this.activity.activityId, this.activity.pathId, "ar_json_res", false);
    }
}
