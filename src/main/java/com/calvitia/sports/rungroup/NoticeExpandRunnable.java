package com.calvitia.sports.rungroup;

/**
 * Shows the full-text button only when contentView reports overflow. 0 is View.VISIBLE and 8 is
 * View.GONE.
 */
class NoticeExpandRunnable implements Runnable {
    final RunGroupNoticeActivity.NoticeAdapter adapter;
    final RunGroupNoticeActivity.NoticeAdapter.NoticeViewHolder holder;

    NoticeExpandRunnable(RunGroupNoticeActivity.NoticeAdapter noticeAdapter, RunGroupNoticeActivity.NoticeAdapter.NoticeViewHolder noticeViewHolder) {
        this.adapter = noticeAdapter;
        this.holder = noticeViewHolder;
    }

    @Override
    public void run() {
        if (this.holder.contentView.isOverFlowed()) {
            this.holder.fullButton.setVisibility(0);
            // The click handler reaches the holder through this runnable.
            this.holder.fullButton.setOnClickListener(new NoticeExpandClickListener(this));
            return;
        }
        this.holder.fullButton.setVisibility(8);
    }
}
