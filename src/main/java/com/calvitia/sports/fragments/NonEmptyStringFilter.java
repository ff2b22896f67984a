/*
 * Passes a string through only when it is neither null nor empty, since TextUtils.isEmpty checks
 * both.
 */
package com.calvitia.sports.fragments;

import android.text.TextUtils;

import rx.functions.Func1;

class NonEmptyStringFilter implements Func1<String, Boolean> {
    final HomeFragment fragment;

    NonEmptyStringFilter(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public Boolean call(String tag) {
        return !TextUtils.isEmpty(tag);
    }
}
