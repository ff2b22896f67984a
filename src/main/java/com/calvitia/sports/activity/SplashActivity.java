/*
 * Runs the splash screen, which shows either a downloaded ad image or an animation counting the
 * user's stored total distance. If the network is usable it also asks the server for splash
 * settings and reports versions before choosing a mode. The ad is used only inside the stored time
 * window, for a logged-in user, when its image file already exists locally; otherwise the image is
 * downloaded in the background and the animation is shown. Both paths end in launchNextScreen,
 * which picks the next activity from login state and stored preferences.
 */
package com.calvitia.sports.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.manager.GpsLocationManager;
import com.calvitia.sports.manager.UserManager;
import com.calvitia.sports.net.api.ApiService;
import com.calvitia.sports.passport.SyncHelper;
import com.calvitia.sports.utils.AppPrefs;
import com.calvitia.sports.utils.BitmapUtils;
import com.calvitia.sports.utils.PathUtils;
import com.calvitia.sports.utils.ImageDownloadTask;
import com.calvitia.sports.utils.NetworkUtils;
import com.calvitia.sports.utils.UrlUtils;
import com.calvitia.sports.widget.RiseNumberTextView;
import com.calvitia.sports.widget.RoundProgressBar;

import java.io.File;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseActivity implements RiseNumberTextView.EndListener {
	// 地球转动布局
	private RelativeLayout earthLayout;

	// 广告图
	private ImageView adImage;
	// 广告图布局
	private RelativeLayout adContainer;

	// 进度控件
	RoundProgressBar progressBar;
	// 大长跑动画
	RiseNumberTextView runLengthText, circleNumText;

	/**
	 * Runs the delayed jump tasks; created in onCreate before any mode is chosen.
	 */
	private Handler handler;

	private int screenWidth;
	private int screenHeight;

	/**
	 * Receives message 1001, sent once the ad image is set up.
	 */
	@SuppressLint("HandlerLeak")
	Handler splashHandler = new SplashHandler(this);

	/**
	 * Kept so onDestroy can recycle the decoded ad bitmap.
	 */
	private Bitmap splashBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash);

		adContainer = (RelativeLayout) findViewById(R.id.ad_layout);
		earthLayout = (RelativeLayout) findViewById(R.id.earth_layout);
		progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
		handler = new Handler();
		checkNetworkAndLoad();
	}

	private void checkNetworkAndLoad() {
		boolean isNetWorkUsable = NetworkUtils
				.isNetworkUsable(this);
		if (!isNetWorkUsable) {
			// Offline there is no server request, so the choice relies only on stored preferences.
			chooseSplashMode(isNetWorkUsable);
		} else {
			getSplashPicture(null);
			ApiService.reportAllVersion(null);
			chooseSplashMode(isNetWorkUsable);
		}
	}

	// 从服务器取得闪屏图片
	public static void getSplashPicture(UserManager.SplashChangeListener listener) {
		// Static so other screens can refresh splash settings; the listener goes to the callback.
		ApiService.getSplashPicture(new SplashPictureCallback(listener));
	}

	// 展示广告图片
	private void showAdPicture(String imagePath, String advTuneUrl) {
		// Screen size is read first so the bitmap is decoded to the display's width and height.
		readScreenSize();
		adImage = (ImageView) adContainer.findViewById(R.id.showpicturemax);
		adContainer.findViewById(R.id.rl_jump).setOnClickListener(new SkipClickListener(this));
		// With an empty path no image or click handler is set, but message 1001 is still sent.
		if (!TextUtils.isEmpty(imagePath)) {
			splashBitmap = BitmapUtils.decodeFile(imagePath,
					screenWidth, screenHeight);
			adImage.setImageBitmap(splashBitmap);
			adImage.setOnClickListener(new AdClickListener(this, advTuneUrl));
		}
		splashHandler.sendEmptyMessage(1001);
	}

	// 显示地球转动动画布局
	private void showEarthAnimation() {
		runLengthText = (RiseNumberTextView) earthLayout
				.findViewById(R.id.run_lenth);
		// Registers this activity so onEndFinish runs when the counting animation ends.
		runLengthText.setOnEnd(this);

		int totalMetres = AppPrefs.getTotalMiles();
		runLengthText.withNumber(totalMetres);

		circleNumText = (RiseNumberTextView) earthLayout
				.findViewById(R.id.circle_num);
		// Shows the stored total divided by 40076.0F as a float.
		circleNumText.withNumber(totalMetres / 40076.0F);
		handler.postDelayed(new DelayedJumpTask(this), 500);
	}

	public static boolean isSplashShow() {
		long startTime = AppPrefs.getSplashStartTime();
		long endTime = AppPrefs.getSplashEndTime();
		// Stored times are compared in seconds, with strict bounds. Example: start 100, end 200
		// gives false at 100, true at 150 and false at 200.
		long now = System.currentTimeMillis() / 1000;
        if (now > startTime && now < endTime && SyncHelper.checkLogin(App.Instance() .getApplicationContext())) {
			return true;
		} else {
			return false;
		}
		
	}

	// 根据情况选择显示广告图还是地球转动图
	private void chooseSplashMode(boolean isNetWorkUsable) {

        if (isSplashShow()) {
            String splashImgUrl = AppPrefs.getSplashImgUrl();
            String splashJumpUrl = AppPrefs.getSplashJumpUrl();
            if (TextUtils.isEmpty(splashImgUrl)) {
                showEarthLayout(isNetWorkUsable);
            } else {
                // Local file name is the last '/' segment of the URL. Example: "x/y/pic.jpg" maps
                // to the splash folder plus "pic.jpg".
                String path = PathUtils.getSplashForder()
                        + splashImgUrl.split("/")[splashImgUrl.split("/").length - 1];
                if (!new File(path).exists()) {
                    // The download serves a later launch; this one falls back to the animation.
                    new ImageDownloadTask().execute(splashImgUrl);
                    showEarthLayout(isNetWorkUsable);
                } else {
                    if (TextUtils.isEmpty(splashJumpUrl)) {
                        // With an empty jump URL, "" goes to AdClickListener.
                        showAdLayout(path, "");
                    } else {
                        String tuneUrl = UrlUtils.getH5UrlWithRelocale(splashJumpUrl);
                        showAdLayout(path, tuneUrl);
                    }
                }
            }
        } else {
            showEarthLayout(isNetWorkUsable);
        }
	}
	
	private void showEarthLayout(boolean isNetWorkUsable){
		adContainer.setVisibility(View.GONE);
		earthLayout.setVisibility(View.VISIBLE);
		showEarthAnimation();
	}
	
	private void showAdLayout(String path, String advTuneUrl){
		earthLayout.setVisibility(View.GONE);
		adContainer.setVisibility(View.VISIBLE);
		// Showing the ad sets the marathon-tip flag to true.
		AppPrefs.setHasShowMarathonTip(true);
		showAdPicture(path,advTuneUrl);
	}

	private void readScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	@Override
	public void onEndFinish() {
		// Waits 1300 ms after the count ends before moving on.
		scheduleJump(1300L);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 21 moves on; other results keep the splash screen open.
        if (resultCode == 21) {
            proceedToNext();
        }
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void scheduleJump(long delayed) {
		handler.postDelayed(new DelayedNextTask(this), delayed);
	}

	private void jumpToNextPage() {
		launchNextScreen();
	}

	/**
	 * Non-private entry point that leads through jumpToNextPage to launchNextScreen.
	 */
	final void proceedToNext() {
		jumpToNextPage();
	}

	private void launchNextScreen() {
        if (SyncHelper.checkLogin(this)) {
            // A run with status 1 or 2 opens the recording screen before any pedometer or profile
            // check.
            if (AppPrefs.getRunningStatus() == 2 || AppPrefs.getRunningStatus() == 1) {
                Intent intent = new Intent(this, RecordingSherlockActivity.class);
                startActivity(intent);
                finish();
            } else {
                // Pedometer type 0 opens the check screen with extra 2 for logged-in users and 1
                // below for logged-out users.
                if (AppPrefs.getPedometerSensorType() == 0) {
                    Intent intent = new Intent(this, PedometerCheckActivity.class);
                    intent.putExtra("bundle_pedometer_check", 2);
                    startActivity(intent);
                } else {
                    if (AppPrefs.isCompleteProfile()) {
                        Intent intent = new Intent(this, CompleteMyProfile.class);
                        intent.putExtra("isCompleteProfile", true);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(this, MainFragmentActivity.class));
                    }
                }
                finish();
            }
		} else {
            // Logged-out users see the guide first whenever it is still needed.
            if (AppPrefs.isNeedGuide()) {
                startActivity(new Intent(this, GuideActivity.class));
            } else {
                if (AppPrefs.getPedometerSensorType() == 0) {
                    Intent intent = new Intent(this, PedometerCheckActivity.class);
                    intent.putExtra("bundle_pedometer_check", 1);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, LoginSherlockActivity.class));
                }
            }
			finish();
		}
		
		// The fade animation applies to whichever screen was just started.
		overridePendingTransition(R.anim.start_fade_in, R.anim.start_fade_out);
		finish();
	}

	@Override
	protected void onDestroy() {
		if (splashBitmap != null) {
			splashBitmap.recycle();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Asks for a location on every resume, with no listener.
		GpsLocationManager.getInstance().requestLocation(null);
	}
}
