/*
 * Stand-in for the older chat SDK's chat manager (com.easemob.chat.EMChatManager): login and
 * message look-up, both handed to the in-memory chat replacement in com.hyphenate.chat, and the
 * action of the ordered broadcast (extra "msgid") by which the SDK announces a new message.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public void login(String userName, String password, final EMCallBack callback) {
        EMClient.getInstance().login(userName, password, new com.hyphenate.EMCallBack() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String error) {
                callback.onError(code, error);
            }

            @Override
            public void onProgress(int progress, String status) {
                callback.onProgress(progress, status);
            }
        });
    }

    public String getNewMessageBroadcastAction() {
        return "easemob.newmsg";
    }

    /** The current user's message with that id, or null. */
    public EMMessage getMessage(String msgId) {
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            for (com.hyphenate.chat.EMMessage message : conversation.getAllMessages()) {
                if (message.getMsgId().equals(msgId)) {
                    return new EMMessage(message);
                }
            }
        }
        return null;
    }
}
