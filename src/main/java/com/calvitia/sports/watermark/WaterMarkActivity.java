/*
 * Runs a full-screen camera screen that lays a sports watermark over a live preview or a gallery
 * photo, then hands saving to a posted capture task. onCreate reads the watermark type, track and
 * waypoint from the intent, fills a place name from the last GPS fix and a reverse-geocode, wires
 * the buttons, requests the watermark list and starts the camera once permission allows. Each
 * listed watermark becomes an indicator view whose listeners call back through the static entry
 * points to highlight it and draw a template or server items into watermarkContainer.
 */
package com.calvitia.sports.watermark;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jcodecraeer.xrecyclerview.f;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.Track;
import com.calvitia.sports.Waypoint;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.activity.ComposeActivity;
import com.calvitia.sports.api.response.GetMyWaterMarkRet;
import com.calvitia.sports.camera.TenmiCameraFragment;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.manager.GpsLocationManager;
import com.calvitia.sports.manager.RunDataManager;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.HardwarePermissionChecker;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.utils.PathUtils;
import com.calvitia.sports.utils.ScreenUtils;
import com.calvitia.sports.utils.SportsTextFormatter;
import com.calvitia.sports.utils.TimeUtils;

import java.util.List;

/**
 * Serves as the click listener for every button, the AMap geocode listener and the camera
 * fragment's photo listener, so all these callbacks land on this one instance and share its
 * fields.
 */
public class WaterMarkActivity extends BaseActivity
        implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener, TenmiCameraFragment.TakePhotoListener {
    FrameLayout cameraContainer;
    FrameLayout watermarkContainer;
    private LinearLayout indicatorLayout;
    ImageView photoView;
    ImageButton scaleButton;
    private ImageButton flashlightButton;
    ImageButton takePhotoButton;
    ImageButton backButton;
    Button shareButton;
    ImageView shadowView;
    private boolean hasPhoto;
    TenmiCameraFragment cameraFragment = null;
    /**
     * Taken from the intent extra "water_type", 1 by default. Type 2 skips style-3 indicators and
     * shows the track distance; type 3 skips styles 1 and 2 and shows today's steps instead.
     */
    int waterType = 1;
    Track track;
    /**
     * resetScale only leaves square mode when this is true; pickPhoto also passes it to the picker
     * as "isSupport4to3".
     */
    boolean support4to3;
    /**
     * Built with no looper argument while the activity is constructed on the main thread, so every
     * runnable posted here runs on the UI thread; onDestroy empties its queue.
     */
    private Handler handler = new Handler();
    /**
     * Starts empty, is first filled from the last GPS fix in initCity, and is later replaced by
     * the reverse-geocode result.
     */
    private String cityName = "";
    /**
     * Assigned only when the route template is inflated, so the geocode callback can update the
     * place name after the template is already on screen.
     */
    private TextView locationView;
    private Waypoint waypoint = null;

    // Entry points used by the listeners and callbacks of this package
    static void selectIndicator(WaterMarkActivity activity, View view) {
        activity.highlightIndicator(view);
    }

    static void addWaterMarkIndicators(WaterMarkActivity activity, List list) {
        activity.showWaterMarks(list);
    }

    /**
     * isBubble is forwarded unchanged; renderItems adds the bubble image after all server items,
     * so it is drawn on top of them.
     */
    static void showWaterMarkItems(WaterMarkActivity activity, List list, boolean isBubble) {
        activity.renderItems(list, isBubble);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_watermark_main_new);
        // The track may be absent from the intent; showWaterMarks and showRouteTemplate check it
        // for null before use.
        waterType = getIntent().getIntExtra("water_type", 1);
        track = (Track) getIntent().getSerializableExtra("TRACK");
        waypoint = getIntent().getParcelableExtra("location");
        // initCity must run before the geocode callback can arrive, and initViews must run before
        // startCamera, which attaches a touch listener to cameraContainer.
        initCity();
        initViews();
        loadWaterMarks();
        // On runtime-permission platforms the result goes to CameraPermissionCallback, which
        // receives this activity; otherwise the camera permission is checked once here and the
        // camera is started only if it is granted.
        if (AppUtils.useRuntimePermissions()) {
            new RxPermissions(this).request(Manifest.permission.CAMERA).subscribe(
                    new CameraPermissionCallback(this));
        } else {
            if (HardwarePermissionChecker.isCameraPermission()) {
                startCamera();
            } else {
                App.Instance().showToast("需要开启相机权限");
            }
        }
    }

    /**
     * Fills cityName from the last known GPS fix, then always issues the reverse-geocode request,
     * whose answer overwrites cityName when it succeeds.
     */
    private void initCity() {
        AMapLocation mCurrentLocation = GpsLocationManager.getInstance().getLastKnownLocation();
        if (mCurrentLocation != null) {
            String address = mCurrentLocation.getAddress();
            // Cuts the address just after its first "市"; for example an address "A省B市C区D路" becomes
            // "A省B市". Without that character the fix's city field is used.
            if (address.contains("市")) {
                address = address.substring(0, address.indexOf("市") + 1);
                cityName = address;
            } else {
                cityName = mCurrentLocation.getCity();
            }
        }
        requestAddress();
    }

    /**
     * Package-private and final so the permission callback class can reach it; the fragment
     * receives this activity as its TakePhotoListener, so captured bitmaps come back to
     * takePhotoSuccess.
     */
    final void startCamera() {
        cameraFragment = TenmiCameraFragment.newInstance(false);
        cameraFragment.setTakePhoto(this);
        // The preview is set up by SetupPreviewRunnable 250 ms later on the main handler;
        // onDestroy removes it if the screen closes first.
        handler.postDelayed(new SetupPreviewRunnable(this), 250);
        cameraContainer.setOnTouchListener(new FocusTouchListener(this));
    }

    private void initViews() {
        setupShadowView();
        cameraContainer = (FrameLayout) findViewById(R.id.fl_camera);
        watermarkContainer = (FrameLayout) findViewById(R.id.fl_watermark);
        indicatorLayout = (LinearLayout) findViewById(R.id.indicator_layout);
        photoView = (ImageView)findViewById(R.id.iv_photo);
        scaleButton = (ImageButton) findViewById(R.id.btn_scale);
        flashlightButton = (ImageButton) findViewById(R.id.btn_flashlight);
        takePhotoButton = (ImageButton) findViewById(R.id.btn_takephoto);
        ImageButton switchCameraButton = (ImageButton) findViewById(R.id.btn_camera_switch);
        ImageButton galleryButton = (ImageButton) findViewById(R.id.btn_album);
        backButton = (ImageButton) findViewById(R.id.btn_back);
        ImageButton saveButton = (ImageButton) findViewById(R.id.btn_save_photo);
        shareButton = (Button) findViewById(R.id.btn_share);

        scaleButton.setOnClickListener(this);
        flashlightButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    /**
     * Makes shadowView a square as wide as the screen. The visibility of its parent LinearLayout
     * is what onClick and onActivityResult use to tell square mode from full-frame mode.
     */
    private void setupShadowView() {
        shadowView = (ImageView) findViewById(R.id.iv_shadow);
        shadowView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(this),
                ScreenUtils.getScreenWidth(this)));
    }

    @Override
    public void takePhotoSuccess(final Bitmap bmp) {
        // The photo callback may arrive off the main thread, so the view update is handed to
        // ShowResultRunnable on the UI thread. onActivityResult reuses this path for gallery
        // photos.
        runOnUiThread(new ShowResultRunnable(this, bmp));
    }

    @Override
    public void onBackPressed() {
        // Routes the hardware back key through the back button, so it first leaves the
        // photo-result view and only exits when the camera view is showing.
        backButton.performClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_scale:
                // A visible shadow parent means square mode is on, so the button toggles back;
                // otherwise it switches to square.
                if (((LinearLayout) shadowView.getParent()).isShown()) {
                    resetScale();
                } else {
                    setSquareScale();
                }
                break;
            case R.id.btn_flashlight:
                if(cameraFragment!=null) {
                    cameraFragment.switchFlashMode();
                }
                // The icon is chosen from the fragment's flash state after switching, not from the
                // previous icon.
                if(cameraFragment!=null&&!cameraFragment.isFlashOn()){
                    flashlightButton.setImageResource(R.drawable.icon_flashlight_off);
                }else{
                    flashlightButton.setImageResource(R.drawable.icon_flashlight_on);
                }
                break;
            case R.id.btn_takephoto:
                // Disabled before capture to block repeated taps; it is re-enabled here only when
                // takePicture reports failure, otherwise it stays off until the back button
                // restores the camera view.
                v.setEnabled(false);
                if (cameraFragment != null) {
                    if (!cameraFragment.takePicture()) {
                        v.setEnabled(true);
                    }

                }
                break;
            case R.id.btn_camera_switch:
                if(cameraFragment!=null){
                    cameraFragment.changeCamera();
                }
                break;
            case R.id.btn_album:
                pickPhoto();
                break;
            case R.id.btn_back:
                // The share button's parent frame is visible only while a photo result is shown,
                // so here back returns to live preview instead of leaving the screen.
                if (((FrameLayout) shareButton.getParent()).isShown()) {
                    takePhotoButton.setEnabled(true);
                    if (cameraFragment != null) {
                        cameraFragment.resumeCamera();
                    }
                    ((FrameLayout) takePhotoButton.getParent()).setVisibility(View.VISIBLE);
                    ((FrameLayout) shareButton.getParent()).setVisibility(View.GONE);
                    photoView.setImageResource(android.R.color.transparent);
                    photoView.setBackgroundResource(android.R.color.transparent);
                    cameraContainer.setVisibility(View.VISIBLE);
                    hasPhoto = false;
                } else {
                    // For type 2 the compose screen is opened with the same type and track, and
                    // this activity finishes 20 ms later through exitAfterCompose.
                    if (waterType == 2) {
                        Intent intent = new Intent(this, ComposeActivity.class);
                        intent.putExtra("water_type", waterType);
                        intent.putExtra("TRACK", track);
                        startActivity(intent);
                        exitAfterCompose();
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.btn_share:
                saveWatermarkPhoto();
                break;
            default:
                break;
        }
    }

    /**
     * Soft shadow of radius 6 with no offset, in a translucent gray, keeping white watermark text
     * readable on bright photos.
     */
    private void applyTextShadow(TextView view) {
        view.setShadowLayer(6, 0, 0, getResources().getColor(R.color.gray_7f000000));
    }

    /**
     * 设置比例
     */
    private void setSquareScale() {
        ((LinearLayout) shadowView.getParent()).setVisibility(View.VISIBLE);
        // The watermark area becomes a square as wide as the screen, matching shadowView; the icon
        // then shows the 3:4 option as the way back.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) watermarkContainer
                .getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(this);
        layoutParams.height = ScreenUtils.getScreenWidth(this);
        watermarkContainer.setLayoutParams(layoutParams);
        scaleButton.setImageResource(R.drawable.icon_scale_3_to_4);
    }

    /**
     * 还原比例
     */
    private void resetScale() {
        // Without 4:3 support nothing changes, so square mode stays on.
        if (support4to3) {
            ((LinearLayout) shadowView.getParent()).setVisibility(View.GONE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) watermarkContainer
                    .getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            watermarkContainer.setLayoutParams(layoutParams);
            scaleButton.setImageResource(R.drawable.icon_scale_1_to_1);
        }
    }

    /**
     * The request carries the app version and waterType; WaterMarkListHandler receives the result
     * and reaches showWaterMarks through the static entry point.
     */
    private void loadWaterMarks() {
        ApiRequests.getMyWaterMark(AppUtils.getVersion(this), waterType,
                new WaterMarkListHandler(this));
    }

    /**
     * Builds one 58 by 58 indicator per supported watermark, with a 10 margin on the right, all
     * sharing one LayoutParams object. Style 0 is a server thumbnail, style 1 the track's stored
     * watermark image, style 2 the track pace as text and style 3 a step icon.
     */
    void showWaterMarks(List<GetMyWaterMarkRet.WaterMark> list) {
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(f.dip2px(this, 58),
                f.dip2px(this, 58));
        params.rightMargin = f.dip2px(this, 10);
        int i = 0;
        for (GetMyWaterMarkRet.WaterMark mark : list) {
            if (mark.getStyle() == 0) {
                final ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(params);
                imageView.setBackgroundColor(getResources().getColor(R.color.gray_212121));
                ImageLoader.getInstance().displayImage(mark.getImageurl_small(), imageView,
                        ImageOptions.getDefaultDisplayOption(R.drawable.icon_default_watermark));
                imageView.setOnClickListener(new WaterMarkItemsClickListener(this, mark));
                indicatorLayout.addView(imageView);
            } else if (mark.getStyle() == 1) {
                // Track-based styles 1 and 2 are left out for step watermarks, and style 1 also
                // needs a track to find its image file.
                if (waterType == 3) {
                    continue;
                }
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setPadding(f.dip2px(this, 5),
                        f.dip2px(this, 5),
                        f.dip2px(this, 5),
                        f.dip2px(this, 5)
                );
                imageView.setBackgroundColor(getResources().getColor(R.color.gray_212121));
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setLayoutParams(params);
                if(track==null) {
                    continue;
                }
                // The image file is named after the track id inside the watermark folder;
                // createFromPath returns null when the file is missing, leaving the indicator
                // empty.
                imageView.setImageDrawable(Drawable.createFromPath(PathUtils.getWatermarkForder(this)+ track.getTrackId()+".watermark.white"));

                imageView.setOnClickListener(new WaterMarkStyleClickListener(this, mark));
                indicatorLayout.addView(imageView);
            } else if (mark.getStyle() == 2) {
                if (waterType == 3) {
                    continue;
                }
                TextView textView = new TextView(this);
                SportsTextFormatter.setBigNumberFont(this, textView);
                textView.setPadding(f.dip2px(this, 5),
                        f.dip2px(this, 5),
                        f.dip2px(this, 5),
                        f.dip2px(this, 5)
                );
                textView.setLayoutParams(params);
                textView.setBackgroundColor(getResources().getColor(R.color.gray_212121));
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(10.5f);
                textView.setSingleLine();
                textView.setGravity(Gravity.CENTER);
                if (track == null) {
                    continue;
                }
                // A null pace shows "--:--"; a pace above 3599 is shown as
                // formatElapsedTime(3599), so for example 4000 displays the same text as 3599.
                if (track.getSpeedPace() == null) {
                    textView.setText("--:--");
                } else if (track.getSpeedPace() > 3599) {
                    textView.setText(TimeUtils.formatElapsedTime(3599));
                } else {
                    textView.setText(TimeUtils.formatSpeedPace(track.getSpeedPace().longValue(), false));
                }
                textView.setOnClickListener(new WaterMarkStyleClickListener2(this, mark));
                indicatorLayout.addView(textView);
            } else if (mark.getStyle() == 3) {
                if (waterType == 2) {
                    continue;
                }
                ImageView imageView = new ImageView(this);
                imageView.setPadding(f.dip2px(this, 5),
                        f.dip2px(this, 5),
                        f.dip2px(this, 5),
                        f.dip2px(this, 5)
                );
                imageView.setBackgroundColor(getResources().getColor(R.color.gray_212121));
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setLayoutParams(params);
                imageView.setImageResource(R.drawable.icon_default_watermark_step);
                imageView.setOnClickListener(new WaterMarkStyleClickListener3(this, mark));
                indicatorLayout.addView(imageView);
            }
            // Each continue also skips the increment, so i stays 0 until an indicator has really
            // been added; the first added indicator is then clicked to run its listener and select
            // it.
            if(i==0){
                indicatorLayout.getChildAt(i).performClick();
            }
            i++;
        }
    }

    /**
     * Gives the chosen indicator the lighter gray and resets all others to the same dark gray that
     * showWaterMarks uses, so exactly one appears selected.
     */
    void highlightIndicator(View view) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            View child = indicatorLayout.getChildAt(i);
            if (child == view) {
                child.setBackgroundColor(getResources().getColor(R.color.gray_5e5e5e));
            } else {
                child.setBackgroundColor(getResources().getColor(R.color.gray_212121));
            }
        }
    }

    /**
     * 1 shows the route template, 2 the track data template and 3 the step template; any other
     * value leaves the watermark area unchanged.
     */
    final void showTemplate(int type) {
        if (type == 1) {
            showRouteTemplate();
        } else if (type == 2) {
            showDataTemplate();
        } else if (type == 3) {
            showStepTemplate();
        }
    }

    /**
     * Shows today's date and RunDataManager's step count for today, replacing whatever watermark
     * was shown before.
     */
    private void showStepTemplate() {
        View data = LayoutInflater.from(this).inflate(R.layout.layout_water_mark_step, null);
        TextView dateTextView = (TextView) data.findViewById(R.id.tv_watermark_date);
        TextView stepTextView = (TextView) data.findViewById(R.id.tv_watermark_step);
        long steps = RunDataManager.getInstance().getTodaySteps();

        dateTextView.setText(DateFormat.format(TimeUtils.dateFormat, System.currentTimeMillis()).toString());
        stepTextView.setText(String.valueOf(steps));
        watermarkContainer.removeAllViews();
        watermarkContainer.addView(data);
    }

    private void showRouteTemplate() {
        View route = LayoutInflater.from(this).inflate(R.layout.activity_share_photo_route_sub,
                null);
        ImageView bubble = (ImageView) route.findViewById(R.id.iv_watermark);
        TextView distanceTextView = (TextView) route.findViewById(R.id.tv_distance);

        SportsTextFormatter.setBigNumberFont(this, distanceTextView);
        applyTextShadow(distanceTextView);
        // Kept in a field so onRegeocodeSearched can refresh the place name once the address
        // arrives.
        locationView = (TextView) route.findViewById(R.id.tv_location);
        applyTextShadow(locationView);
        if (track != null) {
            SportsTextFormatter.setDefaultDistanceText(distanceTextView,
                    track.getDistance() / 1000f);
            // This replaces the text that setDefaultDistanceText just wrote, so the visible text
            // is formatTotalDistance of the distance with "km" appended.
            distanceTextView.setText(TimeUtils.formatTotalDistance(track.getDistance().floatValue())+ "km");

            Drawable watermark = Drawable.createFromPath(PathUtils.getWatermarkForder(this)+track.getTrackId()+".watermark.white");
            if(watermark!=null) {
                bubble.setImageDrawable(watermark);
            }
        }

        locationView.setText(cityName);
        watermarkContainer.removeAllViews();
        watermarkContainer.addView(route);
    }

    /**
     * Lays out server-defined items on an emptied watermarkContainer: "UIImageView" items become
     * images and "UILabel" items become text views, or EditTexts when editable. Item sizes and
     * offsets are halved before being passed to f.dip2px.
     */
    void renderItems(List<GetMyWaterMarkRet.WaterMarkItem> items, boolean isBubble) {
        watermarkContainer.removeAllViews();
        for (GetMyWaterMarkRet.WaterMarkItem item : items) {
            FrameLayout.LayoutParams lp;
            if ("UIImageView".equals(item.getItemClass())) {
                ImageView imageView = new ImageView(this);
                ImageLoader.getInstance().displayImage(item.getImgUrl(), imageView);
                // Sizes of zero or below fall back to 100, so an unsized image gets 50 passed to
                // f.dip2px for each side.
                int showWidth = item.getShow_width() <= 0 ? 100 : item.getShow_width();
                int showHeight = item.getShow_height() <= 0 ? 100 : item.getShow_height();
                showWidth = f.dip2px(this, showWidth / 2);
                showHeight = f.dip2px(this, showHeight / 2);
                lp = new FrameLayout.LayoutParams(showWidth, showHeight);
                applyAlign(item, lp);
                imageView.setLayoutParams(lp);
                if (item.getMoveable() == 1) {
                    makeDraggable(imageView);
                }
                watermarkContainer.addView(imageView);
            }
            if ("UILabel".equals(item.getItemClass())) {
                TextView textView;
                if (item.getEditable() == 1) {
                    textView = new EditText(this);
                } else {
                    textView = new TextView(this);
                }
                textView.setBackground(null);
                applyTextShadow(textView);
                // -2 is the WRAP_CONTENT constant of the layout params. Both sizes are converted
                // only when both are positive; if only one is given, that one is used unconverted.
                int showWidth = item.getShow_width() <= 0 ? -2 : item.getShow_width();
                int showHeight = item.getShow_height() <= 0 ? -2 : item.getShow_height();
                if (showWidth != -2 && showHeight != -2) {
                    showWidth = f.dip2px(this, showWidth / 2);
                    showHeight = f.dip2px(this, showHeight / 2);
                }
                lp = new FrameLayout.LayoutParams(showWidth, showHeight);
                if (item.getFontSize() > 0) {
                    textView.setTextSize(item.getFontSize() / 2);
                } else {
                    textView.setTextSize(14);
                }
                // A missing color or one that Color.parseColor rejects falls back to white.
                if (!TextUtils.isEmpty(item.getFontColor())) {
                    try {
                        textView.setTextColor(Color.parseColor(item.getFontColor()));
                    } catch (Exception e) {
                        textView.setTextColor(Color.WHITE);
                    }
                } else {
                    textView.setTextColor(Color.WHITE);
                }
                applyAlign(item, lp);
                if (!TextUtils.isEmpty(item.getFontName())) {
                    SportsTextFormatter.setBigNumberFont(this, textView);
                }
                textView.setLayoutParams(lp);
                // Distance labels: type 2 shows the track distance in kilometres with "km", and
                // type 3 shows today's steps. For example "8000 步" has length 6, so the span
                // covers index 5 to 6 and draws the last character at half size.
                if (item.getShowMiles() == 1) {
                    SportsTextFormatter.setBigNumberFont(this, textView);
                    textView.setText(item.getText());
                    if (waterType == 2) {
                        SportsTextFormatter.setDefaultDistanceText(textView,
                                track.getDistance() / 1000f);
                        textView.setText(textView.getText().toString() + "km");
                    } else if (waterType == 3) {
                        String text = RunDataManager.getInstance().getTodaySteps() + " 步";
                        SpannableString stepSpannable = new SpannableString(text);
                        stepSpannable.setSpan(new RelativeSizeSpan(0.5f), text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.setText(stepSpannable);
                    }
                } else {
                    // Text starting with "#" is a placeholder: one ending in "day" becomes the
                    // number of distinct days with tracks in the default typeface, and any other
                    // placeholder leaves the label empty.
                    if (!item.getText().startsWith("#")) {
                        textView.setText(item.getText());
                    } else if (item.getText().endsWith("day")) {
                        textView.setText(String.valueOf(getDayCount()));
                        textView.setTypeface(Typeface.DEFAULT);
                        textView.setPadding(0, 0, 0, 0);
                    }

                }
                // 0 is left, 1 right and 2 centered; other values keep the default gravity.
                switch (item.getFontAlign()) {
                    case 0:
                        textView.setGravity(Gravity.LEFT);
                        break;
                    case 1:
                        textView.setGravity(Gravity.RIGHT);
                        break;
                    case 2:
                        textView.setGravity(Gravity.CENTER);
                        break;

                }
                if (item.getMoveable() == 1) {
                    makeDraggable(textView);
                }
                watermarkContainer.addView(textView);

            }
        }
        // The bubble sits at the top right with its natural size, added after the items so it
        // draws above them.
        if (isBubble) {
            ImageView bubble = new ImageView(this);
            bubble.setBackgroundResource(R.drawable.share_watermark_default_paopao_white);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.RIGHT;
            bubble.setLayoutParams(lp);
            watermarkContainer.addView(bubble);
        }

    }

    // Counts the distinct days on which the current user recorded a track
    private int getDayCount() {
        // The inner query groups the user's tracks by the calendar day of start_time, turned from
        // milliseconds into seconds for SQLite's unixepoch; the outer query counts those groups.
        // With no tracks the count row is 0.
        int count = 0;
        String sql = new StringBuffer()
                .append("select count(*) as days from (select count(*) days, strftime('%Y-%m-%d', datetime(start_time/1000, 'unixepoch')) as oneday")
                .append(" from track where user_id=").append(UserManager2.getUserId())
                .append(" group by oneday)").toString();
        Cursor cursor = DatabaseManager
                .getDaoSessionInstance(App.Instance().getApplicationContext()).getDatabase()
                .rawQuery(sql, null);

        // The aggregate query always yields one row, so moveToFirst normally succeeds; the cursor
        // is closed before returning either way.
        if (cursor.moveToFirst()) {
            count = cursor.getInt(cursor.getColumnIndex("days"));
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }

        return count;
    }

    /**
     * Offsets are cast to int, made positive and halved with integer division before f.dip2px, so
     * an offset of -21.7 becomes 10. The align value picks the corner and which margins apply: 1
     * top-left, 2 bottom-center, 3 bottom-left, 4 bottom-right, 5 top-right; other values leave lp
     * untouched.
     */
    private void applyAlign(GetMyWaterMarkRet.WaterMarkItem item, FrameLayout.LayoutParams lp) {
        int offset_x = (int) item.getOffset_x();
        int offset_y = (int) item.getOffset_y();

        offset_x = f.dip2px(this, Math.abs(offset_x) / 2);
        offset_y = f.dip2px(this, Math.abs(offset_y) / 2);

        switch (item.getAlign()) {
            case 1:
                lp.leftMargin = offset_x;
                lp.topMargin = offset_y;
                break;
            case 2:
                lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                lp.leftMargin = offset_x;
                lp.bottomMargin = offset_y;
                break;
            case 3:
                lp.gravity = Gravity.BOTTOM;
                lp.leftMargin = offset_x;
                lp.bottomMargin = offset_y;
                break;
            case 4:
                lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                lp.rightMargin = offset_x;
                lp.bottomMargin = offset_y;
                break;
            case 5:
                lp.gravity = Gravity.RIGHT;
                lp.rightMargin = offset_x;
                lp.topMargin = offset_y;
                break;

            default:
                break;
        }
    }

    /**
     * Track data template. Null pace or total time show "--:--", null calories show "0", and the
     * distance is given in kilometres. Unlike the route template, this reads track without
     * checking it for null.
     */
    private void showDataTemplate() {
        View data = LayoutInflater.from(this).inflate(R.layout.activity_share_photo_data_sub, null);
        TextView speedPaceTextView = (TextView) data.findViewById(R.id.tv_watermark_speed_pace);
        applyTextShadow(speedPaceTextView);
        TextView distance = (TextView) data.findViewById(R.id.tv_watermark_data_distance);
        applyTextShadow(distance);
        TextView totalTimeTextView = (TextView) data.findViewById(R.id.tv_watermark_totaltime);
        applyTextShadow(totalTimeTextView);
        TextView caloriesTextView = (TextView) data.findViewById(R.id.tv_watermark_calorie);
        applyTextShadow(caloriesTextView);

        if (track.getSpeedPace() == null) {
            speedPaceTextView.setText("--:--");
        } else {
            speedPaceTextView.setText(TimeUtils.formatSpeedPace(track.getSpeedPace().longValue(),
                    false));
        }
        if (track.getTotalTime() == null) {
            totalTimeTextView.setText("--:--");
        } else {
            totalTimeTextView.setText(TimeUtils.formatElapsedTime(track.getTotalTime()));
        }

        if (track.getCalories() == null) {
            caloriesTextView.setText("0");
        } else {
            caloriesTextView.setText(String.valueOf(track.getCalories()));
        }
        SportsTextFormatter.setDefaultDistanceText(distance, track.getDistance() / 1000f);
        watermarkContainer.removeAllViews();
        watermarkContainer.addView(data);

    }

    /**
     * WaterMarkTouchListener receives the activity and the view itself; only items marked moveable
     * in renderItems get it.
     */
    private void makeDraggable(final View button) {
        button.setOnTouchListener(new WaterMarkTouchListener(this, button));
    }

    /**
     * Opens the picker through an app-defined action with cropping requested. Request code 121 is
     * the one onActivityResult handles.
     */
    private void pickPhoto() {
        Intent intent = new Intent("com.calvitia.sports.widget.ACTION_PICK");
        intent.putExtra("needCutPhoto", true);
        intent.putExtra("isSupport4to3", support4to3);
        intent.putExtra("intent_type_cut_photo", 1);
        intent.putExtra("intent_has_maker_photo", false);
        startActivityForResult(intent, 121);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 121: {
                if (resultCode == Activity.RESULT_OK) {
                    final String photoPath = data.getStringExtra("path");
                    if (!TextUtils.isEmpty(photoPath)) {
                        try {
                            hasPhoto = true;
                            String imgPath = photoPath.replace("file://", "");
                            // decodeFile returns null for a file it cannot decode; the exception
                            // that follows is caught below and only printed.
                            Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                            takePhotoSuccess(bitmap);
                            // A square photo switches to square mode and any other shape to full
                            // frame, so the watermark area matches the picked image.
                            if (bitmap.getWidth() == bitmap.getHeight()) {
                                ((LinearLayout) shadowView.getParent()).setVisibility(View.VISIBLE);
                                setSquareScale();
                            } else {
                                ((LinearLayout) shadowView.getParent()).setVisibility(View.GONE);
                                resetScale();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * The button is disabled and relabeled before capture. Posting defers ShareCaptureRunnable to
     * a later main-thread message, after this click has been handled.
     */
    private void saveWatermarkPhoto() {
        shareButton.setEnabled(false);
        shareButton.setText("保存中...");

        handler.post(new ShareCaptureRunnable(this));
    }

    final void exitAfterCompose() {
        // The finish is delayed 20 ms after starting the compose screen and is dropped if
        // onDestroy clears the handler first.
        handler.postDelayed(new FinishRunnable(this), 20);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    /**
     * Runs only when the intent carried a waypoint. The query uses a radius of 0 and the
     * "autonavi" coordinate type, and its answer arrives asynchronously in onRegeocodeSearched.
     */
    private void requestAddress() {
        if (waypoint != null) {
            GeocodeSearch geocoderSearch = new GeocodeSearch(App.Instance()
                    .getApplicationContext());
            geocoderSearch.setOnGeocodeSearchListener(this);

            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(new LatLonPoint(
                    waypoint.getLatitude(), waypoint.getLongitude()), 0.0f, "autonavi");
            geocoderSearch.getFromLocationAsyn(regeocodeQuery);

        }
    }

    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // 1000 is the AMap search success code. Any other code re-issues the same query, unless
        // the screen is already destroyed.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                RegeocodeQuery regeocodeQuery = result.getRegeocodeQuery();
                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();

                if (regeocodeQuery != null && regeocodeAddress != null) {
                    // The place name is rebuilt as province plus city. When the city is empty and
                    // the province contains "省", the district is appended instead.
                    cityName = (regeocodeAddress.getProvince() == null) ? "" : regeocodeAddress
                            .getProvince();
                    String city = regeocodeAddress.getCity();

                    if (!TextUtils.isEmpty(city)) {
                        cityName += city;
                    } else {
                        if (cityName.contains("省")) {
                            cityName += regeocodeAddress.getDistrict();
                        } else {
                            cityName += cityName;
                        }
                    }
                    // After removeAllViews the old label has no parent, so only a route template
                    // still on screen gets the new name.
                    if (locationView != null && locationView.getParent() != null) {
                        locationView.setText(cityName);
                    }
                }

            }
        } else if (!destroyed) {
            requestAddress();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending preview, finish and capture runnables so none of them runs on a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
    }
}
