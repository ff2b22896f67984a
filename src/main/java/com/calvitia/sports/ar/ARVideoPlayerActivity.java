/*
 * Hosts a Unity AR video scene with the same download, capture and scoring flow as the model
 * player. The "ar_json_res" result is parsed into arVideo, the image and uid URLs of its images
 * are requested as "ar_res", and that task's success calls loadResources. startCapture asks Unity
 * for a frame, Unity hands a path to updateScreenCapture, and VideoBitmapDisplay receives the
 * decoded image. The two players differ here: Back starts closeActivity and the key is still
 * forwarded, and a capture name that fails to parse shows no toast.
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
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.competition.CompetitionTaskManager;
import com.calvitia.sports.competition.finish.TaskFinishDialog;
import com.calvitia.sports.dialog.DialogUtils;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.entity.ARVideoEntity;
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

public class ARVideoPlayerActivity extends BaseActivity {
	protected SilentUnityPlayer unityView;
	boolean isLoaded = false;
	/**
	 * Cleared in startCapture and read through VideoNotRunningFilter before the delayed trigger
	 * runs.
	 */
	boolean captureInProgress = false;
	/**
	 * Preview of the latest capture; handleBack checks its visibility.
	 */
	ImageView takePhotoPic;
	int activityId;
	int pathId;
	int missionId;
	int itemId;
	int ticketId;
	int isExtra;
	int activityType;
	int requiredCount; //需要的图片数量
	ARVideoEntity arVideo;
	/**
	 * The last decoded capture path, as set by a step in the capture chain.
	 */
	String capturePath;
	BroadcastReceiver resultReceiver;
	/**
	 * Cancelled in onDestroy so that delayed callbacks do not run against a destroyed activity.
	 */
	private CompositeSubscription subscriptions = new CompositeSubscription();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, hence this ordering ahead of
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBX_8888);
		initContentViewWithWhiteHeadBar(R.layout.activity_ar_video,false);
		initViews();
		showResDownloading();

		// The intent handling and VideoResultLoader run on computation threads, not the main
		// thread.
		subscriptions.add(Observable.just(getIntent()).filter(
				new NonNullIntentFilter(this))
				.map(new VideoIntentHandler(this))
				.subscribeOn(Schedulers.computation())
				.observeOn(Schedulers.computation())
				.subscribe(new VideoResultLoader(this)));
	}

	private void initViews() {
		initHeadBar(View.VISIBLE, "AR游戏", View.GONE);
		
		takePhotoPic = (ImageView) findViewById(R.id.take_photo_pic);

		// Taps closer than one second apart reach VideoStartCallback only once.
		subscriptions.add(RxView.clicks(findViewById(R.id.btn_takephoto))
				.throttleFirst(1000,TimeUnit.MILLISECONDS).subscribe(
				new VideoStartCallback(this)));

		// Subscription, and so the map steps, happen on the main thread because the subscribeOn
		// closest to the source takes effect; FinishVideoCallback receives the result on the main
		// thread.
		subscriptions.add(RxView.clicks(findViewById(R.id.btn_share_friend))
				.throttleFirst(1000,TimeUnit.MILLISECONDS)
				.map(new EnableShareAction(this))
				.subscribeOn(AndroidSchedulers.mainThread())
				.map(new ZeroDelayFunc(this))
				.map(new ShareBroadcastCallback(this))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new FinishVideoCallback(this)));

		// The Unity view fills ar_layout and takes focus so that key events reach it.
		if (unityView == null) {
			unityView = new SilentUnityPlayer(this);
		}
		ViewGroup ll = (ViewGroup) findViewById(R.id.ar_layout);
		ll.addView(unityView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		unityView.requestFocus();

		// ShowTakePhotoButtonAction runs on the main thread after a delay of 2.5 seconds.
		subscriptions.add(Observable.just("")
				.delay(2500,TimeUnit.MILLISECONDS)
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ShowTakePhotoButtonAction(this)));
	}

	public void share2Circle() {
		// Goes through the button, so the share chain's one-second throttle applies to this call
		// too.
		findViewById(R.id.btn_share_friend).performClick();
	}

	final void startCapture() { // 点击按钮进行捕捉
		ProgressDialogHelper.showProgress(this, false);
		findViewById(R.id.view).setVisibility(View.VISIBLE);
		PathUtils.getCaptureForder(this);
		captureInProgress = false;
		// Starts capture in the Unity object EasyAR_ImageTracker; after three seconds
		// VideoCaptureTrigger runs on the main thread, unless VideoNotRunningFilter rejects it.
		UnityPlayer.UnitySendMessage("EasyAR_ImageTracker", "StartCapture",
				"capture");

		subscriptions.add(Observable.just("")
				.delay(3,TimeUnit.SECONDS)
				.filter(new VideoNotRunningFilter(this))
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new VideoCaptureTrigger(this)));

	}

	public void updateScreenCapture(final String path) {
		// Decoding happens on an io thread; VideoBitmapDisplay gets the bitmap on the main thread,
		// together with the path as originally passed in.
		subscriptions.add(Observable.just(path)
				.filter(new VideoFirstTimeFilter(this))
				.throttleFirst(500, TimeUnit.MILLISECONDS)
				.filter(new VideoPathNonEmptyFilter(this,path))
				.map(new VideoArBitmapResolver(this))
				.map(new VideoBitmapDecoder(this))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new VideoBitmapDisplay(this,path))
				);
	}

	/**
	 * The file name "5_2_x.png" yields targetId 5 and missionId 2, but "5_2.png" fails on "2.png"
	 * and leaves missionId 0, the not-found case. These locals hide the fields of the same names.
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
			// 文件名无法解析时视为未找到目标
		}

		if (missionId > 0) {
			String content = "恭喜找到目标" + targetId + ",请继续努力";
			if(hasEnoughBitmaps()){
				showResultDialog(true);
			}else{
				// Unlike the model player, the text is passed as the second string argument, with
				// an empty first one.
				DialogUtils.showDialog(this, "", content, "返回", "",new VideoExitDialogListener(this), null, false);
			}
		} else {
			DialogUtils.showDialog(this, "", "没有找到正确目标，请继续努力", "返回", "",new VideoRetryDialogListener(this), null, false); 
		}
	}

	private void showResultDialog(boolean success) {
		TaskFinishDialog dialog = new TaskFinishDialog(this);
		dialog.show(success);
		// The sync flag is true only for a positive ticketId.
		dialog.syns(ticketId > 0);
		CompetitionTaskManager.instance().updateExtraMission(this, activityId,
				missionId, success ? 1 : 0, itemId, activityType,(int)arVideo.getRewardMinute(),isExtra,ticketId,
				dialog.getMyPaopaoResponseHandler());
	}

	private boolean hasEnoughBitmaps(){
		// Passes false where the model player passes true; returns true once the stored path count
		// reaches requiredCount, for example 2 of 2.
		List<String> bitmaps = CompetitionTaskManager.instance().getItemARBitmapsPath(this, missionId, itemId,false);
		return bitmaps.size() >= requiredCount;
	}
	
	final void handleBack() {
		// Closes an open preview first; otherwise it closes the activity.
		if (takePhotoPic.getVisibility() == View.VISIBLE) {
			takePhotoPic.setVisibility(View.GONE);
			findViewById(R.id.btn_takephoto).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_share_friend).setVisibility(View.INVISIBLE);
		} else {
			closeActivity();
		}
	}

	private void loadResources() {
		// Called once the assets have arrived; arVideo is turned into attributes and
		// VideoSceneStarter starts the scene on a computation thread.
		subscriptions.add(Observable.just(arVideo)
				.filter(new VideoImagesPresentFilter(this))
				.map(new VideoEntityToAttributes(this))
				.subscribeOn(Schedulers.computation())
				.observeOn(Schedulers.computation())
				.subscribe(new VideoSceneStarter(this)));
	}

	public void onEventMainThread(
			ResDownloadAsyncTask.downloadResultEvent event) {
		// Handles only the asset task "ar_res"; a failure goes to the shared failure handler.
		if (event != null
				&& event.getTaskKey().equals(
						"ar_res")) {
			if (event.isSuccess()) {
				hideResDownloading();
				loadResources();
			} else {
				onResDownloadProgressEvent(event,activityId,pathId);
			}
		}
	}

	public void onEventAsync(ResDownloadAsyncTask.downloadResultEvent event) {
		if (event != null
				&& event.getTaskKey().equals(
						"ar_json_res")) {
			if (event.isSuccess()) {
				if (event.getSuccessUrls() != null
						&& event.getSuccessUrls().size() > 0) {
					try {
						// Parses the cached description named by the first successful URL for this
						// activityId.
						arVideo = JSON.parseObject(FileUtils
										.readStringFromSDCardFile(ResDownloadManager
												.getCompetitionCachePath(this,
														event.getSuccessUrls()
																.get(0),
														String.valueOf(activityId))),
								ARVideoEntity.class);
						// A download is requested only when the description lists images; each
						// image adds its image URL and its uid, skipping empty values.
						if (arVideo != null && arVideo.getImages() != null
								&& arVideo.getImages().size() > 0) {
							ArrayList<String> urls = new ArrayList<String>();
							for (ARVideoEntity.EntityItem imageItem : arVideo
									.getImages()) {
								if (!TextUtils.isEmpty(imageItem.getImage())) {
									urls.add(imageItem.getImage());
								}
								if (!TextUtils.isEmpty(imageItem.getUid())) {
									urls.add(imageItem.getUid());
								}
							}
							downloadResources(urls,activityId,pathId,"ar_res",true);
						}
					} catch (Exception e) {
						// Read or parse errors go to onResDownloadFailed.
						onResDownloadFailed(e);
					}
				} else {
					// Success with no URLs still sends a request, with a null list and progress
					// turned off.
					downloadResources(null,activityId,pathId,"ar_res",false);
				}
			} else {
				onResDownloadProgressEvent(event,activityId,pathId);
			}
		}
	}

	@Override
	protected void onResDownloadProgressEvent(
			final ResDownloadAsyncTask.downloadResultEvent event,
			final long downloadId, final long cacheId) {
		// Ignores its arguments and runs VideoDownloadFailedRunnable on the UI thread.
		runOnUiThread(new VideoDownloadFailedRunnable(this));
	}

	final void downloadResources(ArrayList<String> urls, int activityId,
			int pathId, String taskName, boolean showProgress) {
		// The relay that turns the request into a download is started on first use.
		IpcCommunicationManager.getInstance();
		// The task name is what the handlers later compare against event task keys.
		Intent intent = new Intent(IpcCommunicationManager.downloadAction);
		intent.putStringArrayListExtra("task_url", urls);
		intent.putExtra("activity_id", activityId);
		intent.putExtra("path_id", pathId);
		intent.putExtra("download_show_progress", showProgress);
		intent.putExtra("download_task_name", taskName);
		sendBroadcast(intent);
	}

	public void onEventMainThread(
			ResDownloadAsyncTask.downloadProgressEvent event) {
		updateResDownloadProgress(event.getProgress());
	}

	@Override
	protected void onDestroy() {
		// Receiver, pending chains and Unity are released in this order, and the view is nulled so
		// that later events go to default handling.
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
		// Only ACTION_MULTIPLE events bypass normal dispatch and go straight to Unity.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE && unityView != null) {
			return unityView.injectEvent(event);
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return unityView != null ? unityView.injectEvent(event) : super
				.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts closeActivity, and the same event is then still passed on to unityView or to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeActivity();
		}
		return unityView != null ? unityView.injectEvent(event) : super
				.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return unityView != null ? unityView.injectEvent(event) : super
				.onTouchEvent(event);
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		return unityView != null ? unityView.injectEvent(event) : super
				.onGenericMotionEvent(event);
	}

	@Override
	public void closeActivity() {
		// Not tracked in subscriptions; DisableShareAction, ZeroDurationFunc and
		// RewardSyncCallback run in turn, and VideoCloseAction receives the result on the main
		// thread.
		Observable.just("").map(new DisableShareAction(this))
		.subscribeOn(AndroidSchedulers.mainThread())
		.map(new ZeroDurationFunc(this))
		.map(new RewardSyncCallback(this))
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new VideoCloseAction(this));
	}
	

}
