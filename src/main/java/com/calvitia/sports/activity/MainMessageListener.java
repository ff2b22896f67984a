/*
 * Chat-message listener for the main screen. For each incoming batch it refreshes the red-point
 * badges, tells RedPointManager a chat message arrived, and makes sure the sender's profile is
 * cached. The other message events are ignored. Profile lookups it starts are answered by
 * UserProfileSaveHandler, which stores the returned profiles in ChatUserManager.
 */
package com.calvitia.sports.activity;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;
import com.calvitia.sports.manager.RedPointManager;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.utils.ChatUserManager;

import java.util.List;

class MainMessageListener implements EMMessageListener {

    final MainActivity activity;

    MainMessageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        if (messages != null && !messages.isEmpty()) {
            // Only the first message of a batch is examined, so when a batch holds several
            // senders, only the first sender's profile is looked up here.
            final EMMessage message = messages.get(0);
            // The badge refresh and profile check are posted to the activity's UI thread and run
            // later, while the RedPointManager call below runs at once on the calling thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.refreshRedPoints();
                    // fetch the sender's profile if it is not cached yet
                    if (ChatUserManager.getInstance().getUserFromMessage(message.getFrom()) == null) {
                        ApiRequests.getSimpleUserProfile(message.getFrom(), new UserProfileSaveHandler(MainMessageListener.this));
                    }
                }
            });
            // This runs outside the posted Runnable, so it is not ordered after refreshRedPoints
            // and can take effect before that refresh runs.
            RedPointManager.getInstance().receiveChatMessage();
        }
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
