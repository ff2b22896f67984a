/*
 * takeWhile test for the clock: ticks pass only while the activity is not paused, so pausing ends
 * the stream.
 */
package com.calvitia.sports.competition.findmiss;

import rx.functions.Func1;

class PlayingPredicate implements Func1<Integer, Boolean> {
    final CompetitionFindMissActivity activity;

    PlayingPredicate(CompetitionFindMissActivity activity) {

        this.activity = activity;
    }

    @Override
    public Boolean call(Integer aLong) {
        return !activity.paused;
    }
}
