/*
 * Red-point listener for the manager screen. Every update ignores the message contents and calls
 * updateRedPoint.
 */
package com.calvitia.sports.rungroup;

import android.os.Message;

import com.calvitia.sports.manager.RedPointManager;

class RedHotUpdateListener2 implements RedPointManager.RedHotListener {

    RunGroupManagerActivity activity;

    RedHotUpdateListener2(RunGroupManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRedHotUpdate(Message msg) {
        activity.updateRedPoint();
    }
}
