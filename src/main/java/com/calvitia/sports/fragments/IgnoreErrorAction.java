/*
 * Error callback for HomeFragment streams that swallows any Throwable, with no logging or user
 * feedback.
 */
package com.calvitia.sports.fragments;

import rx.functions.Action1;

class IgnoreErrorAction implements Action1<Throwable> {

    final HomeFragment fragment;

    IgnoreErrorAction(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable throwable) {

    }

}
