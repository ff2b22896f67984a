/*
 * Routes taps in the message-center list. The two fixed rows open MessageListActivity for comments
 * or zans, and every other row opens a chat with the contact at that position. Opening a fixed row
 * also records an analytics event and clears that kind's red point.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.enums.MessageType;
import com.calvitia.sports.manager.RedPointManager;

class MessageCenterItemClickListener implements AdapterView.OnItemClickListener {

    final MessageCenterActivity activity;

    MessageCenterItemClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // the first two rows are the comment and zan lists, the rest are chats
        if (position < 2) {
            activity.adapter.setMessageType(0);
            Intent intent = new Intent(activity, MessageListActivity.class);
            // Example: position 0 gives the remark type and position 1 gives the zan type. The
            // chosen value travels to MessageListActivity as the "type" extra.
            int type = position == 0 ? MessageType.MessageTypeRemark.getValue() : MessageType.MessageTypeZan.getValue();
            intent.putExtra("type", type);
            // These checks repeat the choice made above, so for position 0 or 1 exactly one
            // tracker call and one red-point clear run.
            if (type == MessageType.MessageTypeRemark.getValue()) {
                AnalyticsTracker.NearbyMessageCommentClicked();
                RedPointManager.getInstance().clearRedPointComment();
            } else if (type == MessageType.MessageTypeZan.getValue()) {
                AnalyticsTracker.NearbyMessageZanClicked();
                RedPointManager.getInstance().clearRedPointZan();
            }
            activity.startActivity(intent);
        } else {
            AnalyticsTracker.NearbyMessageChatClicked();
            // Positions 2 and above come from the same adapter index, so the adapter's items
            // there must be UserContact.
            UserContact userContact = (UserContact) activity.adapter.getItem(position);
            // The chat screen gets the contact's username, did, nick and header under the
            // opposite* extra keys. All four come from the same UserContact.
            Intent intent = new Intent(activity, ChatActivity.class);
            intent.putExtra("oppositeUid", userContact.getUsername());
            intent.putExtra("oppositeDid", userContact.getDid());
            intent.putExtra("oppositeUserName", userContact.getNick());
            intent.putExtra("oppositeUserAvatar", userContact.getHeader());
            activity.startActivity(intent);
        }
    }
}
