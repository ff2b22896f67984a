/*
 * Map step of an Rx chain that hands the prepared message to the Hyphenate chat manager for
 * sending; the incoming string is ignored, and null is passed downstream.
 */
package com.calvitia.sports.activity;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import rx.functions.Func1;

class ChatSendAction implements Func1<String, Object> {
    private final ChatActivity activity;
    private final EMMessage message;

    ChatSendAction(ChatActivity activity, EMMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public Object call(String s) {
        // 调用sdk发送消息
        EMClient.getInstance().chatManager().sendMessage(message);
        return null;
    }
}
