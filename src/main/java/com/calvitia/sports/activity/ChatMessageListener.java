/*
 * Reacts to incoming chat messages for the open chat screen. A batch with any message from the
 * current conversation refreshes the list and scrolls to the newest item. For other messages whose
 * sender is missing from the chat user cache, a profile request is sent so the cache can be
 * filled. The remaining callbacks only log their name.
 */
package com.calvitia.sports.activity;

import android.util.Log;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.utils.ChatUserManager;

import java.util.List;

class ChatMessageListener implements EMMessageListener {
    private final ChatActivity activity;

    ChatMessageListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        // 收到消息
        if (list != null && !list.isEmpty()) {
            // Every message of a batch is checked.
            boolean current = false;
            for (EMMessage message : list) {
                String from = message.getFrom();
                // For group messages the conversation is identified by the recipient, the group,
                // rather than the sender, so the group id is what gets compared with the open
                // conversation.
                if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                    from = message.getTo();
                }

                if (from.equals(activity.oppositeUid)) {
                    current = true;
                } else {
                    // 不是当前会话的消息
                    if (ChatUserManager.getInstance().getUserFromMessage(message.getFrom()) == null) {
                        // 该用户还不存在，主动去获取用户信息
                        final String sender = message.getFrom();
                        // The profile request is posted to the UI thread, since this callback may
                        // run on another thread; both the cache lookup above and the request use
                        // the sender, even for group messages.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ApiRequests.getSimpleUserProfile(sender, new ChatUserProfileHandler(ChatMessageListener.this));
                            }
                        });
                    }
                }
            }
            // refreshSelectLast runs once per batch, however many of its messages belong to the
            // open conversation.
            if (current) {
                activity.messageAdapter.refreshSelectLast();
            } else {
                // Returns before the log, so only empty batches and batches with open-conversation
                // messages are logged.
                return;
            }
        }
        Log.e("TAG", "onMessageReceived");
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
        Log.e("TAG", "onCmdMessageReceived");
    }

    @Override
    public void onMessageRead(List<EMMessage> list) {
        Log.e("TAG", "onMessageRead");
    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {
        Log.e("TAG", "onMessageDelivered");
    }

    @Override
    public void onMessageChanged(EMMessage eMMessage, Object o) {
        Log.e("TAG", "onMessageChanged");
    }
}
