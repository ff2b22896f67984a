/*
 * Receives the chat SDK's send result for one message and, on success and on error alike, hands
 * the message and its row holder to ChatMessageAdapter.postToUiThread so the row can be redrawn
 * from the message's status; progress updates are only logged.
 */
package com.calvitia.sports.adapter;

import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

class SendMessageCallback implements EMCallBack {


    final ChatMessageAdapter adapter;
    final EMMessage message;
    final ChatMessageAdapter.MessageViewHolder holder;

    SendMessageCallback(final ChatMessageAdapter adapter, final EMMessage message, final ChatMessageAdapter.MessageViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }


    @Override
    public void onSuccess() {
        Log.e("TAG", "发送消息成功");
        adapter.postToUiThread(message, holder);
    }

    @Override
    public void onError(final int code, final String error) {
        // The code and error text are not used here.
        Log.e("TAG", "发送消息失败");
        adapter.postToUiThread(message, holder);
    }

    @Override
    public void onProgress(final int p, final String status) {

        Log.e("TAG", "发送消息中");
    }
}
