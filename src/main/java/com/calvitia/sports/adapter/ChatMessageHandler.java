/*
 * Updates the chat list through ChatMessageAdapter by writing its conversation and messages fields
 * and calling its listView, so every list change runs on the looper this handler was built on.
 */
package com.calvitia.sports.adapter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Chat list updates run on this handler's looper. MSG_REFRESH reloads the messages,
 * MSG_SELECT_LAST scrolls to the newest, and MSG_SEEK_TO scrolls to the position in arg1.
 */
class ChatMessageHandler extends Handler {

    final ChatMessageAdapter chatAdapter;


    ChatMessageHandler(ChatMessageAdapter chatAdapter) {
        this.chatAdapter = chatAdapter;
    }

    /**
     * Fetches the conversation by conversationId on every refresh instead of reusing the stored
     * one; if the SDK returns null, the adapter keeps its previous messages and is not notified.
     */
    private void loadMessages() {
        chatAdapter.conversation = EMClient.getInstance().chatManager().getConversation(chatAdapter.conversationId);
        if (chatAdapter.conversation != null) {
            final List<EMMessage> allMessages = chatAdapter.conversation.getAllMessages();
            Log.e("TAG", "var: " + allMessages.size());

            // Copies the list into an array, so the adapter reads a fixed snapshot and messages
            // that arrive later appear only after the next MSG_REFRESH.
            chatAdapter.messages = allMessages.toArray(new EMMessage[allMessages.size()]);
            chatAdapter.conversation.markAllMessagesAsRead();
            chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case ChatMessageAdapter.MSG_REFRESH:
                loadMessages();
                break;
            case ChatMessageAdapter.MSG_SELECT_LAST:
                // With an empty array, length-1 would be -1, so the selection is skipped; with 5
                // messages the list selects index 4.
                if (chatAdapter.messages.length > 0) {
                    chatAdapter.listView.setSelection(chatAdapter.messages.length-1);
                }
                break;
            case ChatMessageAdapter.MSG_SEEK_TO:

                // arg1 goes straight to setSelection as a row index.
                int pos = message.arg1;
                chatAdapter.listView.setSelection(pos);
                break;
            default:
        }


    }
}
