/*
 * Runs after a message has been sent: it clears the input, refreshes the message list to its
 * newest item, sets the screen's result to OK and saves the opposite user to the chat user cache.
 */
package com.calvitia.sports.activity;

import android.app.Activity;

import com.calvitia.sports.utils.ChatUserManager;

import rx.functions.Action1;

class ChatSendCallback implements Action1<Object> {
    private final ChatActivity activity;

    ChatSendCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        // 发送成功，清空输入框
        activity.messageInput.setText("");
        // 刷新消息列表
        activity.messageAdapter.refreshSelectLast();
        activity.setResult(Activity.RESULT_OK);
        // 添加到用户缓存中
        ChatUserManager.getInstance().insertOrUpdateUser(activity.oppositeUserAvatar, activity.oppositeUserName, activity.oppositeUid, activity.oppositeDid);
    }
}
