/*
 * Shows a blocking sync screen while two downloads run: running records and walk/calorie data.
 * Each result is saved on an io thread by its map function. The two streams are merged, and their
 * emissions, errors and completion are handled by separate action classes on the main thread. A
 * timer and a finish task are created but not scheduled here. onDestroy unsubscribes and cancels
 * both.
 */
package com.calvitia.sports.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvitia.sports.R;
import com.calvitia.sports.manager.TrackManager;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.views.RunningWayView;

import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscription;

public class DataSycActivity extends BaseActivity{

	ProgressBar progressBar;
	ImageView syncDoneView;
	TextView syncText;
	ImageView runningManView;
	RunningWayView runningWayView;
	View pointView;
	Timer timer;
	TimerTask timerTask;
	private long interval = 2L;
	private Subscription subscription;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_sync_data);
		progressBar = (ProgressBar) this.findViewById(R.id.pb_loading);
		syncDoneView = (ImageView) this.findViewById(R.id.iv_sync_done);
		syncText = (TextView) this.findViewById(R.id.tv_sync);
		runningManView = (ImageView) this.findViewById(R.id.iv_running_man);
		runningWayView = (RunningWayView)this.findViewById(R.id.running_way_view);
		pointView = this.findViewById(R.id.point_iv);
		// loadData starts the requests before initViews creates the timer and task.
		loadData();
		initViews();
	}
	
	@Override
	public void onBackPressed() {
		//同步期间屏蔽返回键
	}
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// post runs the animation runnable on the UI thread after the view is attached.
		runningManView.post(new DataSyncAnimRunnable(this));
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the pending callbacks so they cannot reach a destroyed activity.
		if (subscription != null) {
			subscription.unsubscribe();
		}
		stopTimer();
	}



	private void initViews() {
		timer = new Timer();
		timerTask = new DataSyncFinishTask(this);
	}

	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			// Nulling out makes repeated calls no-ops.
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	private void loadData() {
		long trackCount = TrackManager.getTrackCount();
		// The local track count and last track sid are sent as strings, together with "0", to ask
		// the server for the runs the device lacks.
		long lastTrackSid = TrackManager.getLastTrackSid();

			//同步跑步界面的数据
			Observable<Integer> requestRunDatas = ApiRequests.getDatas(String.valueOf(trackCount),
					String.valueOf(lastTrackSid), "0").
						observeOn(Schedulers.io()).map(new RunningRecordsSaveFunc(this));
			
			//同步卡路里界面的数据
			Observable<Integer> requestCalorieDatas =  ApiRequests.getWalkDatas(0, 0, Integer.MAX_VALUE)
					.observeOn(Schedulers.io()).map(new WalkDatasSaveFunc(this));
			
			// merge completes only after both streams complete. An error from either one
			// terminates the merged stream and goes to SyncErrorAction.
			subscription = Observable.merge(requestRunDatas, requestCalorieDatas)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new IgnoreIntegerAction(this), new SyncErrorAction(this),  new SyncDoneAction(this));
	}
}
