/*
 * Shows nearby users on an AMap map as clustered avatar markers. The map is set up on the first
 * doSomeThingOnShowMe. After that, location updates and finished camera moves call asyncGetNearby,
 * which queries NearbyService around the screen center only when the zoom level changed or the
 * last request center left the screen. Results fill markerOptionsList, and resetMarks then runs on
 * a single background thread: it keeps the on-screen entries, groups them into MarkerCluster
 * objects and posts to the UI thread, where each cluster's marker is added once its avatar loads.
 * Tapping a marker opens a dialog of the matching users, and the filter popup sets the three
 * filter strings sent with each request.
 */
package com.calvitia.sports.fragments;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calvitia.sports.R;
import com.calvitia.sports.adapter.SafariUserFancyCoverFlowAdapter;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetNearbyRet;
import com.calvitia.sports.domain.nearby.NearbyService;
import com.calvitia.sports.entity.GetNearbyEntity;
import com.calvitia.sports.overlays.MarkerCluster;
import com.calvitia.sports.utils.DisplayOptionGenerator;
import com.calvitia.sports.utils.LogUtils;
import com.calvitia.sports.utils.SimpleThreadFactory;
import com.calvitia.sports.utils.Utils;
import com.calvitia.sports.widget.FancyCoverFlow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts as the map's location source, the location listener, the marker-click listener and the
 * click handler for both buttons, so every callback lands in this one object.
 */
public class SafariFragment extends BaseFragment implements LocationSource, AMapLocationListener, AMap.OnMarkerClickListener, View.OnClickListener {

	@InjectView(R.id.rl_loading)
	RelativeLayout mRlLoading;

	@InjectView(R.id.ib_filter)
	ImageButton mIbFilter;
	@InjectView(R.id.ib_mylocation)
	ImageButton mIbMylocation;
	@InjectView(R.id.map)
	MapView mMapView;
	@InjectView(R.id.rl_loading_for_fragment)
	RelativeLayout mRlLoadingForFragment;

	/**
	 * Stays null until init runs on the first show; onResume relies on that to skip the map before
	 * it exists.
	 */
	private AMap aMap;
	/**
	 * Listener the map hands over in activate. onLocationChanged forwards each location to it to
	 * draw the location dot.
	 */
	private LocationSource.OnLocationChangedListener mListener;
	/**
	 * Created in activate, then torn down and nulled in deactivate or stopLocation. The null check
	 * in activate stops a second activate from requesting updates twice.
	 */
	private LocationManagerProxy aMapManager;
	/**
	 * Screen size in pixels, set in onCreate. It is the visible box for the reload check and for
	 * marker filtering in resetMarks.
	 */
	private int width, height;
	/**
	 * Null until the first location arrives. While it is null, isNeedReloadNearby returns false,
	 * and its first arrival zooms the map to 17.
	 */
	private AMapLocation mLastLocation;
	/**
	 * Every user returned by the last request. It is cleared before each request and filled in
	 * onSuccess, always under its own lock, because resetMarks reads it on the executor thread.
	 */
	private final ArrayList<MarkerOptionEX> markerOptionsList = new ArrayList<MarkerOptionEX>();
	/**
	 * On-screen subset rebuilt by each resetMarks; onMarkerClick looks up tapped user ids here.
	 */
	private final ArrayList<MarkerOptionEX> markerOptionsListInView = new ArrayList<MarkerOptionEX>();
	/**
	 * A single thread, so queued resets run one at a time in the order they were submitted.
	 */
	protected ExecutorService mThreadExecutor = Executors.newSingleThreadExecutor(new SimpleThreadFactory("CustomAvatarViewForMap"));
	/**
	 * One instance is reused for every reset; running it just calls resetMarks.
	 */
	private AsyncResetMarks mAsyncResetMarks;
	private Point mScreenCenterPoint;
	/**
	 * Map point at the screen center when the last request was sent. isNeedReloadNearby asks for a
	 * new request once this point leaves the visible area.
	 */
	LatLng lastCenerPoint;
	/**
	 * Zoom truncated to an int, so 16.2 and 16.9 count as the same level and do not trigger a new
	 * request.
	 */
	int lastZoomLevel = 0;
	/**
	 * Cluster size in pixels, read from the safari_marker_size dimension and passed to each
	 * MarkerCluster.
	 */
	private int gridSize = 0;
	/**
	 * Set before a request is sent and cleared in onFinish, so at most one request is in flight.
	 */
	private boolean isRunningGetNearby = false;
	/**
	 * Filter values sent with each request. initialFilter shows the starting "-1", and any other
	 * value it does not list, as the "all" choice.
	 */
	private String filterGender = "-1";
	private String filterStatus = "-1";
	private String filterFollow = "-1";

	/**
	 * Pairs the marker options built for a user with that user's record, so clusters and marker
	 * taps can get back to the entity.
	 */
	public class MarkerOptionEX {
		public MarkerOptions markerOptions;
		public GetNearbyEntity getNearbyEntity;
	}

	/**
	 * Width in pixels of each filter radio button. initialFilter computes it before building the
	 * layout params that use it.
	 */
	private int defaultWidth;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSherlockActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(false);

		DisplayMetrics dm = new DisplayMetrics();
		getSherlockActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;

		mAsyncResetMarks = new AsyncResetMarks();

		// getDimension returns pixels for the current density, truncated to an int here.
		gridSize = (int) getResources().getDimension(R.dimen.safari_marker_size);
		// For example, a 1080×1920 screen gives (540, 960); asyncGetNearby turns this point into
		// the request center.
		mScreenCenterPoint = getScreenCenterPoint();
	}

	private Point getScreenCenterPoint() {
		int width = getSherlockActivity().getResources().getDisplayMetrics().widthPixels; // 屏幕宽（像素）
		int height = getSherlockActivity().getResources().getDisplayMetrics().heightPixels; // 屏幕高（像素）
		final Point startPoint = new Point(width / 2, height / 2);
		return startPoint;
	}

	/**
	 * Returns the map distance covered by the screen width. For example, 1080 px at a scale of 2.0
	 * per pixel gives 2160, and asyncGetNearby sends twice that, 4320, as the request radius. aMap
	 * must already be set.
	 */
	private int getRadius() {
		int width = getSherlockActivity().getResources().getDisplayMetrics().widthPixels; // 屏幕宽（像素）
		// 半径：屏幕宽度对应的地图距离

		int radius = (int) (width * aMap.getScalePerPixel());

		return radius;
	}

	/**
	 * Decides whether the current camera calls for a new request; it returns false until a
	 * location has arrived. As a side effect, it records the current zoom level.
	 */
	private boolean isNeedReloadNearby() {

		boolean isRefresh = false;

		if (mLastLocation != null) {

			// Compares whole zoom levels and stores the new one, so the next call at the same zoom
			// falls through to the position test.
			if (lastZoomLevel != (int) aMap.getCameraPosition().zoom) {
				lastZoomLevel = (int) aMap.getCameraPosition().zoom;
				isRefresh = true;
			} else {

				// No stored center means no request has been sent yet, so one is due.
				if (lastCenerPoint == null) {
					isRefresh = true;
				} else {

					// The top-left and bottom-right screen corners give the visible area as
					// lat/lng bounds. After a pan that pushes the previous center off screen,
					// contains returns false and a new request follows.
					LatLng latLngTopLeft = aMap.getProjection().fromScreenLocation(new Point(0, 0));
					LatLng latLngBottomRight = aMap.getProjection().fromScreenLocation(new Point(width, height));
					LatLngBounds bounds = new LatLngBounds.Builder().include(latLngTopLeft).include(latLngBottomRight).build();
					if (!bounds.contains(lastCenerPoint)) {
						isRefresh = true;
					}
				}
			}
		}
		return isRefresh;
	}

	/**
	 * forceRefresh skips the zoom and position checks but not the running-request guard, so a call
	 * while a request is in flight does nothing.
	 */
	private void asyncGetNearby(boolean forceRefresh) {

		if (forceRefresh || isNeedReloadNearby()) {

			if (!isRunningGetNearby) {
				isRunningGetNearby = true;
				// The request centers on whatever is at the screen center now, not on the device
				// location.
				LatLng latLng = aMap.getProjection().fromScreenLocation(mScreenCenterPoint);
				lastCenerPoint = latLng;
				// Markers and the user list are cleared before the request, so the map stays empty
				// until the response is drawn.
				aMap.clear();

				int radius = getRadius();
				LogUtils.d("", "radius=" + radius);
				synchronized (markerOptionsList) {
					markerOptionsList.clear();
				}
				showLoading();
				NearbyService.getNearby(latLng.latitude, latLng.longitude, radius * 2, filterGender, filterStatus, filterFollow,
						(int) aMap.getCameraPosition().zoom, new PaopaoResponseHandler() {

							@Override
							public void onSuccess(BaseResponseInfo response) {
								// Each returned user becomes marker options anchored at the icon's
								// middle, placed at the user's coordinates and paired with its
								// entity.
								GetNearbyRet ret = (GetNearbyRet) response;
								List<GetNearbyEntity> list = ret.getResponse();
								LogUtils.d("", "GetNearbyEntity size=" + list.size());
								Iterator<GetNearbyEntity> it = list.iterator();
								while (it.hasNext()) {
									GetNearbyEntity entity = it.next();

									MarkerOptionEX markerOptionEX = new MarkerOptionEX();
									markerOptionEX.markerOptions = new MarkerOptions().anchor(0.5f, 0.5f)
											.position(new LatLng(entity.getLatitude(), entity.getLongitude())).title(entity.getScreenName())
											.snippet("hehe").draggable(true);
									markerOptionEX.getNearbyEntity = entity;
									synchronized (markerOptionsList) {
										markerOptionsList.add(markerOptionEX);
									}
								}
								// Clustering and drawing happen on the executor thread, not in
								// this callback.
								asyncResetMarks();
								LogUtils.d("", "GetNearbyEntity markerOptionsList size=" + markerOptionsList.size());

							}

							@Override
							public void onError(BaseResponseInfo response) {
							}

							@Override
							public void onFinish() {
								// Hides the loading bar and clears the guard, so a later move or
								// filter can send a new request.
								hideLoading();
								isRunningGetNearby = false;
							}
						});
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_safari, null);

		ButterKnife.inject(this, view);

		// Both buttons go to onClick below, which switches on the view id.
		mIbFilter.setOnClickListener(this);
		mIbMylocation.setOnClickListener(this);
		return view;
	}

	@Override
	void onShowMe() {
		delayExecute();
	}

	@Override
	void doSomeThingOnShowMe() {
		// alreadyShowMe limits map creation and init to the first show; later shows do nothing
		// here.
		if (!alreadyShowMe) {

			// The map view gets a fresh Bundle instead of saved state, so it starts from its
			// defaults.
			mMapView.onCreate(new Bundle());

			init();
			alreadyShowMe = true;
			// Hides the fragment-wide loading cover once the map is set up.
			mRlLoadingForFragment.setVisibility(View.GONE);
			mRlLoadingForFragment.startAnimation(AnimationUtils.loadAnimation(getSherlockActivity(), R.anim.fade_out_for_fragment));
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// The map's lifecycle call is wrapped, so an exception from it is printed and not
		// rethrown.
		if (mMapView != null) {
			try {
				mMapView.onDestroy();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resumes the map only once init has set aMap, that is, after the first show created it.
		if (mMapView != null && aMap != null) {

			mMapView.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mMapView != null) {
			try {
				mMapView.onPause();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (mMapView != null) {
			try {
				mMapView.onDestroy();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 初始化AMap对象
	 */
	private void init() {

		// The aMap null check makes a repeated init do nothing.
		if (aMap == null) {
			aMap = mMapView.getMap();

			UiSettings mUiSettings = aMap.getUiSettings();
			mUiSettings.setScaleControlsEnabled(false);
			mUiSettings.setZoomControlsEnabled(false);
			mUiSettings.setCompassEnabled(false);
			mUiSettings.setMyLocationButtonEnabled(false);
			// Starts at zoom 1 until the first location arrives and onLocationChanged zooms to 17.
			int defaultZoom = 1;
			aMap.moveCamera(CameraUpdateFactory.zoomTo(defaultZoom));
			aMap.setOnMarkerClickListener(this);
			// Registering this object as the location source makes the map call activate, which
			// starts location updates.
			aMap.setLocationSource(this);// 设置定位监听
			aMap.setMyLocationEnabled(true);
			setLocationStyle();
			aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

				@Override
				public void onCameraChange(CameraPosition position) {

				}

				@Override
				public void onCameraChangeFinish(CameraPosition position) {
					// Every finished pan or zoom asks for a request; isNeedReloadNearby decides
					// whether one is needed.
					asyncGetNearby(false);
				}
			});

			aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {

				@Override
				public void onMapLoaded() {

				}
			});

		}
	}

	/**
	 * resetMarks calls this again right after aMap.clear().
	 */
	private void setLocationStyle() {

		MyLocationStyle myLocationStyle = new MyLocationStyle();

		// An alpha of 39 out of 255 makes the circle about 15% opaque.
		myLocationStyle.strokeColor(Color.argb(39, 235, 97, 0));// 设置圆形的边框颜色
		myLocationStyle.radiusFillColor(Color.argb(39, 235, 97, 0));// 设置圆形的填充颜色

		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.runningstart_location));// 设置小蓝点的图标

		aMap.setMyLocationStyle(myLocationStyle);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// Only the first location zooms in; later ones keep the user's zoom.
		if (mLastLocation == null) {
			int defaultZoom = 17;
			aMap.moveCamera(CameraUpdateFactory.zoomTo(defaultZoom));
		}
		mLastLocation = aMapLocation;
		// Once the map's listener has the location, updates stop, so with a listener set the
		// location is taken only once.
		if (mListener != null) {
			mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
			stopLocation();
		}

		// mLastLocation is set above, so isNeedReloadNearby can now return true.
		asyncGetNearby(false);

	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		if (aMapManager == null) {
			aMapManager = LocationManagerProxy.getInstance(getSherlockActivity());
			aMapManager.setGpsEnable(true);
			// Requests updates from the "lbs" provider at most every 2000 ms or every 10 m.
			aMapManager.requestLocationUpdates("lbs", 2000, 10, this);
		}
	}

	@Override
	public void deactivate() {
		// Nulling the manager lets a later activate create a new one.
		mListener = null;
		if (aMapManager != null) {
			aMapManager.removeUpdates(this);
			aMapManager.destroy();
		}
		aMapManager = null;
	}

	private void asyncResetMarks() {
		// Every reset is queued on the single background thread.
		mThreadExecutor.execute(mAsyncResetMarks);
	}

	private class AsyncResetMarks extends Thread {
		@Override
		public void run() {
			super.run();
			resetMarks();

		}
	}

	/**
	 * Runs on the executor thread. Step one keeps markers whose screen point falls inside
	 * [0,width]×[0,height], edges included. Step two is greedy: the first marker starts a cluster,
	 * and each later one joins the first cluster whose bounds contain it or else starts a new one,
	 * so the result depends on list order.
	 */
	private void resetMarks() {
		Projection projection = aMap.getProjection();
		/**
		 * 根据动态算法过滤View上的Marker Step 1: 去除非当前屏幕的Marker Step 2:
		 * 比较View上剩余的Marker距离，进行分组筛选
		 */
		synchronized (markerOptionsListInView) {
			markerOptionsListInView.clear();
			// Locks are always taken in this order: markerOptionsListInView first, then
			// markerOptionsList.
			synchronized (markerOptionsList) {
				Iterator<MarkerOptionEX> it = markerOptionsList.iterator();
				while (it.hasNext()) {
					MarkerOptionEX mp = it.next();
					// A marker that projects to (1100, 500) on a 1080-wide screen is dropped here.
					Point p = projection.toScreenLocation(mp.markerOptions.getPosition());
					if (p.x >= 0 && p.y >= 0 && p.x <= width && p.y <= height) {
						markerOptionsListInView.add(mp);
					}
				}
			}

			/**
			 * 根据listView 将Marker分组 Step 1：分组算法： 取一个marker为中心点 gridSize像素为半径的gird为一个分组
			 * Setp 2: 将落在同一grid内的marker放到相同的分组中
			 * */

			final ArrayList<MarkerCluster> clustersMarker = new ArrayList<MarkerCluster>();

			for (MarkerOptionEX mp : markerOptionsListInView) {

				if (clustersMarker.size() == 0) {
					clustersMarker.add(new MarkerCluster(getSherlockActivity(), mp, projection, gridSize));
				} else {
					boolean isIn = false;
					for (MarkerCluster cluster : clustersMarker) {

						// With markers A, B and C, A starts cluster 1, B joins it if it falls
						// inside its bounds, and C, outside those bounds, starts cluster 2.
						if (cluster.getBounds().contains(mp.markerOptions.getPosition())) {
							cluster.addMarker(mp);
							isIn = true;
							break;
						}
					}
					if (!isIn) {
						clustersMarker.add(new MarkerCluster(getSherlockActivity(), mp, projection, gridSize));
					}

				}
			}
			// Map changes go through runOnUiThread; clustersMarker is final so the Runnable can
			// read it.
			getSherlockActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Clears the map before drawing, removing markers left from an earlier reset.
					aMap.clear();
					setLocationStyle();
					hideLoading();
					for (final MarkerCluster markerCluster : clustersMarker) {
						GetNearbyEntity entity = markerCluster.getNearbyEntity();
						// Clusters without an entity are skipped.
						if (entity != null) {
							
							// Loads each cluster's avatar. The marker is added only in
							// onLoadingComplete, after setpositionAndIcon has set its position and
							// icon.
							ImageLoader.getInstance().loadImage(entity.avataUrl, DisplayOptionGenerator.getDefaultDisplayOption(R.drawable.common_default_userphoto_78), new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri, View view) {
									
								}

								@Override
								public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
									
								}

								@Override
								public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
									markerCluster.setpositionAndIcon();
									aMap.addMarker(markerCluster.getOptions());
									// Redraws the map so the new marker shows.
									aMap.postInvalidate();
								}

								@Override
								public void onLoadingCancelled(String imageUri, View view) {
									
								}
							});
							
						}
					}
				}
			});
		}
	}

	private void showLoading() {
		// The null check skips the work after the views have been cleared.
		if (mRlLoading != null) {
			mRlLoading.setVisibility(View.VISIBLE);
			mRlLoading.startAnimation(AnimationUtils.loadAnimation(getSherlockActivity(), R.anim.appmsg_push_top_in));
		}
	}

	private void hideLoading() {
		// Also needs the activity, because it loads the animation; the work is skipped when either
		// the view or the activity is gone.
		if (mRlLoading != null && getSherlockActivity() != null) {
			mRlLoading.setVisibility(View.GONE);
			mRlLoading.startAnimation(AnimationUtils.loadAnimation(getSherlockActivity(), R.anim.appmsg_push_top_out));
		}
	}

	/**
	 * Reads the tapped marker's snippet as comma-separated user ids. For example, "12,34" selects
	 * users 12 and 34 from markerOptionsListInView, each entity at most once. Returning true marks
	 * the click as handled.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {

		LogUtils.d("", "onMarkerClick =" + marker.getSnippet());

		List<GetNearbyEntity> choosedEntitys = new ArrayList<GetNearbyEntity>();
		String[] choosedUids = marker.getSnippet().split(",");

		for (MarkerOptionEX markerOptionEX : markerOptionsListInView) {
			for (String choosedUid : choosedUids) {

				if (choosedUid.equals(String.valueOf(markerOptionEX.getNearbyEntity.getUserId())) && !choosedEntitys.contains(markerOptionEX.getNearbyEntity)) {
					choosedEntitys.add(markerOptionEX.getNearbyEntity);
				}

			}
		}

		LayoutInflater inflater = getSherlockActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.nearby_circle_pager_sub, null);
		final FancyCoverFlow fancyCoverFlow = (FancyCoverFlow) view.findViewById(R.id.fancyCoverFlow);

		final SafariUserFancyCoverFlowAdapter adapter = new SafariUserFancyCoverFlowAdapter(getSherlockActivity(), choosedEntitys);
		fancyCoverFlow.setAdapter(adapter);

		// An untitled, cancelable dialog with a full-width window and a transparent background,
		// holding the cover flow of selected users.
		Dialog builder = new Dialog(getSherlockActivity());
		builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		builder.setContentView(view);
		builder.setCancelable(true);
		builder.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// 窗口背景透明
		builder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		builder.show();

		LogUtils.d("", "ids = " + marker.getSnippet());
		LogUtils.d("", "choosedEntitys = " + choosedEntitys.size());
		return true;
	}

	/**
	 * Tears down location updates like deactivate does, but keeps mListener set.
	 */
	private void stopLocation() {
		if (aMapManager != null) {
			aMapManager.removeUpdates(this);
			aMapManager.destory();
		}
		aMapManager = null;
	}

	/**
	 * Builds the filter popup from the current filter values. Apply dismisses it, stores the
	 * choices and forces a new request.
	 */
	private void showFilterView() {

		LayoutInflater inflater = getSherlockActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.safari_nearby_filter, null);

		// Initial
		ImageButton ibApply = (ImageButton) view.findViewById(R.id.ib_apply);

		// Sizes the buttons and checks the current values before the popup is shown.
		initialFilter(view);

		final RadioGroup rgGender = (RadioGroup) view.findViewById(R.id.rg_gender);
		final RadioGroup rgStatus = (RadioGroup) view.findViewById(R.id.rg_status);
		final RadioGroup rgFollow = (RadioGroup) view.findViewById(R.id.rg_follow);

		// Full-screen and focusable, so it takes input until dismissed.
		final PopupWindow mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

		// 需要设置一下此参数，点击外边可消失
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);

		mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});

		ibApply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();

				applyFilter(rgGender, rgStatus, rgFollow);
				// Forced, so the new filters are sent even if the camera has not moved, unless a
				// request is already running.
				asyncGetNearby(true);
			}
		});

	}

	/**
	 * Maps each checked button id to the string sent to the server; if none of the listed ids is
	 * checked, the previous value stays. "All" is "0" for gender, "-1" for status and "0" for
	 * follow.
	 */
	private void applyFilter(RadioGroup rgGender, RadioGroup rgStatus, RadioGroup rgFollow) {
		switch (rgGender.getCheckedRadioButtonId()) {
			case R.id.gender_all:
				filterGender = "0";
				break;
			case R.id.gender_boy:
				filterGender = "1";
				break;
			case R.id.gender_girl:
				filterGender = "2";
				break;
		}

		switch (rgStatus.getCheckedRadioButtonId()) {
			case R.id.status_all:
				filterStatus = "-1";
				break;
			case R.id.status_just_come:
				filterStatus = "0";
				break;
			case R.id.status_running:
				filterStatus = "1";
				break;
			case R.id.status_finish:
				filterStatus = "2";
				break;
		}

		switch (rgFollow.getCheckedRadioButtonId()) {
			case R.id.follow_all:
				filterFollow = "0";
				break;
			case R.id.follow_only:
				filterFollow = "1";
				break;
		}
	}

	private void initialFilter(View view) {

		int screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;

		// With a 1080 px screen and dip2px(38) returning 114, each button is (1080 − 114) / 4 =
		// 241 px wide.
		defaultWidth = (screenWidth - Utils.dip2px(getActivity(), 38)) / 4;
		LinearLayout.LayoutParams mLayoutParams = setRadioButtonParams();

		RadioButton rbGenderAll = (RadioButton) view.findViewById(R.id.gender_all);
		RadioButton rbGenderBoy = (RadioButton) view.findViewById(R.id.gender_boy);
		RadioButton rbGenderGirl = (RadioButton) view.findViewById(R.id.gender_girl);

		rbGenderAll.setLayoutParams(mLayoutParams);
		rbGenderBoy.setLayoutParams(mLayoutParams);
		rbGenderGirl.setLayoutParams(mLayoutParams);

		RadioButton rbStatusAll = (RadioButton) view.findViewById(R.id.status_all);
		RadioButton rbStatusJustJoin = (RadioButton) view.findViewById(R.id.status_just_come);
		RadioButton rbStatusRunning = (RadioButton) view.findViewById(R.id.status_running);
		RadioButton rbStatusFinish = (RadioButton) view.findViewById(R.id.status_finish);

		rbStatusAll.setLayoutParams(mLayoutParams);
		rbStatusJustJoin.setLayoutParams(mLayoutParams);
		rbStatusRunning.setLayoutParams(mLayoutParams);
		rbStatusFinish.setLayoutParams(mLayoutParams);

		RadioButton rbFollowAll = (RadioButton) view.findViewById(R.id.follow_all);
		RadioButton rbFollowOnly = (RadioButton) view.findViewById(R.id.follow_only);

		rbFollowAll.setLayoutParams(mLayoutParams);
		rbFollowOnly.setLayoutParams(setFollowButtonParams());

		// Any value not matched here, including the starting "-1", checks the "all" button.
		if ("1".equals(filterGender)) {
			rbGenderBoy.setChecked(true);
		} else if ("2".equals(filterGender)) {
			rbGenderGirl.setChecked(true);
		} else {
			rbGenderAll.setChecked(true);
		}

		if ("2".equals(filterStatus)) {
			rbStatusFinish.setChecked(true);
		} else if ("1".equals(filterStatus)) {
			rbStatusRunning.setChecked(true);
		} else if ("0".equals(filterStatus)) {
			rbStatusJustJoin.setChecked(true);
		} else {
			rbStatusAll.setChecked(true);
		}

		if ("1".equals(filterFollow)) {
			rbFollowOnly.setChecked(true);
		} else {
			rbFollowAll.setChecked(true);
		}
	}

	/**
	 * Width defaultWidth, with 5 dp margins on the right, top and bottom, centered. One params
	 * object is shared by every button it is applied to.
	 */
	private LinearLayout.LayoutParams setRadioButtonParams() {

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(defaultWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 将LayoutParams作用于所要改变的组件
		layoutParams.setMargins(0, Utils.dip2px(getActivity(), 5), Utils.dip2px(getActivity(), 5), Utils.dip2px(getActivity(), 5));
		layoutParams.gravity = Gravity.CENTER;

		return layoutParams;
	}

	private LinearLayout.LayoutParams setFollowButtonParams() {

		// 10 dp wider than the other buttons, with the same margins.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(defaultWidth + Utils.dip2px(getActivity(), 10), ViewGroup.LayoutParams.WRAP_CONTENT);
		// 将LayoutParams作用于所要改变的组件
		layoutParams.setMargins(0, Utils.dip2px(getActivity(), 5), Utils.dip2px(getActivity(), 5), Utils.dip2px(getActivity(), 5));
		layoutParams.gravity = Gravity.CENTER;

		return layoutParams;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_mylocation:
				// Recenters only when the map has a location, keeping the current zoom.
				Location location = aMap.getMyLocation();
				if(location != null) {
					aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
					asyncGetNearby(false);
				}
			    break;
			case R.id.ib_filter:
				showFilterView();
				break;

		}

	}

	}
