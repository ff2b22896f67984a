/*
 * Runs after the distance number of the progress announcement: plays the "kilometer" clip and
 * passes on to WasteTimeSpeech.
 */
package com.calvitia.sports.utils;

class KilometerSpeech implements SoundPlayer.SpeechCallback {
    final AlreadyRunSpeech alreadyRunSpeech;

    KilometerSpeech(AlreadyRunSpeech alreadyRunSpeech) {
        this.alreadyRunSpeech = alreadyRunSpeech;
    }

    @Override
    public void onComplete() {
        this.alreadyRunSpeech.soundPlayer.playSoundWithFileName("kilometer", new WasteTimeSpeech(this));
    }
}
