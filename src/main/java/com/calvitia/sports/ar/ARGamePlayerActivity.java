/*
 * Hosts a Unity AR game inside an Android activity and reports its result. onCreate copies launch
 * ids from the intent and shows a loading spinner. It then runs a load step off the main thread
 * and hands its result to a layout action on the main thread. startUnityGame parses the game JSON
 * into gameEntity and starts the Unity scene, and quitGame and submitResult later read that entity
 * to decide whether to post the result. Lifecycle and input callbacks forward to unityView while
 * it exists.
 */
package com.calvitia.sports.ar;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alibaba.fastjson.JSON;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.competition.finish.TaskFinishDialog;
import com.calvitia.sports.competition.CompetitionTaskManager;
import com.calvitia.sports.dialog.DialogUtils;
import com.calvitia.sports.entity.ARGpsGameEntity;
import com.calvitia.sports.entity.Android2Unity;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class ARGamePlayerActivity extends BaseActivity {

    private int activityId;
    private int pathId;
    private int itemId;

    /**
     * Collects every Rx chain this activity starts, so that onDestroy can cancel the load pipeline
     * and a pending loading-hide together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Prevents stacked confirmation dialogs when back is pressed repeatedly; within this class it
     * is set by quitGame and cleared only in onDestroy.
     */
    boolean quitDialogShowing = false;
    protected SilentUnityPlayer unityView;

    /**
     * Null until startUnityGame parses the game JSON; quitGame checks it for null, but
     * submitResult reads it directly.
     */
    ARGpsGameEntity gameEntity;
    private int taskId;
    private int missionType;
    private int ticketId;
    private int isExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content view is set, so this comes
        // before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        activityId = intent.getIntExtra("activity_id", 0);
        pathId = intent.getIntExtra("path_id", 0);
        itemId = intent.getIntExtra("item_id", 0);
        taskId = intent.getIntExtra("task_id", 0);
        missionType = intent.getIntExtra("mission_type", 0);
        isExtra = intent.getIntExtra("is_extra",0);
        ticketId = intent.getIntExtra("ticketId",0);
        getWindow().setFormat(PixelFormat.RGBX_8888);
        initContentViewWithWhiteHeadBar(R.layout.activity_ar_game, false);
        // Runs before the pipeline below starts, so unityView already exists by then.
        startLoadingAnimation();
        // GameIntentNonNullFilter gates the intent, and GamePlayerLoadCallback runs on a new
        // thread. Only its result is delivered to ArGameLayoutAttach on the main thread, and if
        // the filter rejects the intent, nothing reaches the subscriber.
        subscriptions.add(Observable.just(getIntent())
                .filter(new GameIntentNonNullFilter(this))
                .map(new GamePlayerLoadCallback(this))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ArGameLayoutAttach(this)));
    }

    /**
     * Waits one second on the computation scheduler, then runs HideGameLoadingAction with userData
     * on the main thread. The subscription is kept so that onDestroy can cancel a hide that is
     * still pending.
     */
    public void initUnityOver(String userData) {
        subscriptions.add(Observable.just(userData)
                .delay(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HideGameLoadingAction(this))
        );
    }

    private void startLoadingAnimation() {
        getHeadBar().setVisibility(View.GONE);
        if(unityView == null){
            unityView = new SilentUnityPlayer(this);
        }
        final Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        findViewById(R.id.loading_iv).startAnimation(rotate);
    }

    /**
     * Copies the pass, fly-path and monster settings into a Unity attribute entity and sends it to
     * StartScene on the UnityStart object. For example, srcPath /data/game gives the resource path
     * /data/game/resource/android.
     */
    final void startUnityGame(String srcPath, String gameJSON) {
        gameEntity = JSON.parseObject(gameJSON, ARGpsGameEntity.class);
        Android2Unity.ARGameAttributeEntity entity = new Android2Unity.ARGameAttributeEntity();
        entity.resource = srcPath + File.separator + "resource" + File.separator + "android";
        entity.passSeconds = gameEntity.getPassSeconds();
        entity.flyPath = gameEntity.getFlyPath();
        entity.gameDesc = gameEntity.getPassDesc();
        entity.passScore = gameEntity.getPassScore();
        entity.monsterTypeNum = gameEntity.getMonsterTypeNum();
        entity.saveKey = buildSaveKey();
        UnityPlayer.UnitySendMessage("UnityStart", "StartScene",
                Android2Unity.transGameEntity2UnityJsonData(2, entity));
    }

    /**
     * Reads the ids again from the intent rather than from the fields, and its local variables
     * shadow the fields with the same names.
     */
    private String buildSaveKey() {
        Intent intent = getIntent();
        int activityId = intent.getIntExtra("activity_id", 0);
        int pathId = intent.getIntExtra("path_id", 0);
        int itemId = intent.getIntExtra("item_id", 0);
        int teamId = intent.getIntExtra("team_id", 0);
        int taskId = intent.getIntExtra("task_id", 0);
        // The key joins the ids with "_", with team_id read only here. For example, activity 10,
        // path 2, item 3, team 0 and task 5 give "10_2_3_0_5".
        return activityId + "_" + pathId + "_" + itemId + "_" + teamId + "_" + taskId;
    }

    // Quit Unity
    @Override
    protected void onDestroy() {
        // Cancels the load pipeline and any pending loading-hide before Unity quits, so neither
        // delivers to a destroyed activity. In RxJava 1, a composite that has been unsubscribed
        // also unsubscribes anything added to it later.
        if(subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
        if(unityView != null) {
            unityView.quit();
        }
        // Clearing the reference makes the input and lifecycle handlers fall back to the default
        // Activity behaviour.
        unityView = null;
        quitDialogShowing = false;
        super.onDestroy();
    }

    // Pause Unity
    @Override
    protected void onPause()
    {
        super.onPause();
        if(unityView != null) {
            unityView.pause();
        }
    }

    // Resume Unity
    @Override
    protected void onResume()
    {
        super.onResume();
        if (unityView != null) {
            unityView.resume();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(unityView != null) {
            unityView.configurationChanged(newConfig);
        }
    }

    // Notify Unity of the focus change.
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(unityView != null) {
            unityView.windowFocusChanged(hasFocus);
        }
    }

    // Force event injection by overriding dispatchKeyEvent().
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only ACTION_MULTIPLE events are injected here; ordinary presses go through normal
        // dispatch and may reach onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE && unityView != null)
            return unityView.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)     {
        // Every key release, back included, goes to Unity when a player exists, and the result of
        // injectEvent replaces the default handling.
        if (unityView != null) {
            return unityView.injectEvent(event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)   {
        // Back is never forwarded to Unity; it calls quitGame with an empty result to ask for
        // confirmation.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            quitGame("");
            return true;
        } else

            if (unityView != null) {
                return unityView.injectEvent(event);
            }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)           {
        if (unityView != null) {
            return unityView.injectEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event)
    {
        if (unityView != null) {
            return unityView.injectEvent(event);
        }
        return super.onGenericMotionEvent(event);
    }


    /**
     * Empty or null shows the confirmation dialog at most once while the flag is set, and "1"
     * submits a pass. Any other value submits a failure only when gameEntity exists with a retry
     * count of 0 or less; otherwise the activity finishes, which includes the case where
     * gameEntity is still null.
     */
    public void quitGame(String success) {
        if(TextUtils.isEmpty(success)) {
            if(!quitDialogShowing) {
                quitDialogShowing = true;
                // The flag is not cleared here, so later back presses are ignored until something
                // else resets it.
                DialogUtils.showDialog(this, "确定退出游戏吗？", "",
                        "确定", "取消", new GameRetryPositiveListener(this), new GameResumeNegativeListener(this), false);
            }
        } else if("1".equals(success)) {
            submitResult(true);
        } else if(gameEntity != null && gameEntity.getCanRetry() <= 0){
            submitResult(false);
        } else {
            finish();
        }
    }

    void submitResult(boolean passed) {
        final TaskFinishDialog dialog = new TaskFinishDialog((this));
        dialog.show(passed);
        // A pass is always posted, but a failure only when no retries remain. This reads
        // gameEntity, so startUnityGame must have run first.
        boolean needPost = passed || gameEntity.getCanRetry() <= 0;
        if(needPost){
            // syns gets true only for a positive ticketId, and passed is posted as 1 or 0 with the
            // reward minutes narrowed by an int cast. For example, a pass with ticketId 0 calls
            // syns(false) and posts 1.
            dialog.syns(ticketId > 0);
            CompetitionTaskManager.instance().updateExtraMission(this, activityId, itemId, (passed ? 1 : 0),
                    taskId, missionType, (int)gameEntity.getRewardMinute(), isExtra, ticketId, dialog.getMyPaopaoResponseHandler());
        }
    }
}
