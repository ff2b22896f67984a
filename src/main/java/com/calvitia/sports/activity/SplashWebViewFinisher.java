/*
 * Runnable that SplashAdClickListener posts with a delay; it finishes that listener's splash
 * activity after the web view has been started.
 */
package com.calvitia.sports.activity;

class SplashWebViewFinisher implements Runnable {
    final SplashAdClickListener owner;

    SplashWebViewFinisher(SplashAdClickListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.activity.finish();
    }

}
