/*
 * Enables the chat send button while the input field holds any text and disables it as soon as the
 * field is empty, re-checking on every text change; the before and after hooks do nothing.
 */
package com.calvitia.sports.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class ChatInputWatcher implements TextWatcher {
    private final ChatActivity activity;

    ChatInputWatcher(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s)) {
            activity.sendButton.setEnabled(true);
        } else {
            activity.sendButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
