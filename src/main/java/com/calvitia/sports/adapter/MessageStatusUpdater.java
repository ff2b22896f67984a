/*
 * Updates one chat row's progress spinner and status icon after a send finishes, and must run on
 * the UI thread because it touches views. It reads the message's status when it runs, not when it
 * was posted.
 */
package com.calvitia.sports.adapter;

import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.calvitia.sports.App;

class MessageStatusUpdater implements Runnable {

    final ChatMessageAdapter adapter;
    final EMMessage message;
    final ChatMessageAdapter.MessageViewHolder holder;


    MessageStatusUpdater(final ChatMessageAdapter adapter, final EMMessage message, final ChatMessageAdapter.MessageViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void run() {

        // Video messages always hide the text field, whatever their status.
        if (message.getType() == EMMessage.Type.VIDEO) {
            holder.contentText.setVisibility(View.GONE);
        }

        if (message.status() == EMMessage.Status.SUCCESS) {
            // File rows keep their layout space with INVISIBLE, while other types collapse with
            // GONE.
            if (message.getType() == EMMessage.Type.FILE) {
                holder.sendingProgress.setVisibility(View.INVISIBLE);
                holder.statusIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.sendingProgress.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.GONE);
            }

        } else if (message.status() == EMMessage.Status.FAIL) {
            if (message.getType() == EMMessage.Type.FILE) {
                holder.sendingProgress.setVisibility(View.INVISIBLE);
            } else {
                holder.sendingProgress.setVisibility(View.GONE);
            }
            // A failed send keeps the status icon visible. Any status other than SUCCESS or FAIL
            // leaves the views as they were.
            holder.statusIcon.setVisibility(View.VISIBLE);

            App.Instance().showToast("发送消息失败,连接不到服务器，请稍后重试");

        }

    }


}
