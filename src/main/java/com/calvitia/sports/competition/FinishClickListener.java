/*
 * Closes CompetitionTaskDetailActivity through its finish method when a click reaches
 * onNoDoubleClick.
 */
package com.calvitia.sports.competition;

import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;

class FinishClickListener extends DebouncedClickListener {
    final CompetitionTaskDetailActivity activity;

    FinishClickListener(CompetitionTaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        activity.finish();
    }
}
