/*
 * Runs after the "wastTime" clip: speaks the root timeText with speakSequence, then continues with
 * SpeedPaceSpeech, which leads to the pace.
 */
package com.calvitia.sports.utils;

class TimeValueSpeech implements SoundPlayer.SpeechCallback {
    final WasteTimeSpeech wasteTimeSpeech;

    TimeValueSpeech(WasteTimeSpeech wasteTimeSpeech) {
        this.wasteTimeSpeech = wasteTimeSpeech;
    }

    @Override
    public void onComplete() {
        this.wasteTimeSpeech.kilometerSpeech.alreadyRunSpeech.soundPlayer.speakSequence(this.wasteTimeSpeech.kilometerSpeech.alreadyRunSpeech.timeText, new SpeedPaceSpeech(this));
    }
}
