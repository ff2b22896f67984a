/*
 * Last link of the progress announcement: once the pace has been spoken, it abandons the audio
 * focus that playSoundComposeAlreadyRun requested.
 */
package com.calvitia.sports.utils;

class PaceEndSpeech implements SoundPlayer.SpeechCallback {
    final PaceValueSpeech paceValueSpeech;

    PaceEndSpeech(PaceValueSpeech paceValueSpeech) {
        this.paceValueSpeech = paceValueSpeech;
    }

    @Override
    public void onComplete() {
        this.paceValueSpeech.speedPaceSpeech.timeValueSpeech.wasteTimeSpeech.kilometerSpeech.alreadyRunSpeech.soundPlayer.requestAudioFocus(false);
    }
}
