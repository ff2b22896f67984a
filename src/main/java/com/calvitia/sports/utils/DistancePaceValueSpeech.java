/*
 * Runs after the "speedPace" clip. It speaks the root paceText through speakSequence, reading both
 * the player and the text from ActivityStopSpeech through the chain of links, then hands off to
 * DistancePaceEndSpeech.
 */
package com.calvitia.sports.utils;

class DistancePaceValueSpeech implements SoundPlayer.SpeechCallback {
    final DistanceSpeedPaceSpeech distanceSpeedPaceSpeech;

    DistancePaceValueSpeech(DistanceSpeedPaceSpeech distanceSpeedPaceSpeech) {
        this.distanceSpeedPaceSpeech = distanceSpeedPaceSpeech;
    }

    @Override
    public void onComplete() {
        this.distanceSpeedPaceSpeech.distanceTimeValueSpeech.distanceWasteTimeSpeech.distanceKilometerSpeech.distanceSpeech.activityStopSpeech.soundPlayer.speakSequence(this.distanceSpeedPaceSpeech.distanceTimeValueSpeech.distanceWasteTimeSpeech.distanceKilometerSpeech.distanceSpeech.activityStopSpeech.paceText, new DistancePaceEndSpeech(this));
    }
}
