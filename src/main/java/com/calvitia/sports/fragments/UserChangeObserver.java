package com.calvitia.sports.fragments;

import com.calvitia.sports.manager.UserManager;

/**
 * Redraws MapFragment's homepage-ad tip when the splash data it comes from changes.
 */
class UserChangeObserver implements UserManager.SplashChangeListener {
    final MapFragment fragment;

    UserChangeObserver(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSplashChanged() {
        fragment.refreshTip();
    }
}
