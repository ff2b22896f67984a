/*
 * Filter that passes an intent only when it is non-null; the stored activity is not used.
 */
package com.calvitia.sports.ar;

import android.content.Intent;

import rx.functions.Func1;

class ModelIntentNonNullFilter implements Func1<Intent, Boolean> {
    private final ARModelPlayerActivity activity;

    ModelIntentNonNullFilter(ARModelPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean call(Intent intent) {
        return intent != null;
    }
}
