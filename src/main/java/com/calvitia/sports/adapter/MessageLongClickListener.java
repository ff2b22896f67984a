/*
 * On a long press of a chat message, opens the ContextMenu activity for result with request code
 * 3, passing the row position and the text-message type ordinal whatever the message's real type.
 * It returns true, so the press is consumed and no click follows.
 */
package com.calvitia.sports.adapter;

import android.content.Intent;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.calvitia.sports.activity.ContextMenu;

class MessageLongClickListener implements View.OnLongClickListener {

    final ChatMessageAdapter adapter;
    final  int position;

    MessageLongClickListener(final ChatMessageAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(final View v) {
        adapter.activity.startActivityForResult(new Intent(adapter.activity, ContextMenu.class).putExtra("position", position).putExtra("type", EMMessage.Type.TXT.ordinal()), 3);
        return true;
    }
}
