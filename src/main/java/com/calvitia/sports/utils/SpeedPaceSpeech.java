/*
 * Runs after the time value of the progress announcement: plays the "speedPace" clip and passes on
 * to PaceValueSpeech.
 */
package com.calvitia.sports.utils;

class SpeedPaceSpeech implements SoundPlayer.SpeechCallback {
    final TimeValueSpeech timeValueSpeech;

    SpeedPaceSpeech(TimeValueSpeech timeValueSpeech) {
        this.timeValueSpeech = timeValueSpeech;
    }

    @Override
    public void onComplete() {
        this.timeValueSpeech.wasteTimeSpeech.kilometerSpeech.alreadyRunSpeech.soundPlayer.playSoundWithFileName("speedPace", new PaceValueSpeech(this));
    }
}
