/*
 * First link of the activity-stop announcement. It holds the distance, duration text and pace
 * text, and later links read them back through their field chains.
 */
package com.calvitia.sports.utils;

class ActivityStopSpeech implements SoundPlayer.SpeechCallback {
    final double distance;
    final String durationText;
    final String paceText;
    final SoundPlayer soundPlayer;

    ActivityStopSpeech(SoundPlayer soundPlayer, double distance, String durationText, String paceText) {
        this.soundPlayer = soundPlayer;
        this.distance = distance;
        this.durationText = durationText;
        this.paceText = paceText;
    }

    @Override
    public void onComplete() {
        // Runs when the opening clip ends: plays "distance", then DistanceSpeech speaks the stored
        // distance.
        this.soundPlayer.playSoundWithFileName("distance", new DistanceSpeech(this));
    }
}
