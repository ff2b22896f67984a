/*
 * Debounced handler for the back button that routes taps to the activity's onBackPressed, which
 * pauses the clock and shows the exit prompt.
 */
package com.calvitia.sports.competition.findmiss;

import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;

class BackClickListener extends DebouncedClickListener {
    final CompetitionFindMissActivity activity;

    BackClickListener(CompetitionFindMissActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        activity.onBackPressed();
    }
}
