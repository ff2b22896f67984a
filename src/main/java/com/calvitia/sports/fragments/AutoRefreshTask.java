/*
 * Refreshes the home screen for its current mode, but skips the refresh while a mode switch is in
 * progress or the week-distance counter is still running.
 */
package com.calvitia.sports.fragments;

class AutoRefreshTask implements Runnable {
    final HomeFragment fragment;

    AutoRefreshTask(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void run() {
        if (!this.fragment.isModeSwitching && !this.fragment.weekDistanceText.isRunning()) {
            this.fragment.refreshUiByMode();
        }
    }
}
