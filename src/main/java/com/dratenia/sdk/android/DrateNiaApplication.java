/*
 * Starts the SDK with manifest settings once the base application setup in onCreate has finished.
 */
package com.dratenia.sdk.android;

import android.app.Application;

/**
 * The DrateNia Application class
 */
public class DrateNiaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        DrateNiaSDK.takeoff();
    }

}
