/*
 * Runs an AR capture screen that embeds a SilentUnityPlayer in ar_layout, drives the Unity scene
 * with UnitySendMessage calls and takes replies through the public updateCameraState and
 * updateScreenCapture methods. onCreate makes the window fullscreen, wires buttons to the action
 * classes, starts four looping ring animations, attaches the Unity view, shows the capture layout
 * and requests a GPS location through GpsLocationManager. startCaptureCountdown asks Unity to
 * capture, then after a 3-second delay and a filter runs CaptureImageAction on the main thread.
 * openTestPage releases Unity and opens TreasureStoreTestActivity for a result with the image
 * path, and onActivityResult either opens TreasureDetailActivity or switches to the retake layout.
 * A null unityView marks the player as released: input goes to Unity only while it is attached,
 * and onResume builds a new one.
 */
package com.calvitia.sports.treasure;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jakewharton.rxbinding.view.RxView;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.ar.SilentUnityPlayer;
import com.calvitia.sports.data.RunGroupLocation;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.entity.Android2Unity;
import com.calvitia.sports.manager.GpsLocationManager;
import com.calvitia.sports.utils.PathUtils;
import com.calvitia.sports.views.RoundScanningImageView;
import com.unity3d.player.UnityPlayer;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class TreasureStoreCaptureActivity extends BaseActivity {

    SilentUnityPlayer unityView;
    /**
     * Forwarded to the test page only when non-null.
     */
    RunGroupLocation runGroupLocation = null;

    TextView locationText;

    ImageView captureImage;

    int uiState;
    int captureState;
    int errorCode;

    private CompositeSubscription subscriptions = new CompositeSubscription();
    boolean capturing = false;

    int frameIndex;
    String pendingPath;
    /**
     * Kept so that stopRotationAnimators and startRotationAnimators can act on all four rings
     * together.
     */
    private ArrayList<ObjectAnimator> rotationAnimators = new ArrayList<>();
    /**
     * Used both as the request code for the test page and as a result code compared in
     * onActivityResult, where the parameter of the same name hides it, hence this.requestCode.
     */
    public static int requestCode = 1000;

    /**
     * Built at field initialisation with a reference to this activity and passed to
     * GpsLocationManager in onCreate.
     */
    GpsLocationManager.GpsLocationListener locationCallback = new GpsLocationCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the content view is installed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initContentViewWithWhiteHeadBar(R.layout.activity_treasure_store_capture, false);

        initViews();
        initUnityView();

        setCaptureLayoutVisible(true);

        GpsLocationManager.getInstance().requestLocation(locationCallback);
    }

    private void initViews() {
        this.initHeadBarRes(0, R.string.about_title, View.GONE);
        this.getHeadBar().setVisibility(View.GONE);

        View testNotCompleted = this.findViewById(R.id.btn_test);
        // The first click in each 1500 ms window starts a scan; the capture and retake buttons
        // below are not throttled.
        RxView.clicks(testNotCompleted).throttleFirst(500 * 3, TimeUnit.MILLISECONDS)
                .subscribe(new ScanStartAction(this));

        captureImage = (ImageView) this.findViewById(R.id.weixin_act_ucrop);
        locationText = (TextView) this.findViewById(R.id.tv_location);

        View capBtn  = this.findViewById(R.id.btn_location);
        RxView.clicks(capBtn).subscribe(new CaptureTriggerAction(this));

        View recapBtn  = this.findViewById(R.id.btn_recapture);
        RxView.clicks(recapBtn).subscribe(new CameraStartAction(this));

        View backBtn  = this.findViewById(R.id.btn_back);
        RxView.clicks(backBtn).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new CaptureStopAction(this));

        // The first ring turns a full circle every 3 s; the others swing out to 60 or -60 degrees
        // and back in the same 3 s, linearly because the interpolator is null.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.findViewById(R.id.ar_circle_first_layer), "rotation", 0f, 360f).setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(null);
        animator.start();
        rotationAnimators.add(animator);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(this.findViewById(R.id.ar_circle_second_layer), "rotation", 0f, 60f, 0f).setDuration(3000);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setInterpolator(null);
        animator2.start();
        rotationAnimators.add(animator2);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(this.findViewById(R.id.ar_circle_third_layer), "rotation", 0f, -60f, 0f).setDuration(3000);
        animator3.setRepeatCount(ValueAnimator.INFINITE);
        animator3.setInterpolator(null);
        animator3.start();
        rotationAnimators.add(animator3);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(this.findViewById(R.id.ar_circle_forth_layer), "rotation", 0f, -60f, 0f).setDuration(3000);
        animator4.setRepeatCount(ValueAnimator.INFINITE);
        animator4.setInterpolator(null);
        animator4.start();
        rotationAnimators.add(animator4);
    }

    final void initUnityView() {
        // Reuses a live player; after releaseUnityView has nulled it, a new one is built.
        if (unityView == null) {
            unityView = new SilentUnityPlayer(this);
        }
        ViewGroup layout = (ViewGroup)this.findViewById(R.id.ar_layout);
        // Added to ar_layout, the same layout releaseUnityView removes it from.
        layout.addView(unityView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        unityView.requestFocus();
        UnityPlayer.UnitySendMessage("UnityStart", "StartScene", Android2Unity.transAREntity2UnityJsonData(1, new ArrayList<>()));
    }

    /**
     * The parameter hides the captureState field; false does not change captureImage's visibility.
     */
    void setCaptureLayoutVisible(boolean captureState) {
        if (captureState) {
            captureImage.setVisibility(View.INVISIBLE);
            findViewById(R.id.layout_btn).setVisibility(View.INVISIBLE);
            findViewById(R.id.layout_btn_location).setVisibility(View.VISIBLE);
            findViewById(R.id.ar_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_btn_location).setVisibility(View.INVISIBLE);
            findViewById(R.id.ar_layout).setVisibility(View.INVISIBLE);
        }
    }

    final void startCaptureCountdown() {
        ProgressDialogHelper.showProgress(this, false);
        PathUtils.getCaptureForder(this);
        ((RoundScanningImageView)this.findViewById(R.id.iv_scan)).setScan(false);
        this.capturing = false;
        // Unity is told to capture before the 3-second timer below starts.
        UnityPlayer.UnitySendMessage("EasyAR_ImageTracker", "StartCapture", "capture");
        UnityPlayer.UnitySendMessage("EasyAR_ImageTracker", "setCameraDeviceState", "0");
        // The delayed item can be dropped by NotCompletedFilter; observeOn puts CaptureImageAction
        // on the main thread, and keeping the subscription lets onDestroy cancel a pending
        // countdown.
        subscriptions.add(Observable.just("").delay(3, TimeUnit.SECONDS).filter(new NotCompletedFilter(this)).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CaptureImageAction(this)));
    }

    final void askUnityCanTakePhoto() {
        UnityPlayer.UnitySendMessage("EasyAR_ImageTracker", "askUnityIsCanTakePhoto", "");
    }

    public void updateCameraState(String message) {
        // Only "0", in any case, means not ready; any other message, null included, takes the else
        // branch.
        if ("0".equalsIgnoreCase(message)) {
            App.Instance().showToast("相机还没有准备好");
        } else {
            // Hands the work to the UI thread, posting it when called from another thread.
            this.runOnUiThread(new CaptureResumeTask(this));
        }
    }

    public void updateScreenCapture(String message) {
        this.runOnUiThread(new TreasureCaptureTask(this, message));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first branch needs an OK result from the test page; the second matches when a
        // returning screen uses 1000 as its result code.
        if (requestCode == this.requestCode && resultCode == RESULT_OK){
            startActivity(new Intent(this,TreasureDetailActivity.class));
        }else if (this.requestCode == resultCode){
            setCaptureLayoutVisible(false);
        }
    }

    final void openTestPage(String capturePath) {
        // An empty or null path only shows a toast and keeps the Unity view attached.
        if(TextUtils.isEmpty(capturePath)) {
            Toast.makeText(this, "图片为空", Toast.LENGTH_SHORT).show();
        }  else {
            // The player is released before leaving, so onResume builds a new one when this screen
            // returns.
            this.releaseUnityView();
            Intent intent = new Intent(this, TreasureStoreTestActivity.class);
            intent.putExtra("treasure_store_test_pic_path", capturePath);
            if (runGroupLocation != null) {
                intent.putExtra("intent_rungroup_location", runGroupLocation);
            }
            this.startActivityForResult(intent, this.requestCode);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a capture countdown that has not fired yet.
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }

        stopRotationAnimators();

        // The Unity view is released before super.onDestroy runs.
        releaseUnityView();

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.unityView != null) {
            this.unityView.pause();
        }
    }

    @Override
    protected void onResume() {
        // After openTestPage or closeActivity the view is null, so it is rebuilt and attached to
        // ar_layout here.
        if (this.unityView != null) {
            this.unityView.resume();
        } else {
            initUnityView();
            this.unityView.resume();
        }

        Handler handler = new Handler();
        // The Handler is bound to the main looper, so CaptureLayoutTask runs on the UI thread 500
        // ms later.
        handler.postDelayed(new CaptureLayoutTask(this), 500L);
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (this.unityView != null) {
            this.unityView.configurationChanged(config);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (this.unityView != null) {
            this.unityView.windowFocusChanged(hasFocus);
        }
    }

    // Input events are forwarded to the Unity player while it is attached.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE key events go to Unity here. The rest take normal dispatch and reach
        // onKeyDown and onKeyUp below.
        return event.getAction() == KeyEvent.ACTION_MULTIPLE && this.unityView != null?this.unityView.injectEvent(event):super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // While Unity is attached it takes the event; afterwards normal dispatch applies.
        return this.unityView != null?this.unityView.injectEvent(event):super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key releases Unity first, so unityView is null below and the event falls through to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.closeActivity();
        }

        return this.unityView != null?this.unityView.injectEvent(event):super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.unityView != null?this.unityView.injectEvent(event):super.onTouchEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return this.unityView != null?this.unityView.injectEvent(event):super.onGenericMotionEvent(event);
    }

    @Override
    public void closeActivity() {
        // Releasing first means input that arrives during finishing goes to the default handlers.
        this.releaseUnityView();
        this.finish();
    }

    private void releaseUnityView() {
        if (unityView != null) {
            ViewGroup layout = (ViewGroup) this.findViewById(R.id.ar_layout);
            layout.removeView(unityView);
            // quit follows removal from the layout, and nulling the field marks the player
            // released for every later check.
            unityView.quit();
            unityView = null;
        }
    }

    final void stopRotationAnimators() {
        for (ObjectAnimator animator : rotationAnimators) {
            // cancel stops each animator; startRotationAnimators restarts them from their start
            // values.
            animator.cancel();
        }
    }

    final void startRotationAnimators() {
        for (ObjectAnimator animator : rotationAnimators) {
            animator.start();
        }
    }
}
