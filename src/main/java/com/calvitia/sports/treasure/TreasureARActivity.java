/*
 * Hosts a Unity-based AR player for one treasure task item that comes in through the launching
 * intent. The player is laid over the screen together with four rotating ring images and a title.
 * On create, the player is embedded and the rings start turning. A background pipeline then passes
 * the item through two mapping steps, 2.5 s apart, and delivers the result on the main thread.
 * Lifecycle, configuration, focus, key and motion events are forwarded to the player while it
 * exists. closeActivity and onDestroy quit the player and null it, after which those events fall
 * back to the superclass. arTrackNotice turns tracker status strings into flags and UI work, and
 * showResult reports missionResult and shows one of two result dialogs.
 */
package com.calvitia.sports.treasure;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.response.GetTreasureTaskDetailRet;
import com.calvitia.sports.api.response.UpdateExtraMissionRet;
import com.calvitia.sports.ar.SilentUnityPlayer;
import com.calvitia.sports.competition.finish.PassWithTicketDialog;
import com.calvitia.sports.dialog.DialogUtils;
import com.unity3d.player.UnityPlayer;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import java.util.concurrent.TimeUnit;

public class TreasureARActivity extends BaseActivity {
    /**
     * Created once in initViews and set to null by closeActivity and onDestroy, so every other use
     * checks it for null first.
     */
    protected SilentUnityPlayer arView;

    /**
     * Read from the "treasure_task_item_entity" extra. initViews reads its name, so a missing
     * extra fails during creation.
     */
    GetTreasureTaskDetailRet.TreasureTaskItemEntity taskItem;
    long activityId;
    LinearLayout clueLayout;
    ImageView blurClueImage;
    private ImageView circleForthLayer;
    private ImageView circleThirdLayer;
    private ImageView circleSecondLayer;
    private ImageView circleFirstLayer;
    /**
     * Set by the "targetLoad" status. Until it is set, the back key is injected into the player
     * rather than closing the activity.
     */
    boolean targetLoaded = false;

    /**
     * Makes sure only the first "targetFound" status posts the hider; later ones are ignored.
     */
    private boolean targetFound = false;
    /**
     * Read by showResult. While it is null, no RESULT_OK is set even on success.
     */
    UpdateExtraMissionRet missionResult;
    private PassWithTicketDialog prizeDialog;
    private CompositeSubscription subscriptions;
    /**
     * Kept so onDestroy can cancel the four infinitely repeating ring animations.
     */
    private ObjectAnimator[] ringAnimators;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this runs ahead of
        // super.onCreate and initContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBX_8888);

        // Must exist before loadTreasureData adds the load subscription to it.
        subscriptions = new CompositeSubscription();

        taskItem = (GetTreasureTaskDetailRet.TreasureTaskItemEntity) getIntent().getSerializableExtra("treasure_task_item_entity");
        activityId = getIntent().getLongExtra("treasure_activity_id", 0);

        initContentView(R.layout.activity_treasure_ar, false);
        initViews();
        loadTreasureData();
    }

    private void initViews() {
        getHeadBar().setVisibility(View.GONE);

        // Keeps a player that already exists instead of creating a second one.
        if (arView == null) {
            arView = new SilentUnityPlayer(this);
        }

        ViewGroup layout = (ViewGroup) findViewById(R.id.ar_layout);
        layout.addView(arView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        arView.requestFocus();

        clueLayout = (LinearLayout) findViewById(R.id.ar_clue);
        blurClueImage = (ImageView) findViewById(R.id.blur_ar_clue);

        circleForthLayer = (ImageView) findViewById(R.id.ar_circle_forth_layer);
        circleThirdLayer = (ImageView) findViewById(R.id.ar_circle_third_layer);
        circleSecondLayer = (ImageView) findViewById(R.id.ar_circle_second_layer);
        circleFirstLayer = (ImageView) findViewById(R.id.ar_circle_first_layer);

        // Touches on btn_check go through ArTouchConsumeFunc, which returns whether each touch is
        // consumed, and are then delivered to ArTouchListener.
        RxView.touches(findViewById(R.id.btn_check), new ArTouchConsumeFunc(this))
                .subscribe(new ArTouchListener(this));

        // The outer ring makes a full turn every 3000 ms. A null interpolator makes the rotation
        // linear, so the turn speed stays constant.
        ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(circleFirstLayer, "rotation", 0, 360).setDuration(3000);
        firstAnimator.setRepeatCount(ValueAnimator.INFINITE);
        firstAnimator.setInterpolator(null);
        firstAnimator.start();

        // The other three rings swing 60 degrees and back within each 3 s cycle: the second ring
        // turns clockwise, the third and fourth counter-clockwise.
        ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(circleSecondLayer, "rotation", 0, 60, 0).setDuration(3000);
        secondAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondAnimator.setInterpolator(null);
        secondAnimator.start();

        ObjectAnimator thirdAnimator = ObjectAnimator.ofFloat(circleThirdLayer, "rotation", 0, -60, 0).setDuration(3000);
        thirdAnimator.setRepeatCount(ValueAnimator.INFINITE);
        thirdAnimator.setInterpolator(null);
        thirdAnimator.start();

        ObjectAnimator fourthAnimator = ObjectAnimator.ofFloat(circleForthLayer, "rotation", 0, -60, 0).setDuration(3000);
        fourthAnimator.setRepeatCount(ValueAnimator.INFINITE);
        fourthAnimator.setInterpolator(null);
        fourthAnimator.start();
        ringAnimators = new ObjectAnimator[] {firstAnimator, secondAnimator, thirdAnimator, fourthAnimator};

        // throttleFirst lets one back click through and drops any others within the next 1000 ms,
        // so a double tap runs ArSetupCallback only once.
        RxView.clicks(findViewById(R.id.btn_back))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new ArSetupCallback(this));

        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(taskItem.name);
    }

    private void loadTreasureData() {
        showResDownloading();
        // The item is mapped by ArEntityBuilder, held for 2500 ms, then mapped by
        // UnitySceneStarter, all off the main thread. The outcome reaches ArDataLoadCallback or
        // ArLoadErrorHandler on the main thread. Keeping the subscription lets onDestroy drop a
        // load that is still pending.
        subscriptions.add(Observable.just(taskItem)
                .map(new ArEntityBuilder(this))
                .delay(2500, TimeUnit.MILLISECONDS)
                .map(new UnitySceneStarter(this))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new ArDataLoadCallback(this),
                        new ArLoadErrorHandler(this)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unsubscribing stops a delayed load from calling back into a destroyed activity.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }

        if (ringAnimators != null) {
            for (ObjectAnimator animator : ringAnimators) {
                animator.cancel();
            }
        }

        // After closeActivity the field is already null, so the player is not quit a second time
        // here.
        if (arView != null) {
            arView.quit();
        }

        arView = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (arView != null) {
            arView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (arView != null) {
            arView.resume();
        }

        // Every resume posts EraseCirclePositioner on the main thread 1 s later. The post is not
        // cancelled on pause.
        new Handler().postDelayed(new EraseCirclePositioner(this), 1000);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (arView != null) {
            arView.configurationChanged(newConfig);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (arView != null) {
            arView.windowFocusChanged(hasFocus);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only ACTION_MULTIPLE key events are injected here. All other key events take normal
        // dispatch and reach onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE
                && arView != null) {
            return arView.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (arView != null) {
            return arView.injectEvent(event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once the target has loaded, back closes the activity. closeActivity nulls arView, so
        // this same event then goes to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && targetLoaded) {
            closeActivity();
        }

        if (arView != null) {
            return arView.injectEvent(event);
        }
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

        if (arView != null) {
            arView.quit();
        }

        arView = null;
        finish();
    }

    /**
     * Statuses other than the three handled here are ignored. runOnUiThread keeps the view work on
     * the main thread whichever thread calls this.
     */
    public void arTrackNotice(String status) {

        if ("targetFound".equals(status) && ! targetFound) {
            targetFound = true;
            runOnUiThread(new ArSearchHider(this));

        } else if ("videoEnd".equals(status)) {
            runOnUiThread(new ArSyncRunnable(this));

        } else if ("targetLoad".equals(status)) {
            targetLoaded = true;
        }
    }

    final void playVideo() {
        UnityPlayer.UnitySendMessage("EasyAR_ImageTracker", "StartPlayVideo", "");
    }

    /**
     * On success with a mission result, the response is returned as "treasure_sync_result" with
     * RESULT_OK; otherwise the result is left unchanged. A prize_type of 1 gets the ticket dialog,
     * and any other value gets the dialog_pass layout dialog carrying the success flag.
     */
    void showResult(boolean success) {
        if (success && missionResult != null) {
            Intent intent = new Intent();
            intent.putExtra("treasure_sync_result", missionResult.getResponse());
            setResult(RESULT_OK, intent);
        }

        if (taskItem.prize_type == 1) {
            prizeDialog = new PassWithTicketDialog(this);
            prizeDialog.show();

            if (success) {
                prizeDialog.loadSuccess(missionResult);
            } else {
                prizeDialog.loadFail();
            }

        } else {
            DialogUtils.showLayoutDialog(this, R.layout.dialog_pass, success, new ArDialogFinishCallback(this));
        }
    }
}
