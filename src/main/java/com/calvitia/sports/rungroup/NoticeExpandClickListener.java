/*
 * Toggles a notice's text between three lines and unlimited lines, and changes the button label to
 * match.
 */
package com.calvitia.sports.rungroup;

import android.view.View;

class NoticeExpandClickListener implements View.OnClickListener {
    final NoticeExpandRunnable parent;

    NoticeExpandClickListener(NoticeExpandRunnable noticeExpandRunnable) {
        this.parent = noticeExpandRunnable;
    }

    @Override
    public void onClick(View v) {
        // Only an exact limit of 3 counts as collapsed. Any other value, including
        // Integer.MAX_VALUE, collapses back to 3 and sets the label to 全文.
        if (this.parent.holder.contentView.getMaxLines() == 3) {
            this.parent.holder.contentView.setMaxLines(Integer.MAX_VALUE);
            this.parent.holder.fullButton.setText("收起");
            return;
        }
        this.parent.holder.contentView.setMaxLines(3);
        this.parent.holder.fullButton.setText("全文");
    }
}
