/*
 * Confirm listener that removes offline map data. It first clears the cache of the map in the
 * activity, then asks OfflineMapDownloadManager to delete every downloaded offline map.
 */
package com.calvitia.sports.activity;

import android.content.DialogInterface;

import com.calvitia.sports.manager.OfflineMapDownloadManager;

class OfflineMapDeleteListener implements DialogInterface.OnClickListener {
    final OfflineMapActivity activity;

    OfflineMapDeleteListener(OfflineMapActivity mapActivity) {
        activity = mapActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // If either the map view or its map is null, the cache step is skipped, but downloaded
        // maps are still deleted.
        if (activity.mapView != null && activity.mapView.getMap() != null) {
            activity.mapView.getMap().removecache();
        }
        OfflineMapDownloadManager.getInstance().deleteAllOfflineMap();
    }
}
