/*
 * Lets the user frame a camera shot or a gallery picture behind a pager of watermark pages for a
 * track, then saves the square composition as an image. onCreate reads the Track extra and sizes
 * the share area to a square one screen wide. It builds the pager from the config's watermark
 * array, plus a row of indicator items whose look highlightItem keeps in step with the chosen
 * page. Camera fragments are created on first use for each lens, and their remaining setup is
 * posted after a short delay. A gallery pick arrives through onActivityResult and switches the
 * buttons to review mode, which the back key or the retake button undoes. Saving captures the
 * share area's drawing cache to a temp file, registers it with the gallery manager and finishes
 * with RESULT_OK.
 */
package com.calvitia.sports.camera;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.amap.api.location.AMapLocation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.Track;
import com.calvitia.sports.adapter.WatermarkFragmentAdapter;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.entity.ConfigEntity;
import com.calvitia.sports.fragments.WatermarkFragment;
import com.calvitia.sports.manager.ConfigManager;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.manager.GalleryManager;
import com.calvitia.sports.manager.GpsLocationManager;
import com.calvitia.sports.utils.AppPrefs;
import com.calvitia.sports.utils.BitmapUtils;
import com.calvitia.sports.utils.DateUtils;
import com.calvitia.sports.utils.DisplayOptions;
import com.calvitia.sports.utils.PathUtils;
import com.calvitia.sports.utils.WaypointConverter;
import com.calvitia.sports.utils.Logger;
import com.calvitia.sports.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements TakePhotoListener so that a captured bitmap can be delivered to takePhotoSuccess.
 */
public class WatermarkActivity extends FragmentActivity implements View.OnClickListener, WatermarkCameraFragment.TakePhotoListener {
	/**
	 * 是否显示闪光灯
	 */
	private boolean mFlashOn = false;
	FrameLayout mCameraContainer;
	ImageButton mFlashLamp, mCamSwitch, mSharePhotoEdit, mTakePhoto, mSave, mPhotoBack;
	ImageButton mShareBack;
	ImageView mSelectedImageView;

	/**
	 * The back and front fragments are created once, on first use in selectCameraFragment, and
	 * reused on later switches.
	 */
	private WatermarkCameraFragment mCameraBack = null;
	private WatermarkCameraFragment mCameraFront = null;

	/**
	 * The fragment in use. It is null before the first selection and after a gallery pick, which
	 * makes showCameraPreview choose one again.
	 */
	WatermarkCameraFragment mCamera = null;

	/**
	 * Read once when the activity object is constructed; it decides which index showCameraPreview
	 * falls back to.
	 */
	boolean mHasTwoCameras = Camera.getNumberOfCameras() > 1;
	private boolean mSingleShotMode = false;
	/**
	 * 0 selects the back fragment and 1 the front; switchCamera flips between them.
	 */
	private int mCameraIndex = 0;
	boolean mDestroyed = false;
	ViewPager mPager;
	private JSONArray mJsonArray;
	private WatermarkFragmentAdapter mPagerAdapter;// 适配器
	private Track mTrack;
	private int mScreenWidth;
	/**
	 * Filled in parallel with texts by buildIndicators, so index i holds the indicator item and
	 * its bottom bar for pager page i. Both stay null when the activity starts without a TRACK
	 * extra.
	 */
	private List<LinearLayout> layouts;
	private List<TextView> texts;
	/**
	 * 保存图片
	 */
	private RelativeLayout mShareRl;
	/**
	 * 定位地点
	 */
	static String mLocationText;
	
	TextView mLoadingTips;
	/**
	 * 选择有水印相片机按钮布局
	 */
	LinearLayout mOperationsLayout;
	/**
	 * 水印数据挂件循环容器
	 */
	HorizontalScrollView mWatermarkScrollView;
	
	/**
	 * 水印滚动索引容器
	 */
	LinearLayout mItemLayout;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_watermark_main);
		initViews();
		// Runs before loadWatermarkConfig because the pager adapter is built with the current
		// mLocationText.
		loadLocationText();
		Bundle b = getIntent().getExtras();
		// Everything below depends on the track, so without a TRACK extra the pager, the
		// indicators and both lists stay unset.
		if (b != null && b.get("TRACK") != null) {
			mTrack = (Track) b.get("TRACK");
			layouts = new ArrayList<LinearLayout>();
			texts = new ArrayList<TextView>();
			DisplayMetrics dm = getResources().getDisplayMetrics();
			mScreenWidth = dm.widthPixels;
			// A square share area, one screen width on each side; this is the region captured when
			// saving.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mScreenWidth,
					mScreenWidth);
			mShareRl.setLayoutParams(params);
			loadWatermarkConfig(b);
			mPager.setOnTouchListener(new CameraTouchListener(this));
			mPager.setOnPageChangeListener(new PageChangeListener(this));
			// Further initialisation is posted to run 500 ms after creation.
			new Handler().postDelayed(new InitRunnable(this), 500);
		}
	}

	private void initViews() {
		mCameraContainer = (FrameLayout) findViewById(R.id.fl_camera);
		mPager = (ViewPager) findViewById(R.id.pager);
		mTakePhoto = (ImageButton) findViewById(R.id.btn_takephoto);
		mSelectedImageView = (ImageView) findViewById(R.id.iv_cover);
		mShareBack = (ImageButton) findViewById(R.id.btn_share_back);
		mShareRl = (RelativeLayout) findViewById(R.id.rl_share_area);
		mLoadingTips = (TextView) findViewById(R.id.tv_loading_tip);
		mOperationsLayout = (LinearLayout) findViewById(R.id.ll_operations);
		mWatermarkScrollView = (HorizontalScrollView) findViewById(R.id.h_scrollview);
		mItemLayout = (LinearLayout) findViewById(R.id.indicator_layout);
		mFlashLamp = (ImageButton) findViewById(R.id.flash_lamp);
		mCamSwitch = (ImageButton) findViewById(R.id.cam_switch);
		mSave = (ImageButton) findViewById(R.id.btn_save);
		mPhotoBack = (ImageButton) findViewById(R.id.photo_back);//photo page 全局 back
		mSharePhotoEdit = (ImageButton) findViewById(R.id.btn_share_edit);
		
		mFlashLamp.setOnClickListener(this);
		mCamSwitch.setOnClickListener(this);
		mSave.setOnClickListener(this);
		mTakePhoto.setOnClickListener(this);
		mPager.setOnClickListener(this);
		mShareBack.setOnClickListener(this);
		mPhotoBack.setOnClickListener(this);
		findViewById(R.id.rl_watermark).setOnClickListener(this);
		findViewById(R.id.btn_choose_photo).setOnClickListener(this);
	}

	/**
	 * 加载定位
	 */
	private void loadLocationText() {
		AMapLocation lastKnownLocation = GpsLocationManager.getInstance().getLastKnownLocation();
		if (lastKnownLocation != null) {
			// Joins province, city and district with " · ", skipping empty parts and adding a
			// separator only after existing text. For example, an empty province, city A and
			// district B give "A · B". If all three are empty, the previous mLocationText is kept.
			StringBuffer locationSb = new StringBuffer();
			if (!TextUtils.isEmpty(lastKnownLocation.getProvince())) {
				locationSb.append(lastKnownLocation.getProvince());
			}
			if (!TextUtils.isEmpty(lastKnownLocation.getCity())) {
				if (!TextUtils.isEmpty(locationSb)) {
					locationSb.append(" · ");
				}
				locationSb.append(lastKnownLocation.getCity());
			}
			if (!TextUtils.isEmpty(lastKnownLocation.getDistrict())) {
				if (!TextUtils.isEmpty(locationSb)) {
					locationSb.append(" · ");
				}
				locationSb.append(lastKnownLocation.getDistrict());
			}
			if (!TextUtils.isEmpty(locationSb)) {
				mLocationText = locationSb.toString();
			}
		}
	}

	/**
	 * The place a watermark's text label was edited to; the next pages show it until a new fix
	 * gives one.
	 */
	public static void setLocation(String location) {
		mLocationText = location;
	}

	/**
	 * Draws the text, white at textSize sp on a clear ground, into a picture as large as the
	 * text and keeps it as the track's text watermark "<trackId>.watermark.text" (PNG).
	 */
	public static void drawTextToBitmap(Context context, int textSize, String text, Long trackId) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		// Converts sp to pixels; for example, 14 sp at a scaledDensity of 3 gives a 42 px font.
		paint.setTextSize(textSize * context.getResources().getDisplayMetrics().scaledDensity);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// Both sizes are clamped to at least 1 px because Bitmap.createBitmap rejects zero, so
		// empty text still yields a 1-pixel-wide image.
		int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
		int height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent));
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Drawing the baseline at -ascent puts the top of the tallest glyphs at y 0. For example,
		// an ascent of -30 and a descent of 8 give a 38 px tall bitmap with the baseline at y 30.
		new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
		BitmapUtils.saveBitmapToFile(bitmap, PathUtils.getWatermarkForder(context) + trackId + ".watermark.text");
	}

	/**
	 * 获取用户的跑步天数
	 */
	public static int getDayCount() {
		int days = 0;
		Cursor cursor = null;
		Context context = App.Instance().getApplicationContext();
		SQLiteDatabase db = DatabaseManager.getDaoSessionInstance(context).getDatabase();
		StringBuffer sb = new StringBuffer();
		// The inner query yields one row per UTC calendar day on which the current user started a
		// track; start_time is in milliseconds and is divided down to seconds for unixepoch.
		sb.append("select count(*) days, strftime(\'%Y-%m-%d\', datetime(start_time/1000, \'unixepoch\')) as oneday from ");
		sb.append("track").append(" where ");
		sb.append("user_id=").append(UserManager2.getUserId()).append(" group by oneday");
		String string = sb.toString();
		sb = new StringBuffer();
		// The outer query counts those day rows, so three tracks spread over two days give 2, and
		// no tracks give 0.
		sb.append("select count(*) as days from (");
		sb.append(string).append(")");
		cursor = db.rawQuery(sb.toString(), null);
		if (cursor.moveToFirst()) {
			int dayIndex = cursor.getColumnIndex("days");
			days = cursor.getInt(dayIndex);
		}
		// days stays 0 when no row comes back; the cursor is closed before returning either way.
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return days;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A tap on the watermark area, the shutter button or the pager takes a photo.
		case R.id.rl_watermark:
		case R.id.btn_takephoto:
		case R.id.pager:// 拍照
			takePhoto();
			break;
		case R.id.flash_lamp://打开、关闭 闪光灯
			toggleFlash();
			break;
		case R.id.photo_back:// 重拍
			resetToCameraView();
			break;
		case R.id.cam_switch:
			switchCamera();
			break;
		case R.id.btn_choose_photo:
			pickPhoto();
			break;
		case R.id.btn_save:
			saveWatermarkedPhoto();
			break;
		case R.id.btn_share_back:// 返回
			finish();
			break;
		}
	}

	/**
	 * 打开、关闭闪光灯
	 */
	private void toggleFlash() {
		// mFlashOn holds the torch state locally and the icon switches with it. This acts on
		// mCamera, which must already be selected.
		if (!mFlashOn) {
			mCamera.setFlashMode("torch");
			mFlashOn = true;
			mFlashLamp.setImageResource(R.drawable.share_icon_flash_lamp);
		} else {
			mCamera.setFlashMode("off");
			mFlashOn = false;
			mFlashLamp.setImageResource(R.drawable.share_icon_flash_lamp_off);
		}
	}

	/**
	 * 切换前、后摄像头
	 */
	private void switchCamera() {
		// Flips between index 0 and index 1; any other index is left as it is.
		if (mCameraIndex == 0) {
			selectCameraFragment(1);
		} else if (mCameraIndex == 1) {
			selectCameraFragment(0);
		}
	}

	/**
	 * 保存照片
	 */
	private void saveWatermarkedPhoto() {
		// Disabled to block a second tap while saving; onResume enables it again.
		mSave.setEnabled(false);
		// The temp file is named by the current time in milliseconds inside the share temp folder.
		String photoPath = PathUtils.getShareTempForder() + System.currentTimeMillis();
		mPhotoBack.setVisibility(View.GONE);
		// Dropping the old cache before rebuilding makes the capture show the current contents of
		// the share area, not an earlier drawing.
		mShareRl.destroyDrawingCache();
		mShareRl.buildDrawingCache();
		BitmapUtils.captureViewWithDrawingCache(mShareRl, mShareRl.getWidth(), mShareRl.getHeight(), photoPath);
		// mPhotoBack is hidden only while the capture runs and is shown again afterwards.
		mPhotoBack.setVisibility(View.VISIBLE);
		// put photoPath to GalleryManager
		GalleryManager.getInstance().addCustomGallery(0, WaypointConverter.constructNewCustomGallery(photoPath, true));
		// Returns the launching intent with RESULT_OK before closing.
		setResult(RESULT_OK, getIntent());
		finish();
	}

	/**
	 * 滚动item的时候也要改变底部的水印按钮颜色
	 * 
	 * @param position
	 *            选择的坐标
	 */
	void highlightItem(int position) {
		// mJsonArray is set only together with layouts and texts, so past this check the lists
		// exist, and indices beyond the built items are skipped. For example, position 2 of 5
		// gives item 2 the selected background and the green bar, while the other four get the
		// normal background and a transparent bar.
		if (mJsonArray == null)
			return;
		for (int i = 0; i < mJsonArray.size(); i++) {
			if (i == position && i < layouts.size()) {
				layouts.get(position).setBackgroundColor(Color.parseColor("#181818"));
				texts.get(position).setBackgroundColor(getResources().getColor(R.color.default_green_color));
			} else if (i < layouts.size()) {
				layouts.get(i).setBackgroundColor(Color.parseColor("#262626"));
				texts.get(i).setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		mSave.setEnabled(true);
		// The flag is cleared before finishing, so one request finishes the activity once and
		// later resumes don't repeat it.
		if (AppPrefs.getNeedFinish()) {
			AppPrefs.setNeedFinish(false);
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mDestroyed = true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle state) {
		// Single-shot mode is set before the superclass restores the saved state.
		setSingleShotMode(true);
		super.onRestoreInstanceState(state);
	}

	/**
	 * 加载相机
	 * @param cameraIndex 0 为后置摄像头，1 为前置摄像头
	 * @return
	 */
	private boolean selectCameraFragment(int cameraIndex) {
		// The index is stored first. The fragment for that index is created once and reused, and
		// the rest of the work is posted to run 250 ms later. Always returns true.
		mCameraIndex = cameraIndex;
		if (cameraIndex == 0) {
			if (mCameraBack == null) {
				mCameraBack = WatermarkCameraFragment.newInstance(false);
			}
			mCamera = mCameraBack;
		} else {
			if (mCameraFront == null) {
				mCameraFront = WatermarkCameraFragment.newInstance(true);
			}
			mCamera = mCameraFront;
		}
		new Handler().postDelayed(new SelectCameraRunnable(this),
				250);
		return (true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		Logger.d("test", "onKeyDown");
		// The hardware camera key shoots only when a fragment is selected and no single shot is
		// pending.
		if (keyCode == KeyEvent.KEYCODE_CAMERA && mCamera != null && !mCamera.isSingleShotPending()) {
			takePhoto();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			Logger.d("test", "mPhotoBack.isShown() = " + mPhotoBack.isShown() + ", mFlashLamp.isShown() = "
					+ mFlashLamp.isShown());
			// A visible mPhotoBack means the review state, so back returns to the live camera with
			// page 0 and the first indicator selected.
			if (mPhotoBack.isShown()) {
				highlightItem(0);
				mWatermarkScrollView.scrollTo(0, 0);
				mPager.setCurrentItem(0);
				mShareBack.setVisibility(View.VISIBLE);
				mTakePhoto.setVisibility(View.VISIBLE);
				mSave.setVisibility(View.GONE);
				mSharePhotoEdit.setVisibility(View.GONE);
				mFlashLamp.setVisibility(View.VISIBLE);
				mCamSwitch.setVisibility(View.VISIBLE);
				mPhotoBack.setVisibility(View.GONE);
				showCameraPreview();
			} else if (mFlashLamp.isShown()) {
				finish();
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return (handled);
	}

	public boolean isSingleShotMode() {
		return(mSingleShotMode);
	}

	public void setSingleShotMode(boolean mode) {
		mSingleShotMode=mode;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// 处理系统相册返回结果
		if (requestCode == 121 && resultCode == RESULT_OK) {
			String path = intent.getStringExtra("path");
			if (TextUtils.isEmpty(path)) {
				App.Instance().showToast("Error, No Data Return");
				return;
			} else {
				// Clearing mCamera makes the next showCameraPreview select a camera fragment
				// again.
				mCamera = null;
				mSelectedImageView.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage("file://" + path, mSelectedImageView,
						DisplayOptions.getDefaultDisplayOptionWithOutDefaultWithOutCacheDisk());
				mShareBack.setVisibility(View.GONE);
				mTakePhoto.setVisibility(View.GONE);
				mSave.setVisibility(View.VISIBLE);
				mSharePhotoEdit.setVisibility(View.INVISIBLE);
				mFlashLamp.setVisibility(View.GONE);
				mCamSwitch.setVisibility(View.GONE);
				mPhotoBack.setVisibility(View.VISIBLE);
			}
		}
	}

	private void takePhoto() {
		showCameraPreview();
		// showCameraPreview guarantees mCamera. If its camera view is not ready, the tap does
		// nothing, and a tap during autofocus shows a toast instead of shooting.
		if (mCamera.getCameraView() != null) {
			if (mCamera.getCameraView().isAutoFocusing()) {
				App.Instance().showToast("正在聚焦中，请稍等");
			} else {
				mTakePhoto.setEnabled(false);
				// Asks for a bitmap and no byte array, so the result reaches the host's bitmap
				// saveImage.
				mCamera.takePicture(true, false);
			}
		}
	}

	private WatermarkCameraFragment showCameraPreview() {
		// Show cameras, hide mSelectedImageView
		mCameraContainer.setVisibility(View.VISIBLE);
		mSelectedImageView.setVisibility(View.GONE);
		// With no fragment selected, index 0 is used when the device has more than one camera,
		// otherwise index 1.
		if (mCamera == null) {
			if (mHasTwoCameras) {
				selectCameraFragment(0);
			} else {
				selectCameraFragment(1);
			}
		}
		return mCamera;
	}

	@Override
	public void takePhotoSuccess(Bitmap bitmap) {
		// The bitmap is handed to TakePhotoRunnable on the UI thread.
		runOnUiThread(new TakePhotoRunnable(this, bitmap));
	}

	/**
	 * 提供的本地相册，可以是 系统相机、也可以是其他系统相册
	 */
	private void pickPhoto() {
		// Asks the picker for a 500×500 crop; the result comes back to onActivityResult under
		// request code 121.
		Intent intent = new Intent("com.calvitia.sports.widget.ACTION_PICK");
		intent.putExtra("needCutPhoto", true);
		intent.putExtra("width", 500);
		intent.putExtra("height", 500);
		startActivityForResult(intent, 121);
	}

	/**
	 * 重新开始拍照
	 */
	void resetToCameraView() {
		// Unlike the back key, this keeps the current pager page and re-highlights its indicator.
		highlightItem(mPager.getCurrentItem());
		mWatermarkScrollView.scrollTo(0, 0);
		mShareBack.setVisibility(View.VISIBLE);
		mTakePhoto.setVisibility(View.VISIBLE);
		mSave.setVisibility(View.GONE);
		mSharePhotoEdit.setVisibility(View.GONE);
		mFlashLamp.setVisibility(View.VISIBLE);
		mCamSwitch.setVisibility(View.VISIBLE);
		mPhotoBack.setVisibility(View.GONE);
		showCameraPreview();
	}

	/**
	 * 更新到相应的Fragment上
	 */
	private void updateLocationOnFragment() {
		// Finds the page-0 fragment by the tag "android:switcher:<pager id>:0". When that fragment
		// is not attached yet, or there is no location text, nothing changes.
		WatermarkFragment fragment = (WatermarkFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:"
				+ R.id.pager + ":" + 0);
		if (fragment != null) {
			if (!TextUtils.isEmpty(mLocationText))
				fragment.updateLocation(mLocationText);
		}
	}
	
	/**
	 * 加载水印数据
	 */
	private void loadWatermarkConfig(Bundle b) {

		// The cached config is read right after the request. When it is null, the pager gets no
		// adapter and no indicators are built.
		ConfigManager.getInstance().requestServerConfig();
		ConfigEntity entity = ConfigManager.getInstance().getCheatConfig();
		if (entity != null) {
			mJsonArray = entity.getWaterMarkJsonArray();
			mPagerAdapter = new WatermarkFragmentAdapter(getSupportFragmentManager(), mTrack, mJsonArray,
					mLocationText);
			mPager.setAdapter(mPagerAdapter);
			updateLocationOnFragment();

			buildIndicators(b);
		}
	}

	/**
	 * 加载每一个水印的索引(路线，成绩，及其它水印集)
	 */
	private void buildIndicators(Bundle b) {
		// lp gives each item equal weight with 1 dp side margins, lp2 is the 80 dp square icon,
		// lp3 is the title with 3 dp vertical margins, and lp4 is the 6 dp selection bar.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		lp.setMargins(UrlUtils.dip2px(this, 1), 0, UrlUtils.dip2px(this, 1), 0);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(UrlUtils.dip2px(this, 80),
				UrlUtils.dip2px(this, 80));
		lp2.gravity = Gravity.CENTER;
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp3.setMargins(0, UrlUtils.dip2px(this, 3), 0, UrlUtils.dip2px(this, 3));
		LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				UrlUtils.dip2px(this, 6));
		ImageLoader imageLoader = ImageLoader.getInstance();
		for (int index = 0; index < mJsonArray.size(); index++) {
			LinearLayout item = new LinearLayout(this);
			TextView tv = new TextView(this);
			TextView watermarkBg = new TextView(this);
			item.setOrientation(LinearLayout.VERTICAL);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(Color.WHITE);
			item.setLayoutParams(lp);
			// 如果位置在0，是路线
			if (index == 0) {
				item.setBackgroundColor(Color.parseColor("#181818"));
				ImageView imageView = new ImageView(this);
				imageView.setScaleType(ImageView.ScaleType.CENTER);
				// Shows the track's local watermark image, or a built-in drawable when it has
				// none. This item starts with the selected look, matching page 0.
				String localline = mTrack.getWatermarkLocalPath();
				if (!TextUtils.isEmpty(localline)) {
					imageLoader.displayImage("file://" + localline, imageView,
							DisplayOptions.getDefaultDisplayOption(R.drawable.watermark_photo_line_little));
				} else {
					imageLoader.displayImage("drawable://2130838000", imageView,
							DisplayOptions.getDefaultDisplayOption(R.drawable.common_default_userphoto_78));
				}
				tv.setText("路线");
				watermarkBg.setBackgroundColor(getResources().getColor(R.color.default_green_color));
				item.addView(imageView, lp2);
				// 如果位置在1，是成绩
			} else if (index == 1) {
				item.setBackgroundColor(Color.parseColor("#262626"));
				TextView speedPaceText = new TextView(this);
				speedPaceText.setTextColor(Color.WHITE);
				speedPaceText.setTextSize(32f);
				speedPaceText.setSingleLine();
				speedPaceText.setGravity(Gravity.CENTER);
				// Pace is capped at 3599 seconds, so a value of an hour or more shows as 3599.
				if (mTrack.getSpeedPace() > 3599) {
					speedPaceText.setText(DateUtils.formatElapsedTime(3599));
				} else {
					speedPaceText.setText(DateUtils.formatElapsedTime(mTrack.getSpeedPace()));
				}
				tv.setText("成绩");
				watermarkBg.setBackgroundColor(Color.TRANSPARENT);
				item.addView(speedPaceText, lp2);
			} else {// 加载其他所有水印Item
				// From index 2 on, each entry's name and imagename are read; items 0 and 1 do not
				// read their JSON entries.
				String title = mJsonArray.getJSONObject(index).getString("name");
				String imagename = mJsonArray.getJSONObject(index).getString("imagename");
				tv.setText(title);
				ImageView iv = new ImageView(this);
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				iv.setPadding(UrlUtils.dip2px(this, 10), UrlUtils.dip2px(this, 10), UrlUtils.dip2px(this, 10),
						UrlUtils.dip2px(this, 10));
				if (imagename.contains("http") || imagename.contains("assets")) {
					imageLoader.displayImage(imagename, iv, DisplayOptions.getDefaultDisplayOption());
				} else {
					imageLoader
							.displayImage(ImageDownloader.Scheme.ASSETS.wrap("user_watermark/" + imagename), iv, DisplayOptions.getDefaultDisplayOption());
				}
				item.addView(iv, lp2);
			}
			item.addView(tv, lp3);
			item.addView(watermarkBg, lp4);
			mItemLayout.addView(item);
			// The item and its bar are added at the same index, which highlightItem relies on.
			layouts.add(item);
			texts.add(watermarkBg);
			// Each listener keeps its own index, so tapping item 3 moves the pager to page 3.
			item.setOnClickListener(new PositionClickListener(item, index));
		}
	}

	private class PositionClickListener implements View.OnClickListener {
		private LinearLayout mItem;
		private int position = 0;

		public PositionClickListener(LinearLayout item, int p) {
			mItem = item;
			position = p;
		}

		@Override
		public void onClick(View v) {
			Logger.d("test", "position === " + position);
			// Reacts only to clicks on the item it was built for.
			if (mItem == v) {
				mPager.setCurrentItem(position);
				highlightItem(position);
			}
		}
	}
}
