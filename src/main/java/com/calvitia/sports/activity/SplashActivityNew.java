/*
 * Shows a launch screen with a star animation, then either a cached promotional banner with a
 * circular countdown or a plain wait, before a posted runnable moves on. onCreate quits at once
 * when the activity was only brought to the front of an existing task. Otherwise it records or
 * clears a backup token from the launching intent, sets up the views and asks for storage
 * permission. showSplashBanner chooses between the banner and a fixed 1500 ms delay; with a
 * banner, SplashHandler ticks the progress bar up to 100 and then schedules the jump. All delayed
 * work goes through one handler, which onDestroy empties so nothing fires after the screen is
 * gone.
 */
package com.calvitia.sports.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.calvitia.sports.R;
import com.calvitia.sports.api.response.SplashRet;
import com.calvitia.sports.manager.BannerCache;
import com.calvitia.sports.manager.GpsLocationManager;
import com.calvitia.sports.task.QQSportsBindManager;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.utils.ScreenUtils;
import com.calvitia.sports.views.RunningWayLineView;
import com.calvitia.sports.views.StarSplashView;
import com.calvitia.sports.widget.RoundProgressBar;

import java.lang.ref.WeakReference;

public class SplashActivityNew extends BaseActivity {
    /**
     * 开始加载进度条
     */
    private static final int PROGRESS_MESSAGE = 1001;
    /**
     * 动画视图
     */
    private StarSplashView animView;
    /**
     * 滚动进度条
     */
    private RoundProgressBar progressBar;
    /**
     * 跳转广告
     */
    private RelativeLayout adLayout;
    /**
     * 跳转广告显示图片
     */
    ImageView pictureImageView;
    /**
     * 跳转广告倒计时文字
     */
    TextView adTextView;
    /**
     * LOGO
     */
    ImageView logoImageView;
    /**
     * 开启 动画
     */
    RunningWayLineView runningWayView;

    // Handler for launch
    SplashHandler handler = new SplashHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT is set when the launch only resurfaced an existing task,
        // so the splash finishes without inflating anything; the views, token handling and
        // permission request run only on a real start.
        boolean isSplashNeedJump = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0;
        if (isSplashNeedJump) {
            finish();
        } else {
            setContentView(R.layout.activity_splash_new);

            // QQ微运动主动拉起的情况下，保存备份token
            Intent qqintent = getIntent();
            // The backup token is kept only when the "from" extra matches the checked value
            // ignoring case; a null intent or a missing, empty or different value clears it, so an
            // old token does not outlive a normal launch.
            if (qqintent == null) {
                QQSportsBindManager.getInstance().clearBackupToken();
            } else {
                String from = qqintent.getStringExtra("from");
                if (!TextUtils.isEmpty(from) && from.equalsIgnoreCase("qqhealth"))
                    QQSportsBindManager.getInstance().saveBackupToken(qqintent);
                else
                    QQSportsBindManager.getInstance().clearBackupToken();
            }

            // 初始化views
            initViews();

            // 申请存储权限
            new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new StoragePermissionCallback(this));
        }
    }

    /**
     * 初始化splash布局
     */
    private void initViews() {
        // add animator
        animView = new StarSplashView(this);
        FrameLayout container = (FrameLayout)findViewById(R.id.fl_anim);
        container.addView(animView);

        logoImageView = (ImageView)findViewById(R.id.splash_logo_iv);
        runningWayView = (RunningWayLineView)findViewById(R.id.running_way_view);

        // Posting to the logo view defers SplashAnimationStarter to a later turn of the message
        // queue, after the view is attached, instead of running it inside onCreate.
        logoImageView.post(new SplashAnimationStarter(this));

        // 跳转广告布局
        adLayout = (RelativeLayout) this.findViewById(R.id.ad_layout);
        adTextView = (TextView) this.findViewById(R.id.ad_textview);
        progressBar = (RoundProgressBar) this.findViewById(R.id.roundProgressBar);

        // Must run after the lookups above, since it reads the layout params of the logo and
        // running-way views.
        adjustBottomMargins();
    }

    private void adjustBottomMargins() {
        // The bottom margin is a fixed fraction of the screen height, truncated to int: on a 1920
        // px screen, 0.2098950524737631 × 1920 ≈ 402.998, giving 402 px; both views get the same
        // value so they line up.
        int margin = (int) (0.2098950524737631 * ScreenUtils.getScreenHeight(getApplicationContext()));

        // The params objects are edited in place; this takes effect because it runs from onCreate,
        // before the first layout pass.
        FrameLayout.LayoutParams logoLayoutParams = (FrameLayout.LayoutParams)logoImageView.getLayoutParams();
        logoLayoutParams.bottomMargin = margin;

        FrameLayout.LayoutParams runningWayLineLayoutParams = (FrameLayout.LayoutParams)runningWayView.getLayoutParams();
        runningWayLineLayoutParams.bottomMargin = margin;
    }

    /**
     * 设置跳转的广告
     */
    final void showSplashBanner() {
        SplashRet.BannerVec bannerVec = BannerCache.instance().getBannerVec();
        // A missing or empty banner list hides the ad area and waits the plain 1500 ms before the
        // jump runnable.
        if (bannerVec == null || bannerVec.getBannerVec() == null || bannerVec.getBannerVec().size() <= 0) {
            this.adLayout.setVisibility(View.GONE);
            scheduleNext(1500);
            return;
        }

        // 存在广告
        int index = BannerCache.instance().getSplashIndex();
        SplashRet.SplashEntity entity = bannerVec.getBannerVec().get(index);
        // getBannerTime works from the entry's end time; only a positive result shows the banner,
        // so an expired entry falls back to the same 1500 ms wait as having none.
        long bannerTime = BannerCache.instance().getBannerTime(entity.getEndtime());
        if (bannerTime > 0) {
            String bannerUrl = entity.getBannerurl();
            String coverImageUrl = entity.getCoverImageUrl();
            String h5Url = entity.getBannerJumpUrl();
            // The jump URL travels in two forms, rewritten for the locale by AppUtils and as
            // given, and both reach the ad-text click listener.
            String localUrl = AppUtils.getH5UrlWithRelocale(this, h5Url);
            PrefUtils.setHasShowMarathonTip(SplashActivityNew.this, true);
            showBanner(bannerUrl, coverImageUrl, localUrl, h5Url);
        } else {
            // 广告时间已过，直接自然读条
            this.adLayout.setVisibility(View.GONE);
            scheduleNext(1500);
        }
    }

    private void showBanner(String bannerUrl, String coverImageUrl, final String h5Url, final String originUrl) {
        this.adLayout.setVisibility(View.VISIBLE);
        pictureImageView = (ImageView) this.adLayout.findViewById(R.id.showpicturemax);
        final View jumpLayout = this.adLayout.findViewById(R.id.rl_jump);
        jumpLayout.setOnClickListener(new SplashSkipClickListener(this));
        // 隐藏logo
        ((FrameLayout)logoImageView.getParent()).setVisibility(View.GONE);
        this.adTextView.setOnClickListener(new SplashAdClickListener(this, h5Url, originUrl));
        // Banner and cover images load asynchronously through their listeners; the cover image is
        // optional and is skipped when its URL is empty.
        ImageLoader.getInstance().loadImage(bannerUrl, new SplashImageLoadingListener(this));

        if (!TextUtils.isEmpty(coverImageUrl)) {
            ImageLoader.getInstance().loadImage(coverImageUrl, new SplashLogoLoadingListener(this));
        }
        // Starts the countdown without waiting for the images: the first tick runs at once and
        // later ones every 30 ms, so from 0 the bar reaches 100 after about 99 × 30 = 2970 ms.
        handler.sendEmptyMessage(PROGRESS_MESSAGE);
    }

    void scheduleNext(long lDelayMS) {
        // The jump is posted as a Runnable, so it is run through its callback and never reaches
        // SplashHandler.handleMessage; removeCallbacksAndMessages in onDestroy cancels it too.
        handler.postDelayed(new SplashJumpRunnable(this), lDelayMS);
    }

    /**
     * 渐隐
     */
    final void fadeOutSplash() {
        runFadeAnimation();
    }

    private void runFadeAnimation() {
        View v = logoImageView;
        // Fades only the logo from full to zero opacity over 1000 ms; SplashAnimationListener
        // receives the animation's events.
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "alpha", 1.0f, 0.0f)
                .setDuration(1000);
        animator.start();
        animator.addListener(new SplashAnimationListener(this));
    }

    @Override
    protected void onDestroy() {
        // 去除动画
        if (null != animView) {
            // Stops the star animation and drops the reference so it does not keep running after
            // the screen closes.
            animView.stopAnim();
            animView = null;
        }

        if (pictureImageView != null)
            pictureImageView.setBackground(null);

        // The null token removes every pending message and runnable, both countdown ticks and
        // delayed jumps.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Static, so it carries no implicit reference to the activity; with only a weak reference, a
     * message that arrives after the activity is gone does nothing.
     */
    static class SplashHandler extends Handler {
        private WeakReference<SplashActivityNew> activityRef;

        public SplashHandler(SplashActivityNew activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivityNew activity = activityRef.get();
            if (null != activity) {
                int progress = activity.progressBar.getProgress();

                activity.progressBar.setProgress(progress + 1);
                if (progress + 1 >= 100) {
                    activity.handler.removeMessages(PROGRESS_MESSAGE);
                    activity.scheduleNext(0);
                } else {
                    activity.handler.sendEmptyMessageDelayed(PROGRESS_MESSAGE, 30);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks GpsLocationManager for a location on every resume, passing null.
        GpsLocationManager.getInstance().requestLocation(null);
    }
}
