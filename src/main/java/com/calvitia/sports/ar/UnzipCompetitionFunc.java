package com.calvitia.sports.ar;

import com.amap.api.maps.model.LatLng;
import com.calvitia.sports.manager.ResDownloadManager;
import com.calvitia.sports.utils.RunTeamSetCallback;

import rx.exceptions.Exceptions;
import rx.functions.Func1;

/**
 * Reads the game area and decompresses the downloaded resources
 */
class UnzipCompetitionFunc implements Func1<String, String> {
    final ARGpsActivity activity;

    UnzipCompetitionFunc(ARGpsActivity activity) {
        this.activity = activity;
    }

    @Override
    public String call(String mBaseUrl) {
        // Radius and center are set before unzipping, so they survive an unzip failure; a failure
        // is passed on as the chain's error, so nothing downstream runs on a missing unzip.
        try {
            activity.activityRadius = activity.gameEntity.getLocation().radius;
            activity.centerPosition = new LatLng(activity.gameEntity.getLocation().center.latitude, activity.gameEntity.getLocation().center.longitude);

            RunTeamSetCallback.UnZipFolder(
                    ResDownloadManager.getCompetitionCachePath(activity, mBaseUrl, String.valueOf(activity.activityId)),
                    ResDownloadManager.getCompetitionUnZipCachePath(activity, mBaseUrl, String.valueOf(activity.activityId))
            );
            // resourceUrl is set only after UnZipFolder returns, using the same unzip path.
            activity.resourceUrl = ResDownloadManager.getCompetitionUnZipCachePath(activity, mBaseUrl, String.valueOf(activity.activityId));
        } catch (Exception ex) {
            throw Exceptions.propagate(ex);
        }

        return mBaseUrl;
    }
}
