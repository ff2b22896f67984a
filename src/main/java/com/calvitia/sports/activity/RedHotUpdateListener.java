/*
 * Red-dot update callback that ignores the Message content and asks SettingActivity to refresh its
 * red dots.
 */
package com.calvitia.sports.activity;

import android.os.Message;

import com.calvitia.sports.manager.RedPointManager;

class RedHotUpdateListener implements RedPointManager.RedHotListener {
    final SettingActivity activity;

    RedHotUpdateListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRedHotUpdate(Message msg) {
        activity.refreshRedDots();
    }
}
