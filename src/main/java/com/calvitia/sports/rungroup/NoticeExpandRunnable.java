/*
 * Decides whether a notice's content view needs the expand button, and wires that button to a
 * NoticeExpandClickListener for the same holder.
 */
package com.calvitia.sports.rungroup;

import android.view.View;

/**
 * Shows the full-text button only when contentView reports overflow.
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
            this.holder.fullButton.setVisibility(View.VISIBLE);
            // A new listener is attached on each run, replacing any earlier one, so the button
            // always toggles this holder's content view.
            this.holder.fullButton.setOnClickListener(new NoticeExpandClickListener(this));
            return;
        }
        // GONE removes the button from the layout as well as hiding it. A listener set on an
        // earlier run stays attached.
        this.holder.fullButton.setVisibility(View.GONE);
    }
}
