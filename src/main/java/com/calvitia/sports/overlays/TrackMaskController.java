/*
 * Shows a stored track as a RouteOverlayView laid over the map, frames the camera around it, and
 * renders 200x200 track images to files. setWaypoints splits the waypoints into segments through
 * TrackCalculator, and setCalculateResult supplies the bounds used for framing and by the overlay;
 * these and setMaskView need to run before the first drawLineOnMask, because the overlay view is
 * created once and receives the segments and result only then. checkWaterMark reuses an existing
 * image file or hands the segments to a RouteBitmapView, with MaskDrawListener saving the file and
 * calling back when the paths are ready.
 */
package com.calvitia.sports.overlays;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.calvitia.sports.Waypoint;
import com.calvitia.sports.activity.TrackDetailSherlockActivity;
import com.calvitia.sports.data.WayPointCalculateRet;
import com.calvitia.sports.utils.TrackCalculator;
import com.calvitia.sports.views.RouteBitmapView;
import com.calvitia.sports.views.RouteOverlayView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TrackMaskController {


    private Context context;
    private List<Waypoint> waypoints;
    private RelativeLayout maskView;
    private AMap aMap;
    private RouteOverlayView trackMaskView;
    /**
     * Segments from TrackCalculator.getStepLocations, read both by the overlay view and by every
     * bitmap render.
     */
    List<ArrayList<Waypoint>> trackSegments;
    WayPointCalculateRet calculateResult;
    private MapView mapView;


    int[] colors = new int[]{
            Color.parseColor("#06c840"),Color.parseColor("#2cd036"),Color.parseColor("#75df24"),
            Color.parseColor("#99e71b"),Color.parseColor("#8bed14"),Color.parseColor("#eef906"),
            Color.parseColor("#fee508"),Color.parseColor("#febb14"),Color.parseColor("#ffa819"),
            Color.parseColor("#ff8423"),Color.parseColor("#ff6d29")
    };


    public TrackMaskController(Context context, AMap aMap, MapView mapView, long trackId) {
        this.aMap = aMap;
        this.context = context;
        this.mapView = mapView;
        this.waypoints = new ArrayList<Waypoint>();
        aMap.addMarker(new MarkerOptions());
    }

    public void setMaskView(RelativeLayout maskView) {
        this.maskView = maskView;
    }

    public void setWaypoints(List<Waypoint> wps) {
        this.waypoints = wps;
        this.trackSegments = TrackCalculator.getStepLocations(waypoints);
    }

    public void setCalculateResult(WayPointCalculateRet ret){
        this.calculateResult = ret;
    }

    public void moveCameraOverTrack() {
        // Without calculateResult the bounds are unknown, so the camera stays put even for a short
        // track.
        if (aMap == null || waypoints == null || waypoints.size() == 0 || calculateResult==null) {
            return;
        }
        // One or two points give no area to fit, so the camera targets the last waypoint at zoom
        // 18, tilt 0 and bearing 30.
        if (waypoints.size() <= 2) {
            Waypoint  lastPosition = waypoints.get(waypoints.size() - 1);
            LatLng latLng = new LatLng(lastPosition.getLatitude(), lastPosition.getLongitude());
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 0, 30)));
        } else {
            LatLng northEast = calculateResult.getNorthEast();
            LatLng southWest = calculateResult.getSouthWest();
            if (northEast != null && southWest != null) {
                // Width and height are each reduced by 10 pixels so the fitted bounds sit slightly
                // inside the view edges.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(LatLngBounds.builder()
                        .include(southWest).include(northEast).build(), mapView.getWidth()-10, mapView.getHeight()-10, 0);
                aMap.moveCamera(cameraUpdate);
            }
        }
    }


    public synchronized void drawLineOnMask() {
        if (waypoints == null || waypoints.size() == 0) {
            return;
        }

        // The overlay view is built and added to maskView only on the first call; maskView must
        // already be set, and later setWaypoints or setCalculateResult calls do not reach the
        // existing view.
        if (trackMaskView == null) {
            trackMaskView = new RouteOverlayView(context, aMap);
            trackMaskView.setLocations(trackSegments);
            trackMaskView.setCalculateResult(calculateResult);
            trackMaskView.setDrawKilometer(false);
            trackMaskView.setDrawStartEndMarker(true);
            maskView.addView(trackMaskView);
        }
        // Each call re-sends the map, makes the view visible again after clearMask and resets it
        // before the redraw.
        trackMaskView.setAmap(aMap);
        trackMaskView.setVisibility(View.VISIBLE);
        trackMaskView.reset();

        trackMaskView.invalidate();
    }

    /**
     * 隐藏轨迹遮罩，使得在地图界面不显示
     */
    public void clearMask() {
        if (trackMaskView != null) {
            trackMaskView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new RouteBitmapView with a 5-pixel line in the given color for each render; the
     * image file is written when the view reports its finished paths to the MaskDrawListener
     * passed with the segments.
     */
    private synchronized void drawTrackBitmap(final String fileName, int color, final TrackDetailSherlockActivity.OnDrawFinishListener callback) {
        RouteBitmapView trackBitmapView = new RouteBitmapView(context, aMap);
        trackBitmapView.setLineWidth(5);
        trackBitmapView.setLineColor(color);
        trackBitmapView.setBitmapSize(200, 200);
        trackBitmapView.setLocations(trackSegments, new MaskDrawListener(TrackMaskController.this, trackBitmapView, fileName, callback));
    }

    public void displayKilometer(boolean drawKilometer) {
        if (trackMaskView != null) {
            trackMaskView.setDrawKilometer(drawKilometer);
            trackMaskView.invalidate();
        }
    }

    public boolean checkWaterMark(String filePath, boolean isWhiteKipper,
                                  boolean forceReplace, final TrackDetailSherlockActivity.OnDrawFinishListener callback) {
        int color = Color.parseColor("#00C300");
        // The white variant writes to the path with ".white" appended, so for a path P both P and
        // P.white can be cached side by side.
        if (isWhiteKipper) {
            filePath = filePath + ".white";
            color = Color.WHITE;
        }
        File fileDirectory = new File(filePath);
        // An existing file returns true at once unless forceReplace is set, in which case it is
        // deleted and redrawn; false means a render was started and the callback runs from
        // MaskDrawListener after the save.
        if (fileDirectory.exists()) {
            if (!forceReplace) {
                // 如果文件已经存在，且不需要强制重新绘制，则不重新绘制，直接返回true
                return true;
            } else {
                fileDirectory.delete();
            }
        }
        drawTrackBitmap(filePath, color, callback);
        return false;
    }

}
