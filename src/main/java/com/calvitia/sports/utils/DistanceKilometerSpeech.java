/*
 * Third link of the activity-stop chain: after the distance number, it plays "kilometer" and
 * passes on to DistanceWasteTimeSpeech.
 */
package com.calvitia.sports.utils;

class DistanceKilometerSpeech implements SoundPlayer.SpeechCallback {
    final DistanceSpeech distanceSpeech;

    DistanceKilometerSpeech(DistanceSpeech distanceSpeech) {
        this.distanceSpeech = distanceSpeech;
    }

    @Override
    public void onComplete() {
        this.distanceSpeech.activityStopSpeech.soundPlayer.playSoundWithFileName("kilometer", new DistanceWasteTimeSpeech(this));
    }
}
