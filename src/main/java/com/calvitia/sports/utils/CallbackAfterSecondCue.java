package com.calvitia.sports.utils;

/**
 * Runs after a count of seconds: plays "second", then the callback.
 */
class CallbackAfterSecondCue implements SoundPlayer.SpeechCallback {
    final SoundPlayer soundPlayer;
    final SoundPlayer.SpeechCallback callback;

    CallbackAfterSecondCue(SoundPlayer soundPlayer, SoundPlayer.SpeechCallback callback) {
        this.soundPlayer = soundPlayer;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        this.soundPlayer.playSoundWithFileName("second", this.callback);
    }
}
