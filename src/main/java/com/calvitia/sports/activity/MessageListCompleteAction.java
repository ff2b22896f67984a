/*
 * Completion callback that ends both the refresh and the load-more indicators of the message list,
 * so neither spinner stays up whichever kind of load finished.
 */
package com.calvitia.sports.activity;

import rx.functions.Action0;

class MessageListCompleteAction implements Action0 {
    final MessageListActivity activity;

    MessageListCompleteAction(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();
    }
}
