package com.calvitia.sports.utils;

/**
 * Runs after the minutes of "m,s": plays "minute", then the seconds and "second".
 */
class MinuteSpeakCallback implements SoundPlayer.SpeechCallback {
    final SoundPlayer soundPlayer;
    final String[] parts;
    final SoundPlayer.SpeechCallback callback;

    MinuteSpeakCallback(SoundPlayer soundPlayer, String[] parts, SoundPlayer.SpeechCallback callback) {
        this.soundPlayer = soundPlayer;
        this.parts = parts;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        this.soundPlayer.playSoundWithFileName("minute", new SoundPlayer.SpeechCallback() {
            @Override
            public void onComplete() {
                soundPlayer.playNumberFrom(parts[1], 0, new CallbackAfterSecondCue(soundPlayer, callback));
            }
        });
    }
}
