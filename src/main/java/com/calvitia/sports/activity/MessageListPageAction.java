/*
 * RxJava callback for one page of messages. Code 202 means there are no more: on a first page it
 * empties the list and shows the empty hint, otherwise it shows an end-of-list toast. Any other
 * code stores the page's last id and hands the messages to the activity.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.api.response.GetMessageRet;
import com.calvitia.sports.entity.MessageEntity;

import java.util.List;

import rx.functions.Action1;

class MessageListPageAction implements Action1<GetMessageRet> {

    final MessageListActivity activity;
    /**
     * This is an int flag, not a boolean. 0 marks the first page, and any other value counts as a
     * later page.
     */
    final int isFirstPage;

    MessageListPageAction(MessageListActivity activity, int isFirstPage) {
        this.activity = activity;
        this.isFirstPage = isFirstPage;
    }

    @Override
    public void call(GetMessageRet getMessageRet) {
        // A null result is ignored without any feedback.
        if (getMessageRet != null) {
            List<MessageEntity> list = getMessageRet.getResponse();
            // 202: no more messages
            if (getMessageRet.getCode() == 202) {
                if (isFirstPage == 0) {
                    activity.messages.clear();
                    // The adapter is set again after clearing, so the view rebinds to the
                    // now-empty list before the empty hint appears.
                    activity.recyclerView.setAdapter(activity.adapter);
                    activity.showEmptyHint();
                } else {
                    App.Instance().showToast(R.string.end_of_list_toast);
                }
            } else {
                // The last id becomes the cursor that the paging listener's next load-more request
                // sends.
                activity.lastMessageId = getMessageRet.getLastId();
                activity.onMessagesLoaded(list);
            }
        }
    }
}
