/*
 * Chat-message listener for the message center. When messages arrive, it caches the sender's
 * profile if needed and reloads the message list on the UI thread. The profile request is answered
 * by MessageCenterUserProfileSaveHandler, which only stores profiles and does not reload the list
 * itself.
 */
package com.calvitia.sports.activity;

import android.util.Log;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.utils.ChatUserManager;

import java.util.List;

class MessageCenterMessageListener implements EMMessageListener {
    final MessageCenterActivity activity;

    MessageCenterMessageListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        Log.e("TAG", "message center onMessageReceived");
        if (messages == null || messages.isEmpty())
            return;

        // Only the first message of the batch decides whose profile is fetched.
        final EMMessage message = messages.get(0);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // fetch the sender's profile if it is not cached yet
                if (ChatUserManager.getInstance().getUserFromMessage(message.getFrom()) == null) {
                    ApiRequests.getSimpleUserProfile(message.getFrom(), new MessageCenterUserProfileSaveHandler(MessageCenterMessageListener.this));
                }
                // This runs right after the lookup starts, without waiting for its reply, so the
                // list can reload before a new sender's profile has been stored.
                activity.loadMessages();
            }
        });
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageRead(List<EMMessage> list) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage eMMessage, Object o) {

    }
}
