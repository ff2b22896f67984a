package com.calvitia.sports.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.FindNearbyWithMapActivity;
import com.calvitia.sports.api.response.NearByInfoRet;
import com.calvitia.sports.overlays.ClusterMarker;
import com.calvitia.sports.overlays.MarkerClusterer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The pull-to-zoom profile list, the full-height list inside an observed scroll view, the
 * clustering of the nearby map's markers, the find-the-difference picture's wrong mark, and the
 * swipe-back layout.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {

	private Activity activity;
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static void layout(View view, int width, int height) {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
	}

	private static boolean touch(View view, int action, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, 10, y, 0);
		boolean handled = view.onTouchEvent(event);
		event.recycle();
		return handled;
	}

	@Test
	public void pullToZoomGrowsTheHeaderWhilePulledAndAsksForARefreshPastAThird() {
		PullToZoomListView list = new PullToZoomListView(activity);
		list.setCallBack(new PullToZoomListView.HeaderCallback() {
			@Override public void setCustomBg() { calls.add("cover"); }
			@Override public void refreshData() { calls.add("refresh"); }
			@Override public void jumpToRank() { calls.add("rank"); }
		});
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
		activity.setContentView(list);
		layout(list, 480, 800);
		View cover = list.getHeaderContainer().findViewById(R.id.iv_header);
		int height = cover.getHeight();
		assertTrue(height > 0);

		// A short pull (half the finger's way) grows the cover and springs back without a refresh.
		touch(list, MotionEvent.ACTION_DOWN, 100);
		assertTrue(touch(list, MotionEvent.ACTION_MOVE, 150));
		assertEquals(height + 25, cover.getLayoutParams().height);
		// Pushing back up shrinks it, never below its own height.
		touch(list, MotionEvent.ACTION_MOVE, 0);
		assertEquals(height, cover.getLayoutParams().height);
		touch(list, MotionEvent.ACTION_UP, 0);
		assertTrue(calls.isEmpty());

		// A pull past a third of the cover's height refreshes on release.
		touch(list, MotionEvent.ACTION_DOWN, 100);
		touch(list, MotionEvent.ACTION_MOVE, 100 + height);
		assertEquals(height + height / 2, cover.getLayoutParams().height);
		assertTrue(touch(list, MotionEvent.ACTION_UP, 100 + height));
		assertEquals(height, cover.getLayoutParams().height);
		assertEquals(List.of("refresh"), calls);

		cover.performClick();
		list.getHeaderContainer().findViewById(R.id.tv_zoom_header_rank).performClick();
		assertEquals(List.of("refresh", "cover", "rank"), calls);
	}

	@Test
	public void aFullHeightListInsideAnObservedScrollViewShowsEveryRowAndReportsScrolls() {
		ObservableScrollView scroll = new ObservableScrollView(activity);
		ListViewFitScrollView list = new ListViewFitScrollView(activity);
		list.setDividerHeight(0);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[]{"1", "2", "3", "4", "5", "6"}) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
				return row;
			}
		});
		scroll.addView(list);
		List<int[]> scrolls = new ArrayList<int[]>();
		scroll.setScrollViewListener((view, x, y, oldx, oldy) -> scrolls.add(new int[]{y, oldy}));
		activity.setContentView(scroll);
		layout(scroll, 480, 120);

		assertEquals(300, list.getMeasuredHeight());
		assertEquals(6, list.getChildCount());
		assertEquals("6", ((TextView) list.getChildAt(5)).getText().toString());

		scroll.scrollTo(0, 500);
		assertEquals(1, scrolls.size());
		assertEquals(180, scrolls.get(0)[0]);
		assertEquals(0, scrolls.get(0)[1]);
	}

	private static FindNearbyWithMapActivity.MarkerData marker(NearByInfoRet.NearbyBaseEntity entity, double lat, double lng) {
		FindNearbyWithMapActivity.MarkerData data = new FindNearbyWithMapActivity.MarkerData();
		data.entity = entity;
		data.markerOptions = new MarkerOptions().position(new LatLng(lat, lng));
		return data;
	}

	@Test
	public void markersWithinTheClusterDistanceShareAClusterOfAtMostAHundred() {
		MarkerClusterer clusterer = new MarkerClusterer(activity, null, false, 40, 100);
		ArrayList<FindNearbyWithMapActivity.MarkerData> runners = new ArrayList<FindNearbyWithMapActivity.MarkerData>();
		runners.add(marker(new NearByInfoRet.NearbyUserEntity(), 39.9000, 116.4000));
		runners.add(marker(new NearByInfoRet.NearbyUserEntity(), 39.9006, 116.4000)); // ~67 m north
		runners.add(marker(new NearByInfoRet.NearbyUserEntity(), 39.9100, 116.4000)); // ~1.1 km north
		List<ClusterMarker> clusters = clusterer.createCluster(runners);
		assertEquals(2, clusters.size());
		assertEquals(2, clusters.get(0).getMarkers().size());
		assertEquals(1, clusters.get(0).getClusterType());
		// Without averaging the cluster stays on its first marker.
		assertEquals(39.9000, clusters.get(0).getMarkerOptions().getPosition().latitude, 1e-9);
		assertEquals(39.9100, clusters.get(1).getMarkerOptions().getPosition().latitude, 1e-9);

		// At a closer zoom the distance shrinks and the two near runners part.
		clusterer.setDistance(50);
		assertEquals(3, clusterer.createCluster(runners).size());

		// Averaging puts the cluster between its markers.
		MarkerClusterer averaging = new MarkerClusterer(activity, null, true, 40, 100);
		ArrayList<FindNearbyWithMapActivity.MarkerData> groups = new ArrayList<FindNearbyWithMapActivity.MarkerData>();
		groups.add(marker(new NearByInfoRet.NearbyRunteamEntity(), 39.9000, 116.4000));
		groups.add(marker(new NearByInfoRet.NearbyRunteamEntity(), 39.9006, 116.4000));
		ClusterMarker group = averaging.createCluster(groups).get(0);
		assertEquals(2, group.getClusterType());
		assertEquals(39.9003, group.getMarkerOptions().getPosition().latitude, 1e-9);

		// A full cluster takes no more: the extra marker is kept aside for the map to forget.
		ArrayList<FindNearbyWithMapActivity.MarkerData> crowd = new ArrayList<FindNearbyWithMapActivity.MarkerData>();
		for (int i = 0; i < 101; i++)
			crowd.add(marker(new NearByInfoRet.NearbyUserEntity(), 39.9, 116.4));
		List<ClusterMarker> full = clusterer.createCluster(crowd);
		assertEquals(1, full.size());
		assertEquals(100, full.get(0).getMarkers().size());
		assertEquals(1, clusterer.getRedundanceMarkers().size());
		assertTrue(clusterer.getRedundanceMarkers().get(0) == crowd.get(100));
	}

	@Test
	public void aMissedTapOnTheFindMissPictureCentresTheWrongMarkOnTheFinger() {
		FindMissFrameLayout board = new FindMissFrameLayout(activity);
		board.setImageBitmap(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
		layout(board, 300, 300);
		board.setStart(true);
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 40, 0);
		board.getChildAt(0).dispatchTouchEvent(down);
		down.recycle();
		// the mark (36 dp, in view pixels like the tap) is the last child, its middle on the tap
		FrameLayout.LayoutParams mark = (FrameLayout.LayoutParams) board.getChildAt(board.getChildCount() - 1).getLayoutParams();
		assertEquals(40, mark.leftMargin + mark.width / 2);
		assertEquals(40, mark.topMargin + mark.height / 2);
	}

	private static MotionEvent event(int action, float x, float y) {
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	@Test
	public void aCancelledSwipeBackScrollsTheScreenBackAndKeepsItOpen() {
		SwipeBackLayout swipe = (SwipeBackLayout) LayoutInflater.from(activity).inflate(R.layout.base, null);
		swipe.attachToActivity(activity);
		layout(swipe, 320, 470);

		swipe.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 100));
		swipe.onTouchEvent(event(MotionEvent.ACTION_MOVE, 250, 100));
		assertEquals(-245, swipe.getScrollX());
		swipe.onTouchEvent(event(MotionEvent.ACTION_CANCEL, 250, 100));
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		swipe.computeScroll();

		assertEquals(0, swipe.getScrollX());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void aSwipeOnAPagerBelowOtherContentStaysWithThePager() {
		SwipeBackLayout swipe = (SwipeBackLayout) LayoutInflater.from(activity).inflate(R.layout.base, null);
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.addView(new View(activity), new LinearLayout.LayoutParams(320, 100));
		FrameLayout frame = new FrameLayout(activity);
		content.addView(frame, new LinearLayout.LayoutParams(320, 200));
		ViewPager pager = new ViewPager(activity);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View v = new View(activity);
				container.addView(v);
				return v;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		frame.addView(pager);
		pager.setCurrentItem(1, false);
		swipe.addView(content);
		activity.setContentView(swipe);
		layout(swipe, 320, 470);

		// The layout sits at the screen's origin; y 250 lies in the pager (100 to 300), shown on its
		// second page.
		swipe.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 250));
		assertFalse(swipe.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 60, 250)));
	}
}
