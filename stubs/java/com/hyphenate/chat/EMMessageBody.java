/*
 * Stand-in for the chat SDK's message body base type (com.hyphenate.chat.EMMessageBody), part of
 * the in-memory chat replacement.
 */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
