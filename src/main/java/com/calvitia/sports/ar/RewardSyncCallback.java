/*
 * Reuses the activity's own intent as a sync broadcast with reward_time 0 and is_success true, and
 * sends it both through LocalBroadcastManager and as a normal system broadcast.
 */
package com.calvitia.sports.ar;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import rx.functions.Func1;

/**
 * Broadcasts a successful task sync without reward time
 */
class RewardSyncCallback implements Func1<Long, Void> {
    final ARVideoPlayerActivity activity;

    RewardSyncCallback(ARVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Void call(Long v) {
        Intent intent = activity.getIntent();
        // Clearing the component makes the intent no longer explicit, so receivers are matched by
        // the action string alone.
        intent.setComponent(null);
        intent.setAction("competiiton_task_book_sync_broadcast");

        intent.putExtra("reward_time", 0);
        intent.putExtra("is_success", true);

        LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(intent);
        activity.sendBroadcast(intent);
        return null;
    }
}
