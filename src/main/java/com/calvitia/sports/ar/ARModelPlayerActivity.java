/*
 * Hosts a Unity AR model scene, fetches its description and assets, captures a frame on request
 * and scores it against a mission. Downloads run in two steps: the "ar_model_json_res" result is
 * parsed into arModel and its asset URLs are requested as "ar_model_res", whose success calls
 * loadResources. startCapture asks Unity for a frame, Unity hands a file path to
 * updateScreenCapture, and CaptureBitmapSubscriber shows the image and calls handleCaptureResult.
 * Every chain except the one in closeActivity is held in subscriptions, which onDestroy cancels,
 * and lifecycle and input events go to unityView while it exists.
 */
package com.calvitia.sports.ar;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding.view.RxView;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.competition.CompetitionTaskManager;
import com.calvitia.sports.competition.finish.TaskFinishDialog;
import com.calvitia.sports.dialog.DialogUtils;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.entity.ARModelEntity;
import com.calvitia.sports.manager.IpcCommunicationManager;
import com.calvitia.sports.manager.ResDownloadManager;
import com.calvitia.sports.task.ResDownloadAsyncTask;
import com.calvitia.sports.utils.FileUtils;
import com.calvitia.sports.utils.PathUtils;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ARModelPlayerActivity extends BaseActivity {

	protected SilentUnityPlayer unityView;
	boolean isLoaded = false;
	/**
	 * Cleared by startCapture and read by CaptureIdleFilter; if something sets it true within the
	 * three seconds after a capture starts, the follow-up getImage request is skipped.
	 */
	boolean captureInProgress = false;
	/**
	 * Preview of the latest capture; while it is visible, Back hides it instead of closing the
	 * activity.
	 */
	ImageView takePhotoPic;
	int activityId;
	int pathId;
	int missionId;
	int itemId;
	int ticketId;
	int isExtra;
	int activityType;
	/**
	 * hasEnoughBitmaps compares the number of stored capture paths with this; for example, 3
	 * required and 2 stored means the result dialog is not shown yet.
	 */
	int requiredCount; //需要的图片数量
	ARModelEntity arModel;
	/**
	 * Set by CapturePathToBitmap to the path it last decoded, which may differ from the path Unity
	 * reported.
	 */
	String capturePath;
	BroadcastReceiver resultReceiver;
	/**
	 * onDestroy cancels these chains so that delayed and pending work does not reach views or
	 * unityView after teardown; once unsubscribed, the composite also cancels anything added
	 * later.
	 */
	private CompositeSubscription subscriptions = new CompositeSubscription();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes ahead of
		// super.onCreate and the layout call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBX_8888);
		initContentViewWithWhiteHeadBar(R.layout.activity_ar_model,false);
		
		initViews();
		showResDownloading();
		// The launch intent passes through ModelIntentNonNullFilter and ModelIntentHandler and
		// reaches ModelPlayerListAction, all on computation threads, so none of these steps may
		// touch views directly.
		subscriptions.add(Observable.just(getIntent()).filter(
				new ModelIntentNonNullFilter(this)).map(new ModelIntentHandler(this))
				.subscribeOn(Schedulers.computation())
				.observeOn(Schedulers.computation())
				.subscribe(new ModelPlayerListAction(this)));
	}

	private void initViews() {
		initHeadBar(View.VISIBLE, "AR游戏", View.GONE);
		
		takePhotoPic = (ImageView) findViewById(R.id.take_photo_pic);
		// throttleFirst keeps only the first tap in each one-second window, so a quick double tap
		// reaches ModelRefreshAction once.
		subscriptions.add(RxView.clicks(
				findViewById(R.id.btn_takephoto)).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(
				new ModelRefreshAction(this)));

		// The subscribeOn nearest the source decides where subscription happens, so the click
		// listener is attached on the main thread and the map steps run on the thread that
		// delivers clicks; results are observed on the main thread.
		subscriptions.add(RxView.clicks(
				findViewById(R.id.btn_share_friend))
				.throttleFirst(1000, TimeUnit.MILLISECONDS)
				.map(new ModelShowShareProgress(this))
				.subscribeOn(AndroidSchedulers.mainThread())
				.map(new ModelZeroLongSupplierAlt(this))
				.map(new ModelShareBroadcast(this))
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ModelFinishAction(this)));
	
		// Created once, then added to ar_layout to fill it and given focus so that key input
		// reaches the Unity player.
		if (unityView == null) {
			unityView = new SilentUnityPlayer(this);
		}
		ViewGroup ll = (ViewGroup) findViewById(R.id.ar_layout);
		ll.addView(unityView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		unityView.requestFocus();
		
		// ModelTakePhotoButtonShow runs on the main thread 2.5 seconds after the views are set up.
		subscriptions.add(Observable.just("")
				.delay(2500,TimeUnit.MILLISECONDS)
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new ModelTakePhotoButtonShow(this)));
		
	}

	/**
	 * Goes through a simulated tap, so the share chain's one-second throttle also applies to calls
	 * made here.
	 */
	public void share2Circle() {
		findViewById(R.id.btn_share_friend).performClick();
	}

	final void startCapture() { // 点击按钮进行捕捉
		ProgressDialogHelper.showProgress(this, false);
		// The R.id.view overlay stays visible until CaptureBitmapSubscriber hides it.
		findViewById(R.id.view).setVisibility(View.VISIBLE);
		PathUtils.getCaptureForder(this);
		captureInProgress = false;
		// Asks the Unity object EasyAR_ImageTracker to start capturing; three seconds later
		// CaptureTriggerAction sends it getImage on the main thread, unless captureInProgress was
		// set true in the meantime.
		UnityPlayer.UnitySendMessage("EasyAR_ImageTracker", "StartCapture", "capture");

		subscriptions.add(Observable.just("")
				.delay(3,TimeUnit.SECONDS)
				.filter(new CaptureIdleFilter(this))
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new CaptureTriggerAction(this)));
	}

	/**
	 * The path is filtered, resolved and decoded to a Bitmap on an io thread, and
	 * CaptureBitmapSubscriber then shows it on the main thread; that subscriber scores the path as
	 * received here, not the resolved one.
	 */
	public void updateScreenCapture(final String path) {
		subscriptions.add(Observable.just(path)
				.filter(new ModelFirstTimeFilter(this))
				.throttleFirst(500, TimeUnit.MILLISECONDS)
				.filter(new ModelPathNonEmptyFilter(this,path))
				.map(new ModelArImageResolver(this))
				.map(new CapturePathToBitmap(this))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new CaptureBitmapSubscriber(this,path))
				);
	}

	/**
	 * Reads the capture file name as target_mission_rest: "7_3_a.png" gives targetId 7 and
	 * missionId 3, while "12_34.jpg" fails to parse "34.jpg", leaves missionId 0 and takes the
	 * not-found branch. These locals hide the fields of the same names, so hasEnoughBitmaps still
	 * reads the field missionId.
	 */
	void handleCaptureResult(String path) {
		int missionId = 0, targetId = 0;
		File file = new File(path);
		String fileName = file.getName();

		try {
			if (fileName.contains("_")) {
				String[] values = fileName.split("_");
				if (values.length > 1) {
					targetId = Integer.parseInt(values[0]);
					missionId = Integer.parseInt(values[1]);
				}
			}
		} catch (Exception e) {
			App.Instance().showToast("目标解析错误，此Toast仅在测试环境中可以看到");
		}

		// A positive parsed mission counts as a hit; the result dialog appears only once enough
		// captures are stored, otherwise a message names the target and ModelExitDialogListener
		// handles its button.
		if (missionId > 0) {
			String content = "恭喜找到目标" + targetId + ",请继续努力";
			if(hasEnoughBitmaps()){
				showResultDialog(true);
			}else{
			DialogUtils.showDialog(this, content, "", "返回", "",
					new ModelExitDialogListener(this), null, false);
			}

		} else {
			DialogUtils.showDialog(this, "没有找到正确目标，请继续努力", "", "返回", "",
					new ModelRetryDialogListener(this), null, false);
		}
	}

	private void showResultDialog(boolean success) {
		// Shows the finish dialog, then reports to CompetitionTaskManager with 1 for success or 0
		// otherwise, and the dialog's response handler receives the reply; arModel must be
		// non-null by now.
		TaskFinishDialog dialog = new TaskFinishDialog(this);
		dialog.show(success);
		// The sync flag is true only when ticketId is positive.
		dialog.syns(ticketId > 0);
		CompetitionTaskManager.instance().updateExtraMission(this, activityId,
				missionId, success ? 1 : 0, itemId, activityType,(int)arModel.getRewardMinute(),isExtra,ticketId,
				dialog.getMyPaopaoResponseHandler());
	}
	
	private boolean hasEnoughBitmaps(){
		// Counts stored capture paths for this mission and item; with requiredCount 3, three or
		// more paths return true.
		List<String> bitmaps = CompetitionTaskManager.instance().getItemARBitmapsPath(this, missionId, itemId,true);
		return bitmaps.size() >= requiredCount;
	}

	final void handleBack() {
		// The first Back closes an open preview and restores the take-photo button, and share
		// becomes INVISIBLE, keeping its space in the layout; Back with no preview open closes the
		// activity.
		if (takePhotoPic.getVisibility() == View.VISIBLE) {
			takePhotoPic.setVisibility(View.GONE);
			findViewById(R.id.btn_takephoto).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_share_friend).setVisibility(View.INVISIBLE);
		} else {
			closeActivity();
		}
	}

	private void loadResources() {
		// Runs after the assets have downloaded: arModel passes through
		// ModelResourcesPresentFilter and ModelEntityToAttributes to ModelSceneStarter on
		// computation threads.
		subscriptions.add(Observable.just(arModel)
				.filter(new ModelResourcesPresentFilter(this))
				.map(new ModelEntityToAttributes(this))
				.subscribeOn(Schedulers.computation())
				.observeOn(Schedulers.computation())
				.subscribe(new ModelSceneStarter(this)));
	}

	public void onEventMainThread(ResDownloadAsyncTask.downloadResultEvent event) {
		// Second step: only the asset task key is handled here; on success the download indicator
		// is hidden and the scene is loaded.
		if (event != null && event.getTaskKey().equals("ar_model_res")) {
			if (event.isSuccess()) {
				hideResDownloading();
				loadResources();
			} else {
				onResDownloadProgressEvent(event, activityId, pathId);
			}
		}
	}

	public void onEventAsync(ResDownloadAsyncTask.downloadResultEvent event) {
		// First step: the description JSON at the first successful URL is read from the
		// competition cache for this activityId and then parsed.
		if (event != null && event.getTaskKey().equals("ar_model_json_res")) {
			if (event.isSuccess()) {
				if (event.getSuccessUrls() != null && event.getSuccessUrls().size() > 0) {
					try {
						arModel = JSON.parseObject(FileUtils.readStringFromSDCardFile(ResDownloadManager.getCompetitionCachePath(this,
								event.getSuccessUrls().get(0), String.valueOf(activityId))), ARModelEntity.class);
						// With no description or no resources, no asset download is requested and
						// the download failure is shown.
						if (arModel != null && arModel.getResources() != null && arModel.getResources().size() > 0) {
							// Each resource adds up to two URLs, its image and then its zip,
							// skipping empty values; two complete resources yield four URLs in
							// that order.
							ArrayList<String> urls = new ArrayList<String>();
							for(ARModelEntity.EntityItem imageItem:arModel.getResources()){
								if(!TextUtils.isEmpty(imageItem.getImage())){
									urls.add(imageItem.getImage());
								}
								if(!TextUtils.isEmpty(imageItem.getZipfile())){
									urls.add(imageItem.getZipfile());
								}
							}
							downloadResources(urls, activityId, pathId, "ar_model_res", true);
						} else {
							onResDownloadProgressEvent(event, activityId, pathId);
						}
					} catch (Exception e) {
						// A read or parse failure, including malformed JSON, ends in
						// onResDownloadFailed.
						onResDownloadFailed(e);
					}
				} else {
					// Success without any URLs still sends a request, with a null list and no
					// progress display.
					downloadResources(null, activityId, pathId, "ar_model_res", false);
				}
			} else {
				onResDownloadProgressEvent(event, activityId, pathId);
			}
		}
	}

	@Override
	protected void onResDownloadProgressEvent(final ResDownloadAsyncTask.downloadResultEvent event, final long downloadId,
			final long cacheId) {
		// Ignores the event and both ids and posts ModelDownloadFailedRunnable to the UI thread,
		// because callers such as onEventAsync may run off it.
		runOnUiThread(new ModelDownloadFailedRunnable(this));
	}

	final void downloadResources(ArrayList<String> urls, int activityId, int pathId, String taskName, boolean showProgress) {
		// The relay that turns the request into a download is started on first use.
		IpcCommunicationManager.getInstance();
		// The task name sent here is matched against event task keys in the handlers above.
		Intent intent = new Intent(IpcCommunicationManager.downloadAction);
		intent.putStringArrayListExtra("task_url", urls);
		intent.putExtra("activity_id", activityId);
		intent.putExtra("path_id", pathId);
		intent.putExtra("download_show_progress", showProgress);
		intent.putExtra("download_task_name", taskName);
		sendBroadcast(intent);
	}

	public void onEventMainThread(ResDownloadAsyncTask.downloadProgressEvent event) {
		updateResDownloadProgress(event.getProgress());
	}

	@Override
	protected void onDestroy() {
		// Teardown order: stop receiving results, cancel pending chains, quit Unity, then null the
		// view so that later input falls through to default handling.
		if (resultReceiver != null) {
			unregisterReceiver(resultReceiver);
		}
		if(subscriptions.hasSubscriptions()){
			subscriptions.unsubscribe();
		}
		if (unityView != null) {
			unityView.quit();
		}
		unityView = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		if (unityView != null) {
			unityView.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (unityView != null) {
			unityView.resume();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (unityView != null) {
			unityView.configurationChanged(newConfig);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if (unityView != null) {
			unityView.windowFocusChanged(hasFocus);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_MULTIPLE key events go straight to Unity; other keys take the normal path
		// into onKeyDown and onKeyUp.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE && unityView != null) {
			return unityView.injectEvent(event);
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// After onDestroy nulls unityView, key-up, touch and generic motion events fall back to
		// the default handlers.
		return unityView != null ? unityView.injectEvent(event) : super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled here and is not passed on below.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			return true;
		}
		return unityView != null ? unityView.injectEvent(event) : super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return unityView != null ? unityView.injectEvent(event) : super.onTouchEvent(event);
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		return unityView != null ? unityView.injectEvent(event) : super.onGenericMotionEvent(event);
	}

	@Override
	public void closeActivity() {
		// This chain is not added to subscriptions, so onDestroy does not cancel it.
		// ModelHideShareProgress runs on the main thread, because the subscribeOn nearest the
		// source wins; the value then passes ModelZeroLongSupplier and ModelSyncRewardBroadcast,
		// and ModelCloseAction receives it on the main thread.
		Observable.just("").map(new ModelHideShareProgress(this))
		.subscribeOn(AndroidSchedulers.mainThread())
		.map(new ModelZeroLongSupplier(this))
		.map(new ModelSyncRewardBroadcast(this))
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread()).subscribe(new ModelCloseAction(this));
	}

}
