/*
 * A 4-column, 2-row GridLayout of square photo tiles that can end with an add-photo tile. With
 * showAddIcon set, the first child added becomes addIcon and each later image goes in just before
 * the last child, so the add tile stays last. Once the child count exceeds maxImages, the add tile
 * is hidden. Each photo's tag holds its index among the photos. onClick sends taps on addIcon to
 * onAddIconClick, and taps on other tiles, with their tag, to onPhtotClick.
 */
package com.calvitia.sports.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.utils.ScreenUtils;

import java.util.List;

@SuppressLint("ViewConstructor")
public class PhotoGridLayout extends GridLayout implements View.OnClickListener {
    private Activity activity;
    ImageView currentImage;
    private PhotoGridListener listener;
    private int imageSize;
    private int padding;
    private boolean showAddIcon;
    private int maxImages = 8;
    private ImageView addIcon;

    /**
     * Sizes the tiles from the full screen width reported by ScreenUtils.
     */
    public PhotoGridLayout(Activity activity, PhotoGridListener listener,
                           boolean showAddIcon) {
        this(activity, listener, showAddIcon, ScreenUtils.getScreenWidth(activity));
    }

    public PhotoGridLayout(Activity activity, PhotoGridListener listener,
                           boolean showAddIcon, int screenWidth) {
        super(activity);
        this.showAddIcon = showAddIcon;

        setOrientation(GridLayout.HORIZONTAL);
        setRowCount(2);
        setColumnCount(4);

        // Four tiles per row from the width minus the value f.dip2px returns for 50, using integer
        // division; e.g. 1080 and 150 give (1080 - 150) / 4 = 232.
        imageSize = (screenWidth - com.jcodecraeer.xrecyclerview.f.dip2px(activity, 50)) / 4;

        this.activity = activity;
        this.listener = listener;
        if (showAddIcon) {
            // The add icon resource must be a bitmap drawable for this cast to hold.
            addImage((BitmapDrawable) getResources().getDrawable(R.drawable.wh_select_photo));
        }

    }

    /**
     * Clears every photo and, with showAddIcon, starts again with only the add icon.
     */
    public void addAddImg() {
        this.removeAllViews();
        if (showAddIcon) {
            addImage((BitmapDrawable) getResources().getDrawable(R.drawable.wh_select_photo));
        }
    }

    /**
     * Rebuilds the grid: clears it, restores the add tile, then adds the bitmaps in list order, so
     * tags run 0, 1, 2 and so on. The new maxImages applies to these additions.
     */
    public void addImages(List<Bitmap> imgs, int maxImages) {
        addAddImg();
        this.maxImages = maxImages;
        for (Bitmap bitmap : imgs) {
            addImage(new BitmapDrawable(bitmap));
        }
    }

    /**
     * Wraps the bitmap in a square, center-cropped tile of imageSize and places it by the add-tile
     * rule. With showAddIcon set and an empty grid, this image becomes the add tile itself.
     */
    public void addImage(BitmapDrawable image) {
        currentImage = new ImageView(activity);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                imageSize, imageSize);
        // The right and bottom margins set next make the gaps between tiles.
        LayoutParams params = new LayoutParams(layoutParams);

        params.rightMargin = com.jcodecraeer.xrecyclerview.f.dip2px(activity, 10);
        params.bottomMargin = com.jcodecraeer.xrecyclerview.f.dip2px(activity, 10);

        currentImage.setLayoutParams(params);
        currentImage.setLayoutParams(params);

        currentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        currentImage.setImageBitmap(image.getBitmap());

        currentImage.setOnClickListener(this);

        if (showAddIcon) {
            // An empty grid means this image is the add tile. It is kept in addIcon so onClick can
            // tell it apart.
            if (getChildCount() == 0 && showAddIcon) {
                // 显示第一个添加图片
                addView(currentImage);
                addIcon = currentImage;
            } else {
                // 从倒数第二个加入
                currentImage.setTag(getChildCount() - 1);
                addView(currentImage, getChildCount() - 1);
            }

            // With the default maxImages of 8, the eighth photo makes nine children and hides the
            // tile. The tile is hidden, not removed, so it still counts as a child.
            if (getChildCount() > maxImages) {// 图片数量大于最大值，隐藏添加button
                addIcon.setVisibility(View.GONE);
            }
        } else {
            // Without an add tile, tag and position are both the current child count, i.e. the
            // photo's index.
            currentImage.setTag(getChildCount());
            addView(currentImage);
        }
    }

    /**
     * Places the tile as the bitmap version does, then fetches url with the display options
     * ImageOptions builds from icon_default_watermark.
     */
    public void addImage(String url) {
        currentImage = new ImageView(activity);
        currentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                imageSize, imageSize);
        LayoutParams params = new LayoutParams(layoutParams);

        params.rightMargin = com.jcodecraeer.xrecyclerview.f.dip2px(activity, 10);
        params.bottomMargin = com.jcodecraeer.xrecyclerview.f.dip2px(activity, 10);

        currentImage.setLayoutParams(params);
        currentImage.setLayoutParams(params);

        currentImage.setOnClickListener(this);

        if (showAddIcon) {
            if (getChildCount() == 0 && showAddIcon) {
                // 显示第一个添加图片
                addView(currentImage);
                addIcon = currentImage;
            } else {
                // 从倒数第二个加入
                currentImage.setTag(getChildCount() - 1);
                addView(currentImage, getChildCount() - 1);
            }

            if (getChildCount() > maxImages) {// 图片数量大于最大值，隐藏添加button
                addIcon.setVisibility(View.GONE);
            }

        } else {
            currentImage.setTag(getChildCount());
            addView(currentImage);
        }

        // The load starts after addView, so the tile already sits in the grid while the image
        // arrives asynchronously.
        ImageLoader.getInstance().displayImage(url, currentImage, ImageOptions.getDefaultDisplayOption(R.drawable.icon_default_watermark));
    }

    /**
     * Host callbacks. The index passed is the tag set when the photo was added.
     */
    public interface PhotoGridListener {
        void onAddIconClick(View view);

        void onPhtotClick(View view, int index);

        void onPhtotDelete(View view, int index);
    }

    @Override
    public void onClick(View v) {
        // Identity check against addIcon. Every other tile added here carries an Integer tag,
        // which the cast below relies on.
        if (v == addIcon) {
            listener.onAddIconClick(v);
        } else {
            listener.onPhtotClick(v, (Integer) v.getTag());
        }
    }
}
