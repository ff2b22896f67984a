/*
 * Runs after the "kilometer" clip: plays "wastTime" and hands off to TimeValueSpeech to speak the
 * time.
 */
package com.calvitia.sports.utils;

class WasteTimeSpeech implements SoundPlayer.SpeechCallback {
    final KilometerSpeech kilometerSpeech;

    WasteTimeSpeech(KilometerSpeech kilometerSpeech) {
        this.kilometerSpeech = kilometerSpeech;
    }

    @Override
    public void onComplete() {
        this.kilometerSpeech.alreadyRunSpeech.soundPlayer.playSoundWithFileName("wastTime", new TimeValueSpeech(this));
    }
}
