/*
 * Asks the user to confirm resending a chat message by opening AlertDialogActivity for result
 * under ChatActivity.REQUEST_RESEND, with a cancel option and the row position. Only text messages
 * open the dialog, so a click on any other type does nothing.
 */
package com.calvitia.sports.adapter;

import android.content.Intent;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.calvitia.sports.activity.AlertDialogActivity;
import com.calvitia.sports.activity.ChatActivity;

class ResendMessageListener implements View.OnClickListener {

    final ChatMessageAdapter adapter;
    final int position;
    /**
     * Kept only to check its type before the dialog opens.
     */
    final EMMessage message;


    ResendMessageListener(final ChatMessageAdapter adapter, final int position, final EMMessage message) {
        this.adapter = adapter;
        this.position = position;
        this.message = message;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(adapter.activity, AlertDialogActivity.class);
        intent.putExtra("msg", "确认重发该信息？");
        intent.putExtra("title", "重发");
        intent.putExtra("cancel", true);
        // The position comes back with the result under REQUEST_RESEND so the activity can find
        // the message.
        intent.putExtra("position", position);
        if (message.getType() == EMMessage.Type.TXT)
            adapter.activity.startActivityForResult(intent, ChatActivity.REQUEST_RESEND);
    }
}
