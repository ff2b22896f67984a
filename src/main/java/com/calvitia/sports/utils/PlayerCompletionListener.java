package com.calvitia.sports.utils;

import android.media.MediaPlayer;

/**
 * Releases the finished player, then runs the callback, which may start the next clip.
 */
class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final SoundPlayer soundPlayer;
    final SoundPlayer.SpeechCallback callback;

    PlayerCompletionListener(SoundPlayer soundPlayer, SoundPlayer.SpeechCallback callback) {
        this.soundPlayer = soundPlayer;
        this.callback = callback;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
        if (this.callback != null) {
            this.callback.onComplete();
        }
    }
}
