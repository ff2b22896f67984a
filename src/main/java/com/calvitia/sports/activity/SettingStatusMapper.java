/*
 * Rx mapper that ignores the incoming status and emits the result of deleting the activity's
 * tracks and waypoints.
 */
package com.calvitia.sports.activity;

import rx.functions.Func1;

class SettingStatusMapper implements Func1<Integer, Integer> {
    final SettingActivity activity;

    SettingStatusMapper(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer call(Integer status) {
        return activity.deleteTrackAndWaypoints();
    }
}
