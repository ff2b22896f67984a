/*
 * Starts playback of a single named clip once it has been prepared.
 */
package com.calvitia.sports.utils;

import android.media.MediaPlayer;

class PlayerStartListener implements MediaPlayer.OnPreparedListener {
    final SoundPlayer soundPlayer;

    PlayerStartListener(SoundPlayer soundPlayer) {
        this.soundPlayer = soundPlayer;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            // Starts the player field rather than the mp argument, and swallows any Throwable
            // raised by start.
            this.soundPlayer.player.start();
        } catch (Throwable th) {
        }
    }
}
