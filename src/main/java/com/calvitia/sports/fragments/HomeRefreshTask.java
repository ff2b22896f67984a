/*
 * Refreshes the HomeFragment's bottom tip, then reposts itself on the fragment's handler every 60
 * 000 ms until removed.
 */
package com.calvitia.sports.fragments;

class HomeRefreshTask implements Runnable {

    final HomeFragment fragment;

    HomeRefreshTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showBottomTip();

        fragment.handler.postDelayed(this, 60 * 1000);
    }

}
