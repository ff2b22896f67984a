/*
 * Sizes image views so a picture keeps its aspect ratio at a target width, and supplies Universal
 * Image Loader display options for moment images. All three sizing methods parse a
 * "{width,height}" string the same way: strip the braces, split on the comma, and trim and parse
 * both parts as ints. Each then computes height = pictureHeight * targetWidth / pictureWidth in
 * integer arithmetic.
 */
package com.calvitia.sports.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.entity.ActivityImagesEntity;

public class ImageSizeUtils {
    /**
     * Fills the screen width. Example: "{200,400}" on a 1080-pixel-wide screen gives 400 * 1080 /
     * 200 = 2160 pixels high. Malformed text, a zero width or missing layout params throw inside
     * the try; the trace is printed and the view is left unchanged.
     */
    public static void reSetImageSize(View view, ActivityImagesEntity pictures){
        if(TextUtils.isEmpty(pictures.getImageSizeString())){
            return;
        }
        try{
            // {200,400} width height
            String[] pictureBox = pictures.getImageSizeString().replace("{","").replace("}","").split(",");
            int pictureWidth = Integer.parseInt(pictureBox[0].trim());
            int pictureHeight = Integer.parseInt(pictureBox[1].trim());

            int screenWidth = App.Instance().getResources().getDisplayMetrics().widthPixels;
            int width = screenWidth;
            // Multiplying before dividing keeps precision that integer division would lose if the
            // ratio were computed first.
            int height = pictureHeight * screenWidth / pictureWidth;
            ViewGroup.LayoutParams ls = view.getLayoutParams();
            ls.height = height;
            ls.width = width;
            view.setLayoutParams(ls);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as reSetImageSize, but uses the caller's width in place of the screen width; errors are
     * caught the same way.
     */
    public  static  void reSetImageSizeByWidth(View view ,String imageSize  ,int width ){
        if(TextUtils.isEmpty(imageSize)){
            return;
        }
        try{
            // {200,400} pictureBox[0] pictureBox[1]
            String[] pictureBox = imageSize.replace("{","").replace("}","").split(",");
            int pictureWidth = Integer.parseInt(pictureBox[0].trim());
            int pictureHeight = Integer.parseInt(pictureBox[1].trim());

            int height = pictureHeight * width / pictureWidth;
            ViewGroup.LayoutParams ls = view.getLayoutParams();
            ls.height = height;
            ls.width = width;
            view.setLayoutParams(ls);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns 0 for an empty size string or a picture height of 0. With no try block, a parse
     * failure throws NumberFormatException to the caller.
     */
    public  static int getImgHeight(Activity context ,String imageSize ){
        int height = 0;
        if(TextUtils.isEmpty(imageSize)){
            return height;
        }
        // {200,400} pictureBox[0] pictureBox[1]
        String[] pictureBox = imageSize.replace("{","").replace("}","").split(",");
        if (Integer.parseInt(pictureBox[1].trim()) != 0){
            int screenWidth =App.Instance().getResources().getDisplayMetrics().widthPixels;
            int pictureWidth = Integer.parseInt(pictureBox[0].trim());
            int pictureHeight = Integer.parseInt(pictureBox[1].trim());
            height = pictureHeight * screenWidth / pictureWidth;
        }
        return height;
    }
    /**
     * Each call builds a new options object: placeholder while loading, failure image on error or
     * empty URI, EXIF orientation honoured, and caching in memory and on disk.
     */
    public static DisplayImageOptions  getMomentsImageOptions(  ) {
        DisplayImageOptions  .Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.dynamic_loading_success_bg) // 设置图片在下载期间显示的图片
                .showImageOnFail(R.drawable.dynamic_loading_failed_bg) // 设置图片加载或解码过程中发生错误显示的图片
                .showImageForEmptyUri(R.drawable.dynamic_loading_failed_bg)
                .considerExifParams(true)
                .cacheInMemory(true)
                .cacheOnDisc(true);

        DisplayImageOptions options =  builder.build();
        return options ;
    }
}
