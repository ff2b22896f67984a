/*
 * Filter that tests the path given at construction, not the emitted string. So it either passes
 * every emission or drops every one.
 */
package com.calvitia.sports.ar;

import android.text.TextUtils;

import rx.functions.Func1;

class VideoPathNonEmptyFilter implements Func1<String, Boolean> {
    private final ARVideoPlayerActivity activity;
    private final String path;

    VideoPathNonEmptyFilter(ARVideoPlayerActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public Boolean call(String str) {
        return !TextUtils.isEmpty(this.path);
    }
}
