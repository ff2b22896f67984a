/*
 * Small working replacement for the chat SDK's message (com.hyphenate.chat.EMMessage): a text
 * message with its sender, recipient, time, direction, send status, unread and acked flags. The
 * in-memory EMChatManager sends it.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.UUID;

public class EMMessage {
    public enum Type { TXT, VIDEO, LOCATION, FILE }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    public enum ChatType { Chat, GroupChat }

    private final String msgId;
    private final Type type;
    private final Direct direct;
    private final EMMessageBody body;
    private final long msgTime;
    private String from;
    private final String to;
    private Status status = Status.CREATE;
    private boolean unread;
    private boolean acked;
    private EMCallBack statusCallback;

    private EMMessage(String msgId, Type type, Direct direct, EMMessageBody body, long msgTime, String from, String to) {
        this.msgId = msgId;
        this.type = type;
        this.direct = direct;
        this.body = body;
        this.msgTime = msgTime;
        this.from = from;
        this.to = to;
    }

    /** A text message from the current user to the user named to, not sent yet. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(UUID.randomUUID().toString(), Type.TXT, Direct.SEND,
                new EMTextMessageBody(content), System.currentTimeMillis(),
                EMClient.getInstance().chatManager().currentUser(), to);
    }

    /** The recipient's copy of this sent message: same id, unread, already delivered. */
    EMMessage receivedCopy() {
        EMMessage copy = new EMMessage(msgId, type, Direct.RECEIVE, body, msgTime, from, to);
        copy.status = Status.SUCCESS;
        copy.unread = true;
        return copy;
    }

    public String getMsgId() {
        return msgId;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return ChatType.Chat;
    }

    public Direct direct() {
        return direct;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public synchronized Status status() {
        return status;
    }

    public synchronized void setStatus(Status status) {
        this.status = status;
    }

    synchronized boolean isUnread() {
        return unread;
    }

    synchronized void setUnread(boolean unread) {
        this.unread = unread;
    }

    public synchronized boolean isAcked() {
        return acked;
    }

    public synchronized void setAcked(boolean acked) {
        this.acked = acked;
    }

    public synchronized void setMessageStatusCallback(EMCallBack callback) {
        this.statusCallback = callback;
    }

    void notifySuccess() {
        EMCallBack callback;
        synchronized (this) {
            callback = statusCallback;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    void notifyError(int code, String error) {
        EMCallBack callback;
        synchronized (this) {
            callback = statusCallback;
        }
        if (callback != null) {
            callback.onError(code, error);
        }
    }
}
