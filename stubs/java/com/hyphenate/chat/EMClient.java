/*
 * Small working replacement for the chat SDK's client (com.hyphenate.chat.EMClient). There is no
 * chat server: the client keeps every user's conversations in memory, and a message sent to a user
 * who is not the one logged in waits until that user logs in on this client.
 */
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;

public class EMClient {
    /** Error code given to a login without a user name or password. */
    static final int INVALID_USER_NAME = 101;

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    /**
     * Makes userName the current user and hands it the messages sent to it while it was away.
     */
    public void login(String userName, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            callback.onError(INVALID_USER_NAME, "user name or password is empty");
            return;
        }
        chatManager.login(userName);
        callback.onSuccess();
        chatManager.deliverPending();
    }
}
