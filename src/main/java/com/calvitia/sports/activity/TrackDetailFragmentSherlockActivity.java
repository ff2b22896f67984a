/*
 * Shows one recorded track in a tabbed pager and lets the user delete it. onCreate reads the Track
 * and its list position from the launch intent and builds the pager adapter. It hands the adapter
 * the onFragmentLoaded callbacks, through which fragments register analysis listeners and pass in
 * the loaded map so a TrackOverlay can be built on it. The overlay reports totals back through
 * waypointAnalysis, which passes them on to the listeners, or fetches and stores the path from the
 * server when distance and pace are both zero. Deleting asks for confirmation, removes the server
 * copy first when the track has a server id, and then removes the local rows.
 */
package com.calvitia.sports.activity;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.actionbarsherlock.view.MenuInflater;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.DaoSession;
import com.calvitia.sports.R;
import com.calvitia.sports.Track;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.Waypoint;
import com.calvitia.sports.WaypointDao;
import com.calvitia.sports.adapter.TrackDetailFragmentAdapter;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.request.UpdateRunningDataReq;
import com.calvitia.sports.api.response.GetRunningPathRet;
import com.calvitia.sports.domain.running.RunningService;
import com.calvitia.sports.entity.RunningPathEntity;
import com.calvitia.sports.overlays.TrackOverlay;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.utils.DateTimeUtils;
import com.calvitia.sports.utils.IWaypointAnalysis;
import com.calvitia.sports.utils.WaypointAnalysis;
import com.calvitia.sports.views.CustomViewPager;
import com.calvitia.sports.views.PagerSlidingTabStrip;
import com.calvitia.sports.widget.ContentLoadingProgressDialog;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Passed to TrackOverlay as its IWaypointAnalysis, so the overlay's computed totals arrive in
 * waypointAnalysis below.
 */
public class TrackDetailFragmentSherlockActivity extends BaseSherlockFragmentActivity implements IWaypointAnalysis {
    private DaoSession mDaoSession;
    private TrackDao mTrackDao;
    private Track mTrack;
    private TrackOverlay mTrackOverlay;

    /**
     * Read from the position extra, defaulting to 0, and passed on to doDeleteLocal.
     */
    private int position;
    /**
     * Result code set, together with the launching intent, when a track has been deleted locally.
     */
    public static final int REFRESH_HISTORY_FRAGMENT = 111;

    @InjectView(R.id.pager)
    CustomViewPager pager;
    @InjectView(R.id.tabs)
    PagerSlidingTabStrip tabStrip;

    /**
     * Filled by fragments through registerAnalysis. Each listener receives every result where
     * distance and pace are not both zero.
     */
    private final List<WaypointAnalysisForFragment> waypointAnalysisForFragments = new ArrayList<WaypointAnalysisForFragment>(2);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // With no extras, no DAO session is opened and no layout is set. With extras but no TRACK,
        // the session opens but the layout is still skipped, so pager and tabStrip stay null.
        if (bundle != null) {
            mTrack = (Track) bundle.get("TRACK");
            position = bundle.getInt("position", 0);
            mDaoSession = DatabaseManager.getDaoSessionInstance(this);
            mTrackDao = mDaoSession.getTrackDao();

            if (mTrack != null) {
                setContentView(R.layout.track_detail_fragment_sherlock_activity);

                // Must follow setContentView, because injection looks the pager and tabs up in the
                // inflated layout.
                ButterKnife.inject(this);

                TrackDetailFragmentAdapter adapter = new TrackDetailFragmentAdapter(getSupportFragmentManager(),this);
                adapter.setTrack(mTrack);
                // The mapLoaded and registerAnalysis calls that create mTrackOverlay and fill the
                // listener list arrive through this callback object.
                adapter.setOnFragmentLoaded(onFragmentLoaded);
                pager.setAdapter(adapter);

                // Converts 4 dp to pixels for the screen density. For example, density 1.0 gives 4
                // px and density 3.0 gives 12 px; the cast truncates any fraction.
                final int pageMargin = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 4,
                        getResources().getDisplayMetrics());
                pager.setPageMargin(pageMargin);

                tabStrip.setBackgroundColor(Color.parseColor("#262626"));
                tabStrip.setIndicatorHeight(getResources().getDimensionPixelOffset(R.dimen.dp3));
                tabStrip.setIndicatorColor(getResources().getColor(R.color.default_green_color));
                tabStrip.setViewPager(pager);
                tabStrip.setDividerColor(Color.GRAY);
                tabStrip.setTabSwitch(true);
                tabStrip.setActivateTextColor(Color.WHITE);
                // Inactive tab text is white at alpha 187 of 255, about 73% opaque.
                tabStrip.setDeactivateTextColor(Color.argb(187, 255, 255, 255));
                tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    // Starts at 0 to match the pager's first page and changes only in
                    // onPageSelected.
                    int currentPageIndex = 0;
                    @Override
                    public void onPageScrolled(int page, float pageOffset, int pageOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int page) {
                        currentPageIndex = page;
                    }

                    // Re-evaluated at every scroll state change. For example, a swipe from page 1
                    // back to page 0 ends with touch scrolling turned off.
                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // Swiping is disabled on the first page so touches go to the map
                        if (currentPageIndex == 0) {
                            pager.setCanTouchScroll(false);
                        } else {
                            pager.setCanTouchScroll(true);
                        }
                    }
                });

                // The title shows the month, day, hour and minute of the track start in the
                // device's default time zone.
                DateFormat df = new SimpleDateFormat("MM月dd日 HH:mm");
                String date = df.format(mTrack.getStartTime());
                getSupportActionBar().setTitle(date);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
        MenuInflater infalter = new MenuInflater(getApplicationContext());
        infalter.inflate(R.menu.track_detail_menu, menu);
        com.actionbarsherlock.view.MenuItem menu_delete = menu.findItem(R.id.menu_delete);
        menu_delete.setOnMenuItemClickListener(new com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(com.actionbarsherlock.view.MenuItem item) {
                android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(TrackDetailFragmentSherlockActivity.this);
                dialog.setTitle("提示");
                dialog.setMessage("确定要删除吗？");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A non-null, non-zero server id means the track also exists on the
                        // server, so the server copy is marked deleted first. Otherwise only the
                        // local rows are removed, without any network call.
                        if (mTrack.getSId() != null && mTrack.getSId() != 0) {
                            final ContentLoadingProgressDialog waitDialog = new ContentLoadingProgressDialog(TrackDetailFragmentSherlockActivity.this);
                            waitDialog.minDelay(0);
                            waitDialog.minShowTime(0);
                            waitDialog.setMessage(getString(R.string.waiting));
                            waitDialog.cancelable(true);
                            waitDialog.setCanceledOnTouchOutside(false);
                            waitDialog.show();

                            UpdateRunningDataReq req = new UpdateRunningDataReq();
                            // Flags the record as deleted with IsDel set to 1, and identifies it
                            // by the server id rather than the local track id.
                            req.setIsDel("1");
                            req.setId(String.valueOf(mTrack.getSId()));
                            PaopaoAPI.getInstance().post(req, null, new PaopaoResponseHandler() {

                                @Override
                                public void onSuccess(BaseResponseInfo responseInfo) {
                                    // Local rows and cached watermarks are removed only after the
                                    // server confirms, so a failed request leaves the track in
                                    // place on both sides.
                                    doDeleteLocal(mTrack, position);
                                    doDeleteCacheForWatermark(mTrack);
                                }

                                @Override
                                public void onError(BaseResponseInfo responseInfo) {
                                    waitDialog.dismiss();
                                    Toast.makeText(TrackDetailFragmentSherlockActivity.this, "删除失败，请确认您的网络环境", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onFinish() {
                                    waitDialog.dismiss();
                                }
                            }, 2);
                        } else {
                            doDeleteLocal(mTrack, position);
                        }
                    }
                });
                dialog.setNegativeButton("取消", null);
                dialog.show();
                // Returning false leaves the click unconsumed, so normal menu handling still runs
                // after the dialog is shown.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Deletes the track row through its DAO. It then deletes every waypoint whose track id column
     * matches, using one raw SQL statement instead of loading the waypoints. Finally it shows a
     * toast, sets REFRESH_HISTORY_FRAGMENT with the original intent as the result, and closes the
     * screen. A null track does nothing and leaves the screen open.
     */
    private void doDeleteLocal(Track track, int position) {
        if (track != null) {
            mTrackDao.delete(track);
            WaypointDao mWaypointDao = mDaoSession.getWaypointDao();
            // Locale.US keeps the digits ASCII. For example, trackId 42 produces delete from
            // WAYPOINT where the TrackId column = 42.
            String sql = String.format(Locale.US, "delete from %s where %s = %d",
                    "WAYPOINT", WaypointDao.Properties.TrackId.columnName,
                    track.getTrackId());
            SQLiteDatabase db = mWaypointDao.getDatabase();
            db.execSQL(sql);
            Toast.makeText(TrackDetailFragmentSherlockActivity.this, "删除成功", Toast.LENGTH_LONG).show();
            setResult(REFRESH_HISTORY_FRAGMENT, getIntent());
            finish();
        }
    }

    private void doDeleteCacheForWatermark(Track track) {
        File file = ImageLoader.getInstance().getDiskCache().get("file://" + track.getWatermarkLocalPath());
        if(file != null && file.exists()) {
            file.delete();
        }
        if (track.getWatermarkServerUrl() != null) {
            file = ImageLoader.getInstance().getDiskCache().get(track.getWatermarkServerUrl());
            if (file != null && file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Callbacks the adapter's fragments use to reach this activity; onFragmentLoaded below
     * implements them.
     */
    public interface OnFragmentLoaded {
        void registerOptionsItemClick(OnOptionsItemClicked onOptionsItemClicked_);
        void registerAnalysis(WaypointAnalysisForFragment listener);
        void mapLoaded(RelativeLayout maskView, AMap mAMap, MapView mapView);
        void OnCameraChange();
        void onCameraChangeFinish();
        void reLoadWaypoints();
        void onClickMylocation();
        void onClickDisplayKm(boolean isDisplayKm);
        void moveCameraOverTrack();
        void drawLineOnMask();
    }

    /**
     * Most map callbacks check mTrackOverlay first, because it exists only after mapLoaded.
     * reLoadWaypoints and moveCameraOverTrack require mapLoaded to have run.
     */
    private final OnFragmentLoaded onFragmentLoaded = new OnFragmentLoaded() {
        @Override
        public void registerOptionsItemClick(OnOptionsItemClicked onOptionsItemClicked) {

        }

        @Override
        public void registerAnalysis(WaypointAnalysisForFragment listener) {
            // Appended without a duplicate check, so a fragment registered twice receives each
            // result twice.
            waypointAnalysisForFragments.add(listener);
        }

        @Override
        public void mapLoaded(RelativeLayout view, AMap aMap, MapView mMapView) {
            // Builds the overlay on the loaded map, with this activity as its analysis listener
            // and the local track id. A second mapLoaded call replaces the earlier overlay.
            mTrackOverlay = new TrackOverlay(TrackDetailFragmentSherlockActivity.this, aMap, mMapView,
                    TrackDetailFragmentSherlockActivity.this, mTrack.getTrackId());
            mTrackOverlay.setTotalTime(mTrack.getTotalTime());
            mTrackOverlay.setMaskView(view);
        }

        @Override
        public void OnCameraChange() {
            if (mTrackOverlay != null) {
                // The mask is cleared while the camera moves and redrawn in onCameraChangeFinish
                // once it stops.
                mTrackOverlay.clearMask();
            }
        }

        @Override
        public void onCameraChangeFinish() {
            if (mTrackOverlay != null) {
                mTrackOverlay.drawLineOnMask();
            }
        }

        @Override
        public void reLoadWaypoints() {
            mTrackOverlay.reLoadWaypoints();
        }

        @Override
        public void onClickMylocation() {
            if (mTrackOverlay != null) {
                // Fits the camera to the whole track, then redraws the mask line for the new view.
                mTrackOverlay.moveCameraOverTrack(null);
                mTrackOverlay.drawLineOnMask();
            }
        }

        @Override
        public void onClickDisplayKm(boolean isDisplayKm) {
            if (mTrackOverlay != null) {
                mTrackOverlay.displayKilometer(isDisplayKm);
            }
        }

        @Override
        public void moveCameraOverTrack() {
            mTrackOverlay.moveCameraOverTrack(null);
        }

        @Override
        public void drawLineOnMask() {

        }
    };

    /**
     * Called by the overlay with the computed totals. Only the case where distance and pace are
     * both zero triggers a server load; for example, distance 0 with a nonzero pace still goes to
     * the listeners.
     */
    @Override
    public void waypointAnalysis(WaypointAnalysis waypointAnalysis,
                                 float distance, long speedPace, double calorie) {
        // No local data for this track: fetch its path from the server
        if (speedPace == 0 && distance == 0){
            loadTrackFromServer();
        } else {
            // Every registered listener gets the same values, in registration order.
            for (WaypointAnalysisForFragment analysisForFragment : waypointAnalysisForFragments) {
                analysisForFragment.waypointAnalysis(waypointAnalysis, distance, speedPace, calorie);
            }
        }
    }

    /**
     * Posts to the UI thread, so the dialog is created and shown there whatever thread calls this
     * method.
     */
    private void loadTrackFromServer(){
        TrackDetailFragmentSherlockActivity.this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                final ContentLoadingProgressDialog dialog = new ContentLoadingProgressDialog(TrackDetailFragmentSherlockActivity.this);
                dialog.setMessage(getString(R.string.waiting));
                dialog.cancelable(true);
                dialog.show();
                RunningService.getRunningPaths(String.valueOf(mTrack.getSId()), new PaopaoResponseHandler() {

                    @Override
                    public void onSuccess(BaseResponseInfo responseInfo) {
                        @SuppressWarnings("unchecked")
                        List<RunningPathEntity> paths = ((GetRunningPathRet) responseInfo).getResponse();
                        // A null or empty path list stores nothing and leaves the overlay
                        // unchanged; the dialog then closes in onFinish.
                        if (paths != null && paths.size() != 0){
                            DaoSession mDaoSession = DatabaseManager.getDaoSessionInstance(TrackDetailFragmentSherlockActivity.this);
                            WaypointDao mWaypointDao = mDaoSession.getWaypointDao();
                            // All inserts share one transaction, so the path is committed together
                            // instead of row by row.
                            mWaypointDao.getDatabase().beginTransaction();
                            for (RunningPathEntity entity : paths){
                                Waypoint waypoint = new Waypoint();
                                waypoint.setAltitude(entity.getAltitude());
                                waypoint.setLatitude(entity.getLatitude());
                                waypoint.setLongitude(entity.getLongitude());
                                waypoint.setSpeed((float)entity.getLocationSpeed());
                                waypoint.setTime(DateTimeUtils.convertTime(entity.getRecordTime()));
                                // Each point is tied to the local trackId rather than the server
                                // id, which is the id the overlay was built with.
                                waypoint.setTrackId(mTrack.getTrackId());
                                waypoint.setAccuracy((float)entity.getAccuracy());
                                mWaypointDao.insert(waypoint);
                            }
                            mWaypointDao.getDatabase().setTransactionSuccessful();
                            mWaypointDao.getDatabase().endTransaction();

                            // After the commit, the overlay reloads its waypoints from the
                            // database.
                            onFragmentLoaded.reLoadWaypoints();
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(BaseResponseInfo responseInfo) {
                        // onFinish still dismisses the wait dialog after this toast.
                        Toast.makeText(TrackDetailFragmentSherlockActivity.this, "加载路线失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFinish() {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    public static interface OnOptionsItemClicked {
        void onClickWaterMark();
    }

    /**
     * Implemented by fragments that want the distance, pace and calorie totals; they register
     * through OnFragmentLoaded.registerAnalysis.
     */
    public static interface WaypointAnalysisForFragment {
        void waypointAnalysis(WaypointAnalysis waypointAnalysis, float distance,
                                     long speedPace, double calorie);
    }

}
