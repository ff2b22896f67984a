/*
 * Turns each one-second tick into the remaining seconds: while running it stores one less than the
 * bar's value in currentSeconds, and while paused it returns the stored value unchanged.
 */
package com.calvitia.sports.competition.findmiss;

import rx.functions.Func1;

class ProgressTicker implements Func1<Long, Integer> {
    final CompetitionFindMissActivity activity;

    ProgressTicker(CompetitionFindMissActivity activity) {

        this.activity = activity;
    }

    @Override
    public Integer call(Long seconds) {
        if (!activity.paused) {
            activity.currentSeconds = activity.progressBar.getProgress() - 1;
        }
        return activity.currentSeconds;
    }
}
