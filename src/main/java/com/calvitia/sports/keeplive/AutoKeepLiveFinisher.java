/*
 * Callback for an RxJava Action1 that ignores the emitted Long and finishes the
 * AutoKeepLiveActivity it was constructed with.
 */
package com.calvitia.sports.keeplive;

import com.calvitia.sports.keeplive.AutoKeepLiveActivity;
import rx.functions.Action1;

class AutoKeepLiveFinisher implements Action1<Long> {
    final AutoKeepLiveActivity activity;

    AutoKeepLiveFinisher(AutoKeepLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Long aLong) {
        activity.finish();
    }
}
