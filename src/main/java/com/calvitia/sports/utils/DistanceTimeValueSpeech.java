/*
 * Runs after the "wastTime" clip. It speaks the root durationText with speakSequence, whose
 * comma-separated form chooses the hour, minute or single-value path, then continues with
 * DistanceSpeedPaceSpeech.
 */
package com.calvitia.sports.utils;

class DistanceTimeValueSpeech implements SoundPlayer.SpeechCallback {
    final DistanceWasteTimeSpeech distanceWasteTimeSpeech;

    DistanceTimeValueSpeech(DistanceWasteTimeSpeech distanceWasteTimeSpeech) {
        this.distanceWasteTimeSpeech = distanceWasteTimeSpeech;
    }

    @Override
    public void onComplete() {
        this.distanceWasteTimeSpeech.distanceKilometerSpeech.distanceSpeech.activityStopSpeech.soundPlayer.speakSequence(this.distanceWasteTimeSpeech.distanceKilometerSpeech.distanceSpeech.activityStopSpeech.durationText, new DistanceSpeedPaceSpeech(this));
    }
}
