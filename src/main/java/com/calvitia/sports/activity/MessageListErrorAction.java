/*
 * RxJava error callback for message loading. It drops the Throwable and leaves the failure state
 * to the activity's onLoadFailed.
 */
package com.calvitia.sports.activity;

import rx.functions.Action1;

class MessageListErrorAction implements Action1<Throwable> {

    final MessageListActivity activity;

    MessageListErrorAction(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        activity.onLoadFailed();
    }
}
