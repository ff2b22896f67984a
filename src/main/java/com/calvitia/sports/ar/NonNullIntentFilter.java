/*
 * Predicate for the video player's intent stream that passes only non-null intents, so later steps
 * can read extras without a null check.
 */
package com.calvitia.sports.ar;

import android.content.Intent;

import rx.functions.Func1;

/**
 * Filter for null intent
 */
class NonNullIntentFilter implements Func1<Intent, Boolean> {
    final ARVideoPlayerActivity activity;

    NonNullIntentFilter(ARVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean call(Intent intent) {
        return intent != null;
    }
}
