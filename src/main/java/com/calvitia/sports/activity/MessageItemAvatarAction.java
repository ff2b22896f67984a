/*
 * RxJava click action for a message row's avatar. It opens the sender's personal page unless the
 * sender is the current user.
 */
package com.calvitia.sports.activity;

import android.content.Intent;

import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.entity.MessageEntity;

import rx.functions.Action1;

class MessageItemAvatarAction implements Action1<Void> {

    final MessageListActivity.MessageAdapter adapterHolder;
    final MessageEntity message;

    MessageItemAvatarAction(MessageListActivity.MessageAdapter adapter, MessageEntity message) {
        this.adapterHolder = adapter;
        this.message = message;
    }

    @Override
    public void call(Void aVoid) {
        // Tapping your own avatar does nothing. The flags start the page in a new task when needed
        // and clear any activities above an existing instance, so repeated taps do not stack
        // copies of the page.
        if (UserManager2.getUserId() != message.getFrom()) {
            Intent intent = new Intent(adapterHolder.activity, PersonalCenterActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("UserId", message.getFrom());
            adapterHolder.activity.startActivity(intent);
        }
    }
}
