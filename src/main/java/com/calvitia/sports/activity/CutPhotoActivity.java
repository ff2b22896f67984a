/*
 * Shows the image named by the "path" extra in a zoomable PhotoView sized to the screen width.
 * When the left header button is pressed, the view is captured at the requested width and height
 * into a fixed temp file, and that path is returned with result code 5.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.utils.BitmapUtils;
import com.calvitia.sports.utils.DisplayOptions;
import com.calvitia.sports.utils.PathUtils;
import com.calvitia.sports.utils.Logger;
import com.calvitia.sports.utils.ScreenUtils;

import uk.co.senab.photoview.PhotoView;

/**
 * 照片剪裁
 * 
 */
public class CutPhotoActivity extends BaseActivity {

    /**
     * A single shared file, overwritten by every capture.
     */
    private static final String tempFilePath = PathUtils.getShareTempForder() + "temp2.jpg";
    private PhotoView photoView;
    private int imageWidth;
    private int imageHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_photo);
        initHeadBarRes(View.VISIBLE, R.string.none_title, View.VISIBLE);
        getRightBtn().setText(R.string.share_finish);
        photoView = (PhotoView) findViewById(R.id.iv_photo);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String path = bundle.getString("path");
            imageWidth = bundle.getInt("width");
            imageHeight = bundle.getInt("height");

            ImageLoader.getInstance().displayImage("file://" + path, photoView, DisplayOptions.getDefaultDisplayOptionWithoutCache());
            photoView.invalidate();

            int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams params = photoView.getLayoutParams();
            // A square target fills a screen-width square; otherwise the height follows a 750:425
            // ratio, so a 1080-pixel-wide screen gets 612 pixels.
            if (imageWidth == imageHeight) {
                params.height = screenWidth;
                params.width = screenWidth;
            } else {
                params.height = (int) ((ScreenUtils.getScreenWidth(getApplicationContext()) / 750f) * 425);
                params.width = screenWidth;
            }
            Logger.e("TAG", "width: " + imageWidth + ", height: " + imageHeight);
            photoView.setLayoutParams(params);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the loader's memory cache of bitmaps when this screen closes.
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
    }

    @Override
    protected void onLeftBtnClick() {
        super.onLeftBtnClick();

        // The visible view is captured at the requested size and written to tempFilePath before
        // the path is returned.
        BitmapUtils.captureViewWithDrawingCache(photoView, imageWidth, imageHeight, tempFilePath);
        setResult(5, new Intent().putExtra("path", tempFilePath));
        finish();
    }
}
