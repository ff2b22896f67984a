/*
 * Continues digit-by-digit playback. When one digit clip finishes, it frees that player and asks
 * SoundPlayer to play from the stored next index, passing along the same final callback.
 */
package com.calvitia.sports.utils;

import android.media.MediaPlayer;

class DigitCompletionListener implements MediaPlayer.OnCompletionListener {
    final SoundPlayer.SpeechCallback callback;
    final int index;
    final SoundPlayer soundPlayer;
    final String text;

    DigitCompletionListener(SoundPlayer soundPlayer, String text, int index, SoundPlayer.SpeechCallback callback) {
        this.soundPlayer = soundPlayer;
        this.text = text;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Releases the finished player; playDigitsFrom then puts a fresh MediaPlayer into player.
        mp.release();
        this.soundPlayer.playDigitsFrom(this.text, this.index, this.callback);
    }
}
