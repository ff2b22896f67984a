/*
 * Hosts a Unity player view that runs image-tracking AR for a treasure hunt, after downloading the
 * assets it needs. Startup downloads a JSON config under JSON_RES_KEY. The async handler parses it
 * into liveEntity and requests every image and video it lists under RES_KEY. On that result,
 * loadLiveDataDelayed maps the entity, waits 2.5 s and passes it through LiveUnitySendFunc.
 * arTrackNotice receives string notices and posts UI work with runOnUiThread. Lifecycle, focus,
 * configuration and input events are forwarded to the player view, and showResultDialog picks one
 * of two finish dialogs.
 */
package com.calvitia.sports.ar;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding.view.RxView;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.response.GetLocationActivityMissionNowInfoRet;
import com.calvitia.sports.api.response.UpdateExtraMissionRet;
import com.calvitia.sports.competition.CompetitionTaskManager;
import com.calvitia.sports.competition.finish.PassWithTicketDialog;
import com.calvitia.sports.competition.finish.TaskFinishDialog;
import com.calvitia.sports.competition.finish.TaskFinishDialog2;
import com.calvitia.sports.entity.ARLiveEntity;
import com.calvitia.sports.manager.ResDownloadManager;
import com.calvitia.sports.task.ResDownloadAsyncTask;
import com.calvitia.sports.utils.FileUtils;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * AR直播看宝
 */
public class ARLivePlayerActivity extends BaseActivity {

    /**
     * Event key for the image and video download; the main-thread result handler matches it.
     */
    private final static String RES_KEY = "arlive_res";        //AR直播互动的加密资源
    /**
     * Event key for the config download; onEventAsync matches it.
     */
    private final static String JSON_RES_KEY = "arlive_json_res"; //AR直播互动的Json资源

    /**
     * AR识别目标是否已加载
     */
    boolean targetLoaded = false;
    /**
     * Ensures the "targetFound" notice posts LiveSearchHideTask only the first time.
     */
    private boolean targetFoundShown = false;

    // 服务端资源JSON
    ARLiveEntity liveEntity;

    /**
     * Set to null by closeActivity and onDestroy, so every forwarding method checks it before use.
     */
    protected SilentUnityPlayer arView;        //AR的宿主View
    LinearLayout clueLayout;
    ImageView blurClueView;
    /**
     * Holds the delayed load chain so that onDestroy can cancel it before it reaches views that
     * are gone.
     */
    private CompositeSubscription subscriptions;
    /**
     * The ring animators repeat forever, so they are kept here to be cancelled in onDestroy.
     */
    private ObjectAnimator[] ringAnimators;

    int activityId;        //当前活动id
    private int pathId;            //活动路径id

    //任务相关
    private int taskId;                    //任务id
    private int missionType;            //任务类型
    private int ticketId;                //扫描后送入宝气的Ticket的ID
    private int isExtra;
    private int teamId;
    private int itemId;
    private boolean isCityTreasure;
    private PassWithTicketDialog paopaoDialog;
    private UpdateExtraMissionRet extraMissionRet;

    private GetLocationActivityMissionNowInfoRet.ExtraMissionInfoEntity extraMissionInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is set, hence before super.onCreate
        // and initContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        this.getWindow().setFormat(PixelFormat.RGBX_8888);
        subscriptions = new CompositeSubscription();
        initContentView(R.layout.activity_treasure_ar, false);
        initViews();

        Intent intent = getIntent();

        // May be null when the extra is absent; it is only used by the city-treasure branch of
        // showResultDialog.
        this.extraMissionInfo = (GetLocationActivityMissionNowInfoRet.ExtraMissionInfoEntity) intent.getSerializableExtra("extraMissionInfo");
        ArrayList<String> tasksUrls = intent.getStringArrayListExtra("task_url");

        activityId = intent.getIntExtra("activity_id", 0);
        pathId = intent.getIntExtra("path_id", 0);
        itemId = intent.getIntExtra("item_id", 0);
        teamId = intent.getIntExtra("team_id", 0);
        taskId = intent.getIntExtra("task_id", 0);
        missionType = intent.getIntExtra("mission_type", 0);
        isExtra = intent.getIntExtra("is_extra", 0);
        ticketId = intent.getIntExtra("ticketId", 0);

        isCityTreasure = intent.getBooleanExtra("is_city_treasure", false);

        // Without config URLs nothing is downloaded and no download overlay is shown.
        if (tasksUrls == null || tasksUrls.size() == 0) {
            return;
        }

        // 资源下载
        showResDownloading();

        ResDownloadManager.getInstance().updateCompetitionSingleRes(tasksUrls, activityId,
                pathId, JSON_RES_KEY, false);

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {

        // 隐藏headbar
        getHeadBar().setVisibility(View.GONE);

        // ar视图
        if (arView == null) {
            // The player is created only if none exists and is added full-size to ar_layout.
            arView = new SilentUnityPlayer(this);
        }

        ViewGroup rootLayout = (ViewGroup) findViewById(R.id.ar_layout);
        rootLayout.addView(arView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Focus lets the player view receive key input directly.
        arView.requestFocus();

        // ar识别中
        clueLayout = (LinearLayout) findViewById(R.id.ar_clue);
        blurClueView = (ImageView) findViewById(R.id.blur_ar_clue);

        final ImageView circle_forth = (ImageView) this.findViewById(R.id.ar_circle_forth_layer);
        final ImageView circle_third = (ImageView) this.findViewById(R.id.ar_circle_third_layer);
        final ImageView circle_second = (ImageView) this.findViewById(R.id.ar_circle_second_layer);
        final ImageView circle_first = (ImageView) this.findViewById(R.id.ar_circle_first_layer);

        // check
        RxView.touches(findViewById(R.id.btn_check), new AlwaysTrueTouchFilter(this))
                .subscribe(new LiveCheckTouchAction(this));

        // animate the circle
        ObjectAnimator first_rotation = ObjectAnimator.ofFloat(circle_first,"rotation",0,360).setDuration(3000);
        // The first ring turns a full 360° every 3000 ms. A null interpolator means linear timing,
        // so the spin is even.
        first_rotation.setRepeatCount(ValueAnimator.INFINITE);
        first_rotation.setInterpolator(null);// 匀速旋转
        first_rotation.start();

        // The second ring swings 0°→60°→0° every 3000 ms, while the third and fourth swing the
        // opposite way to −60°.
        ObjectAnimator second_rotation = ObjectAnimator.ofFloat(circle_second,"rotation",0,60,0).setDuration(3000);
        second_rotation.setRepeatCount(ValueAnimator.INFINITE);
        second_rotation.setInterpolator(null);// 匀速旋转
        second_rotation.start();

        ObjectAnimator third_rotation = ObjectAnimator.ofFloat(circle_third,"rotation",0,-60,0).setDuration(3000);
        third_rotation.setRepeatCount(ValueAnimator.INFINITE);
        third_rotation.setInterpolator(null);// 匀速旋转
        third_rotation.start();

        ObjectAnimator forth_rotation = ObjectAnimator.ofFloat(circle_forth,"rotation",0,-60,0).setDuration(3000);
        forth_rotation.setRepeatCount(ValueAnimator.INFINITE);
        forth_rotation.setInterpolator(null);// 匀速旋转
        forth_rotation.start();
        ringAnimators = new ObjectAnimator[] {first_rotation, second_rotation, third_rotation, forth_rotation};


        // Taps on the back button within 1000 ms of the last accepted tap are dropped before
        // reaching LiveInitAction.
        Observable<Void> backBtn = RxView.clicks(findViewById(R.id.btn_back));
        backBtn.throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(
                new LiveInitAction(this)
        );

        // top bar title
        ((TextView) findViewById(R.id.tv_title)).setText("寻宝");
    }

    /**
     * A city treasure with isExtra 1 uses TaskFinishDialog2 and foundtreasure. Every other case,
     * for example a city treasure with isExtra 0, uses TaskFinishDialog and reports the mission
     * through updateExtraMission, whose response goes to the dialog's handler. ticketId above 0 is
     * passed to syns as true.
     */
    final void showResultDialog() {

        if (this.isCityTreasure && this.isExtra == 1) {
            TaskFinishDialog2 taskFinishDialog = new TaskFinishDialog2(this);
            taskFinishDialog.show(true);
            taskFinishDialog.foundtreasure(this.activityId, this.itemId, this.pathId, this.taskId, extraMissionInfo);
        } else {
            TaskFinishDialog taskFinishDialog = new TaskFinishDialog(this);
            taskFinishDialog.show(true);
            taskFinishDialog.syns(this.ticketId > 0);
            CompetitionTaskManager.instance().updateExtraMission(this, this.activityId, this.itemId, 1, this.taskId, this.missionType, 0, this.isExtra, this.ticketId, taskFinishDialog.getMyPaopaoResponseHandler());
        }
    }

    private void onFocusChange(boolean hasFocus) {

    }

    /**
     * 所有的加密资源下载结果
     */
    public void onEventMainThread(ResDownloadAsyncTask.downloadResultEvent event) {

        // Only the asset download's result is handled here. On success the overlay is hidden
        // before the delayed load starts.
        if (event != null && event.getTaskKey().equals(RES_KEY)) {

            if (event.isSuccess()) {
                hideResDownloading();
                loadLiveDataDelayed();
            } else {
                onResDownloadProgressEvent(event, activityId, pathId);
            }

        }
    }

    public void onEventAsync(ResDownloadAsyncTask.downloadResultEvent event) {

        // Runs on an EventBus background thread, so the file read and parse happen off the UI
        // thread.
        if (event != null && event.getTaskKey().equals(JSON_RES_KEY)) {

            // JSON的下载
            if (event.isSuccess()) {
                if (event.getSuccessUrls() != null &&
                        event.getSuccessUrls().size() > 0) { // 如果资源存在
                    try {

                        // parse json first
                        String filePath = ResDownloadManager.getCompetitionCachePath(
                                this, event.getSuccessUrls().get(0), String.valueOf(activityId));
                        String jsonContent = FileUtils.readStringFromSDCardFile(filePath);
                        liveEntity = JSON.parseObject(jsonContent, ARLiveEntity.class);


                        // load urls
                        if (liveEntity != null && liveEntity.getImages() != null && liveEntity.getImages().size() > 0) {

                            ArrayList<String> downloadRes = new ArrayList<String>();
                            // Each item adds its image and its video when non-empty. For example,
                            // two items where only one has a video give three URLs.
                            for (ARLiveEntity.EntityItem entity : liveEntity.getImages()) {
                                if (!TextUtils.isEmpty(entity.getImage()))
                                    downloadRes.add(entity.getImage());

                                if (!TextUtils.isEmpty(entity.getVedio()))
                                    downloadRes.add(entity.getVedio());
                            }

                            ResDownloadManager.getInstance().updateCompetitionSingleRes(downloadRes, activityId,
                                    pathId, RES_KEY, true);
                        } else {
                            // A config with no images still issues a request with a null list
                            // under RES_KEY, so the main-thread result handler runs.
                            ResDownloadManager.getInstance().updateCompetitionSingleRes(null, activityId,
                                    pathId, RES_KEY, false);
                        }

                    } catch (Exception e) {
                        onResDownloadFailed(e);
                    }
                } else {
                    ResDownloadManager.getInstance().updateCompetitionSingleRes(null, activityId,
                            pathId, RES_KEY, false);
                }

            } else {
                onResDownloadProgressEvent(event, activityId, pathId);
            }
        }
    }

    /**
     * 资源下载进度
     */
    public void onEventMainThread(ResDownloadAsyncTask.downloadProgressEvent event) {
        long cur = event.getProgress();
        updateResDownloadProgress(cur);
    }

    private void loadLiveDataDelayed() {

        // The delay operator emits on the computation scheduler, so LiveUnitySendFunc runs there
        // and not on the main thread. Only the final actions run on the main thread.
        subscriptions.add(Observable.just(liveEntity)
                .map(new LiveEntityMapper(this))
                .delay(2500, TimeUnit.MILLISECONDS)
                .map(new LiveUnitySendFunc(this))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new LiveEntityLoadedAction(this),
                        new LiveLoadErrorAction(this)
                ));
    }

    /**
     * 在OnResume中，恢复AR视图
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (arView != null) {
            arView.resume();
        }


        Handler handler = new Handler();
        // A new Handler posts EarseCircleLayoutTask 1000 ms after every resume.
        handler.postDelayed(new EarseCircleLayoutTask(this), 1000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unsubscribing stops a pending delayed load from calling back into a destroyed activity.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }

        if (ringAnimators != null) {
            for (ObjectAnimator animator : ringAnimators) {
                animator.cancel();
            }
        }

        if (arView != null) {
            arView.quit();
        }

        arView = null;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // 暂停AR视图
        if (arView != null) {
            arView.pause();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (arView != null)
            arView.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (arView != null)
            arView.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE key events are sent straight to the player. Others continue through
        // super.dispatchKeyEvent to onKeyDown and onKeyUp, which forward them too.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE && arView != null) {
            return arView.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (arView != null)
            return arView.injectEvent(event);
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Once the target has loaded, back closes the activity. closeActivity sets arView to null,
        // so this event then falls through to super.onKeyDown instead of reaching the player.
        // Before loading, back is sent to the player.
        if (keyCode == KeyEvent.KEYCODE_BACK && targetLoaded) {
            closeActivity();
        }

        if (arView != null)
            return arView.injectEvent(event);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (arView != null) {
            return arView.injectEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (arView != null) {
            return arView.injectEvent(event);
        }
        return super.onGenericMotionEvent(event);
    }

    @Override
    public void closeActivity() {

        // The player is shut down and dropped before finish, so onDestroy finds arView null and
        // does not quit it a second time.
        if (arView != null)
            arView.quit();
        arView = null;
        finish();
    }

    final void startVideoPlayback() {
        // UnitySendMessage calls the StartPlayVideo method on the Unity object named
        // EasyAR_ImageTracker.
        UnityPlayer.UnitySendMessage("EasyAR_ImageTracker", "StartPlayVideo", "");
    }

    /**
     * 收到arNotice的消息
     */
    public void arTrackNotice(String notify) {

        // "targetFound" hides the searching UI only once, "videoEnd" posts LiveRefreshTask every
        // time, and "targetLoad" enables closing with the back key. Any other notice is ignored.
        if ("targetFound".equals(notify) && !targetFoundShown) {
            // 隐藏搜索中
            targetFoundShown = true;
            runOnUiThread(new LiveSearchHideTask(this));
        } else if ("videoEnd".equals(notify)) {
            runOnUiThread(new LiveRefreshTask(this));
        } else if ("targetLoad".equals(notify)) {
            targetLoaded = true;
        }
    }
}
