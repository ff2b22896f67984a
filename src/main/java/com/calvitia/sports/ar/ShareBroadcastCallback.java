/*
 * Sends the same sync action as RewardSyncCallback, carrying capturePath as share_img_path and
 * isLoaded as is_need_share, both locally and as a system broadcast.
 */
package com.calvitia.sports.ar;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import rx.functions.Func1;

/**
 * Broadcasts the captured image path and the share flag
 */
class ShareBroadcastCallback implements Func1<Long, Void> {
    final ARVideoPlayerActivity activity;

    ShareBroadcastCallback(ARVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Void call(Long v) {
        // Reusing getIntent means every extra the activity was started with goes out in the
        // broadcast too.
        Intent intent = activity.getIntent();
        // The component is cleared so that the action alone decides which receivers get the
        // intent.
        intent.setComponent(null);
        intent.setAction("competiiton_task_book_sync_broadcast");

        intent.putExtra("share_img_path", activity.capturePath);
        intent.putExtra("is_need_share", activity.isLoaded);

        intent.putExtra("is_need_share", activity.isLoaded);
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(intent);
        activity.sendBroadcast(intent);


        return null;
    }
}
