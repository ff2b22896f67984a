/*
 * Shows the track being recorded on an AMap map and keeps its points in one shared list. On
 * construction, a single background executor loads all stored track points from WaypointTempDao
 * into that list and runs the waypoint analysis. Only after that first load finishes does
 * addWaypoint accept live locations, each one queuing another analysis on the same executor.
 * drawLineOnMap redraws the analysed segments and a start marker, moveCameraOverTrack fits the
 * camera to the track, and saveWathermarket renders the track into image files.
 */
package com.calvitia.sports.overlays;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.PolylineOptions;
import com.calvitia.sports.R;
import com.calvitia.sports.TrackPoint;
import com.calvitia.sports.WaypointTempDao;
import com.calvitia.sports.utils.BitmapUtils;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.utils.IWaypointAnalysis;
import com.calvitia.sports.utils.LogUtils;
import com.calvitia.sports.utils.SimpleThreadFactory;
import com.calvitia.sports.utils.WaypointAnalysis;
import com.calvitia.sports.views.CustomLineView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RecordingTrackOverlay {

	/** 地图控制器 */
	private AMap aMap;
	private Context mContext;
	/** Map视图 */
	private com.amap.api.maps2d.MapView aMapView;

	/**
	 * Most recent location from addWaypoint; the analysis task does nothing while it is null.
	 */
	private Location mLasLocation;
	private WaypointAnalysis mWaypointAnalysis;
	private WaypointTempDao mWaypointTempDao;

	/**
	 * Written on the executor thread and read by callers on other threads; the copy-on-write list
	 * lets them iterate while points are appended.
	 */
	private List<Location> mLocations;
	private MarkerOptions markerOption;
	private TrackAnalysisThread mTrackAnalysisThread;
	TrackThread mTrackThread;

	private final float lineWidth = 10;
	/**
	 * One worker thread, so loading and analysis tasks run one at a time in the order they are
	 * submitted.
	 */
	protected ExecutorService mThreadExecutor = Executors.newSingleThreadExecutor(new SimpleThreadFactory("CurrentTrack"));
	/**
	 * Set once the stored points are loaded and analysed; until then addWaypoint ignores incoming
	 * locations.
	 */
	private boolean mThreadRunned = false;
	private boolean isAnalysisTrackStarted = false;

	public RecordingTrackOverlay(Context ctx, AMap map, MapView mapView, IWaypointAnalysis iWaypointAnalysis) {
		aMap = map;
		mContext = ctx;
		aMapView = mapView;
		mLocations = new CopyOnWriteArrayList<Location>();
		mWaypointTempDao = DatabaseManager.getDaoSessionInstance(ctx).getWaypointTempDao();
		mWaypointAnalysis = new WaypointAnalysis(mLocations, iWaypointAnalysis);

		markerOption = new MarkerOptions();
		map.addMarker(markerOption);

		mTrackAnalysisThread = new TrackAnalysisThread();
		mTrackThread = new TrackThread();

		// 首次运行先读取一次数据
		mThreadExecutor.execute(mTrackThread);
	}

	public void reLoadWaypoints() {
		// Clearing the flag makes the queued load run again and makes addWaypoint drop locations
		// until it finishes.
		mThreadRunned = false;
		mThreadExecutor.execute(mTrackThread);
	}

	public synchronized void moveCameraOverTrack() {
		if (mLocations == null || mLocations.size() == 0) {
			return;
		}
		// With one or two points there is no useful extent to fit, so the camera centres on the
		// latest point at zoom 18, tilt 0 and bearing 30.
		if (mLocations.size() <= 2) {
			// 运动开始时，地图放大到18
			Location lastLocation = mLocations.get(mLocations.size() - 1);
			LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
			aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 0, 30)));
		} else {
			LatLng ne = mWaypointAnalysis.getNorthEast();
			LatLng sw = mWaypointAnalysis.getSouthWest();
			if (ne == null || sw == null) {
				return;
			}
			LatLngBounds bounds = LatLngBounds.builder().include(ne).include(sw).build();
			// Uses the map view's pixel size with no padding, so the view needs a laid-out,
			// non-zero size when this is called.
			CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, aMapView.getWidth(), aMapView.getHeight(), 0);
			aMap.moveCamera(cameraUpdate);
		}
	}

	public void saveWathermarket(String filename) {
		String[] lineColors = { "#00C300", "#FFFFFF" };
		// "#00C300" matches neither white nor black and is written to filename itself; "#FFFFFF"
		// equals Color.WHITE and goes to filename + ".white".
		for (String c : lineColors) {
			int color = Color.parseColor(c);
			if (color == Color.WHITE) {
				saveWathermarketWithColor(filename + ".white", color);
			} else if (color == Color.BLACK) {
				saveWathermarketWithColor(filename + ".black", color);
			} else {
				saveWathermarketWithColor(filename, color);
			}
		}
	}

	/**
	 * The bitmap is written from onDrawFinish, so the file appears only after the line view has
	 * drawn, not when this method returns.
	 */
	public synchronized void saveWathermarketWithColor(final String filename, int color) {
		final CustomLineView testView = new CustomLineView(mContext, aMap, aMapView);
		testView.setLineWidth(5f);
		testView.setLineColor(color);
		testView.setmLocations(mLocations);
		testView.setOndrawFinishCallback(new CustomLineView.IDrawFinishCallback() {

			@Override
			public void onDrawFinish(int w, int h) {
				LogUtils.d("", "testDrawLine width=" + w);
				LogUtils.d("", "testDrawLine height=" + h);
				Bitmap mBitmap = BitmapUtils.convertViewToBitmap(testView, aMapView.getWidth(), aMapView.getHeight());
				BitmapUtils.saveBitmapToFile(mBitmap, filename);
			}
		});
	}

	private class TrackThread extends Thread {
		public void run() {
			super.run();
			if (mThreadRunned) {
				return;
			}
			loadWaypoints();
			mWaypointAnalysis.calculationWaypointsNormal();
			// The flag is set last, so live points are only accepted once the list has been fully
			// replaced and analysed.
			mThreadRunned = true;
		}
	}

	/**
	 * 读取所有的数据
	 */
	private void loadWaypoints() {
		List<TrackPoint> mWaypoints = mWaypointTempDao.loadAll();
		List<Location> locations = new ArrayList<Location>();
		for (TrackPoint mWaypoint : mWaypoints) {
			Location location = new Location("GPS");
			location.setLatitude(mWaypoint.getLatitude());
			location.setLongitude(mWaypoint.getLongitude());
			location.setSpeed(mWaypoint.getSpeed());
			location.setAltitude(mWaypoint.getAltitude());
			location.setTime(mWaypoint.getTime());
			// A missing accuracy is stored as 0.
			location.setAccuracy(mWaypoint.getAccuracy() == null ? 0f : mWaypoint.getAccuracy());
			locations.add(location);
		}
		// The clear and refill happen under the overlay's lock, so the synchronized methods never
		// see a half-replaced list.
		synchronized (this) {
			if (mLocations != null) {
				mLocations.clear();
			}
			mLocations.addAll(locations);
		}
	}

	private class TrackAnalysisThread extends Thread {
		public void run() {
			super.run();
			// The same task instance is reused; a run that finds another analysis in progress
			// returns without doing anything.
			if (isAnalysisTrackStarted) {
				return;
			}
			if (mLasLocation == null) {
				return;
			}
			isAnalysisTrackStarted = true;
			mWaypointAnalysis.calculationWaypointsNormal();
			isAnalysisTrackStarted = false;
		}
	}

	/**
	 * 增加轨迹点并计算
	 */
	public synchronized void addWaypoint(Location location) {
		// Points arriving before the initial load completes are dropped rather than queued.
		if (mThreadRunned) {
			mLocations.add(location);
			mLasLocation = location;
			// 计算数据
			mThreadExecutor.execute(mTrackAnalysisThread);
		}
	}

	/**
	 * 根据计算后的数据，绘制轨迹线
	 */
	public synchronized void drawLineOnMap() {
		if (aMap == null || mLocations == null || mLocations.size() == 0) {
			return;
		}
		// Removes every overlay, including earlier polylines and start markers, before the whole
		// track is redrawn.
		aMap.clear();
		List<ArrayList<LatLng>> latlngLists;
		latlngLists = mWaypointAnalysis.getLatlngs(mLocations);
		// Needs getLatlngs to return at least one non-empty segment; the start marker goes on the
		// first point of the first segment.
		drawStartMarker(latlngLists.get(0).get(0));
		// Each segment becomes its own polyline, so the gaps between segments are not bridged by a
		// line.
		for (ArrayList<LatLng> latlng : latlngLists) {
			PolylineOptions polylineOptions = new PolylineOptions();
			polylineOptions.addAll(latlng);
			polylineOptions.color(mContext.getResources().getColor(R.color.default_green_color));
			polylineOptions.width(lineWidth);
			aMap.addPolyline(polylineOptions);
		}

		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.strokeColor(Color.argb(39, 235, 97, 0));// 设置圆形的边框颜色
		myLocationStyle.radiusFillColor(Color.argb(39, 235, 97, 0));// 设置圆形的填充颜色
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.runningstart_location));
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setMyLocationEnabled(true);

		aMap.postInvalidate();

	}

	public WaypointAnalysis getWatpointAnalysis() {
		return mWaypointAnalysis;
	}

	/**
	 * 绘制起点标注
	 */
	public void drawStartMarker(LatLng latlng) {
		// Placed with a default marker at hue 210 anchored on its right edge; its info window is
		// opened, then the icon is swapped for the start image.
		Marker marker = aMap.addMarker(new MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.defaultMarker(210f)).anchor(1, 0.5f)
				.draggable(false));
		marker.showInfoWindow();
		marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.sporting_icon_start));
	}

}
