/*
 * Last link of the activity-stop chain. Once the pace has been spoken, it walks the field chain
 * back to the shared SoundPlayer and abandons the audio focus that playSoundActivityStop
 * requested.
 */
package com.calvitia.sports.utils;

class DistancePaceEndSpeech implements SoundPlayer.SpeechCallback {
    final DistancePaceValueSpeech distancePaceValueSpeech;

    DistancePaceEndSpeech(DistancePaceValueSpeech distancePaceValueSpeech) {
        this.distancePaceValueSpeech = distancePaceValueSpeech;
    }

    @Override
    public void onComplete() {
        this.distancePaceValueSpeech.distanceSpeedPaceSpeech.distanceTimeValueSpeech.distanceWasteTimeSpeech.distanceKilometerSpeech.distanceSpeech.activityStopSpeech.soundPlayer.requestAudioFocus(false);
    }
}
