package com.calvitia.sports.competition;

import android.view.View;

import com.calvitia.sports.App;
import com.calvitia.sports.click.DebouncedClickListener;

/**
 * Shows the copied-to-clipboard toast on a click that passes the base class's filter.
 */
class CopyTextClickListener extends DebouncedClickListener {
    final CompetitionTaskDetailFragment fragment;

    CopyTextClickListener(CompetitionTaskDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNoDoubleClick(View v) {
        App.Instance().showToast("已复制到剪切板");
    }
}
