/*
 * RxJava callback that ignores the emitted Long and tells the message-center adapter to redraw, so
 * each emission refreshes the visible rows.
 */
package com.calvitia.sports.activity;

import rx.functions.Action1;

class MessageCenterRefreshAction implements Action1<Long> {

    final MessageCenterActivity activity;

    MessageCenterRefreshAction(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Long aLong) {
        activity.adapter.notifyDataSetChanged();
    }
}
