/*
 * Shows nearby users, run teams and activities as clustered markers on an AMap map around the
 * device's last known location. Camera-change-finish and map-load events are debounced by
 * reposting refreshRunnable. requestNearbyInfo sends one Coordinates entry per cell of a square
 * screen grid, and the number of cells depends on the zoom level. startNearbyTask takes a response
 * and runs NearbyInfoTask on a worker thread. That task merges the response into three id-keyed
 * maps and rebuilds clusters of the in-view items, while startUpdate reruns only the rebuild. Back
 * on the UI thread, updateAllMarkers retires, refreshes and creates markers. filterType decides
 * which kinds show and which list buttons are active.
 */
package com.calvitia.sports.activity;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnCameraChangeListener;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.AMap.OnMapTouchListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.jcodecraeer.xrecyclerview.f;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.NearByInfoRet;
import com.calvitia.sports.api.response.NearByInfoRet.NearByInfoVec;
import com.calvitia.sports.api.response.NearByInfoRet.NearbyActivityEntity;
import com.calvitia.sports.api.response.NearByInfoRet.NearbyBaseEntity;
import com.calvitia.sports.api.response.NearByInfoRet.NearbyRunteamEntity;
import com.calvitia.sports.api.response.NearByInfoRet.NearbyUserEntity;
import com.calvitia.sports.entity.Coordinates;
import com.calvitia.sports.manager.GpsLocationManager;
import com.calvitia.sports.manager.GpsLocationManager.GpsLocationListener;
import com.calvitia.sports.nearby.NearByListRankingDialogFragment;
import com.calvitia.sports.nearby.NearByRunGroupDialogFragment;
import com.calvitia.sports.overlays.ClusterMarker;
import com.calvitia.sports.overlays.GridCell;
import com.calvitia.sports.overlays.MarkerClusterer;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.GeoDistanceUtils;
import com.calvitia.sports.utils.ImageOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.CopyOnWriteArrayList;

public class FindNearbyWithMapActivity extends BaseActivity implements
		OnClickListener, OnCameraChangeListener, OnMapLoadedListener,
		OnMapTouchListener {

	private final static String LOG_TAG = FindNearbyWithMapActivity.class
			.getSimpleName();
	/**
	 * Base delay in milliseconds; scheduleReload posts after half of it, so a reload fires 100 ms
	 * after the last camera event.
	 */
	private static final long DEBOUNCE_DELAY = 200;

	/**
	 * Pairs a marker's options with the entity it shows; the id maps, visible lists and clusters
	 * all carry these. Equality is by entity id, and the natural order ranks entries of one kind
	 * best-first.
	 */
	public static class MarkerData implements Comparable<MarkerData> {
		public MarkerOptions markerOptions;
		public NearbyBaseEntity entity;

		@Override
		public boolean equals(Object o) {
			// Two entries with the same entity id are equal whatever their marker options.
			if (o instanceof MarkerData
					&& ((MarkerData) o).entity.getId() == this.entity.getId()) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * Sorts best-first, because each branch compares another's score against this one's. The
		 * branch is picked by this entity's kind and another's entity is cast to that same kind,
		 * so only lists of a single kind may be sorted. Returns 0 when either side lacks an
		 * entity.
		 */
		@Override
		public int compareTo(MarkerData another) {

			int result = 0;

			if (entity == null || another == null || another.entity == null)
				return 0;

			// User score = weekly run distance / 1000 * 10, plus step-derived distance / 1000,
			// plus 100 if the gender differs from the current user's, plus 100 if the user has a
			// photo.
			if (entity instanceof NearbyUserEntity) {
				NearbyUserEntity itemSelf = (NearbyUserEntity) entity;
				long bonusSexDiff = 0;
				long bonusHasPhoto = 0;
				if (UserManager2.getInstance().isDiffSexWithMe(
						itemSelf.getGender())) {
					bonusSexDiff = 100;
				}
				// This bonus depends on the item's own photo.
				String myPhotoUrl = itemSelf.getImageUrl();
				if (!TextUtils.isEmpty(myPhotoUrl)) {
					bonusHasPhoto = 100;
				}

				// Example: a weekly run distance of 3000 gives 3000 / 1000 * 10 = 30. The 1.0f
				// factor keeps the division in floating point.
				float runScore = ((1.0f * itemSelf.getWeekRunDistance()) / 1000) * 10;
				float walkScore = GeoDistanceUtils.getDistanceBySteps(itemSelf
						.getWeekWalSteps()) / 1000.0f;

				Float selfRunScore = runScore + walkScore + bonusSexDiff
						+ bonusHasPhoto;

				// The same variables are reused to score the other user with the identical
				// formula.
				itemSelf = (NearbyUserEntity) another.entity;

				bonusSexDiff = UserManager2.getInstance().isDiffSexWithMe(
						itemSelf.getGender()) ? 100 : 0;
				bonusHasPhoto = TextUtils.isEmpty(itemSelf.getImageUrl()) ? 0 : 100;
				float otherRunScore = ((1.0f * itemSelf.getWeekRunDistance()) / 1000) * 10;
				walkScore = GeoDistanceUtils.getDistanceBySteps(itemSelf
						.getWeekWalSteps()) / 1000.0f;
				Float otherRunScoreInt = otherRunScore + walkScore
						+ bonusSexDiff + bonusHasPhoto;

				// Reversed comparison, so the higher score sorts first. Example: other 150 versus
				// self 30 returns a negative value, and the other user goes ahead.
				result = otherRunScoreInt.compareTo(selfRunScore);

			} else if (entity instanceof NearbyRunteamEntity) {

				NearbyRunteamEntity itemSelf = (NearbyRunteamEntity) entity;
				NearbyRunteamEntity itemOther = (NearbyRunteamEntity) another.entity;
				// Teams with more weekly run distance go first; on equal distance, the team with
				// more weekly steps goes first.
				if (itemSelf.getWeekRunDistance() == itemOther
						.getWeekRunDistance()) {
					result = (int) (itemOther.getWeekWalSteps() - itemSelf
							.getWeekWalSteps());
				} else {
					result = (int) (itemOther.getWeekRunDistance() - itemSelf
							.getWeekRunDistance());
				}
			} else if (entity instanceof NearbyActivityEntity) {

				// Activities with the larger sort factor go first.
				NearbyActivityEntity itemSelf = (NearbyActivityEntity) entity;
				NearbyActivityEntity itemOther = (NearbyActivityEntity) another.entity;
				result = (int) (itemOther.getSortFactor() - itemSelf
						.getSortFactor());
			}

			return result;
		}
	}

	MapView mapView;
	AMap aMap;
	/**
	 * Last location fix; needsReload refuses to reload without it, and requestNearbyInfo reads its
	 * address and coordinates.
	 */
	AMapLocation lastLocation;
	/**
	 * Compared with the map's current camera in needsReload to skip reloads when the camera has
	 * not moved.
	 */
	CameraPosition lastCameraPosition = null;
	/**
	 * Grid used for the last request; needsReload checks whether the zoom band or visible area has
	 * left it.
	 */
	private List<GridCell> gridCells = null;
	/**
	 * Starting value only; initOverlays and every rebuildClusters replace it with markerSize times
	 * the map's scale per pixel.
	 */
	private double clusterDistance = 600 * 1000;
	/**
	 * Pixel size of one marker; replaced in initOverlays by the safari_marker_size dimension.
	 */
	private Integer markerSize = 60;

	/**
	 * One clusterer per kind, so users, teams and activities never share a cluster.
	 */
	private MarkerClusterer userClusterer;
	private MarkerClusterer runTeamClusterer;
	private MarkerClusterer activityClusterer;

	/**
	 * After matchClusters, each kind's DisplayMarkers list holds markers whose cluster vanished
	 * (to remove). Its DisplayClusters list holds new clusters that have no marker yet (to
	 * create). updateMarkers consumes both lists.
	 */
	private List<Marker> userDisplayMarkers = new ArrayList<Marker>();
	private List<ClusterMarker> userDisplayClusters = new ArrayList<ClusterMarker>();

	private List<Marker> runTeamDisplayMarkers = new ArrayList<Marker>();
	private List<ClusterMarker> runTeamDisplayClusters = new ArrayList<ClusterMarker>();

	private List<Marker> activityDisplayMarkers = new ArrayList<Marker>();
	private List<ClusterMarker> activityDisplayClusters = new ArrayList<ClusterMarker>();
	/**
	 * Markers currently on the map, per kind; each marker's object is the ClusterMarker it draws.
	 */
	private List<Marker> userMarkers;
	private List<Marker> runTeamMarkers;
	private List<Marker> activityMarkers;
	/**
	 * In-view entries per kind, sorted; filterVisible clears and refills the same list objects on
	 * each rebuild.
	 */
	private ArrayList<MarkerData> visibleUsers;
	public ArrayList<MarkerData> visibleRunTeams;
	public ArrayList<MarkerData> visibleActivities;

	// 画面宽度
	private int screenWidth;
	// 画面高度
	private int screenHeight;

	private Handler handler = new Handler();

	/**
	 * Filter codes: 1 shows run teams, 2 shows people and 4 shows all. Code 3 appears only in
	 * updateAllMarkers, where it selects activities. previousFilterType holds the last applied
	 * code, so picking the same option again does nothing.
	 */
	private long previousFilterType = 4;
	private long filterType = 4;
	private PopupWindow filterPopup;
	/**
	 * Set to true in onDestroy.
	 */
	boolean destroyed3 = false;
	/**
	 * Every entry received so far per kind, keyed by entity id. addNearbyData creates these maps
	 * lazily and keeps the first entry seen for each id.
	 */
	private Map<Long, MarkerData> userMarkersById;
	private Map<Long, MarkerData> runTeamMarkersById;
	private Map<Long, MarkerData> activityMarkersById;

	/**
	 * The debounced reload: scheduleReload posts it and onDestroy removes it.
	 */
	private final Runnable refreshRunnable = new MapCameraChangeRunnable(this);

	/**
	 * An AsyncTask can run only once, so startNearbyTask and startUpdate replace these instances
	 * on every run.
	 */
	private NearbyInfoTask nearbyInfoTask;
	private NearbyUpdateTask updateTask;
	private ImageView runGroupButton;
	private ImageView peopleButton;
	private TextView hintView;
	private GestureDetector gestureDetector;
	/**
	 * Receives the result of the location request made by the location button.
	 */
	GpsLocationListener locationCallback = new FindNearbyGpsListener(this);
	private PaopaoResponseHandler responseHandler = new NearbyResponseHandler(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_map);

		initViews();

		mapView.onCreate(savedInstanceState);
		mapView.setLongClickable(true);

		gestureDetector = new GestureDetector(mapView.getContext(),
				new MapTapListener());

		initMap();
		initOverlays();

		
		lastLocation = GpsLocationManager.getInstance().getLastKnownLocation();
		moveToLocation();

	}

	private void initViews() {

		initHeadBarRes(View.VISIBLE, R.string.menu_title_find_nearby, View.VISIBLE);

		// The right header button shows only the filter icon: text size is 0 and the view itself
		// is not clickable, so clicks go to the listener on its parent layout.
		TextView vw = getRightBtn();
		vw.setTextSize(0);
		vw.setBackgroundResource(R.drawable.icon_headbar_filter);
		vw.setClickable(false);

		RelativeLayout rightBtn = (RelativeLayout) vw.getParent();
		rightBtn.setOnClickListener(new FindNearbyClickListener(this));

		mapView = (MapView) findViewById(R.id.map);

		this.runGroupButton = (ImageView) this
				.findViewById(R.id.imageView_rungroup);
		this.peopleButton = (ImageView) this.findViewById(R.id.imageView_people);
		ImageView locationBtn = (ImageView) findViewById(R.id.imageview_location);
		hintView = (TextView) findViewById(R.id.textView1);
		// The hint text starts hidden.
		hintView.setVisibility(View.INVISIBLE);

		runGroupButton.setOnClickListener(this);
		peopleButton.setOnClickListener(this);
		locationBtn.setOnClickListener(this);

	}

	private void initMap() {
		// The guard keeps a repeated call from fetching the map again and re-registering the
		// listeners.
		if (aMap == null) {
			aMap = mapView.getMap();
			UiSettings settings = aMap.getUiSettings();

			// The built-in zoom, compass, location button and location layer are turned off;
			// location comes from GpsLocationManager instead.
			settings.setScaleControlsEnabled(true);
			settings.setZoomControlsEnabled(false);
			settings.setCompassEnabled(false);
			settings.setMyLocationButtonEnabled(false);
			settings.setTiltGesturesEnabled(false);
			aMap.setMyLocationEnabled(false);

			// 设置地图监听
			aMap.setOnMapLoadedListener(this);
			aMap.setOnCameraChangeListener(this);
			aMap.setOnMapTouchListener(this);

		}
	}

	/**
	 * Builds a fresh popup on each call. The options map tv1 to filter 1, tv2 to 2 and tv3 to 4,
	 * and onClick handles them. The fourth option is hidden, and the current filter's option is
	 * shown selected.
	 */
	protected void showFilterPopup() {
		View v = View.inflate(this, R.layout.popup_nearby, null);
		TextView tv1 = (TextView) v.findViewById(R.id.nearby_pop_tv1);
		TextView tv2 = (TextView) v.findViewById(R.id.nearby_pop_tv2);
		TextView tv3 = (TextView) v.findViewById(R.id.nearby_pop_tv3);
		View tv4 = v.findViewById(R.id.nearby_pop_tv4);
		tv4.setVisibility(View.GONE);
		if (filterType == 1) {
			tv1.setSelected(true);
		} else if (filterType == 2) {
			tv2.setSelected(true);
		} else if (filterType == 4) {
			tv3.setSelected(true);
		}

		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		tv3.setOnClickListener(this);

		// Fixed width of 125 dip, with height wrapping its content.
		filterPopup = new PopupWindow(v,
				f.dip2px(this, 125), LayoutParams.WRAP_CONTENT);
		// A background drawable is set so that the focusable popup can be dismissed by touching
		// outside it.
		filterPopup.setBackgroundDrawable(new BitmapDrawable());
		filterPopup.setFocusable(true);

		RelativeLayout headerRightRl = (RelativeLayout) findViewById(R.id.headbar_rightbtn)
				.getParent();
		// The popup drops below the header bar, shifted so that it starts 90 dip left of the right
		// button layout's left edge.
		int xoff = headerRightRl.getLeft() - f.dip2px(this, 90);
		filterPopup.showAsDropDown(findViewById(R.id.headbar), xoff, 0);

	}

	/**
	 * Records the screen size in pixels, which buildGrid and needsReload use for their
	 * screen-to-map projections. Then creates the marker lists, the first task instances and the
	 * three clusterers.
	 */
	private void initOverlays() {

		// 初始化画面宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.screenWidth = dm.widthPixels;
		this.screenHeight = dm.heightPixels;

		// Copy-on-write, as image loads add to these on the UI thread while a rebuild's worker
		// thread goes through them in matchClusters.
		userMarkers = new CopyOnWriteArrayList<Marker>();
		runTeamMarkers = new CopyOnWriteArrayList<Marker>();
		activityMarkers = new CopyOnWriteArrayList<Marker>();

		nearbyInfoTask = new NearbyInfoTask();
		updateTask = new NearbyUpdateTask();

		markerSize = (int) getResources().getDimension(
				R.dimen.safari_marker_size);

		// Example: a 60 px marker at a scale of 2 per pixel gives a cluster distance of 120, so
		// the distance tracks one marker's width at the current zoom.
		if (aMap != null) {
			clusterDistance = markerSize * aMap.getScalePerPixel();
		}

		userClusterer = new MarkerClusterer(this, mapView, false, markerSize,
				clusterDistance);
		runTeamClusterer = new MarkerClusterer(this, mapView, false,
				markerSize, clusterDistance);
		activityClusterer = new MarkerClusterer(this, mapView, false,
				markerSize, clusterDistance);
	}

	/**
	 * Runs on the NearbyInfoTask worker thread. It is synchronized with rebuildClusters, so a
	 * merge and a rebuild never interleave on the id maps. Each list is deduplicated first. Only
	 * ids not yet in a map are added; an id already present keeps its earlier entity and options,
	 * even if the new response carries fresher data.
	 */
	private synchronized void addNearbyData(NearByInfoRet.NearByInfoVec newData) {

		if (newData == null) {
			return;
		}

		newData = dedupeResponse(newData);

		if (newData == null) {
			return;
		}
		// Each map is created on first use, before checking whether the response has items of that
		// kind.
		if (userMarkersById == null) {
			userMarkersById = new HashMap<Long, MarkerData>();
		}

		if (newData.getNearbyUser() != null && newData.getNearbyUser().size() > 0) {

			List<NearbyUserEntity> newUsers = newData.getNearbyUser();

			if (newUsers == null || newUsers.size() < 1)
				return;

			for (NearbyUserEntity ue : newUsers) {
				MarkerData marker = userMarkersById.get(ue.getId());
				if (marker == null) {

					LatLng coord = new LatLng(ue.getLatitude(),
							ue.getLongitude());

					// User markers are anchored at the icon centre, which matches the centred hit
					// box in MapTapListener. Team and activity markers keep the default anchor.
					MarkerOptions markerOption = new MarkerOptions()
							.position(coord).draggable(false).anchor(0.5f, 0.5f);

					MarkerData newMarker = new MarkerData();
					newMarker.markerOptions = markerOption;
					newMarker.entity = ue;
					userMarkersById.put(ue.getId(), newMarker);
				}
			}
		}

		if (runTeamMarkersById == null) {
			runTeamMarkersById = new HashMap<Long, MarkerData>();
		}

		if (newData.getNearbyRunTeam() != null
				&& newData.getNearbyRunTeam().size() > 0) {

			List<NearbyRunteamEntity> newTeams = newData.getNearbyRunTeam();

			if (newTeams == null || newTeams.size() < 1)
				return;

			for (NearbyRunteamEntity ue : newTeams) {

				MarkerData marker = runTeamMarkersById.get(ue.getId());

				if (marker == null) {

					LatLng coord = new LatLng(ue.getLatitude(),
							ue.getLongitude());

					MarkerOptions markerOption = new MarkerOptions()
							.position(coord).draggable(false);

					MarkerData newMarker = new MarkerData();
					newMarker.markerOptions = markerOption;
					newMarker.entity = ue;
					runTeamMarkersById.put(ue.getId(), newMarker);
				}

			}
		}

		if (activityMarkersById == null) {
			activityMarkersById = new HashMap<Long, MarkerData>();
		}

		if (newData.getNearbyActivity() != null
				&& newData.getNearbyActivity().size() > 0) {

			List<NearbyActivityEntity> newActivities = newData
					.getNearbyActivity();

			if (newActivities == null || newActivities.size() < 1)
				return;

			for (NearbyActivityEntity ue : newActivities) {

				MarkerData marker = activityMarkersById.get(ue.getId());

				if (marker == null) {

					LatLng coord = new LatLng(ue.getLatitude(),
							ue.getLongitude());

					MarkerOptions markerOption = new MarkerOptions()
							.position(coord).draggable(false);

					MarkerData newMarker = new MarkerData();
					newMarker.markerOptions = markerOption;
					newMarker.entity = ue;
					activityMarkersById.put(ue.getId(), newMarker);
				}

			}
		}
	}

	/**
	 * Deletes the given entries from an id map by entity id. A later response carrying one of
	 * those ids is then added again as new.
	 */
	private void removeStaleMarkers(Map<Long, MarkerData> mapMarkers,
			List<MarkerData> staleMarkers) {
		for (MarkerData marker : staleMarkers) {
			mapMarkers.remove(marker.entity.getId());
		}
	}

	/**
	 * Runs on the UI thread after a rebuild. Snapshots of the retire and create lists are taken
	 * first. Retired markers are removed from the map and from allMarkers. Kept markers redraw
	 * their icon from the cluster matchClusters attached. Each new cluster then starts an image
	 * load for its first member; the listener gets allMarkers and whether this kind is shown under
	 * the current filter.
	 */
	private void updateMarkers(List<Marker> displayMarkersArray,
			List<ClusterMarker> clustersArray, List<Marker> allMarkers,
			boolean shouldShowMarkers) {

		ArrayList<Marker> tmpDisplayMarkers = new ArrayList<Marker>(
				displayMarkersArray);
		ArrayList<ClusterMarker> tmpClusters = new ArrayList<ClusterMarker>(
				clustersArray);

		for (Marker m : tmpDisplayMarkers) {
			m.remove();
			allMarkers.remove(m);
		}

		// Kept markers may now point at a cluster with different members, so the icon is rebuilt
		// and reapplied.
		for (Marker m : allMarkers) {

			ClusterMarker oc = (ClusterMarker) m.getObject();
			oc.refreshIcon();
			m.setIcon(oc.getMarkerOptions().getIcon());
		}

		for (final ClusterMarker c : tmpClusters) {
			List<MarkerData> inners = c.getMarkers();
			// A cluster with no members, or with no entity on its first member, gets no image
			// load.
			if (inners == null || inners.size() <= 0)
				continue;
			MarkerData m = inners.get(0);
			if (m.entity == null)
				continue;
			final NearbyBaseEntity markInfo = m.entity;
			ImageLoader
					.getInstance()
					.loadImage(
							markInfo.getImageUrl(),
							ImageOptions.getDefaultDisplayOption(markInfo
									.getDefaultDrawableId()),
							new MarkerImageLoadingListener(this, c, markInfo,
									allMarkers, shouldShowMarkers));
		}
	}

	/**
	 * A kind is shown for its own code or 4: users for 2, teams for 1, activities for 3.
	 */
	private void updateAllMarkers() {
		updateMarkers(this.userDisplayMarkers, this.userDisplayClusters,
				this.userMarkers, this.filterType == 2
						|| this.filterType == 4);
		updateMarkers(this.runTeamDisplayMarkers, this.runTeamDisplayClusters,
				this.runTeamMarkers, this.filterType == 1
						|| this.filterType == 4);
		updateMarkers(this.activityDisplayMarkers, this.activityDisplayClusters,
				this.activityMarkers, this.filterType == 3
						|| this.filterType == 4);
	}

	/**
	 * Diffs existing markers against new clusters by the entity id of each cluster's first member.
	 * Every new cluster starts in the create list; each old marker either adopts the new cluster
	 * with the same lead id or goes to the remove list. Example: old markers lead ids 5 and 9, new
	 * clusters 5 and 12. Marker 5 is reused, marker 9 is removed and cluster 12 is created.
	 */
	private void matchClusters(List<Marker> allMarkers,
			List<ClusterMarker> clusters, List<Marker> displayMarkers,
			List<ClusterMarker> displayClusters) {

		displayMarkers.clear();
		displayClusters.clear();

		// map IDs to clusters
		LongSparseArray<ClusterMarker> clustersById = new LongSparseArray<ClusterMarker>(
				clusters.size());
		for (ClusterMarker cluster : clusters) {
			// Assumes every cluster has at least one member; its identity follows its lead
			// member's id.
			final long id = cluster.getMarkers().get(0).entity.getId();
			clustersById.put(id, cluster);
			displayClusters.add(cluster);
		}

		// match existing markers to clusters
		for (Marker oldMarker : allMarkers) {
			ClusterMarker oldCluster = (ClusterMarker) oldMarker.getObject();
			ClusterMarker newCluster = clustersById.get(oldCluster.getMarkers()
					.get(0).entity.getId());
			// No new cluster with this lead id, or the cluster type changed, means the old marker
			// must be removed.
			if (newCluster == null
					|| (oldCluster.getClusterType() != newCluster
							.getClusterType())
					|| oldCluster.getMarkers().get(0).entity.getId() != newCluster
							.getMarkers().get(0).entity.getId()) {
				// cluster doesn't exist anymore, remove marker
				displayMarkers.add(oldMarker);
			} else {
				// The cluster already has a marker, so it leaves the create list and the marker is
				// re-pointed to it.
				displayClusters.remove(newCluster);
				oldMarker.setObject(newCluster);
			}
		}
	}

	/**
	 * Decides whether a new request is needed. Returns false without a location or map, or if the
	 * camera equals lastCameraPosition. Returns true if no grid exists yet, if the zoom band
	 * changed, or if a screen corner lies outside the area the grid covered.
	 */
	final boolean needsReload() {

		if (this.lastLocation == null || this.aMap == null) {
			return false;
		}

		// camera hasn't changed
		if (lastCameraPosition != null
				&& lastCameraPosition.equals(this.aMap.getCameraPosition())) {
			return false;
		}

		// no grid has been built yet
		if (this.gridCells == null) {
			return true;
		}

		// if there are not enough grid cells, the camera zoom has changed
		final int gridSize = gridSizeForZoom(this.aMap);

		// Example: a grid built at zoom 17 has 1 cell, but at zoom 13 gridSizeForZoom gives 2,
		// which expects 4 cells, so a reload is needed.
		if (this.gridCells.size() != (gridSize * gridSize)) {
			return true;
		}

		// check if the visible region has changed
		final LatLng viewTopRight = this.aMap.getProjection()
				.fromScreenLocation(new Point(this.screenWidth, 0));
		final LatLng viewBottomLeft = this.aMap.getProjection()
				.fromScreenLocation(new Point(0, this.screenHeight));

		LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

		for (final GridCell cell : this.gridCells) {
			boundsBuilder.include(cell.getRightTop()).include(
					cell.getLeftBottom());
		}

		final LatLngBounds gridBounds = boundsBuilder.build();

		// if the map has been moved so the current view is not contained
		// inside the grid
		if (!gridBounds.contains(viewTopRight)
				|| !gridBounds.contains(viewBottomLeft)) {
			return true;
		}

		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_rungroup:
			// The list dialogs open only when something of that kind is in view; each receives the
			// current filter code.
			if (this.visibleRunTeams != null && this.visibleRunTeams.size() > 0) {
				NearByListRankingDialogFragment dialog = new NearByListRankingDialogFragment();
				dialog.show(getSupportFragmentManager(), "rungroup",
						this.filterType);
			}
			break;
		case R.id.imageView_people:
			if (this.visibleUsers != null && this.visibleUsers.size() > 0) {
				NearByListRankingDialogFragment dialog = new NearByListRankingDialogFragment();
				dialog.show(getSupportFragmentManager(), "user",
						this.filterType);
			}
			break;
		case R.id.imageview_location:
			// Asks for a fresh fix; the result arrives through locationCallback.
			GpsLocationManager.getInstance().requestLocation(locationCallback);

			break;
		case R.id.nearby_pop_tv1:
			// Each filter option closes the popup and sets the code. Marker visibility and buttons
			// are updated only when the code differs from previousFilterType.
			dismissFilterPopup();
			this.filterType = 1;
			if (previousFilterType != this.filterType) {
				previousFilterType = 1;
				applyFilterVisibility(this.filterType);
				updateButtonStates();
			}

			break;
		case R.id.nearby_pop_tv2:
			dismissFilterPopup();
			this.filterType = 2;
			if (previousFilterType != this.filterType) {
				previousFilterType = 2;
				applyFilterVisibility(this.filterType);
				updateButtonStates();
			}

			break;
		case R.id.nearby_pop_tv3:
			dismissFilterPopup();
			this.filterType = 4;
			if (previousFilterType != this.filterType) {
				previousFilterType = 4;
				applyFilterVisibility(this.filterType);
				updateButtonStates();
			}

			break;
		}
	}

	private void dismissFilterPopup() {
		if (filterPopup != null && filterPopup.isShowing()) {
			filterPopup.dismiss();
		}
	}

	/**
	 * Filter 3 has no branch.
	 */
	private void applyFilterVisibility(long filterType) {
		if (filterType == 4) {
			// show both
			for (Marker marker : userMarkers) {
				marker.setVisible(true);
			}

			for (Marker marker : runTeamMarkers) {
				marker.setVisible(true);
			}

			for (Marker marker : activityMarkers) {
				marker.setVisible(true);
			}

		} else if (filterType == 2) {
			// show people
			for (Marker marker : userMarkers) {
				marker.setVisible(true);
			}

			for (Marker marker : runTeamMarkers) {
				marker.setVisible(false);
			}

			for (Marker marker : activityMarkers) {
				marker.setVisible(false);
			}
		} else if (filterType == 1) {
			// show run teams
			for (Marker marker : userMarkers) {
				marker.setVisible(false);
			}

			for (Marker marker : runTeamMarkers) {
				marker.setVisible(true);
			}

			for (Marker marker : activityMarkers) {
				marker.setVisible(false);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (null != this.mapView) {
			this.mapView.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (null != this.mapView) {
			this.mapView.onResume();
		}
	}

	@Override
	public void onDestroy() {
		// The pending reload is removed and any running tasks are cancelled, so none of them acts
		// after the map view is destroyed.
		super.onDestroy();
		if (null != this.mapView) {
			this.mapView.onDestroy();
		}
		destroyed3 = true;
		handler.removeCallbacks(refreshRunnable);
		this.cancelNearbyTask();
		this.cancelUpdateTask();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		this.mapView.onSaveInstanceState(outState);
	}

	/**
	 * Zoom 16 falls in the highest band of gridSizeForZoom, which gives a single grid cell.
	 */
	final void moveToLocation() {
		if (this.aMap == null || this.lastLocation == null) {
			return;
		}

		final LatLng coord = new LatLng(this.lastLocation.getLatitude(),
				lastLocation.getLongitude());

		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(coord, 16));
	}

	/**
	 * Removing the pending post before reposting means a burst of camera events leads to one
	 * reload, 100 ms after the last event.
	 */
	private void scheduleReload() {
		handler.removeCallbacks(refreshRunnable);
		handler.postDelayed(refreshRunnable, DEBOUNCE_DELAY / 2);
	}

	/**
	 * Stores the new grid, which needsReload later compares against, and sends one Coordinates
	 * entry per cell. Each entry carries the cell centre, the half-width distance and the per-cell
	 * user and team counts. Nothing is sent when no grid can be built.
	 */
	final void requestNearbyInfo() {
		this.gridCells = this.buildGrid();

		if (this.gridCells == null || this.gridCells.size() == 0) {
			return;
		}

		double camera_zoom = this.aMap.getCameraPosition().zoom;
		String lastLocationAddr = "";
		if (this.lastLocation != null) {
			lastLocationAddr = this.lastLocation.getAddress();
		}

		List<Coordinates> coordinatesList = new ArrayList<Coordinates>();

		// Example: at zoom 13 the grid is 2 by 2, so 4 entries go out, each with 25 users and 10
		// teams.
		for (GridCell c : this.gridCells) {
			Coordinates coords = new Coordinates();
			coords.setLatitude(c.getCenterLocation().latitude);
			coords.setLongitude(c.getCenterLocation().longitude);
			coords.setDistance(c.getDistance());

			coords.setCountUser(c.getRunerNum());
			coords.setCountRunTeam(c.getRunTeamNum());
			coordinatesList.add(coords);
		}
		// lastLocation is dereferenced here, so it must be non-null; needsReload returns false
		// when it is null.
		ApiRequests.nearbyInfo(0, coordinatesList, camera_zoom,
				lastLocationAddr, lastLocation.getLongitude(),
				lastLocation.getLatitude(), responseHandler);
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {

		this.scheduleReload();

		return;

	}

	@Override
	public void onMapLoaded() {

		scheduleReload();
	}

	/**
	 * Only a task in the RUNNING state is cancelled, and cancel(true) also interrupts its worker
	 * thread.
	 */
	private void cancelNearbyTask() {
		if (nearbyInfoTask != null
				&& nearbyInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
			nearbyInfoTask.cancel(true);
		}
	}

	/**
	 * A null response is ignored. Both tasks are cancelled first so that a single
	 * merge-and-rebuild runs at a time.
	 */
	void startNearbyTask(NearByInfoRet ret) {
		if (ret != null) {
			cancelNearbyTask();
			cancelUpdateTask();
			nearbyInfoTask = new NearbyInfoTask();
			nearbyInfoTask.execute(ret);
		}
	}

	private class NearbyInfoTask extends AsyncTask<NearByInfoRet, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(NearByInfoRet... args) {
			return processResponse(args);
		}

		@Override
		protected void onPostExecute(Boolean cancelled) {
			onNearbyLoaded(cancelled);
		}

		@Override
		protected void onProgressUpdate(Integer... args) {
			reportProgress(args);
		}

		protected void reportProgress(Integer... cancelled) {
			super.onProgressUpdate(cancelled);
			if (isCancelled()) {
			}
		}

		/**
		 * Returns false when cancelled or when there is no response. Otherwise it merges and
		 * rebuilds, then returns null; onNearbyLoaded does not use the value.
		 */
		protected Boolean processResponse(NearByInfoRet... resp) {

			NearByInfoRet ret = null;

			if (isCancelled() || resp == null || resp[0] == null) {
				return false;
			}

			ret = resp[0];
			NearByInfoVec response = ret.getResponse();
			addNearbyData(response);
			rebuildClusters();

			return null;
		}

		/**
		 * Marker and button updates happen here on the UI thread, and are skipped if the task was
		 * cancelled.
		 */
		protected void onNearbyLoaded(Boolean cancelled) {
			super.onPostExecute(cancelled);
			if (isCancelled() == false) {

				updateAllMarkers();
				updateButtonStates();
			}
		}
	}

	private void cancelUpdateTask() {
		if (updateTask != null
				&& updateTask.getStatus() == AsyncTask.Status.RUNNING) {
			updateTask.cancel(true);
		}
	}

	/**
	 * Reclusters the data already held, with no request, after cancelling any running task.
	 */
	final void startUpdate() {
		cancelNearbyTask();
		cancelUpdateTask();
		updateTask = new NearbyUpdateTask();
		updateTask.execute(0);
	}

	private class NearbyUpdateTask extends
			AsyncTask<Integer, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(Integer... itemSet) {
			return refreshVisibleItems(itemSet);
		}

		@Override
		protected void onPostExecute(Boolean cancelled) {
			onRefreshFinished(cancelled);
		}

		@Override
		protected void onProgressUpdate(Integer... items) {
			reportProgress(items);
		}

		protected void reportProgress(Integer... cancelled) {
			super.onProgressUpdate(cancelled);
			if (isCancelled()) {
			}
		}

		protected Boolean refreshVisibleItems(Integer... checked) {

			if (isCancelled()) {
				return false;
			}

			rebuildClusters();
			return true;
		}

		/**
		 * Applies the rebuilt clusters on the UI thread unless the task was cancelled.
		 */
		protected void onRefreshFinished(Boolean cancelled) {
			super.onPostExecute(cancelled);
			if (isCancelled() == false) {
				updateAllMarkers();
				updateButtonStates();
			}
		}
	}

	/**
	 * Synchronized with addNearbyData. First updates the cluster distance for the current zoom.
	 * Then, per kind, it collects the in-view entries, sorts them and clusters them. Users also
	 * drop the entries their clusterer reports as redundant. Finally each kind's clusters are
	 * matched against its existing markers to fill the remove and create lists.
	 */
	private synchronized void rebuildClusters() {
		if (aMap != null) {
			this.clusterDistance = this.markerSize * aMap.getScalePerPixel();
		}

		userClusterer.setDistance(this.clusterDistance);
		runTeamClusterer.setDistance(this.clusterDistance);
		activityClusterer.setDistance(this.clusterDistance);

		visibleUsers = filterVisible(userMarkersById, visibleUsers);
		visibleUsers = sortAndLimitUsers(visibleUsers);

		visibleRunTeams = filterVisible(runTeamMarkersById, visibleRunTeams);
		visibleRunTeams = sortRunTeams(visibleRunTeams);

		visibleActivities = filterVisible(activityMarkersById,
				visibleActivities);
		visibleActivities = sortActivities(visibleActivities);

		List<ClusterMarker> newUserClusters = userClusterer
				.createCluster(visibleUsers);
		List<ClusterMarker> newRunTeamClusters = runTeamClusterer
				.createCluster(visibleRunTeams);
		List<ClusterMarker> newActivityClusters = activityClusterer
				.createCluster(visibleActivities);

		// Only the user kind removes redundant entries from its id map.
		removeStaleMarkers(userMarkersById,
				userClusterer.getRedundanceMarkers());

		matchClusters(userMarkers, newUserClusters, userDisplayMarkers,
				userDisplayClusters);

		matchClusters(runTeamMarkers, newRunTeamClusters,
				runTeamDisplayMarkers, runTeamDisplayClusters);

		matchClusters(activityMarkers, newActivityClusters,
				activityDisplayMarkers, activityDisplayClusters);

	}

	/**
	 * A list button is dimmed to 60% alpha and made unclickable when nothing of its kind is in
	 * view or the filter hides that kind. People are off for filter 1 and teams are off for filter
	 * 2.
	 */
	private void updateButtonStates() {
		if (visibleUsers == null || visibleUsers.size() < 1
				|| this.filterType == 1) {
			this.peopleButton.setAlpha((float) 0.6);
			this.peopleButton.setClickable(false);
		} else {
			this.peopleButton.setAlpha((float) 1.0);
			this.peopleButton.setClickable(true);
		}

		if (visibleRunTeams == null || visibleRunTeams.size() < 1
				|| this.filterType == 2) {
			this.runGroupButton.setAlpha((float) 0.6);
			this.runGroupButton.setClickable(false);
		} else {
			this.runGroupButton.setAlpha((float) 1.0);
			this.runGroupButton.setClickable(true);
		}
	}

	/**
	 * Reuses the given list, clearing it first, or creates a new one. It is refilled with the
	 * entries whose marker position lies inside the map's visible bounds. The result is an empty
	 * list when there is no map or no data.
	 */
	private ArrayList<MarkerData> filterVisible(
			Map<Long, MarkerData> allMarkers,
			ArrayList<MarkerData> markerDataArray) {

		if (markerDataArray == null) {
			markerDataArray = new ArrayList<FindNearbyWithMapActivity.MarkerData>();
		} else {
			markerDataArray.clear();
		}

		if (this.aMap == null || allMarkers == null || allMarkers.size() <= 0) {
			return markerDataArray;
		}

		LatLngBounds latLngBounds = aMap.getProjection().getVisibleRegion().latLngBounds;

		for (Entry<Long, MarkerData> m : allMarkers.entrySet()) {
			if (latLngBounds.contains(m.getValue().markerOptions.getPosition())) {
				markerDataArray.add(m.getValue());
			}
		}

		return markerDataArray;
	}

	@Override
	public void onTouch(MotionEvent e) {
		// Map touches go to the gesture detector, so single taps reach MapTapListener.
		this.gestureDetector.onTouchEvent(e);

	}

	/**
	 * Hit-tests a single tap against the visible on-screen markers, using a rectangle the size of
	 * each icon centred on the marker's screen position.
	 */
	private class MapTapListener extends SimpleOnGestureListener {

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			boolean ret = false;
			List<Marker> markers = aMap.getMapScreenMarkers();
			if (markers == null || markers.size() <= 0) {
				return ret;
			}

			// Scans from the end of the list and stops at the first hit, so only one marker
			// handles a tap.
			for (int i = markers.size() - 1; i >= 0; i--) {

				Marker m = markers.get(i);
				ClusterMarker clusterMarker = (ClusterMarker) m.getObject();

				// Markers without a cluster, and hidden markers, cannot be tapped.
				if (null == clusterMarker || !m.isVisible()) {
					continue;
				}

				MarkerOptions options = clusterMarker.getMarkerOptions();
				LatLng coord = options.getPosition();

				int markerWidth = options.getIcon().getWidth();
				int markerHeight = options.getIcon().getHeight();

				Point p = aMap.getProjection().toScreenLocation(coord);
				// Example: a 60 by 60 icon at screen point (200, 300) gives a hit box from (170,
				// 270) to (230, 330).
				Rect rect = new Rect(p.x - markerWidth / 2, p.y - markerHeight
						/ 2, p.x + markerWidth / 2, p.y + markerHeight / 2);

				if (rect.contains((int) e.getX(), (int) e.getY())) {
					onMarkerTapped(m);
					ret = true;
					break;
				}
			}

			return ret;
		}
	}

	private void onMarkerTapped(Marker m) {

		ClusterMarker clusterMarker = (ClusterMarker) m.getObject();

		// Only user and run-team markers, identified by their snippet, open the group dialog with
		// the tapped cluster. Other markers do nothing.
		if (m.getSnippet().equals("marker_user")
				|| m.getSnippet().equals("marker_runteam")) {
			NearByRunGroupDialogFragment nearByDlg = new NearByRunGroupDialogFragment();
			Bundle b = new Bundle();
			b.putParcelable("ClusterMarker", clusterMarker);
			nearByDlg.setArguments(b);

			if (m.getSnippet().equals("marker_runteam")) {
				nearByDlg.show(this.getSupportFragmentManager(), "rungroup");
			} else {
				nearByDlg.show(this.getSupportFragmentManager(), "user");
			}

		}
	}

	private int pixelsToMapDistance(int pixels) {

		if (aMap == null)
			return 0;

		// Returns half the width on the map, i.e. a radius. Example: 2160 px at a scale of 2 per
		// pixel gives 2160 * 2 / 2 = 2160.
		return (int) ((pixels * aMap.getScalePerPixel()) / 2);
	}

	private int gridCellWidth(int gridSize) {
		// The grid spans twice the screen width, split into gridSize cells; a non-positive size
		// gives 0.
		return gridSize > 0 ? this.screenWidth * 2 / gridSize : 0;
	}

	/**
	 * Maps zoom to cells per side: 16 and above gives 1, 12 to below 16 gives 2, 8 to below 12
	 * gives 3, and below 8 gives 4. A missing map or camera gives 1.
	 */
	private int gridSizeForZoom(AMap map) {

		int gridSize = 1;

		if (map == null || map.getCameraPosition() == null)
			return gridSize;

		float zoom = map.getCameraPosition().zoom;

		if (zoom >= 16f) {
			gridSize = 1;
		} else if (zoom >= 12f) {
			gridSize = 2;
		} else if (zoom >= 8f) {
			gridSize = 3;
		} else {
			gridSize = 4;
		}

		return gridSize;
	}

	/**
	 * Users requested per cell; larger grids ask for fewer per cell. Sizes 1 and other values give
	 * 100.
	 */
	private int runnersPerCell(int gridSize) {
		switch (gridSize) {
		case 2:
			return 25;
		case 3:
			return 10;
		case 4:
			return 8;
		case 1:
		default:
			return 100;
		}
	}

	/**
	 * Teams requested per cell. Size 1 gives 50, while a size outside 1 to 4 gives 100.
	 */
	private int runTeamsPerCell(int gridSize) {
		switch (gridSize) {
		case 1:
			return 50;
		case 2:
			return 10;
		case 3:
			return 5;
		case 4:
			return 3;
		default:
			return 100;
		}
	}

	/**
	 * Builds a square grid of side twice the screen width, centred on the screen centre. Each
	 * cell's corners are projected to coordinates. Cells are numbered 1 to n row by row.
	 */
	private List<GridCell> buildGrid() {

		if (this.aMap == null) {
			return null;
		}

		int gridSize = gridSizeForZoom(aMap);

		if (gridSize <= 0) {
			return null;
		}

		Projection projection = this.aMap.getProjection();

		// Example: a 1080 by 1920 screen at grid size 2 gives screenLeft -540, screenTop -120 and
		// 1080 px cells. Cell (0, 0) then runs from top-right (540, -120) to bottom-left (-540,
		// 960).
		int screenLeft = -screenWidth / 2;
		int screenTop = screenHeight / 2 - screenWidth;

		int cellWidth = gridCellWidth(gridSize), cellHeight = gridCellWidth(gridSize);
		List<GridCell> gridCells = new ArrayList<GridCell>();

		int id = 0;
		for (int cellTop = 0; cellTop < gridSize; cellTop++) {
			for (int cellLeft = 0; cellLeft < gridSize; cellLeft++) {

				Point topRight = new Point((cellLeft + 1) * cellWidth
						+ screenLeft, cellTop * cellHeight + screenTop);

				Point botLeft = new Point(cellLeft * cellWidth + screenLeft,
						(cellTop + 1) * cellHeight + screenTop);

				LatLng topRightCoord = projection.fromScreenLocation(topRight);
				LatLng botLeftCoord = projection.fromScreenLocation(botLeft);

				id++;
				GridCell gridCell = new GridCell(topRightCoord, botLeftCoord,
						cellWidth, id,
						pixelsToMapDistance(cellWidth));
				gridCell.setRunerNum(runnersPerCell(gridSize));
				gridCell.setRunTeamNum(runTeamsPerCell(gridSize));

				gridCells.add(gridCell);
			}
		}

		return gridCells;
	}

	private ArrayList<MarkerData> sortAndLimitUsers(
			ArrayList<MarkerData> usersVisible) {

		if (usersVisible == null || usersVisible.size() <= 0) {
			return usersVisible;
		}

		// First sorted with the comparator built around this activity; the first three of this
		// order become the ranked head.
		Collections.sort(usersVisible, new WeekRunDistanceDescComparator(this));

		int top;
		// The loop always ends with top equal to min(size, 3). A head user gets a client index of
		// 1 to 3 only if their weekly run distance is above 0; otherwise the index is 0.
		for (top = 0; top < Math.min(usersVisible.size(), 3); top++) {
			NearbyUserEntity user = (NearbyUserEntity) usersVisible.get(top).entity;
			if (user.getWeekRunDistance() > 0) {
				user.setClientIndex(top + 1);
			} else
				user.setClientIndex(0);
		}
		ArrayList<MarkerData> result = null;
		if (top > 0) {
			result = new ArrayList<FindNearbyWithMapActivity.MarkerData>(
					usersVisible.subList(0, top));
		} else {
			result = new ArrayList<FindNearbyWithMapActivity.MarkerData>();
		}
		ArrayList<MarkerData> nonTop = new ArrayList<FindNearbyWithMapActivity.MarkerData>(
				usersVisible.subList(top, usersVisible.size()));

		// The rest are re-sorted by their score from compareTo and all given index 0.
		Collections.sort(nonTop);
		for (MarkerData m : nonTop) {
			((NearbyUserEntity) m.entity).setClientIndex(0);
		}

		// Appends the rest after the head, so the list returns every visible user, not only the
		// top three.
		result.addAll(Math.max(result.size(), 0), nonTop);

		return result;
	}

	/**
	 * Duplicates are removed according to the entity's equals and hashCode, and the original order
	 * is lost; sorting happens later.
	 */
	private List<NearbyUserEntity> dedupeUsers(List<NearbyUserEntity> users) {

		return new ArrayList<NearbyUserEntity>(
				new HashSet<NearbyUserEntity>(users));
	}

	/**
	 * Sorts in place by MarkerData's natural order: more run distance first, then more steps.
	 */
	private ArrayList<MarkerData> sortRunTeams(
			ArrayList<MarkerData> usersVisible) {

		if (usersVisible == null || usersVisible.size() <= 0) {
			return usersVisible;
		}

		Collections.sort(usersVisible);
		return usersVisible;
	}

	private List<NearbyRunteamEntity> dedupeRunTeams(
			List<NearbyRunteamEntity> users) {

		return new ArrayList<NearbyRunteamEntity>(
				new HashSet<NearbyRunteamEntity>(users));
	}

	/**
	 * Sorts in place, with the higher sort factor first.
	 */
	private ArrayList<MarkerData> sortActivities(
			ArrayList<MarkerData> usersVisible) {

		if (usersVisible == null || usersVisible.size() <= 0) {
			return usersVisible;
		}

		Collections.sort(usersVisible);
		return usersVisible;
	}

	private List<NearbyActivityEntity> dedupeActivities(
			List<NearbyActivityEntity> users) {

		return new ArrayList<NearbyActivityEntity>(
				new HashSet<NearbyActivityEntity>(users));
	}

	/**
	 * Replaces the three lists on the given response object with their deduplicated copies and
	 * returns the same object.
	 */
	private NearByInfoVec dedupeResponse(NearByInfoVec nearByInfoVec) {
		if (nearByInfoVec == null) {
			return null;
		}

		List<NearbyUserEntity> users = dedupeUsers(nearByInfoVec
				.getNearbyUser());
		nearByInfoVec.setNearbyUser(users);

		List<NearbyRunteamEntity> runteams = dedupeRunTeams(nearByInfoVec
				.getNearbyRunTeam());
		nearByInfoVec.setNearbyRunTeam(runteams);

		List<NearbyActivityEntity> activities = dedupeActivities(nearByInfoVec
				.getNearbyActivity());
		nearByInfoVec.setNearbyActivity(activities);

		return nearByInfoVec;
	}

	/**
	 * Returns a new copy of the visible users, sorted with the ascending comparator, so the order
	 * of visibleUsers itself is untouched. Returns an empty list when nothing has been clustered
	 * yet.
	 */
	public ArrayList<MarkerData> getPeopleMarkers_Visible() {
		ArrayList<MarkerData> newMarkers = null;
		if (this.visibleUsers != null) {
			newMarkers = new ArrayList<FindNearbyWithMapActivity.MarkerData>(
					visibleUsers);
			Collections.sort(newMarkers, new WeekRunDistanceAscComparator(
					FindNearbyWithMapActivity.this));
		} else {
			newMarkers = new ArrayList<FindNearbyWithMapActivity.MarkerData>();
		}

		return newMarkers;

	}
}
