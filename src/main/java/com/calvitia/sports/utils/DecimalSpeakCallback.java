package com.calvitia.sports.utils;

/**
 * Runs after the integer part of a number: a fraction other than "0" is spoken as "dot" and its
 * digits one by one, e.g. 3.25 as 3, dot, 2, 5; then the callback runs.
 */
class DecimalSpeakCallback implements SoundPlayer.SpeechCallback {
    final SoundPlayer soundPlayer;
    final String fraction;
    final SoundPlayer.SpeechCallback callback;

    DecimalSpeakCallback(SoundPlayer soundPlayer, String fraction, SoundPlayer.SpeechCallback callback) {
        this.soundPlayer = soundPlayer;
        this.fraction = fraction;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        if ("0".equals(this.fraction)) {
            if (this.callback != null) {
                this.callback.onComplete();
            }
            return;
        }
        this.soundPlayer.playSoundWithFileName("dot", new SoundPlayer.SpeechCallback() {
            @Override
            public void onComplete() {
                soundPlayer.playDigitsFrom(fraction, 0, callback);
            }
        });
    }
}
