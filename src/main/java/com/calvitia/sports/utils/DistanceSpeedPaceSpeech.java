/*
 * Runs after the duration has been spoken: plays the "speedPace" clip and passes on to
 * DistancePaceValueSpeech. Each link keeps only its predecessor, so the SoundPlayer is reached
 * through the whole chain.
 */
package com.calvitia.sports.utils;

class DistanceSpeedPaceSpeech implements SoundPlayer.SpeechCallback {
    final DistanceTimeValueSpeech distanceTimeValueSpeech;

    DistanceSpeedPaceSpeech(DistanceTimeValueSpeech distanceTimeValueSpeech) {
        this.distanceTimeValueSpeech = distanceTimeValueSpeech;
    }

    @Override
    public void onComplete() {
        this.distanceTimeValueSpeech.distanceWasteTimeSpeech.distanceKilometerSpeech.distanceSpeech.activityStopSpeech.soundPlayer.playSoundWithFileName("speedPace", new DistancePaceValueSpeech(this));
    }
}
