/*
 * Tapping a comment starts a reply. The input is filled with "@", the commenter's screen name and
 * a space, the cursor moves to the end, and the keyboard opens.
 */
package com.calvitia.sports.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calvitia.sports.entity.CommentEntity;

class MomentCommentItemClickListener implements AdapterView.OnItemClickListener {

    final MomentDetailActivity activity;

    MomentCommentItemClickListener(MomentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // likeListAdapter holds the comment adapter in this screen. Clicks that arrive before it
        // has been created are ignored.
        if (activity.likeListAdapter != null) {
            CommentEntity commentEntity = activity.likeListAdapter.getItem(position);
            activity.commentInput.setText(String.format("@%s ", commentEntity.getScreenName()));
            activity.commentInput.setSelection(activity.commentInput.getText().length());
            activity.showKeyboard();
        }
    }
}
