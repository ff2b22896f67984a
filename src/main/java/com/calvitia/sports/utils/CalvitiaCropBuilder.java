package com.calvitia.sports.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts the photo cropping screen for a result (request code 69, the crop library's), with the
 * extras that screen reads: the crop library's input and output Uri, aspect ratio and maximum
 * size, and the app's own ratio choice.
 */
public class CalvitiaCropBuilder {

    /** The user may switch between 1:1 and 3:4 on the crop screen; it starts at 1:1. */
    public static final int ASPECT_RATIO_16 = 16;
    /** Square only. */
    public static final int ASPECT_RATIO_SQUARE = 1;

    private static final int REQUEST_CROP = 69;

    private final Intent intent = new Intent();
    private Class<? extends Activity> target;

    private CalvitiaCropBuilder(Uri source, Uri destination) {
        intent.putExtra("com.kevin.crop.InputUri", source);
        intent.putExtra("com.kevin.crop.OutputUri", destination);
    }

    public static CalvitiaCropBuilder of(Uri source, Uri destination) {
        return new CalvitiaCropBuilder(source, destination);
    }

    /** A fixed ratio of x to y, with no choice offered. */
    public CalvitiaCropBuilder withSpeciaAspectRatio(float x, float y) {
        intent.putExtra("KEY_CALVITIA_IN_ASPECT_RATIO", 0);
        return ratio(x, y);
    }

    /** ASPECT_RATIO_16 or ASPECT_RATIO_SQUARE; both start square. */
    public CalvitiaCropBuilder withAspectRatio(int ratio) {
        intent.putExtra("KEY_CALVITIA_IN_ASPECT_RATIO", ratio);
        return ratio(1, 1);
    }

    private CalvitiaCropBuilder ratio(float x, float y) {
        intent.putExtra("com.kevin.crop.AspectRatioSet", true);
        intent.putExtra("com.kevin.crop.AspectRatioX", x);
        intent.putExtra("com.kevin.crop.AspectRatioY", y);
        return this;
    }

    public CalvitiaCropBuilder withMaxResultSize(int width, int height) {
        intent.putExtra("com.kevin.crop.MaxSizeSet", true);
        intent.putExtra("com.kevin.crop.MaxSizeX", width);
        intent.putExtra("com.kevin.crop.MaxSizeY", height);
        return this;
    }

    public CalvitiaCropBuilder withTargetActivity(Class<? extends Activity> activity) {
        this.target = activity;
        return this;
    }

    public void start(Activity activity) {
        intent.setClass(activity, target);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }
}
