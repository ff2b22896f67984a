package com.calvitia.sports.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** The screens that name DisplayOptions get ImageOptions' display options. */
public class DisplayOptions extends ImageOptions {

    /** No placeholder, kept in memory only. */
    public static DisplayImageOptions getDefaultDisplayOptionWithOutDefaultWithOutCacheDisk() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(false).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }
}
