/*
 * Debounced play and pause handler that flips the clock only while time remains on the bar, so a
 * timed-out round cannot restart from the button.
 */
package com.calvitia.sports.competition.findmiss;

import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;

class PlayToggleClickListener extends DebouncedClickListener {
    final CompetitionFindMissActivity activity;

    PlayToggleClickListener(CompetitionFindMissActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        if (activity.progressBar.getProgress() > 0) {
            activity.togglePause();
        }
    }
}
