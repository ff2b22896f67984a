/*
 * Turns a captured image path into the string returned by CompetitionTaskManager.setARBitmap,
 * using the model activity's mission and item ids.
 */
package com.calvitia.sports.ar;

import com.calvitia.sports.competition.CompetitionTaskManager;

import rx.functions.Func1;

class ModelArImageResolver implements Func1<String, String> {
    private final ARModelPlayerActivity activity;

    ModelArImageResolver(ARModelPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public String call(String path) {
        // The last argument is true here, where VideoArBitmapResolver passes false.
        return CompetitionTaskManager.instance().setARBitmap(activity, path, activity.missionId, activity.itemId, true);
    }
}
