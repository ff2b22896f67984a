/*
 * Predicate that rejects both null and empty strings, as TextUtils.isEmpty treats each as empty,
 * and passes every other string.
 */
package com.calvitia.sports.ar;

import android.text.TextUtils;

import rx.functions.Func1;

/**
 * Filter for empty string component
 */
class NonEmptyStringFilter implements Func1<String, Boolean> {
    final ARGpsActivity activity;

    NonEmptyStringFilter(ARGpsActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean call(String s) {
        return !TextUtils.isEmpty(s);
    }
}
