/*
 * Runs a full-screen AR test of a treasure picture inside a SilentUnityPlayer view. The picture
 * path from the intent goes through an RxJava chain on the computation scheduler: ArEntityLoader,
 * a 2.5 s delay, then ArSceneSender, with the result or error handled on the main thread. Four
 * ring images spin while loading. Lifecycle, focus, configuration, key, touch and generic-motion
 * events are forwarded to the AR view while it exists. arTrackNotice receives tracking events: the
 * first "targetFound" hides the search UI, and "targetLoad" lets the back key close the screen.
 * onDestroy clears the subscriptions, animations and AR view.
 */
package com.calvitia.sports.treasure;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.ar.SilentUnityPlayer;
import com.calvitia.sports.dialog.DialogUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TreasureStoreTestActivity extends BaseActivity{
    protected SilentUnityPlayer arView;
    LinearLayout clueLayout;
    ImageView blurClueImage;
    private ImageView forthLayerImage;
    private ImageView thirdLayerImage;
    private ImageView secondLayerImage;
    private ImageView firstLayerImage;
    /**
     * Collects the load subscription so onDestroy can cancel a chain that is still running.
     */
    private CompositeSubscription subscriptions;
    private String picPath;
    private ObjectAnimator firstLayerAnimation, secondLayerAnimation, thirdLayerAnimation, forthLayerAnimation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // RGBX_8888 gives the window a 32-bit surface format for the AR view's rendering.
        this.getWindow().setFormat(PixelFormat.RGBX_8888);
        subscriptions = new CompositeSubscription();
        picPath = getIntent().getStringExtra("treasure_store_test_pic_path");
        initContentView(R.layout.activity_treasure_ar, false);
        initArView();
        startTestFlow();
    }


    private void initArView() {
        getHeadBar().setVisibility(View.GONE);
        // Reuses an existing player and creates one only when none is held.
        if(this.arView==null) {
            arView = new SilentUnityPlayer(this);
        }
        ((ViewGroup)this.findViewById(R.id.ar_layout)).addView(arView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        arView.requestFocus();
        clueLayout = (LinearLayout)findViewById(R.id.ar_clue);
        blurClueImage = (ImageView)findViewById(R.id.blur_ar_clue);
        forthLayerImage = (ImageView)findViewById(R.id.ar_circle_forth_layer);
        thirdLayerImage = (ImageView)findViewById(R.id.ar_circle_third_layer);
        secondLayerImage = (ImageView)findViewById(R.id.ar_circle_second_layer);
        firstLayerImage = (ImageView)findViewById(R.id.ar_circle_first_layer);
        findViewById(R.id.iv_effect).setVisibility(View.GONE);
        // Touches on the check button pass through TouchFilter before TouchCheckAction receives
        // them.
        RxView.touches(findViewById(R.id.btn_check), new TouchFilter(this)).subscribe(new TouchCheckAction(this));
        // Outer ring: a full 0–360° turn every 3000 ms, repeated forever. A null interpolator
        // makes the rotation linear, so each second covers 120°.
        firstLayerAnimation = ObjectAnimator.ofFloat(firstLayerImage, "rotation", 0.0f, 360.0f)
                .setDuration(3000);
        firstLayerAnimation.setRepeatCount(ValueAnimator.INFINITE);
        firstLayerAnimation.setInterpolator(null);
        firstLayerAnimation.start();

        // Second ring swings 0→60→0° over each 3000 ms cycle, reaching 60° at 1500 ms.
        secondLayerAnimation = ObjectAnimator.ofFloat(secondLayerImage, "rotation", 0.0f, 60.0f,0)
                .setDuration(3000);
        secondLayerAnimation.setRepeatCount(ValueAnimator.INFINITE);
        secondLayerAnimation.setInterpolator(null);
        secondLayerAnimation.start();

        // Third and fourth rings swing the opposite way, 0→-60→0°, in step with the second ring.
        thirdLayerAnimation = ObjectAnimator.ofFloat(thirdLayerImage, "rotation", 0.0f, -60.0f, 0)
                .setDuration(3000);
        thirdLayerAnimation.setRepeatCount(ValueAnimator.INFINITE);
        thirdLayerAnimation.setInterpolator(null);
        thirdLayerAnimation.start();

        forthLayerAnimation = ObjectAnimator.ofFloat(forthLayerImage, "rotation", 0.0f, -60.0f, 0)
                .setDuration(3000);
        forthLayerAnimation.setRepeatCount(ValueAnimator.INFINITE);
        forthLayerAnimation.setInterpolator(null);
        forthLayerAnimation.start();

        RxView.clicks(findViewById(R.id.btn_back))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new TestRefreshAction(this));

        ((TextView)findViewById(R.id.tv_title)).setText("藏宝点测试");
    }

    private void startTestFlow() {
        showResDownloading();
        // Observable.just emits the path once; subscribeOn puts the loader, the delay and the
        // sender off the main thread, and observeOn brings the result back to it.
        subscriptions.add(Observable.just(picPath)
                .map(new ArEntityLoader(this))
                .delay(2500,TimeUnit.MILLISECONDS)
                .map(new ArSceneSender(this))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BlurResultAction(this),new BlurErrorAction(this)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(null!=subscriptions&&!subscriptions.isUnsubscribed()){
            subscriptions.unsubscribe();
        }
        // All four animators are created together in initArView, so a non-null first one means the
        // others exist too.
        if(firstLayerAnimation!=null){
            firstLayerAnimation.cancel();
            secondLayerAnimation.cancel();
            thirdLayerAnimation.cancel();
            forthLayerAnimation.cancel();
        }
        if(arView!=null){
            arView.quit();
        }
        // Clearing the reference makes later event callbacks fall back to the default handling.
        arView=null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(arView!=null){
            arView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(arView!=null){
            arView.resume();
        }
        // The Handler is created on the main thread, so CirclePathUpdater runs there 1000 ms
        // later. Each resume posts another one.
        new Handler().postDelayed(new CirclePathUpdater(this),1000);
    }


    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(arView!=null) {
            arView.configurationChanged(newConfig);
        }
    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(arView!=null) {
            arView.windowFocusChanged(hasFocus);
        }
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event){
        // Only ACTION_MULTIPLE events go straight to the player here; ordinary presses reach it
        // through onKeyDown and onKeyUp.
        if(event.getAction()== KeyEvent.ACTION_MULTIPLE&&arView!=null) {
            return arView.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event){
        if(arView!=null) {
            return arView.injectEvent(event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event){
        // Once the target has loaded, back closes the screen. closeActivity nulls arView, so this
        // key then goes to super.onKeyDown. Before loading, back is passed to the player instead.
        if(keyCode== KeyEvent.KEYCODE_BACK&& targetLoaded){
            closeActivity();
        }
        if(arView!=null) {
            return arView.injectEvent(event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override public boolean onTouchEvent(MotionEvent event){
        if(arView!=null) {
            return arView.injectEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override public boolean onGenericMotionEvent(MotionEvent event){
        if(arView!=null) {
            return arView.injectEvent(event);
        }
        return super.onGenericMotionEvent(event);
    }

    /**
     * Shuts the player down before finishing so it is not left running; onDestroy checks for null,
     * so this quit is not repeated there.
     */
    @Override public void closeActivity() {
        if(arView!=null){
            arView.quit();
        }
        arView=null;
        finish();
    }

    boolean targetLoaded = false;
    private boolean targetFoundNotified = false;
    /**
     * Called by the AR side. runOnUiThread lets it be called from any thread, and
     * targetFoundNotified makes the search UI hide only once, however often "targetFound" arrives.
     */
    public void arTrackNotice(String action){
        if("targetFound".equals(action)&&!targetFoundNotified){
            targetFoundNotified = true;
            runOnUiThread(new SearchHideRunnable(this));
        }else if("targetLoad".equals(action)){
            targetLoaded = true;
        }
    }

    final void showPassDialog() {
        DialogUtils.showDialog(this, "测试通过", "", "确定", "", new TestConfirmDialogListener(this),null, false);
    }
}
