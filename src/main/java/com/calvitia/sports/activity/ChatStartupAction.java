/*
 * Rx action that, on a Long emission whose value is ignored, loads the chat history, scrolls to
 * the newest message and then attaches the scroll listener.
 */
package com.calvitia.sports.activity;

import rx.functions.Action1;

class ChatStartupAction implements Action1<Long> {
    private final ChatActivity activity;

    ChatStartupAction(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Long aLong) {
        activity.loadMessages();
        activity.messageAdapter.refreshSelectLast();
        activity.messageList.setOnScrollListener(activity.new MessageScrollListener());
    }
}
