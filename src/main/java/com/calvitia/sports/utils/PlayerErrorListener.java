package com.calvitia.sports.utils;

import android.media.MediaPlayer;

/**
 * Resets the failed player to idle. Returning false reports the error as unhandled.
 */
class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    final SoundPlayer soundPlayer;

    PlayerErrorListener(SoundPlayer soundPlayer) {
        this.soundPlayer = soundPlayer;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mp.reset();
        return false;
    }
}
