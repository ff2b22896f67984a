/*
 * Stand-in for the older chat SDK's callback type (com.easemob.EMCallBack): the outcome of a login.
 * The older API is served by the in-memory chat replacement in com.hyphenate.chat.
 */
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
