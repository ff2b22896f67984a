package com.calvitia.sports.fragments;

/**
 * Runnable whose only job, when it runs, is to call the home fragment's ad refresh.
 */
class HomeRefreshRunnable implements Runnable {
    final HomeFragment fragment;

    HomeRefreshRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshHomeAd();
    }
}
