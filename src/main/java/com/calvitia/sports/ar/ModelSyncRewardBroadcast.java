/*
 * Sends the sync broadcast from the model screen with reward_time 0 and is_success true. It reuses
 * the launch intent and the same two channels as ModelShareBroadcast.
 */
package com.calvitia.sports.ar;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import rx.functions.Func1;

class ModelSyncRewardBroadcast implements Func1<Long, Void> {
    private final ARModelPlayerActivity activity;

    ModelSyncRewardBroadcast(ARModelPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Void call(Long l) {
        Intent intent = this.activity.getIntent();
        intent.setComponent(null);
        intent.setAction("competiiton_task_book_sync_broadcast");
        // 0 is stored as an int extra, so a receiver has to read it with getIntExtra.
        intent.putExtra("reward_time", 0);
        intent.putExtra("is_success", true);
        LocalBroadcastManager.getInstance(this.activity.getApplicationContext()).sendBroadcast(intent);
        this.activity.sendBroadcast(intent);
        return null;
    }
}
