/*
 * Turns a captured image path into the string returned by CompetitionTaskManager.setARBitmap,
 * using the video activity's mission and item ids. It passes false where the model variant passes
 * true.
 */
package com.calvitia.sports.ar;

import com.calvitia.sports.competition.CompetitionTaskManager;

import rx.functions.Func1;

class VideoArBitmapResolver implements Func1<String, String> {
    private final ARVideoPlayerActivity activity;

    VideoArBitmapResolver(ARVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public String call(String path) {
        return CompetitionTaskManager.instance().setARBitmap(activity, path, activity.missionId, activity.itemId, false);
    }
}
