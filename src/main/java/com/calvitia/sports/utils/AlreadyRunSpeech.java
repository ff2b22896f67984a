/*
 * First link of the progress announcement. It holds the distance, time text and pace text that
 * later links reach through their alreadyRunSpeech fields.
 */
package com.calvitia.sports.utils;

class AlreadyRunSpeech implements SoundPlayer.SpeechCallback {
    final double distance;
    final String paceText;
    final SoundPlayer soundPlayer;
    final String timeText;

    AlreadyRunSpeech(SoundPlayer soundPlayer, double distance, String timeText, String paceText) {
        this.soundPlayer = soundPlayer;
        this.distance = distance;
        this.timeText = timeText;
        this.paceText = paceText;
    }

    @Override
    public void onComplete() {
        // Once the opening clip ends, speaks the distance as a number; KilometerSpeech then plays
        // the unit clip.
        this.soundPlayer.speakNumber(this.distance, new KilometerSpeech(this));
    }
}
