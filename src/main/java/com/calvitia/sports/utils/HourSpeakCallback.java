package com.calvitia.sports.utils;

/**
 * Runs after the hours of "h,m,s": plays "hour", then the minutes (MinuteSpeakCallback goes on
 * with "minute", the seconds and "second").
 */
class HourSpeakCallback implements SoundPlayer.SpeechCallback {
    final SoundPlayer soundPlayer;
    final String[] parts;
    final SoundPlayer.SpeechCallback callback;

    HourSpeakCallback(SoundPlayer soundPlayer, String[] parts, SoundPlayer.SpeechCallback callback) {
        this.soundPlayer = soundPlayer;
        this.parts = parts;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        this.soundPlayer.playSoundWithFileName("hour", new SoundPlayer.SpeechCallback() {
            @Override
            public void onComplete() {
                soundPlayer.playNumberFrom(parts[1], 0, new MinuteSpeakCallback(soundPlayer,
                        new String[]{parts[1], parts[2]}, callback));
            }
        });
    }
}
