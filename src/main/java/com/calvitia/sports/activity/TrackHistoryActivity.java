/*
 * Shows the stored run history as month groups in an expandable tree with pull-to-refresh.
 * loadHistory reads tracks on an io thread, turns them into month groups and hands the result to
 * the main thread. loadData sends the local track count and last server id to the server and saves
 * the reply off the main thread. Every Rx subscription goes into one CompositeSubscription, which
 * is cancelled in onDestroy together with the broadcast receiver.
 */
package com.calvitia.sports.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.calvitia.sports.App;
import com.calvitia.sports.DaoSession;
import com.calvitia.sports.R;
import com.calvitia.sports.Track;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.adapter.TrackHistoryAdapter;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.data.RunRecordHistoryEntity;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.manager.TaskManager;
import com.calvitia.sports.manager.TrackManager;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.widget.IphoneTreeView;
import com.calvitia.sports.widget.PullToRefreshIphoneTreeView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;

public class TrackHistoryActivity extends BaseActivity {
	
	PullToRefreshIphoneTreeView refreshView;
	IphoneTreeView treeView;
	
	TrackHistoryAdapter historyAdapter;
	
	TrackDao trackDao;
	
	private DaoSession daoSession;
	
	/**
	 * Collects every subscription made by loadData and loadHistory so that onDestroy can cancel
	 * them in one call.
	 */
	private CompositeSubscription subscriptions;
	
	private final String TAG = "TrackHistoryActivity";
	
	private BroadcastReceiver receiver = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.initContentView(R.layout.activity_track_history, false);
		
		// This must be created before initViews and loadHistory, since anything that adds a
		// subscription needs it.
		subscriptions = new CompositeSubscription();
		
		initViews();
		
		// The DAO session is set before loadHistory runs, and the load chain is built with a
		// reference to this activity.
		daoSession = DatabaseManager.getDaoSessionInstance(App.Instance());
		trackDao = daoSession.getTrackDao();
		
		refreshView.setRefreshing(false);
		
		// The receiver is registered for TaskManager's running-task-finish action and unregistered
		// in onDestroy.
		receiver = new TaskUploadReceiver(this);
		IntentFilter filter = new IntentFilter(TaskManager.runningTaskFinishAction);
        registerReceiver(receiver, filter);
        
        loadHistory();
	}
	
	private void initViews() {
		super.initHeadBarRes(View.VISIBLE, R.string.user_track_history, View.GONE);
		
		refreshView = (PullToRefreshIphoneTreeView) findViewById(R.id.listView);
		treeView = refreshView.getRefreshableView();
		
		refreshView.setOnScrollListener(new HistoryScrollListener2(this));
		refreshView.setOnRefreshListener(new HistoryRefreshListener(this));
		
		historyAdapter = new TrackHistoryAdapter(this, treeView);
		treeView.setHeaderView(getLayoutInflater().inflate(R.layout.fragment_history_item_header, refreshView, false));
		treeView.setAdapter(historyAdapter);
		treeView.setOnGroupCollapseListener(historyAdapter);
		treeView.setOnGroupExpandListener(historyAdapter);
		treeView.setGroupIndicator(null);
		
		// Every time the views are set up, TaskManager is asked to sync local running data to the
		// server.
		TaskManager.getInstance().syncLocalRunningDataToServer();
	}
	
	final void loadData() {
		// The local track count and the highest server id are sent as request parameters, so the
		// server can tell which records the device already holds.
		long trackCount = TrackManager.getTrackCount();
		long serverMaxId = TrackManager.getLastTrackSid();
		subscriptions.add(
		ApiRequests.getDatas(String.valueOf(trackCount), String.valueOf(serverMaxId), "0")
				.observeOn(Schedulers.io())
				.map(new RunningRecordSaveFunc(this))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new RefreshResultAction(this), new RefreshErrorAction2(this))	
		) ;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Unsubscribing stops pending chains from delivering results to an activity that has been
		// destroyed.
		subscriptions.unsubscribe();
		
	    if (daoSession != null) {
	    	// This clears the entities cached by the greenDAO session.
	    	daoSession.clear();
	    }
	    if (receiver != null) {
	    	unregisterReceiver(receiver);
	    	// Setting the field to null makes any later call skip unregisterReceiver, which throws
	    	// for a receiver that is not registered.
	    	receiver = null;
	    }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only the detail screen's request code with RESULT_OK reloads the history.
		if (requestCode == TrackDetailSherlockActivity.REQUEST_CODE_DETAIL && resultCode == RESULT_OK) {
			loadHistory();
		}
	}
	
	final void showEmptyView() {
		showErrorView(
				"还没有记录哦~开始跑步吧！", R.drawable.no_history,
				"开始跑步", new ShareStorageClickListener(this));
		// The list is hidden so that only the error view with its start-running button stays
		// visible.
		refreshView.setVisibility(View.GONE);
	}
	
	/**
	 * 加载数据并刷新
	 */
	final void loadHistory() {
		subscriptions.add(
        Observable.just("")
                .map(new LoadTracksFunc(this))
                .map(new TrackToHistoryFunc(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HistoryLoadedAction(this))
		);
	}
	
	/**
	 * Returns null for a null or empty list. A track is compared only with the last group built,
	 * so tracks must come ordered by month. For example, months A,A,B,A give three groups: A, B
	 * and A again.
	 */
	List<RunRecordHistoryEntity> groupTracksByMonth(List<Track> tracks) {
		List<RunRecordHistoryEntity> historyList = null;
		if (tracks != null && tracks.size() > 0) {
			historyList = new ArrayList<RunRecordHistoryEntity>();
			RunRecordHistoryEntity history = null;
			for (Track track : tracks) {
				Long endTime = track.getEndTime();
				Long startTime = track.getStartTime();
				// Tracks with no distance, or with neither an end time nor a start time, are left
				// out of every group.
				if ((endTime == null && startTime == null)
						|| track.getDistance() == null) {
					continue;
				}
				
				long historyTime = -1;
				// The end time decides the month, and the start time is used only when the end
				// time is missing.
				if (endTime != null) {
					historyTime = TimeUtils.getMonth(endTime);
				} else {
					historyTime = TimeUtils.getMonth(startTime);
				}
				
				long from = -1;
				Long temp2 = track.getTemp2();
				if (temp2 != null) {
					from = temp2.longValue();
				}
				
				
				if (history == null) {
					history = new RunRecordHistoryEntity();
					history.setHistoryTime(historyTime);
					// A track whose temp2 is 10001 is listed in its month but not added to the
					// distance total. A missing temp2 becomes -1, so that track is counted.
					if (from != 10001L) {
						history.add2TotalDistance(track.getDistance());
					}
					history.addMonthRunRecords(track);
					
					historyList.add(history);
					continue;
				}
				
				if (history.getHistoryTime() == historyTime) {
					history.addMonthRunRecords(track);
					if (from != 10001L) {
						history.add2TotalDistance(track.getDistance());
					}
				} else {
					history = new RunRecordHistoryEntity();
					history.setHistoryTime(historyTime);
					if (from != 10001L) {
						history.add2TotalDistance(track.getDistance());
					}
					history.addMonthRunRecords(track);
					
					historyList.add(history);
				}
			} // end for
		}
		return historyList;
	}
}
