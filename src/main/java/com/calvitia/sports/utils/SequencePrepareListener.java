/*
 * Starts each digit or unit clip of a spoken number as soon as its asynchronous preparation
 * completes.
 */
package com.calvitia.sports.utils;

import android.media.MediaPlayer;

class SequencePrepareListener implements MediaPlayer.OnPreparedListener {
    final SoundPlayer soundPlayer;

    SequencePrepareListener(SoundPlayer soundPlayer) {
        this.soundPlayer = soundPlayer;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
