/*
 * Runs when the clock is subscribed: switches the frames to their started state and hides the
 * shade through setPlaying.
 */
package com.calvitia.sports.competition.findmiss;

import rx.functions.Action0;

class StartAnimationAction implements Action0 {
    final CompetitionFindMissActivity activity;

    StartAnimationAction(CompetitionFindMissActivity activity) {

        this.activity = activity;
    }

    @Override
    public void call() {
        activity.setPlaying(true);
    }
}
