/*
 * Places one nearby marker on the map once its icon image has loaded or failed. Both outcomes
 * refresh the ClusterMarker's icon, add an AMap marker with the entity's snippet, attach the
 * ClusterMarker to it, record it in the shared markers list and set its visibility. A failed image
 * therefore still yields a marker.
 */
package com.calvitia.sports.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.amap.api.maps.model.Marker;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.calvitia.sports.api.response.NearByInfoRet;
import com.calvitia.sports.overlays.ClusterMarker;

import java.util.List;

class MarkerImageLoadingListener extends SimpleImageLoadingListener {
    final FindNearbyWithMapActivity activity;
    final ClusterMarker marker;
    final NearByInfoRet.NearbyBaseEntity entity;
    /**
     * List shared with the caller. Each finished load adds one marker here, in callback order
     * rather than request order.
     */
    final List markers;
    final boolean visible;

    MarkerImageLoadingListener(FindNearbyWithMapActivity activity, ClusterMarker marker, NearByInfoRet.NearbyBaseEntity entity, List markers, boolean visible) {
        this.activity = activity;
        this.marker = marker;
        this.entity = entity;
        this.markers = markers;
        this.visible = visible;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
        marker.refreshIcon();
        final Marker amarker = activity.aMap.addMarker(marker.getMarkerOptions());
        amarker.setSnippet(entity.getMarkerSnippet());
        // Lets code that holds the AMap marker reach the ClusterMarker through getObject.
        amarker.setObject(marker);
        markers.add(amarker);

        amarker.setVisible(visible);
        // postInvalidate schedules a redraw of the map view and may be called from any thread.
        activity.mapView.postInvalidate();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        marker.refreshIcon();
        final Marker amarker = activity.aMap.addMarker(marker.getMarkerOptions());
        amarker.setSnippet(entity.getMarkerSnippet());
        amarker.setObject(marker);
        markers.add(amarker);

        amarker.setVisible(visible);
        activity.mapView.postInvalidate();
    }
}
