/*
 * Stand-in for the older chat SDK's message (com.easemob.chat.EMMessage): a view of a message kept
 * by the in-memory chat replacement in com.hyphenate.chat.
 */
package com.easemob.chat;

public class EMMessage {
    private final com.hyphenate.chat.EMMessage message;

    EMMessage(com.hyphenate.chat.EMMessage message) {
        this.message = message;
    }

    public String getFrom() {
        return message.getFrom();
    }
}
