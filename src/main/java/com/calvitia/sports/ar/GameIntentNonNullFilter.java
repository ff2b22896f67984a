/*
 * Predicate for the game player's intent stream that is true only for a non-null Intent, so later
 * steps can read extras safely.
 */
package com.calvitia.sports.ar;

import android.content.Intent;

import rx.functions.Func1;

/**
 * Filter for null intent
 */
class GameIntentNonNullFilter implements Func1<Intent, Boolean> {
    final ARGamePlayerActivity activity;

    GameIntentNonNullFilter(ARGamePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean call(Intent intent) {
        return intent != null;
    }
}
