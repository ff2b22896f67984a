/*
 * Runs after the "speedPace" clip. It speaks the root paceText through speakSequence, reaching
 * AlreadyRunSpeech through the chain of links, then finishes with PaceEndSpeech.
 */
package com.calvitia.sports.utils;

class PaceValueSpeech implements SoundPlayer.SpeechCallback {
    final SpeedPaceSpeech speedPaceSpeech;

    PaceValueSpeech(SpeedPaceSpeech speedPaceSpeech) {
        this.speedPaceSpeech = speedPaceSpeech;
    }

    @Override
    public void onComplete() {
        this.speedPaceSpeech.timeValueSpeech.wasteTimeSpeech.kilometerSpeech.alreadyRunSpeech.soundPlayer.speakSequence(this.speedPaceSpeech.timeValueSpeech.wasteTimeSpeech.kilometerSpeech.alreadyRunSpeech.paceText, new PaceEndSpeech(this));
    }
}
