/*
 * Small working replacement for the chat SDK's conversation (com.hyphenate.chat.EMConversation):
 * all messages with one peer kept in memory as the stored history, of which the newest part is
 * "loaded" (getAllMessages) and older pages are loaded on request; unread counting.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    /** The whole history, oldest first. */
    private final List<EMMessage> stored = new ArrayList<EMMessage>();
    /** How many of the newest stored messages are loaded. */
    private int loadedCount;

    EMConversation() {
    }

    synchronized void append(EMMessage message) {
        stored.add(message);
        loadedCount++;
    }

    synchronized boolean contains(String msgId) {
        return find(msgId) != null;
    }

    synchronized EMMessage find(String msgId) {
        for (EMMessage message : stored) {
            if (message.getMsgId().equals(msgId)) {
                return message;
            }
        }
        return null;
    }

    synchronized void unloadOlder() {
        loadedCount = Math.min(loadedCount, 1);
    }

    synchronized void clear() {
        stored.clear();
        loadedCount = 0;
    }

    /** The loaded messages, oldest first. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(stored.subList(stored.size() - loadedCount, stored.size()));
    }

    public synchronized int getAllMsgCount() {
        return stored.size();
    }

    public synchronized EMMessage getLastMessage() {
        return stored.isEmpty() ? null : stored.get(stored.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : stored) {
            if (message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : stored) {
            message.setUnread(false);
        }
    }

    public synchronized void removeMessage(String msgId) {
        EMMessage message = find(msgId);
        if (message == null) {
            return;
        }
        int index = stored.indexOf(message);
        if (index >= stored.size() - loadedCount) {
            loadedCount--;
        }
        stored.remove(index);
    }

    /**
     * Loads up to pageSize stored messages older than startMsgId (older than the oldest loaded one
     * when it is null) and returns them, oldest first.
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = stored.size() - loadedCount;
        if (startMsgId != null) {
            EMMessage start = find(startMsgId);
            if (start != null) {
                end = Math.min(end, stored.indexOf(start));
            }
        }
        int begin = Math.max(0, end - pageSize);
        List<EMMessage> page = new ArrayList<EMMessage>(stored.subList(begin, end));
        loadedCount = stored.size() - begin;
        return page;
    }
}
