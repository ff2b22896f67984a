/*
 * Asks the user to confirm deleting a notice before anything is sent. Only the positive button
 * continues, through NoticeDeleteConfirmCallback; the negative button has no listener.
 */
package com.calvitia.sports.rungroup;

import android.view.View;

import com.calvitia.sports.api.response.GetRunTeamNoticeRet;
import com.calvitia.sports.dialog.DialogUtils;

class NoticeDeleteClickListener implements View.OnClickListener {
    final RunGroupNoticeActivity.NoticeAdapter adapter;
    final GetRunTeamNoticeRet.RunTeamNoticeEntity notice;
    final int position;

    NoticeDeleteClickListener(RunGroupNoticeActivity.NoticeAdapter noticeAdapter, GetRunTeamNoticeRet.RunTeamNoticeEntity runTeamNoticeEntity, int position) {
        this.adapter = noticeAdapter;
        this.notice = runTeamNoticeEntity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The dialog is hosted by the adapter's activity. The notice and row position captured at
        // bind time reach the confirm callback through this listener.
        DialogUtils.showDialog(this.adapter.activity, "提醒", "确认删除这条公告吗？", "确定", "取消", new NoticeDeleteConfirmCallback(this), null);
    }
}
