/*
 * Small working replacement for the chat SDK's chat manager (com.hyphenate.chat.EMChatManager):
 * conversations of each user kept in memory, sends that land in the recipient's conversations, read
 * acks and unread counts, and delivery to the registered EMMessageListeners.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    /** Error code given to a send while nobody is logged in. */
    static final int USER_NOT_LOGIN = 201;

    /** Conversations of every user who logged in or was written to, by user and then by peer. */
    private final Map<String, Map<String, EMConversation>> stores = new LinkedHashMap<String, Map<String, EMConversation>>();
    /** Messages waiting for their recipient to log in, by recipient. */
    private final Map<String, List<EMMessage>> pending = new LinkedHashMap<String, List<EMMessage>>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();
    private String currentUser;

    EMChatManager() {
    }

    synchronized void login(String userName) {
        currentUser = userName;
        // As after a fresh start, only the newest message of each conversation is in memory.
        for (EMConversation conversation : store(userName).values()) {
            conversation.unloadOlder();
        }
    }

    synchronized String currentUser() {
        return currentUser;
    }

    private Map<String, EMConversation> store(String user) {
        Map<String, EMConversation> store = stores.get(user);
        if (store == null) {
            store = new LinkedHashMap<String, EMConversation>();
            stores.put(user, store);
        }
        return store;
    }

    private EMConversation conversationOf(String user, String peer) {
        Map<String, EMConversation> store = store(user);
        EMConversation conversation = store.get(peer);
        if (conversation == null) {
            conversation = new EMConversation();
            store.put(peer, conversation);
        }
        return conversation;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The current user's conversation with the given peer, or null when they have none. */
    public synchronized EMConversation getConversation(String id) {
        if (currentUser == null) {
            return null;
        }
        return store(currentUser).get(id);
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        if (currentUser == null) {
            return new LinkedHashMap<String, EMConversation>();
        }
        return new LinkedHashMap<String, EMConversation>(store(currentUser));
    }

    public synchronized boolean deleteConversation(String username, boolean deleteMessages) {
        if (currentUser == null) {
            return false;
        }
        EMConversation removed = store(currentUser).remove(username);
        if (removed != null && deleteMessages) {
            removed.clear();
        }
        return removed != null;
    }

    /**
     * Sends from the current user: the message joins the conversation with its recipient, and a
     * received copy goes to the recipient (at once when it is the current user, else when it logs
     * in). The message's status callback hears the outcome.
     */
    public void sendMessage(EMMessage message) {
        List<EMMessage> delivered = null;
        synchronized (this) {
            if (currentUser == null) {
                message.setStatus(EMMessage.Status.FAIL);
            } else {
                message.setFrom(currentUser);
                EMConversation conversation = conversationOf(currentUser, message.getTo());
                if (!conversation.contains(message.getMsgId())) {
                    conversation.append(message);
                }
                message.setStatus(EMMessage.Status.SUCCESS);
                EMMessage copy = message.receivedCopy();
                if (message.getTo().equals(currentUser)) {
                    conversationOf(currentUser, copy.getFrom()).append(copy);
                    delivered = Collections.singletonList(copy);
                } else {
                    List<EMMessage> queue = pending.get(message.getTo());
                    if (queue == null) {
                        queue = new ArrayList<EMMessage>();
                        pending.put(message.getTo(), queue);
                    }
                    queue.add(copy);
                }
            }
        }
        if (message.status() == EMMessage.Status.SUCCESS) {
            message.notifySuccess();
        } else {
            message.notifyError(USER_NOT_LOGIN, "not logged in");
        }
        if (delivered != null) {
            notifyReceived(delivered);
        }
    }

    /** Hands the current user the messages that waited for it. */
    void deliverPending() {
        List<EMMessage> arrived;
        synchronized (this) {
            arrived = pending.remove(currentUser);
            if (arrived == null) {
                return;
            }
            for (EMMessage message : arrived) {
                conversationOf(currentUser, message.getFrom()).append(message);
            }
        }
        notifyReceived(arrived);
    }

    private void notifyReceived(List<EMMessage> messages) {
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(new ArrayList<EMMessage>(messages));
        }
    }

    /** Tells the sender of the message that the current user has read it. */
    public void ackMessageRead(String to, String messageId) {
        EMMessage acked = null;
        synchronized (this) {
            if (currentUser == null) {
                return;
            }
            Map<String, EMConversation> senderStore = stores.get(to);
            EMConversation conversation = senderStore == null ? null : senderStore.get(currentUser);
            if (conversation != null) {
                acked = conversation.find(messageId);
                if (acked != null) {
                    acked.setAcked(true);
                }
            }
            if (!to.equals(currentUser)) {
                acked = null;
            }
        }
        if (acked != null) {
            for (EMMessageListener listener : listeners) {
                listener.onMessageRead(Collections.singletonList(acked));
            }
        }
    }
}
