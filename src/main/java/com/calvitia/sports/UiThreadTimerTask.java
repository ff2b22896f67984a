/*
 * Timer task that moves work from the timer thread to the UI thread, where UiThreadRunnable loads
 * banners.
 */
package com.calvitia.sports;

import java.util.TimerTask;

class UiThreadTimerTask extends TimerTask {
    final App app;
    UiThreadTimerTask(App app){
        this.app = app;
    }
    @Override
    public void run() {
        App.Instance().runOnUiThread(new UiThreadRunnable(this));
    }
}
