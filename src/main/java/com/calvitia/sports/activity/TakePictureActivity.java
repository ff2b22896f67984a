/*
 * Runs a full-screen camera with watermark overlays and sharing. Watermark definitions arrive in
 * two download stages through ResDownloadManager and EventBus. The intent's task_url list is
 * fetched as JSON under one task key, the async handler parses it and requests the referenced
 * images under a second key, and the main-thread handler then builds thumbnails once those arrive.
 * buildWatermark lays out a watermark's image and text items on the frame above the preview. While
 * the cover view is visible, back returns to the camera controls instead of leaving.
 */
package com.calvitia.sports.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calvitia.sports.R;
import com.calvitia.sports.api.response.GetMyWaterMarkRet.WaterMark;
import com.calvitia.sports.api.response.GetMyWaterMarkRet.WaterMarkItem;
import com.calvitia.sports.camera.TenmiCameraFragment;
import com.calvitia.sports.manager.ResDownloadManager;
import com.calvitia.sports.task.ResDownloadAsyncTask;
import com.calvitia.sports.utils.FileUtils;
import com.calvitia.sports.utils.SportsTextFormatter;
import com.calvitia.sports.utils.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TakePictureActivity extends BaseActivity
        implements View.OnClickListener, TenmiCameraFragment.TakePhotoListener {
    FrameLayout watermarkLayout;
    TenmiCameraFragment mCameraFragment;
    ImageButton takePhotoButton;
    ImageView coverImageView;
    RelativeLayout shareAreaLayout;
    LinearLayout operationsLayout;
    FrameLayout shareLayout;
    private ImageButton backButton;
    ImageButton flashButton;
    ImageButton cameraSwitchButton;
    private LinearLayout indicatorLayout;
    int taskId;
    private int activityId;
    private int pathId;
    /**
     * Filled on the EventBus background thread in onEventAsync and read on the main thread when
     * the image download succeeds.
     */
    private List<WaterMark> waterMarks = new ArrayList<>();
    public static final int REQUEST_TAKE_PICTURE = 1;
    /**
     * The two keys tell the image download apart from the JSON download, since both report through
     * the same downloadResultEvent type.
     */
    private static final String WATERMARK_TASK_KEY = "watermark_res";
    private static final String WATERMARK_JSON_TASK_KEY = "watermark_json_res";
    private boolean isDestroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Registered before the download below starts, so its result event can be received.
        EventBus.getDefault().register(this);
        initContentViewWithWhiteHeadBar(R.layout.activity_take_picture, false);
        initViews();
        initCamera();
        Intent intent = getIntent();
        // Absent numeric extras default to 0; with no task_url list, or an empty one, no download
        // starts and no thumbnails are added.
        ArrayList<String> moments = intent.getStringArrayListExtra("task_url");
        activityId = intent.getIntExtra("activity_id", 0);
        pathId = intent.getIntExtra("path_id", 0);
        taskId = intent.getIntExtra("task_id", 0);
        if (moments == null || moments.size() == 0) {
            return;
        } else {
            showResDownloading();
            // Stage one fetches the JSON files under WATERMARK_JSON_TASK_KEY; onEventAsync handles
            // the result.
            ResDownloadManager.getInstance().updateCompetitionSingleRes(moments, activityId, pathId, WATERMARK_JSON_TASK_KEY, false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check avoids a second registration on the first start, since onCreate already
        // registered; after onStop it registers again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // While stopped, no download events are delivered here.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        // Every close through finish, including the default back action, reports RESULT_OK to the
        // caller.
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    private void initViews() {
        initHeadBarRes(View.VISIBLE, R.string.about_title, View.GONE);
        // The head bar is configured and then hidden, and the thumbnail strip starts hidden.
        getHeadBar().setVisibility(View.GONE);
        indicatorLayout = (LinearLayout) findViewById(R.id.indicator_layout);
        indicatorLayout.setVisibility(View.GONE);
        watermarkLayout = (FrameLayout) findViewById(R.id.fl_watermark);
        takePhotoButton = (ImageButton) findViewById(R.id.btn_takephoto);
        coverImageView = (ImageView) findViewById(R.id.iv_cover);
        shareAreaLayout = (RelativeLayout) findViewById(R.id.rl_share_area);
        operationsLayout = (LinearLayout) findViewById(R.id.ll_operations);
        shareLayout = (FrameLayout) findViewById(R.id.ll_share);
        backButton = (ImageButton) findViewById(R.id.btn_back);
        flashButton = (ImageButton) findViewById(R.id.flash_lamp);
        cameraSwitchButton = (ImageButton) findViewById(R.id.cam_switch);
        flashButton.setOnClickListener(this);
        cameraSwitchButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        findViewById(R.id.btn_takephoto_share_circle).setOnClickListener(this);
        findViewById(R.id.btn_takephoto_share_wx).setOnClickListener(this);
        findViewById(R.id.btn_takephoto_share_qq).setOnClickListener(this);
        findViewById(R.id.btn_takephoto_share_sina).setOnClickListener(this);
        // The share tab uses TakePictureConfirmClick instead of onClick.
        findViewById(R.id.tv_share).setOnClickListener(new TakePictureConfirmClick(this));
    }

    /**
     * 添加水印缩略图
     */
    private void addWaterMarkThumbnails(List<WaterMark> marks) {
        // One params object, 58 × 58 dp with a 10 dp right margin, is shared by every thumbnail.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(com.jcodecraeer.xrecyclerview.f.dip2px(this, 58), com.jcodecraeer.xrecyclerview.f.dip2px(this, 58));
        llp.rightMargin = com.jcodecraeer.xrecyclerview.f.dip2px(this, 10);
        for (WaterMark watermark : marks) {
            // Only watermarks with style 0 get a thumbnail; others are skipped.
            if (watermark.getStyle() == 0) {
                ImageView wmThumbnail = new ImageView(this);
                wmThumbnail.setLayoutParams(llp);
                wmThumbnail.setBackgroundColor(getResources().getColor(R.color.gray_212121));
                // The small image is decoded from the cache path for this URL and activityId;
                // without a URL the thumbnail shows only the dark background.
                if (!TextUtils.isEmpty(watermark.getImageurl_small()))
                    wmThumbnail.setImageBitmap(BitmapFactory.decodeFile(ResDownloadManager.getCompetitionCachePath(this, watermark.getImageurl_small(), String.valueOf(activityId))));
                wmThumbnail.setOnClickListener(new WaterMarkItemClickListener(this, watermark));
                indicatorLayout.addView(wmThumbnail);
            }
        }
        // Clicking the first thumbnail in code makes it the initial choice through the same
        // listener a tap would use.
        if (indicatorLayout.getChildCount() > 0)
            indicatorLayout.getChildAt(0).performClick();
    }

    /**
     * 高亮当前选中项
     */
    void highlightSelected(View targetView) {
        // Only the thumbnail that is targetView by identity gets the lighter colour; all others go
        // back to the default, which clears an earlier selection.
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            View indView = indicatorLayout.getChildAt(i);
            if (indView == targetView)
                indView.setBackgroundColor(getResources().getColor(R.color.gray_5e5e5e));
            else
                indView.setBackgroundColor(getResources().getColor(R.color.gray_212121));
        }
    }

    /**
     * 构建照片水印
     */
    void buildWatermark(List<WaterMarkItem> items, boolean isShowBadge) {
        // Removes the previous watermark's views first, so calling this again replaces the overlay
        // instead of stacking on it.
        watermarkLayout.removeAllViews();
        for (WaterMarkItem item : items) {
            if ("UIImageView".equals(item.getItemClass())) { // 图片
                ImageView image = new ImageView(this);
                if (!TextUtils.isEmpty(item.getImgUrl()))
                    image.setImageBitmap(BitmapFactory.decodeFile(ResDownloadManager.getCompetitionCachePath(this, item.getImgUrl(), String.valueOf(activityId))));
                // Image sizes are halved with integer division and then converted from dp:
                // show_width 120, and also 121, gives dip2px(60).
                int displayWidth = item.getShow_width();
                int displayHeight = item.getShow_height();

                FrameLayout.LayoutParams imageParam = new FrameLayout.LayoutParams(
                        com.jcodecraeer.xrecyclerview.f.dip2px(this, displayWidth / 2), com.jcodecraeer.xrecyclerview.f.dip2px(this, displayHeight / 2));
                applyAlignment(item, imageParam);
                image.setLayoutParams(imageParam);
                // Only items with moveable == 1 get the drag listener.
                if (item.getMoveable() == 1) {
                    makeDraggable(image);
                }
                watermarkLayout.addView(image);
            }
            if ("UILabel".equals(item.getItemClass())) {
                // editable?
                TextView label;
                // editable == 1 makes the label an EditText the user can change; otherwise it is a
                // plain TextView.
                if (item.getEditable() == 1) {
                    label = new EditText(this);
                } else {
                    label = new TextView(this);
                }
                // 去掉背景
                label.setBackground(null);
                applyTextShadow(label);
                // 设置显示宽高
                int displayWidth = item.getShow_width() <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : item.getShow_width();
                int displayHeight = item.getShow_height() <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : item.getShow_height();
                // 缩放0.5倍
                if (displayWidth != ViewGroup.LayoutParams.WRAP_CONTENT
                        && displayHeight != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    displayWidth = com.jcodecraeer.xrecyclerview.f.dip2px(this, displayWidth / 2);
                    displayHeight = com.jcodecraeer.xrecyclerview.f.dip2px(this, displayHeight / 2);
                }

                FrameLayout.LayoutParams labelParam = new FrameLayout.LayoutParams(displayWidth,
                        displayHeight);
                // 字号
                if (item.getFontSize() > 0) {
                    // The font size is halved like the other dimensions, so 30 becomes 15 sp; zero
                    // or less falls back to 14 sp.
                    label.setTextSize(item.getFontSize() / 2);
                } else {
                    label.setTextSize(14);
                }
                // 字体颜色
                if (!TextUtils.isEmpty(item.getFontColor())) {
                    // Color.parseColor throws on an unrecognised string, which falls back to
                    // white, as does an empty value.
                    try {
                        label.setTextColor(Color.parseColor(item.getFontColor()));
                    } catch (Exception e) {
                        label.setTextColor(Color.WHITE);
                    }
                } else {
                    label.setTextColor(Color.WHITE);
                }
                // 位置对齐
                applyAlignment(item, labelParam);
                // 是否艺术字
                if (!TextUtils.isEmpty(item.getFontName()))
                    SportsTextFormatter.setBigNumberFont(this, label);
                label.setLayoutParams(labelParam);
                label.setText(item.getText());

                // 设置字体对齐方式
                switch (item.getFontAlign()) {
                    case 0:
                        label.setGravity(Gravity.LEFT);
                        break;
                    case 1:
                        label.setGravity(Gravity.RIGHT);
                        break;
                    case 2:
                        label.setGravity(Gravity.CENTER);
                        break;
                    default:
                        break;
                }

                // draggable
                if (item.getMoveable() == 1) {
                    makeDraggable(label);
                }
                watermarkLayout.addView(label);
            }
        }

        // The badge is added last, so it draws above the items, pinned to the top-right corner.
        if (isShowBadge) {
            ImageView badge = new ImageView(this);
            badge.setBackgroundResource(R.drawable.share_watermark_default_paopao_white);
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            param.gravity = Gravity.RIGHT;
            badge.setLayoutParams(param);
            watermarkLayout.addView(badge);
        }
    }

    /**
     * 设置可拖动
     */
    private void makeDraggable(View view) {
        view.setOnTouchListener(new PictureDragTouchListener(this, view));
    }

    /**
     * 设置水印项的位置对齐
     */
    private void applyAlignment(WaterMarkItem item, FrameLayout.LayoutParams param) {
        // Offsets are truncated to int, stripped of sign, halved and converted from dp: -41.7 →
        // -41 → 41 → 20 → dip2px(20). The align code decides which edges the margins push from.
        int offsetX = (int) item.getOffset_x();
        int offsetY = (int) item.getOffset_y();
        int offset_x = com.jcodecraeer.xrecyclerview.f.dip2px(this, Math.abs(offsetX) / 2);
        int offset_y = com.jcodecraeer.xrecyclerview.f.dip2px(this, Math.abs(offsetY) / 2);
        // Any other align value sets neither gravity nor margins, leaving the item at the top-left
        // with no offset; in case 2 the left margin shifts the centred item rightward.
        switch (item.getAlign()) {
            case 1: // 左上
                param.leftMargin = offset_x;
                param.topMargin = offset_y;
                break;
            case 2: // 中下
                param.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                param.leftMargin = offset_x;
                param.bottomMargin = offset_y;
                break;
            case 3: // 左下
                param.gravity = Gravity.BOTTOM;
                param.leftMargin = offset_x;
                param.bottomMargin = offset_y;
                break;
            case 4: // 右下
                param.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                param.rightMargin = offset_x;
                param.bottomMargin = offset_y;
                break;
            case 5: // 右上
                param.gravity = Gravity.RIGHT;
                param.rightMargin = offset_x;
                param.topMargin = offset_y;
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("deprecation")
    private void applyTextShadow(TextView label) {
        // A radius-6 shadow with no offset outlines the text against the photo.
        label.setShadowLayer(6, 0, 0, getResources().getColor(R.color.gray_7f000000));
    }

    private void initCamera() {
        // The fragment is created and given this activity as photo listener at once, while
        // ShowCameraFragmentRunnable runs 250 ms later on the main thread.
        mCameraFragment = TenmiCameraFragment.newInstance(false);
        mCameraFragment.setTakePhoto(this);
        new Handler().postDelayed(new ShowCameraFragmentRunnable(this), 250);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_takephoto:
                mCameraFragment.takePicture();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.flash_lamp:
                toggleFlash();
                break;
            case R.id.cam_switch:
                mCameraFragment.changeCamera();
                break;
            case R.id.btn_takephoto_share_circle:
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.btn_takephoto_share_wx:
                shareTo(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.btn_takephoto_share_qq:
                shareTo(SHARE_MEDIA.QQ);
                break;
            case R.id.btn_takephoto_share_sina:
                shareTo(SHARE_MEDIA.SINA);
                break;
            default:
                break;
        }
    }

    private void toggleFlash() {
        // The icon shows the state after the switch: flash off leads to the on icon, otherwise the
        // off icon.
        if (mCameraFragment != null && !mCameraFragment.isFlashOn()) {
            mCameraFragment.switchFlashMode();
            flashButton.setImageResource(R.drawable.icon_flashlight_on);
        } else {
            mCameraFragment.switchFlashMode();
            flashButton.setImageResource(R.drawable.icon_flashlight_off);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
    }

    private void shareTo(SHARE_MEDIA shareMedia) {
        List<View> hideViews = new ArrayList<View>();
        // The back button goes in the list of views to hide and shareAreaLayout is the area
        // shared; ShareResultListener receives the outcome.
        hideViews.add(backButton);
        ShareHelper.getInstance().doShare(this, shareMedia, shareAreaLayout, hideViews, "", "爱上跑跑爱上跑", "", "", new ShareResultListener(this));
    }

    @Override
    public void takePhotoSuccess(final Bitmap bitmap) {
        // The camera may report from another thread, so the bitmap is applied on the UI thread.
        runOnUiThread(new SetPictureBitmapRunnable(this, bitmap));
    }

    @Override
    public void onBackPressed() {
        // A visible cover means a photo is being previewed; back then restores the camera controls
        // and hides the share panel instead of leaving.
        if (coverImageView.getVisibility() == View.VISIBLE) {
            coverImageView.setVisibility(View.GONE);
            operationsLayout.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.GONE);
        } else
            super.onBackPressed();
    }

    public void onEventMainThread(ResDownloadAsyncTask.downloadResultEvent rst) {
        // Only image-download results are handled here; JSON results with the same event type go
        // to onEventAsync.
        if (rst == null || !rst.getTaskKey().equals(WATERMARK_TASK_KEY))
            return;
        if (rst.isSuccess()) {
            hideResDownloading();
            // Builds thumbnails from the watermarks that onEventAsync parsed.
            addWaterMarkThumbnails(waterMarks);
        } else {
            // A failed image download is handed to the base class's handler together with the ids.
            onResDownloadProgressEvent(rst, activityId, pathId);
        }
    }

    /**
     * EventBus calls this on a background thread, so reading and parsing the JSON file stays off
     * the main thread.
     */
    public void onEventAsync(ResDownloadAsyncTask.downloadResultEvent rst) {
        if (rst == null || !rst.getTaskKey().equals(WATERMARK_JSON_TASK_KEY))
            return;
        if (rst.isSuccess()) {
            // With no successful JSON URLs, the image stage is still requested, with a null list,
            // under WATERMARK_TASK_KEY.
            if (rst.getSuccessUrls() == null || rst.getSuccessUrls().size() <= 0) {
                // 没有水印
                ResDownloadManager.getInstance().updateCompetitionSingleRes(null, activityId, pathId, WATERMARK_TASK_KEY, false);
                return;
            }
            try {
                // Only the first successful URL is read; its cached file is parsed as one
                // WaterMark.
                WaterMark mark = JSON.parseObject(FileUtils.readStringFromSDCardFile(ResDownloadManager.getCompetitionCachePath(this, rst.getSuccessUrls().get(0), String.valueOf(activityId))), WaterMark.class);
                waterMarks.add(mark);
                if (waterMarks != null && waterMarks.size() > 0) {
                    List<String> wmUrl = new ArrayList<String>();
                    // Gathers each watermark's small image URL and every non-empty item image URL,
                    // and requests them under WATERMARK_TASK_KEY.
                    for (WaterMark waterMark : waterMarks) {
                        // 水印小图
                        if (!TextUtils.isEmpty(waterMark.getImageurl_small()))
                            wmUrl.add(waterMark.getImageurl_small());
                        // 水印资源图
                        if (waterMark.getItems() != null && waterMark.getItems().size() > 0) {
                            for (WaterMarkItem item : waterMark.getItems()) {
                                if (!TextUtils.isEmpty(item.getImgUrl()))
                                    wmUrl.add(item.getImgUrl());
                            }
                        }
                        ResDownloadManager.getInstance().updateCompetitionSingleRes(wmUrl, activityId, pathId, WATERMARK_TASK_KEY, true);
                    }
                }
            } catch (Exception e) {
                // File or parse errors go to onResDownloadFailed.
                onResDownloadFailed(e);
            }
        } else {
            onResDownloadProgressEvent(rst, activityId, pathId);
        }
    }

    public void onEventMainThread(ResDownloadAsyncTask.downloadProgressEvent event) {
        // Progress events have no key check, so both stages update the same indicator.
        updateResDownloadProgress(event.getProgress());
    }
}
