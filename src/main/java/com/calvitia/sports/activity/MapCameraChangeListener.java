/*
 * Keeps the track overlay in step with map camera moves: during a move the overlay mask is
 * cleared, and when the move ends the line is drawn on the mask again. For detail types other than
 * 3, the first finished move after the map is ready also runs the watermark check, but only when
 * there are waypoints and a calculation result.
 */
package com.calvitia.sports.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.calvitia.sports.manager.TrackManager;
import com.calvitia.sports.utils.DebugLog;

class MapCameraChangeListener implements AMap.OnCameraChangeListener {
    final TrackDetailSherlockActivity activity;

    MapCameraChangeListener(TrackDetailSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        DebugLog.d("onCameraChange");
        if (this.activity.trackOverlay != null) {
            this.activity.trackOverlay.clearMask();
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        DebugLog.d("onCameraChangeFinish");
        if (this.activity.trackOverlay != null) {
            this.activity.trackOverlay.drawLineOnMask();
        }
        if (this.activity.detailType != 3 && this.activity.mapReady && this.activity.waypoints != null
                && this.activity.waypoints.size() > 0 && this.activity.calculateResult != null) {
            // mapReady is cleared before the check, so the watermark check and upload run once and
            // not on every later camera move.
            this.activity.mapReady = false;
            if (this.activity.trackOverlay.checkWaterMark(TrackManager.getWatermarkName(this.activity.track),
                    false, false, this.activity.secondDrawListener) && !this.activity.hasWatermark()) {
                this.activity.uploadWatermark();
            }
        }
    }
}
