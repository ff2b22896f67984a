package com.calvitia.sports.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The image loader's display options used across the app: a placeholder shown while loading and
 * on failure, kept in memory and on disk unless the name says otherwise.
 */
public class ImageOptions {

    public static DisplayImageOptions getDefaultDisplayOption() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public static DisplayImageOptions getDefaultDisplayOption(int placeholder) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder).showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /** Kept in memory only: for pictures that change under the same address. */
    public static DisplayImageOptions getDefaultDisplayOptionNoCacheDisk(int placeholder) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder).showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true).cacheOnDisk(false).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /** Not cached at all: for local files that are rewritten in place. */
    public static DisplayImageOptions getDefaultDisplayOptionWithoutCache() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(false).cacheOnDisk(false).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }
}
