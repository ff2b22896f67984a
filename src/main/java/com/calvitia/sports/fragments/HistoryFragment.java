/*
 * Lists the signed-in user's finished tracks that have a local or server watermark, newest first,
 * read from the local greenDAO database in pages of pageLimit rows. On first show,
 * doSomeThingOnShowMe builds the adapter, starts AsyncSetAdapterTracks and runs a server sync
 * whose saved results trigger a full reload through MyHandler. The cursor lastStartTime is shared
 * by the load task, the handler and the scroll listener, while needLoadMore and loadTrackFinish
 * gate scroll-driven paging. A long press deletes a track on the server first when it has a server
 * id, then deletes the track and its waypoints locally, and an empty list falls back to a view
 * inflated from a ViewStub.
 */
package com.calvitia.sports.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.App;
import com.calvitia.sports.DaoSession;
import com.calvitia.sports.R;
import com.calvitia.sports.TaskDBModel;
import com.calvitia.sports.TaskDBModelDao;
import com.calvitia.sports.Track;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.WaypointDao;
import com.calvitia.sports.activity.PreRecordStartActivity;
import com.calvitia.sports.activity.TrackDetailFragmentSherlockActivity;
import com.calvitia.sports.adapter.HistoryTrackAdapter;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.request.UpdateRunningDataReq;
import com.calvitia.sports.api.response.GetRunningRecordsRet;
import com.calvitia.sports.domain.running.RunningService;
import com.calvitia.sports.passport.SyncHelper;
import com.calvitia.sports.session.PaopaoSession;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.utils.LogUtils;
import com.calvitia.sports.widget.ContentLoadingProgressDialog;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class HistoryFragment extends BaseFragment {

    private final String TAG = HistoryFragment.class.getCanonicalName();

    /**
     * Request code used when an item click opens the track detail screen.
     */
    private static final int REQUEST_CODE_FOR_TRACK = 111;

    @InjectView(R.id.rl_loading)
    RelativeLayout mRlLoading;

    @InjectView(R.id.rl_datetime)
    RelativeLayout mRlDatetime;

    @InjectView(R.id.listView)
    ListView mListView;

    @InjectView(R.id.vs_empty)
    ViewStub mVsEmpty;

    /**
     * 一次加载60条记录
     */
    private final int pageLimit = 60;

    /**
     * Paging cursor: a query returns only tracks whose StartTime is strictly below this value, so
     * Long.MAX_VALUE puts no upper bound on the first page and also marks the first page.
     */
    private long lastStartTime = Long.MAX_VALUE;

    /**
     * Most recently started load task, replaced by each new load and set to null after a load that
     * leaves rows in the list.
     */
    private AsyncSetAdapterTracks mAsyncSetAdapterTracks;

    private DaoSession mDaoSession;

    private TrackDao mTrackDao;

    /**
     * Stays null until the first show. onShowMe treats null as not loaded, and doDeleteLocal sets
     * it back to null when the last row is deleted so the next show rebuilds it.
     */
    private HistoryTrackAdapter mHistoryTrackAdapter;

    /**
     * Created by the first inflate of mVsEmpty and later only toggled by visibility, because a
     * ViewStub can be inflated once.
     */
    private View mEmptyView;

    /**
     * Built when the fragment is constructed, so messages run on that thread's looper. A message
     * with what == 1 resets the cursor and reloads from the first page, after a server sync has
     * been saved. Without an adapter the reload waits for the next show.
     */
    private Handler MyHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1 && mHistoryTrackAdapter != null) {
                //重新加载
                lastStartTime = Long.MAX_VALUE;
                mAsyncSetAdapterTracks = new AsyncSetAdapterTracks();
                mAsyncSetAdapterTracks.execute();
            }
            return false;
        }
    });

    /**
     * Set to false once a page returns fewer than pageLimit rows, which stops further loads
     * triggered from the scroll listener.
     */
    private boolean needLoadMore = true;

    /**
     * Set to false in onPreExecute, so reaching the bottom while a load runs does not start a
     * second task.
     */
    private boolean loadTrackFinish = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session is cleared in onDestroy, and mTrackDao comes from it.
        mDaoSession = DatabaseManager.getDaoSessionInstance(getSherlockActivity());
        mTrackDao = mDaoSession.getTrackDao();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_history, container, false);
        // Fills the @InjectView fields from v; every later use of those fields depends on this
        // call.
        ButterKnife.inject(this, v);


        return v;
    }

    @Override
    void onShowMe() {
        // The load runs again only while no adapter exists, so showing the fragment again keeps an
        // already loaded list.
        if (mHistoryTrackAdapter == null) {
            delayExecute();
        }

    }

    @Override
    void doSomeThingOnShowMe() {
        // The adapter gets the date header layout, and onScroll forwards every scroll to the
        // adapter.
        mHistoryTrackAdapter = new HistoryTrackAdapter(getSherlockActivity());
        mHistoryTrackAdapter.setTopBarView(mRlDatetime);
        mListView.setAdapter(mHistoryTrackAdapter);
        mAsyncSetAdapterTracks = new AsyncSetAdapterTracks();
        mAsyncSetAdapterTracks.execute();

        // The server sync runs alongside the local load and does not wait for it.
        RunningService.syncDatas(new PaopaoResponseHandler() {

            @Override
            public void onSuccess(final BaseResponseInfo response) {

                // Saving the synced records runs on a worker thread. MyHandler then reloads the
                // list when any record was stored or updated.
                new Thread(new Runnable() {

                    public void run() {
                        List<GetRunningRecordsRet.ExtraTrack> list = ((GetRunningRecordsRet) response)
                                .getResponse();
                        if (SyncHelper.saveRunningDatas(list, false) > 0) MyHandler.sendEmptyMessage(1);
                    }
                }).start();

            }

            @Override
            public void onError(BaseResponseInfo response) {
                LogUtils.d(TAG, "Sync data error");
            }

            @Override
            public void onFinish() {

            }

        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // getItem can return null for a position, so the detail screen opens only for a
                // real track.
                Track mTrack = mHistoryTrackAdapter.getItem(position);
                if (mTrack != null) {
                    Intent intent = new Intent(getSherlockActivity(),
                            TrackDetailFragmentSherlockActivity.class);
                    // The detail screen receives the list position and the whole Track; putExtra
                    // with a Track needs it to be Serializable or Parcelable.
                    intent.putExtra("position", position);
                    intent.putExtra("TRACK", mTrack);
                    startActivityForResult(intent, REQUEST_CODE_FOR_TRACK);
                }
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getSherlockActivity());
                dialog.setMessage("确定要删除吗？");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final Track mTrack = mHistoryTrackAdapter.getItem(position);
                        // A track with a null or zero server id is deleted only locally, with no
                        // network request and no watermark cache clearing.
                        if (mTrack.getSId() == null || mTrack.getSId() == 0l) {
                            doDeleteLocal(mTrack, position);
                            return;
                        }
                        final ContentLoadingProgressDialog waitDialog = new ContentLoadingProgressDialog(getSherlockActivity());
                        waitDialog.minDelay(0);
                        waitDialog.minShowTime(0);
                        waitDialog.setMessage(getString(R.string.waiting));
                        waitDialog.cancelable(true);
                        waitDialog.setCanceledOnTouchOutside(false);
                        waitDialog.show();
                        UpdateRunningDataReq req = new UpdateRunningDataReq();
                        // The request carries the track's server id with isDel set to "1".
                        req.setIsDel("1");
                        req.setId(String.valueOf(mTrack.getSId()));
                        PaopaoAPI.getInstance().post(req, null, new PaopaoResponseHandler() {
                            @Override
                            public void onSuccess(BaseResponseInfo response) {
                                // The local delete and the watermark cache clearing run only after
                                // the server reports success; on error the track stays in both
                                // places and a toast is shown.
                                doDeleteLocal(mTrack, position);
                                doDeleteCacheForWatermark(mTrack);
                            }

                            @Override
                            public void onError(BaseResponseInfo response) {
                                waitDialog.dismiss();
                                Toast.makeText(getSherlockActivity(), "删除失败，请确认您的网络环境", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onFinish() {
                                waitDialog.dismiss();
                            }
                        }, 2);
                    }
                });
                dialog.setTitle("提示");
                dialog.setNegativeButton("取消", null);
                dialog.show();
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });


        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Last values reported by onScroll, read when scrolling stops.
            int firstVisibleItem, visibleItemCount, totalItemCount;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // The last item is visible when first plus visible equals total. For example
                    // first 52, visible 8 and total 60 give 60, which requests the next page.
                    if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                        //loadMore
                        loadMoreTrack();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mHistoryTrackAdapter.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
                this.firstVisibleItem = firstVisibleItem;
                this.visibleItemCount = visibleItemCount;
                this.totalItemCount = totalItemCount;
            }
        });
    }

    /**
     * Removes a row by adapter position without touching the database, and shows the empty view
     * when no rows remain; unlike doDeleteLocal it keeps the adapter.
     */
    public void removeRunData(int position) {
        mHistoryTrackAdapter.removeRunData(position);
        if (mHistoryTrackAdapter.getCount() == 0) {
            showEmptyView();
        }
    }

    /**
     * 删除本地数据
     *
     * @param mTrack
     * @param position adapter的position
     */
    private void doDeleteLocal(Track mTrack, int position) {
        if (mTrack != null) {
            // The track row is deleted through the DAO, then its waypoints with raw SQL on the
            // WAYPOINT table keyed by track id. Locale.US keeps %d in ASCII digits so the SQL
            // stays valid.
            mTrackDao.delete(mTrack);
            WaypointDao mWaypointDao = mDaoSession.getWaypointDao();
            String sql = String.format(Locale.US, "delete from %s where %s = %d",
                    "WAYPOINT",
                    WaypointDao.Properties.TrackId.columnName,
                    mTrack.getTrackId());
            SQLiteDatabase db = mWaypointDao.getDatabase();
            db.execSQL(sql);

            // position must be the row's index in the adapter's track list; totals and date groups
            // are recomputed before the list refresh.
            mHistoryTrackAdapter.getTracks().remove(position);
            mHistoryTrackAdapter.calculationTotalTimesAndGroupByDatetime();
            mHistoryTrackAdapter.notifyDataSetChanged();//刷新整个ListView

            if (mHistoryTrackAdapter.getCount() == 0) {
                mHistoryTrackAdapter = null;//使得可以再次加载
                showEmptyView();
            }
            Toast.makeText(getSherlockActivity(), "删除成功", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 清除Watermark的本地和服务端地址缓存
     * @param mTrack
     */
    private void doDeleteCacheForWatermark(Track mTrack) {
        File file =ImageLoader.getInstance().getDiskCache().get("file://"+mTrack.getWatermarkLocalPath());
        if (file.exists()) {
            file.delete();
        }
        if (mTrack.getWatermarkServerUrl() != null) {
            file = ImageLoader.getInstance().getDiskCache().get(mTrack.getWatermarkServerUrl());
            if (file != null && file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the session's identity scope so cached entities are not kept after the fragment
        // is gone.
        mDaoSession.clear();
    }

    /**
     * 加载更多跑步历史记录
     */
    private void loadMoreTrack() {
        // A new page loads only when no load is running and the last page was full.
        if (loadTrackFinish && needLoadMore) {
            mAsyncSetAdapterTracks = new AsyncSetAdapterTracks();
            mAsyncSetAdapterTracks.execute();
        }
    }

    private void showEmptyView() {
        // Runs only while the fragment is added and has a view, since it is also reached from
        // async callbacks.
        if (getView() != null && isAdded() && mRlDatetime != null) {
            mRlDatetime.setVisibility(View.GONE);
            ViewParent viewParent = mVsEmpty.getParent();
            // A ViewStub leaves its parent once inflated, so a parent means this is the first call
            // and the stub is inflated; later calls reuse mEmptyView.
            if (viewParent != null
                    && viewParent instanceof ViewGroup) {
                mEmptyView = mVsEmpty.inflate();
                ((TextView) getView().findViewById(R.id.tv_error_tip)).setText("还没有记录哦~开始跑步吧！");
                ((ImageView) getView().findViewById(R.id.iv_error_img)).setImageResource(R.drawable.no_history);
                Button btnStart = ((Button) getView().findViewById(R.id.btn_error_direct));
                btnStart.setText("开始跑步");
                btnStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The start button opens the pre-record screen and finishes the host
                        // activity, but only while the fragment is added and visible.
                        if (isAdded() && isVisible() && getResources() != null) {
                            getSherlockActivity().startActivity(new Intent(getSherlockActivity(), PreRecordStartActivity.class));
                            getSherlockActivity().finish();
                        }
                    }
                });
            } else if (mEmptyView != null) {
                mEmptyView.setVisibility(View.VISIBLE);
            }
            mListView.setVisibility(View.GONE);
        }
    }

    private void hideLoadingView() {
        // The fade-out plays only on the first hide; later calls find the view already gone and do
        // nothing.
        if (mRlLoading.getVisibility() == View.VISIBLE) {
            mRlLoading.setVisibility(View.GONE);
            mRlLoading.startAnimation(
                    AnimationUtils.loadAnimation(getSherlockActivity(), R.anim.fade_out_for_fragment));
        }
    }

    /**
     * Loads one page of tracks off the UI thread and applies it to the adapter in onPostExecute.
     * Each run also reloads the user's task list for the adapter.
     */
    protected class AsyncSetAdapterTracks extends AsyncTask<Void, Void, Void> {

        /**
         * Null when the query returned no rows, and then the adapter keeps its current list.
         */
        private List<Track> mPageTracks;

        private boolean mFirstPage;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadTrackFinish = false;
        }

        @Override
        protected Void doInBackground(Void... params) {

            LogUtils.d("", "lastStartTime=" + lastStartTime);
            // Turns on greenDAO's global SQL and value logging, which affects every query built
            // after this point.
            QueryBuilder.LOG_SQL = true;
            QueryBuilder.LOG_VALUES = true;

            QueryBuilder<Track> queryBuilder = mTrackDao.queryBuilder();
            // greenDAO joins the where arguments with AND: start time below the cursor, finished,
            // current user, and at least one watermark column not null.
            queryBuilder.where(queryBuilder.and(TrackDao.Properties.StartTime.lt(lastStartTime),
                    TrackDao.Properties.IsFinished.eq(1),
                    TrackDao.Properties.UserId.eq(PaopaoSession.getUserId())),
                    queryBuilder.or(TrackDao.Properties.WatermarkLocalPath.isNotNull(),
                            TrackDao.Properties.WatermarkServerUrl.isNotNull()));
            queryBuilder.orderDesc(TrackDao.Properties.StartTime);
            queryBuilder.limit(pageLimit);

            List<Track> tracks = queryBuilder.list();

            if (tracks != null && tracks.size() > 0) {
                // The cursor still at MAX_VALUE marks the first page, which replaces the list.
                // Later pages append. The adapter is updated in onPostExecute.
                mFirstPage = lastStartTime == Long.MAX_VALUE;
                mPageTracks = tracks;
                // A full page means more rows may exist, so the cursor moves to the oldest row's
                // start time. For example, if the 60th row started at T, the next query takes
                // StartTime < T.
                if (tracks.size() >= pageLimit) {
                    lastStartTime = tracks.get(tracks.size() - 1).getStartTime();
                    needLoadMore = true;
                } else {
                    needLoadMore = false;
                }
            }
            // An empty task result returns early and leaves the adapter's previous taskList in
            // place.
            TaskDBModelDao dao = DatabaseManager
                    .getDaoSessionInstance(App.Instance()).getTaskDBModelDao();
            QueryBuilder<TaskDBModel> qb = dao.queryBuilder();
            List<TaskDBModel> list = qb
                    .where(TaskDBModelDao.Properties.UserId.eq(PaopaoSession
                            .getUserId())).list();
            if (list == null || list.size() == 0) {
                return null;
            }
            mHistoryTrackAdapter.taskList = list;

            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (mPageTracks != null) {
                if (mFirstPage) {
                    mHistoryTrackAdapter.setTracks(mPageTracks);
                } else {
                    mHistoryTrackAdapter.addTracks(mPageTracks);
                }
            }
            // A count of zero, whether from no rows at all or from a list emptied before this
            // page, shows the empty view.
            if (mHistoryTrackAdapter.getCount() == 0) {
                showEmptyView();
            } else {
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(View.GONE);
                }
                mRlDatetime.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);
                // Totals and date groups are rebuilt for the whole list before the refresh,
                // because an appended page can extend an existing date group.
                mHistoryTrackAdapter.calculationTotalTimesAndGroupByDatetime();
                mHistoryTrackAdapter.notifyDataSetChanged();
                loadTrackFinish = true;
                mAsyncSetAdapterTracks = null;
            }
            // The loading view is hidden whether or not any rows were found.
            hideLoadingView();
        }
    }


}
