/*
 * Runnable that updates the home fragment's distance display when run.
 */
package com.calvitia.sports.fragments;

class RefreshTask implements Runnable {
    final HomeFragment fragment;

    RefreshTask(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void run() {
        this.fragment.refreshDistanceDisplay();
    }
}
