/*
 * Lists the user's pedometer records grouped by month in an expandable pull-to-refresh tree.
 * onCreate creates the subscription container and sets up the views, which also starts syncing
 * local and hot-area step data to the server. loadHistory then reads records on the io scheduler,
 * groups them with toHistoryEntities and hands the groups to a subscriber on the main thread.
 * loadMonthData requests the current month from the server and maps the response through
 * WalkDataSaveFunc on io. onDestroy cancels every subscription and clears the DAO session.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calvitia.sports.DaoSession;
import com.calvitia.sports.PedometerRecord;
import com.calvitia.sports.PedometerRecordDao;
import com.calvitia.sports.R;
import com.calvitia.sports.adapter.PedometerHistoryAdapter;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.data.PedometerHistoryEntity;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.manager.TaskManager;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.widget.IphoneTreeView;
import com.calvitia.sports.widget.PullToRefreshIphoneTreeView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PedometerHistoryActivity extends BaseActivity {
	PullToRefreshIphoneTreeView refreshList;
	PedometerHistoryAdapter adapter;
	IphoneTreeView treeView;
	/**
	 * Every Rx subscription is added here so onDestroy can cancel them together.
	 */
	private CompositeSubscription subscriptions;
	private final String tag = "PedometerHistoryActivity";
	
	private DaoSession daoSession;
	PedometerRecordDao recordDao;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initContentView(R.layout.activity_pedometer_history, false);
		this.subscriptions = new CompositeSubscription();
		initViews();
		daoSession = DatabaseManager.getDaoSessionInstance(this);
		recordDao = daoSession.getPedometerRecordDao();
		loadHistory();
	}

	private void initViews() {
		initHeadBarRes(View.VISIBLE, R.string.user_pedometer_history, View.GONE);
		refreshList =  (PullToRefreshIphoneTreeView) findViewById(R.id.pedometer_history_list);
		treeView = refreshList.getRefreshableView();
		refreshList.setOnRefreshListener(new PullRefreshListener(this));
		refreshList.setOnScrollListener(new HistoryScrollListener(this));
		adapter = new PedometerHistoryAdapter(this, treeView);
		View headerView = getLayoutInflater().inflate(R.layout.fragment_history_item_header, refreshList, false);
		treeView.setHeaderView(headerView);
		treeView.setAdapter(adapter);
		// The adapter serves as both the collapse and the expand listener.
		treeView.setOnGroupCollapseListener(adapter);
		treeView.setOnGroupExpandListener(adapter);
		// A null indicator removes the default group arrow.
		treeView.setGroupIndicator(null);
		//同步本地记步记录和热区记步记录到服务器
		TaskManager.getInstance().syncLocalPedometerDataToServer();
		TaskManager.getInstance().syncLocalHotAreaPedometerDataToServer();
	}
	
	
	final void loadHistory() {
		// The empty string only starts the chain; the query and grouping happen in the map steps
		// on io.
		this.subscriptions.add(Observable.just("")
				.map(new RecordListQueryFunc(this))
				.map(new RecordToHistoryFunc(this))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new HistoryListSubscriber(this)));
	}
	
	
	/**
	 * Returns null rather than an empty list for null or empty input. Only the last group's month
	 * is compared, so records must arrive ordered by month to get one group per month; months A,
	 * A, B, A give three groups: A, B, A.
	 */
	List<PedometerHistoryEntity>  toHistoryEntities(List<PedometerRecord> records) {
		List<PedometerHistoryEntity> result = null;
		if(records != null && records.size() > 0) {
			result = new ArrayList<PedometerHistoryEntity>();
			PedometerHistoryEntity entity = null;
			long month = 0;
			for(PedometerRecord r : records) {
				month = TimeUtils.getMonth(r.getStart_time());
				if(entity == null) {
					entity = new PedometerHistoryEntity();
					entity.setHistoryTime(month);
					// Each group's total is the sum of its records' step counts.
					entity.add2TotalSteps(r.getStep_count());
					entity.addMonthPedometerRecords(r);
					result.add(entity);
				} else {
					if(entity.getHistoryTime() == month) {
						entity.addMonthPedometerRecords(r);
						entity.add2TotalSteps(r.getStep_count());
					} else {
						entity = new PedometerHistoryEntity();
						entity.setHistoryTime(month);
						entity.add2TotalSteps(r.getStep_count());
						entity.addMonthPedometerRecords(r);
						result.add(entity);
					}
				}
			}
		}
		return result;
	}
	
	final void loadMonthData() {
		// The server speaks seconds, as the walk data's start times are sent.
		long currentMonth = TimeUtils.getMonth(System.currentTimeMillis()) / 1000;
		this.subscriptions.add(ApiRequests.getWalkDatas(currentMonth, 0, Integer.MAX_VALUE)
			.observeOn(Schedulers.io())
			.map(new WalkDataSaveFunc(this))
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new SyncCountAction(this), new RefreshErrorAction(this)));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		this.subscriptions.unsubscribe();
		if(daoSession != null) {
			// Clears the greenDAO session's cached entities when the screen goes away.
			daoSession.clear();
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	final void showEmptyView() {
		this.showErrorView("还没有记录哦~", R.drawable.no_history, "", null);
		// The list is hidden so only the empty-state view shows.
		refreshList.setVisibility(View.GONE);
	} 
}
