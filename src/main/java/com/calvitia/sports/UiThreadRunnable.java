/*
 * Runnable that reloads banners by calling App.loadBanners with argument 1.
 */
package com.calvitia.sports;

class UiThreadRunnable implements Runnable{
    final UiThreadTimerTask task;
    UiThreadRunnable(UiThreadTimerTask task){
        this.task = task;
    }
    @Override
    public void run() {
        App.loadBanners(1);
    }
}
