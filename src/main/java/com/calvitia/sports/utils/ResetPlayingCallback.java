package com.calvitia.sports.utils;

/**
 * Ends a single clip: the number guard is cleared and the audio focus given back.
 */
class ResetPlayingCallback implements SoundPlayer.SpeechCallback {
    final SoundPlayer soundPlayer;

    ResetPlayingCallback(SoundPlayer soundPlayer) {
        this.soundPlayer = soundPlayer;
    }

    @Override
    public void onComplete() {
        this.soundPlayer.playing = false;
        this.soundPlayer.requestAudioFocus(false);
    }
}
