/*
 * Starts a digit clip on the player passed in, as soon as prepareAsync has prepared it.
 */
package com.calvitia.sports.utils;

import android.media.MediaPlayer;

class DigitPrepareListener implements MediaPlayer.OnPreparedListener {
    final SoundPlayer soundPlayer;

    DigitPrepareListener(SoundPlayer soundPlayer) {
        this.soundPlayer = soundPlayer;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
