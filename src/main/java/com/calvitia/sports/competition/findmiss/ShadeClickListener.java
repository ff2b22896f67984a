/*
 * Tapping the loading shade hides it and then clicks the play button, so starting from the shade
 * goes through the same time check and toggle.
 */
package com.calvitia.sports.competition.findmiss;

import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;

class ShadeClickListener extends DebouncedClickListener {
    final CompetitionFindMissActivity activity;

    ShadeClickListener(CompetitionFindMissActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        activity.shadeLayout.setVisibility(View.GONE);

        activity.playButton.performClick();

    }
}
