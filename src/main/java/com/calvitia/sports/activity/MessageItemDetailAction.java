/*
 * RxJava click action for a message row's body. It asks the owning list activity to load the daily
 * entry the message points to, by its daily id.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.entity.MessageEntity;

import rx.functions.Action1;

class MessageItemDetailAction implements Action1<Void> {

    final MessageListActivity.MessageAdapter adapterHolder;
    final MessageEntity message;

    MessageItemDetailAction(MessageListActivity.MessageAdapter adapter, MessageEntity message) {
        this.adapterHolder = adapter;
        this.message = message;
    }

    @Override
    public void call(Void aVoid) {
        adapterHolder.activity.loadDaily(message.getDailyId());
    }
}
