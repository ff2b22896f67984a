/*
 * Runs when the delete dialog's positive button is pressed and asks the notice activity to delete
 * the notice by its id at the row position stored in the parent listener.
 */
package com.calvitia.sports.rungroup;

import android.content.DialogInterface;

import com.calvitia.sports.dialog.DialogUtils;

class NoticeDeleteConfirmCallback implements DialogUtils.PositiveListener {
    final NoticeDeleteClickListener parent;

    NoticeDeleteConfirmCallback(NoticeDeleteClickListener noticeDeleteClickListener) {
        this.parent = noticeDeleteClickListener;
    }

    @Override
    public void setPositiveButton(DialogInterface dialog, int which) {
        // Reads the notice and position from the parent, so no copy of them is kept here.
        this.parent.adapter.activity.deleteNotice(this.parent.notice.getNoticeId(), this.parent.position);
    }
}
