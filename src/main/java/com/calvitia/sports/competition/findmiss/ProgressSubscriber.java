/*
 * Shows each remaining-seconds value on the bar and the label; when the stream ends, a bar at zero
 * counts as a failed round and play stops.
 */
package com.calvitia.sports.competition.findmiss;

import rx.Subscriber;

class ProgressSubscriber extends Subscriber<Integer> {
    final CompetitionFindMissActivity activity;

    ProgressSubscriber(CompetitionFindMissActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        if (activity.progressBar.getProgress() <= 0) {
            activity.submitResult(false);
        }
        activity.setPlaying(false);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Integer seconds) {

        // Zero marks the activity paused, so the next tick fails takeWhile and onCompleted runs.
        if (seconds <= 0) {
            seconds = 0;
            activity.paused = true;
        }

        activity.progressBar.setProgress(seconds);
        activity.timeText.setText(String.valueOf(seconds));
    }
}
