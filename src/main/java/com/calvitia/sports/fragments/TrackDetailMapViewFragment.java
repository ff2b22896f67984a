/*
 * Shows one finished track on an AMap 2D map with its time, distance, calorie and pace figures,
 * and hands most map work to a host callback. setOnFragmentLoaded registers this fragment with the
 * host for analysis results and menu clicks. onCreateView and onViewCreated then bind views,
 * create the map and forward map events. waypointAnalysis fills the labels on the UI thread and
 * enables sharing. After that, the watermark button captures the stats area and the map to files
 * and starts WatermarkActivity. setOnFragmentLoaded and setTrack must come before waypointAnalysis
 * or any button click, since those use onFragmentLoaded and mTrack without a null check.
 */
package com.calvitia.sports.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.CameraPosition;
import com.calvitia.sports.R;
import com.calvitia.sports.Track;
import com.calvitia.sports.activity.TrackDetailFragmentSherlockActivity;
import com.calvitia.sports.camera.WatermarkActivity;
import com.calvitia.sports.utils.BitmapUtils;
import com.calvitia.sports.utils.DateTimeUtils;
import com.calvitia.sports.utils.LogUtils;
import com.calvitia.sports.utils.PathUtils;
import com.calvitia.sports.utils.TextViewUtils;
import com.calvitia.sports.utils.WaypointAnalysis;
import com.umeng.analytics.MobclickAgent;

/**
 * Receives analysis results through waypointAnalysis and menu actions through onClickWaterMark
 * from the host activity's interfaces.
 */
public class TrackDetailMapViewFragment extends BaseFragment implements
		TrackDetailFragmentSherlockActivity.WaypointAnalysisForFragment,
		TrackDetailFragmentSherlockActivity.OnOptionsItemClicked {
	
	/**
	 * Host callback that receives map events and button actions. It is null until
	 * setOnFragmentLoaded runs, and only the map listeners check for null.
	 */
	private TrackDetailFragmentSherlockActivity.OnFragmentLoaded onFragmentLoaded;

	@InjectView(R.id.map)
	MapView mMapView;

	@InjectView(R.id.tv_calorie)
	TextView mTvCalorie;

	@InjectView(R.id.iv_display_km)
	ImageButton mIvDisplayKm;

	@InjectView(R.id.tv_speed_pace_min)
	TextView mTvSpeedPaceMin;

	@InjectView(R.id.tv_distance)
	TextView mTvDistance;

	@InjectView(R.id.tv_speed_pace)
	TextView mTvSpeedPace;

	@InjectView(R.id.rl_share_map)
	RelativeLayout mRlShareMap;

	@InjectView(R.id.rl_share_body)
	RelativeLayout mRlShareBody;

	@InjectView(R.id.iv_paopao)
	ImageView mIvPaopao;

	@InjectView(R.id.rl_mask)
	RelativeLayout mRlMask;

	@InjectView(R.id.detail_sub)
	RelativeLayout mRlDetail;

	@InjectView(R.id.iv_mylocation)
	ImageButton mIvMylocation;

	@InjectView(R.id.tv_totaltime)
	TextView mTvTotaltime;

	@InjectView(R.id.iv_map_type)
	ImageButton mIvMapType;

	@InjectView(R.id.tv_speed_pace_max)
	TextView mTvSpeedPaceMax;

	@InjectView(R.id.iv_nap)
	ImageView mIvNap;

	private AMap aMap;
	private UiSettings mUiSettings;
	
	private Track mTrack;

	/**
	 * Stays false until waypointAnalysis has filled every label. While false, the watermark button
	 * shows a toast instead of sharing.
	 */
	private boolean isCanShare = false;
	/**
	 * Current state of the kilometre-marker toggle, flipped by onClickDisplayKm and reported to
	 * the host on each flip.
	 */
	private boolean isDisplayKm = true;
	/**
	 * true while the map shows MAP_TYPE_NORMAL, false while it shows MAP_TYPE_SATELLITE.
	 */
	private boolean mapTypeNormal = true;

	/**
	 * Set by goToWatermarkActivity to block a second launch. It is cleared only in onResume, so
	 * the share becomes available again once this fragment resumes after WatermarkActivity.
	 */
	private boolean isProcessingShare = false;
	
	/**
	 * Looked up by hand in onCreateView rather than injected, and hidden together with the other
	 * controls during capture.
	 */
	private LinearLayout mBtnWatermark;
	
	/**
	 * Registers this fragment twice with the host, for analysis and for options-item clicks. A
	 * null argument fails at registerAnalysis.
	 */
	public void setOnFragmentLoaded(
			TrackDetailFragmentSherlockActivity.OnFragmentLoaded onFragmentLoaded) {
		this.onFragmentLoaded = onFragmentLoaded;
		onFragmentLoaded.registerAnalysis(this);
		onFragmentLoaded.registerOptionsItemClick(this);
	}
	
	public void setTrack(Track track) {
		mTrack = track;
	}

	@Override
	void onShowMe() {
	}

	@Override
	void doSomeThingOnShowMe() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container.
		View v = inflater.inflate(R.layout.activity_track_detail_map, container,
				false ); 
		// Fills every @InjectView field. init and the map listeners in onViewCreated rely on these
		// fields.
		ButterKnife.inject(this , v);
		mBtnWatermark = (LinearLayout) v.findViewById(R.id.watermark_btn);
		mBtnWatermark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isCanShare) {
					onClickWaterMark();
				} else {
					Toast.makeText(getActivity(), "我还没有加载完成", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		return v;
	}

	@Override
	public void onViewCreated(View v , Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		// Forwards the saved state to the MapView. This must happen before init calls getMap.
		mMapView.onCreate(savedInstanceState);
		init();
		
		// Enables the drawing cache that goToWatermarkActivity rebuilds when it captures the stats
		// area.
		mRlShareBody.setDrawingCacheEnabled(true);
		// When tiles finish loading, passes the mask layout, map and view to the host.
		aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
			@Override
			public void onMapLoaded() {
				if (onFragmentLoaded != null) {
					onFragmentLoaded.mapLoaded(mRlMask, aMap, mMapView);
				}
			}
		});
		
		aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
			@Override
			public void onCameraChange(CameraPosition cameraPosition) {
				if (onFragmentLoaded != null) {
					onFragmentLoaded.OnCameraChange();
				}
			}
			
			@Override
			public void onCameraChangeFinish(CameraPosition cameraPosition) {
				if (onFragmentLoaded != null) {
					onFragmentLoaded.onCameraChangeFinish();
				}
			}
		});
		
	}

	@Override
	public void onResume() {
	    super.onResume();
	    isProcessingShare = false;
	    // mMapView is null after onDestroy, so this check skips the map calls in that case.
	    if (mMapView != null) {
	    	mMapView.onResume();
	    }
	}

	@Override
	public void onPause() {
	    super.onPause();
	    if (mMapView != null) {
	        mMapView.onPause();
	    }
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mMapView != null) {
			mMapView.onDestroy();
		}
		// Clearing the field also makes a later waypointAnalysis call skip its UI update, because
		// that method checks mMapView.
		mMapView = null;
	}

	/**
	 * 初始化地图设置和数字字体
	 */
	private void init() {
		// The aMap null check makes init run its body once per fragment instance, including the
		// font setup.
		if (aMap == null) {
			aMap = mMapView.getMap();
			mUiSettings = aMap.getUiSettings();

			// Turns off the map's built-in scale, zoom, compass and location controls; the
			// layout's own image buttons cover location and map type.
			mUiSettings.setScaleControlsEnabled(false);
			mUiSettings.setZoomControlsEnabled(false);
			mUiSettings.setCompassEnabled(false);
			mUiSettings.setMyLocationButtonEnabled(false);
			aMap.setMyLocationEnabled(false);

			
			TextViewUtils.setDefaultNumberFont(getSherlockActivity(), mTvTotaltime);
			TextViewUtils.setDefaultNumberFont(getSherlockActivity(), mTvDistance);
			TextViewUtils.setDefaultNumberFont(getSherlockActivity(), mTvCalorie);
			TextViewUtils.setDefaultNumberFont(getSherlockActivity(), mTvSpeedPace);
			TextViewUtils.setDefaultNumberFont(getSherlockActivity(), mTvSpeedPaceMax);
			TextViewUtils.setDefaultNumberFont(getSherlockActivity(), mTvSpeedPaceMin);
		}
	}

	/**
	 * Can be called from any thread. The label updates are posted with runOnUiThread and are
	 * dropped if the activity is gone or the map was destroyed.
	 */
	@Override
	public void waypointAnalysis(final WaypointAnalysis analysis, final float mileage,
			final long avgSpeedPace, final double calorie) {
		
		LogUtils.d("", "amazing waypointAnalysis finish1" + analysis.hashCode());
		
		if (getSherlockActivity() != null && mMapView != null) {
			getSherlockActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					
					// Moves the camera onto the track before the labels are filled and the line is
					// drawn on the mask.
					onFragmentLoaded.moveCameraOverTrack();
					
					mTvSpeedPace.setText(DateTimeUtils.formatElapsedTime(avgSpeedPace));
					long speedPaceMax;
					// A max pace of 0 is treated as no data and falls back to the average.
					// Otherwise it is divided by 1000 before formatting, for example 360000
					// becomes 360.
					if (analysis.getMaxSpeedPace() == 0) {
						speedPaceMax = avgSpeedPace; 
					} else {
						speedPaceMax = analysis.getMaxSpeedPace() / 1000;
					}
					
					long speedPaceMin;
					// Long.MAX_VALUE marks that no minimum was recorded, and the average is used
					// instead. Otherwise the value is divided by 1000, like the max.
					if (analysis.getMinSpeedPace() == Long.MAX_VALUE) {
						speedPaceMin = avgSpeedPace; 
					} else {
						speedPaceMin = analysis.getMinSpeedPace() / 1000;
					}
					// The minimum pace goes into mTvSpeedPaceMax and the maximum into
					// mTvSpeedPaceMin.
					mTvSpeedPaceMax.setText(DateTimeUtils.formatElapsedTime(speedPaceMin));
					mTvSpeedPaceMin.setText(DateTimeUtils.formatElapsedTime(speedPaceMax));
					// Track distance is divided by 1000 as a float, for example 5230 becomes 5.23.
					TextViewUtils.setDefaultDistanceText(mTvDistance, mTrack.getDistance() / (float) 1000);
					
					mTvTotaltime.setText(DateTimeUtils.formatElapsedTime(mTrack.getTotalTime()));
					// The cast truncates, so 123.9 is shown as 123.
					mTvCalorie.setText(String.valueOf((int)calorie));
					
					onFragmentLoaded.drawLineOnMask();
					
					
					// Stores the results on mTrack, which goes to WatermarkActivity as the TRACK
					// extra.
					mTrack.setCalories((long)calorie);
					mTrack.setSpeedPace(avgSpeedPace);

					// Set last, so sharing opens only after every label and the mask line are
					// done.
					isCanShare = true;
				}
			});
		}
	}

	@OnClick(R.id.iv_mylocation)
	void onClickMylocation() {
		onFragmentLoaded.onClickMylocation();
	}

	@OnClick(R.id.iv_display_km)
	void onClickDisplayKm() {
		if (isDisplayKm) {
			isDisplayKm = false;
			mIvDisplayKm.setImageDrawable(getResources().getDrawable(
					R.drawable.selector_runningrecord_kilometres_normal));
		} else {
			isDisplayKm = true;
			mIvDisplayKm.setImageDrawable(getResources().getDrawable(
					R.drawable.selector_runningrecord_kilometres_highlight));
		}
		onFragmentLoaded.onClickDisplayKm(isDisplayKm);
	}

	@OnClick(R.id.iv_map_type)
	void onClickMapType() {
		if (mapTypeNormal) {
			mapTypeNormal = false;
			aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
			mIvMapType.setImageDrawable(getResources().getDrawable(
					R.drawable.selector_runningrecord_satellite_highlight));
		} else {
			mapTypeNormal = true;
			aMap.setMapType(AMap.MAP_TYPE_NORMAL);
			mIvMapType.setImageDrawable(getResources().getDrawable(
					R.drawable.selector_runningrecord_satellite_normal));
		}
	}


	@Override
	public void onClickWaterMark() {
		// Logs an analytics event before starting the share flow.
		MobclickAgent.onEvent(getSherlockActivity(), "click_watermark_camera");
		goToWatermarkActivity();
	}

	/**
	 * Captures the share views and goes to WatermarkActivity, unless a share is already in progress.
	 * @return  true if a share was already in progress and nothing was done,
	 *          false if WatermarkActivity was started
	 */
	private boolean goToWatermarkActivity() {
		
		// Stays false when the activity starts; becomes true only when an earlier share still
		// holds isProcessingShare.
		boolean isAlreadyClicked = false;
		
		if (!isProcessingShare) {
			isProcessingShare = true;
			
			// Hides the controls and shows iv_paopao so the captured images leave out the buttons.
			mIvMapType.setVisibility(View.GONE);
			mIvDisplayKm.setVisibility(View.GONE);
			mIvMylocation.setVisibility(View.GONE);
			mIvNap.setVisibility(View.GONE);
			mIvPaopao.setVisibility(View.VISIBLE);
			mBtnWatermark.setVisibility(View.GONE);

			// get map screenshot
			boolean wasDisplayKm = isDisplayKm;
			// Turns km markers off for the capture if they are on, then restores them afterwards.
			// Each toggle also notifies the host.
			if (isDisplayKm) {
				onClickDisplayKm();
			}

			// Destroying and rebuilding the cache makes it reflect the visibility changes just
			// made.
			mRlShareBody.destroyDrawingCache();
			mRlShareBody.buildDrawingCache();
			
			mRlShareMap.destroyDrawingCache();
			mRlShareMap.buildDrawingCache();
			
			
			int width = mRlShareBody.getWidth();
			int height = mRlShareBody.getHeight();
			// Temp file names take a fresh timestamp each time, so the two captures may get
			// different timestamps.
			String path = PathUtils.getShareTempForder() + System.currentTimeMillis() + "route_temp";
			BitmapUtils.captureViewWithDrawingCache(mRlShareBody, width, height,
					path);
			
			// The map is captured at 20% of its size, for example 1080x1200 becomes 216x240.
			int mapWidth = (int) (0.2 * mRlShareMap.getWidth());
			int mapHeight = (int) (0.2 * mRlShareMap.getHeight());
			String mapPath = PathUtils.getShareTempForder() + System.currentTimeMillis() + "map_temp";
			BitmapUtils.captureViewWithDrawingCache(mRlShareMap, mapWidth, mapHeight,
					mapPath);

			if (wasDisplayKm) {
				onClickDisplayKm();
			}
			
			mIvMapType.setVisibility(View.VISIBLE);
			mIvDisplayKm.setVisibility(View.VISIBLE);
			mIvMylocation.setVisibility(View.VISIBLE);
			mIvNap.setVisibility(View.VISIBLE);
			mIvPaopao.setVisibility(View.INVISIBLE);
			mBtnWatermark.setVisibility(View.VISIBLE);

			// go to WatermarkActivity
			Intent it = new Intent(getSherlockActivity(), WatermarkActivity.class);
			// Passes both image paths, the stats area size, the distance label and the track to
			// WatermarkActivity.
			it.putExtra("width", width);
			it.putExtra("height", height);
			it.putExtra("path", path);
			it.putExtra("mapPath", mapPath);
			// Sends the displayed distance text with a unit suffix added.
			it.putExtra("distance", mTvDistance.getText() + "公里");
			it.putExtra("TRACK", mTrack);
			startActivityForResult(it, 1);
		} else {
			isAlreadyClicked = true;
		}
		
		return isAlreadyClicked;
	}

}
