/*
 * On any red-dot update, the main screen refreshes all its red points; the message content is not
 * read.
 */
package com.calvitia.sports.activity;

import android.os.Message;

import com.calvitia.sports.manager.RedPointManager;

class MainRedHotListener implements RedPointManager.RedHotListener {
    final MainActivity activity;

    MainRedHotListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onRedHotUpdate(Message msg) {
        activity.refreshRedPoints();
    }
}
