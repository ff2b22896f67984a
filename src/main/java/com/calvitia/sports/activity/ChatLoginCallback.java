package com.calvitia.sports.activity;

import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * Result of the chat login made when the main screen opens. Once logged in, the main screen's
 * message listener is registered, so new messages update the tab badges; onDestroy removes it.
 */
class ChatLoginCallback implements EMCallBack {
    final MainActivity activity;

    ChatLoginCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        EMClient.getInstance().chatManager().addMessageListener(activity.chatListener);
    }

    @Override
    public void onError(int code, String error) {
        Log.e("MainActivity", "chat login failed: " + code + " " + error);
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
