/*
 * Fourth link of the activity-stop chain: after the "kilometer" clip, it plays "wastTime" and
 * hands off to DistanceTimeValueSpeech for the duration value.
 */
package com.calvitia.sports.utils;

class DistanceWasteTimeSpeech implements SoundPlayer.SpeechCallback {
    final DistanceKilometerSpeech distanceKilometerSpeech;

    DistanceWasteTimeSpeech(DistanceKilometerSpeech distanceKilometerSpeech) {
        this.distanceKilometerSpeech = distanceKilometerSpeech;
    }

    @Override
    public void onComplete() {
        this.distanceKilometerSpeech.distanceSpeech.activityStopSpeech.soundPlayer.playSoundWithFileName("wastTime", new DistanceTimeValueSpeech(this));
    }
}
