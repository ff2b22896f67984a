/*
 * Stand-in for the chat SDK's callback type (com.hyphenate.EMCallBack), part of the small in-memory
 * chat replacement in com.hyphenate.chat: the outcome of a login or a send.
 */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
