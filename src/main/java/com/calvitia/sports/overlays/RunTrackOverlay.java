/*
 * Draws a recorded run on an AMap map and frames the camera around it. drawLineOnMap clears the
 * map, splits the waypoints into segments through TrackCalculator, draws one polyline per segment,
 * puts the start marker on the first point of the first segment and the current-position marker on
 * the last waypoint. The startMarker and currentMarker fields keep one marker of each kind,
 * removing the old one before a new one is added. moveCameraOverTrack only reads the waypoints and
 * moves the camera.
 */
package com.calvitia.sports.overlays;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.calvitia.sports.R;
import com.calvitia.sports.Waypoint;
import com.calvitia.sports.utils.TrackCalculator;
import com.calvitia.sports.utils.WaypointConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图轨迹绘制
 *
 */

public class RunTrackOverlay {

    private AMap aMap;
    private Context context;
    private MapView mapView;
    private MarkerOptions markerOptions;
    private Marker startMarker;
    private Marker currentMarker;
    /**
     * Width passed to every segment polyline drawn by drawLineOnMap.
     */
    private final float lineWidth = 10;


    public RunTrackOverlay(Context context, AMap aMap, MapView mapView) {
        this.aMap = aMap;
        this.context = context;
        this.mapView = mapView;
        // One options object shared by every current-position marker that drawCurrentPostion
        // creates.
        markerOptions = new MarkerOptions();
    }

    public void moveCameraOverTrack(List<Waypoint> waypoints) {
        if (aMap == null || waypoints == null || waypoints.size() == 0) {
            return;
        }
        // One or two points give no useful area to fit, so the camera animates to zoom 20 centred
        // on the last waypoint.
        if (waypoints.size() <= 2) {
            Location location = WaypointConverter.constructLocation(LocationManager.GPS_PROVIDER, waypoints.get(waypoints.size() - 1));
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20));
        } else {
            // With three or more points TrackCalculator supplies corner points, and bounds built
            // from the first two are fitted to the MapView's current pixel width and height with
            // no padding; fewer than two corners leave the camera where it is.
            List<LatLng> latlngs = TrackCalculator.getNorthEastSouthWestLocation(waypoints);
            if (latlngs != null && latlngs.size() >= 2) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(LatLngBounds.builder()
                        .include(latlngs.get(1)).include(latlngs.get(0)).build(), mapView.getWidth(), mapView.getHeight(), 0);
                aMap.moveCamera(cameraUpdate);
            }
        }
    }

    public void drawLineOnMap(List<Waypoint> waypoints) {
        if (aMap == null || waypoints == null || waypoints.size() == 0) {
            return;
        }
        // Clearing first removes the polylines and markers of any earlier call, so redrawing a
        // growing track does not stack lines.
        aMap.clear();
        List<ArrayList<LatLng>> latlngs = TrackCalculator.getLatlngs(waypoints);
        if (latlngs.size() > 0 && latlngs.get(0).size() > 0) {
            drawStartMarker(latlngs.get(0).get(0));
        }
        // Each inner list becomes its own polyline, so points in different segments are never
        // joined by a line.
        for (ArrayList<LatLng> list : latlngs) {
            PolylineOptions options = new PolylineOptions();
            options.addAll(list);
            options.color(context.getResources().getColor(R.color.default_green_color));
            options.width(lineWidth);
            aMap.addPolyline(options);
        }
        // The current marker goes on the last raw waypoint, not on the last point of the last
        // segment.
        drawCurrentPostion(waypoints.get(waypoints.size() - 1));
    }

    public void drawStartMarker(LatLng latLng) {
        if (latLng != null) {
            // Only one start marker is kept: the previous one is removed before a new one is
            // added.
            if (startMarker != null) {
                startMarker.remove();
                startMarker = null;
            }
            // The marker is created with a default icon and then given the start drawable and its
            // position.
            startMarker = aMap.addMarker(
                    new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(210.0F))
                            .anchor(.5f, .5f).draggable(false));// 绘制起点marker
            startMarker.showInfoWindow();
            startMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.wh_run_record_start));
            startMarker.setPosition(latLng);
            mapView.invalidate();
        }
    }

    public void clear(){
        if(aMap!=null && mapView!=null){
            aMap.clear();
        }
    }

    public void drawCurrentPostion(Waypoint waypoint) {
        if (waypoint != null) {
            LatLng latlng = new LatLng(waypoint.getLatitude(), waypoint.getLongitude());
            if (latlng != null) {
                // As with the start marker, the previous current-position marker is removed so
                // only one stays on the map.
                if (currentMarker != null) {
                    currentMarker.remove();
                    currentMarker=null;
                }
                currentMarker = aMap.addMarker(markerOptions);
                currentMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.wh_customline_start));
                currentMarker.setAnchor(0.5f, 0.5f);
                currentMarker.setDraggable(false);
                currentMarker.setPosition(latlng);
                mapView.invalidate();
            }
        }
    }


}
