/*
 * Advances a spoken number. After a digit or unit clip ends, it releases that player, clears
 * playing and resumes playNumberFrom at the stored position with the same callback.
 */
package com.calvitia.sports.utils;

import android.media.MediaPlayer;

class SequenceCompletionListener implements MediaPlayer.OnCompletionListener {
    final SoundPlayer.SpeechCallback callback;
    final int index;
    final SoundPlayer soundPlayer;
    final String text;

    SequenceCompletionListener(SoundPlayer soundPlayer, String text, int index, SoundPlayer.SpeechCallback callback) {
        this.soundPlayer = soundPlayer;
        this.text = text;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
        // playNumberFrom returns at once while playing is true, so the flag must be cleared before
        // the call, or the number would stop here.
        this.soundPlayer.playing = false;
        this.soundPlayer.playNumberFrom(this.text, this.index, this.callback);
    }
}
