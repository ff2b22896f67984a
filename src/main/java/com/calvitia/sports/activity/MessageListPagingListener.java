/*
 * Drives paging for the message list in pages of 20. Pull-to-refresh resets the page and the
 * last-id cursor to 0 and reloads, while load-more reuses the stored cursor.
 */
package com.calvitia.sports.activity;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class MessageListPagingListener implements XRecyclerView.LoadingListener {

    final MessageListActivity activity;

    MessageListPagingListener(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Both values are reset together, so a refresh starts from the beginning rather than from
        // the old cursor.
        activity.page = 0;
        activity.lastMessageId = 0;
        activity.loadMessages(activity.type, activity.lastMessageId, activity.page, 20);
    }

    @Override
    public void onLoadMore() {
        activity.loadMessages(activity.type, activity.lastMessageId, activity.page, 20);
    }
}
