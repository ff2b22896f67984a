/*
 * Second link of the activity-stop chain: speaks the stored distance with speakNumber, after which
 * DistanceKilometerSpeech plays the unit clip.
 */
package com.calvitia.sports.utils;

class DistanceSpeech implements SoundPlayer.SpeechCallback {
    final ActivityStopSpeech activityStopSpeech;

    DistanceSpeech(ActivityStopSpeech activityStopSpeech) {
        this.activityStopSpeech = activityStopSpeech;
    }

    @Override
    public void onComplete() {
        this.activityStopSpeech.soundPlayer.speakNumber(this.activityStopSpeech.distance, new DistanceKilometerSpeech(this));
    }
}
