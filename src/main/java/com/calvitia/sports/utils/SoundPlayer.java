/*
 * Plays voice clips from the app's assets on one MediaPlayer at a time, and strings them into
 * spoken announcements. Each public play method requests transient audio focus and plays a named
 * clip. Composite announcements pass a chain of SpeechCallback links: each link's onComplete
 * starts the next clip, number or time, and the last link abandons focus. init must be called with
 * a Context before any playback, because both the assets and the audio service are reached through
 * it.
 */
package com.calvitia.sports.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class SoundPlayer {
    /**
     * One eagerly created instance shared by all callers. Because they share one player, starting
     * a new clip stops the one in progress.
     */
    private static SoundPlayer INSTANCE = new SoundPlayer();
    private Context context;
    /**
     * Package-private so that PlayerStartListener can start it; it is replaced by a fresh
     * MediaPlayer for every clip.
     */
    MediaPlayer player;
    /**
     * True while a number clip is loading or playing. playNumberFrom ignores calls while it is
     * set, and SequenceCompletionListener clears it.
     */
    boolean playing = false;
    /**
     * Set after a non-zero digit, so that the next playNumberFrom step speaks that digit's place
     * unit instead of advancing.
     */
    private boolean readingUnit = false;

    public interface SpeechCallback {
        void onComplete();
    }

    private SoundPlayer() {
    }

    public static SoundPlayer getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * Plays "alreadyRun", the distance, "kilometer", "wastTime", the time, "speedPace" and the
     * pace in that order, each started by the previous link. PaceEndSpeech releases focus at the
     * end.
     */
    public void playSoundComposeAlreadyRun(double distance, String time, String pace) {
        requestAudioFocus(true);
        playSoundWithFileName("alreadyRun", new AlreadyRunSpeech(this, distance, time, pace));
    }

    public void playSoundActivityStart() {
        playSimpleSound("activityStart");
    }

    public void playSoundActivityPause() {
        playSimpleSound("activityPause");
    }

    public void playSoundActivityResume() {
        playSimpleSound("activityResume");
    }

    /**
     * Same chain as the progress announcement, but it opens with "activityStop" and "distance",
     * and DistancePaceEndSpeech releases focus at the end.
     */
    public void playSoundActivityStop(double distance, String time, String pace) {
        requestAudioFocus(true);
        playSoundWithFileName("activityStop", new ActivityStopSpeech(this, distance, time, pace));
    }

    public void playSoundGPSWeak() {
        playSimpleSound("gpsWeak");
    }

    public void playSoundGPSResume() {
        playSimpleSound("gpsResume");
    }

    private void playSimpleSound(String name) {
        requestAudioFocus(true);
        playSoundWithFileName(name, new ResetPlayingCallback(this));
    }

    /**
     * For a finite value, Double.toString always contains a '.', so both parts exist. For example,
     * 3.25 gives "3", spoken with place units, and "25", which is handed to DecimalSpeakCallback.
     */
    void speakNumber(double d, SpeechCallback callback) {
        String[] parts = ("" + d).split("\\.");
        playNumberFrom(parts[0], 0, new DecimalSpeakCallback(this, parts[1], callback));
    }

    void speakSequence(String sequence, SpeechCallback callback) {
        // Three comma-separated parts start with HourSpeakCallback, two with MinuteSpeakCallback,
        // and a plain number with CallbackAfterSecondCue. With any other count after splitting,
        // nothing is played and callback is not called.
        if (sequence.contains(",")) {
            String[] parts = sequence.split(",");
            if (parts.length == 3) {
                playNumberFrom(parts[0], 0, new HourSpeakCallback(this, parts, callback));
            } else if (parts.length == 2) {
                playNumberFrom(parts[0], 0, new MinuteSpeakCallback(this, parts, callback));
            }
        } else {
            playNumberFrom(sequence, 0, new CallbackAfterSecondCue(this, callback));
        }
    }

    /**
     * Plays voice/<name>.m4a from the assets and hands callback to PlayerCompletionListener for
     * when the clip ends.
     */
    public void playSoundWithFileName(String name, SpeechCallback callback) {
        releasePlayer();
        try {
            AssetFileDescriptor fd = this.context.getAssets().openFd(String.format("voice/%s.m4a", name));
            this.player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
        } catch (IOException e) {
            // A failure to open the asset is only printed; the listener setup and prepareAsync
            // still run.
            e.printStackTrace();
        }
        this.player.setOnCompletionListener(new PlayerCompletionListener(this, callback));
        this.player.setOnErrorListener(new PlayerErrorListener(this));
        this.player.setOnPreparedListener(new PlayerStartListener(this));
        try {
            // prepareAsync returns at once and PlayerStartListener starts playback when the clip
            // is ready; any exception thrown here is swallowed.
            this.player.prepareAsync();
        } catch (Throwable th) {
        }
    }

    /**
     * Always leaves a new MediaPlayer in player. The old one is released, and stopped first while
     * it is playing.
     */
    private void releasePlayer() {
        try {
            if (this.player != null) {
                if (this.player.isPlaying()) {
                    this.player.stop();
                }
                this.player.release();
                this.player = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        this.player = new MediaPlayer();
    }

    /**
     * Speaks text one character at a time as voice/<char>.m4a, with no place units.
     * DigitCompletionListener re-enters with pos + 1, and listener fires once pos passes the end.
     * A '0' in the last position is skipped, so "305" plays 3, 0, 5, while "30" plays 3 and then
     * completes. Unlike playNumberFrom, it does not check playing.
     */
    final void playDigitsFrom(String text, int pos, SpeechCallback listener) {
        char prefix;
        if (pos >= text.toCharArray().length) {
            if (listener != null) {
                listener.onComplete();
                return;
            }
            return;
        }
        if (pos != text.toCharArray().length - 1 || text.toCharArray()[pos] != '0') {
            if (text.length() != 0) {
                prefix = text.toCharArray()[pos];
                releasePlayer();
                int nextPos = pos + 1;
                try {
                    AssetFileDescriptor fd = this.context.getAssets().openFd(String.format("voice/%s.m4a", prefix));
                    this.player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                    fd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                this.player.setOnCompletionListener(new DigitCompletionListener(this, text, nextPos, listener));
                this.player.setOnPreparedListener(new DigitPrepareListener(this));
                this.player.setOnErrorListener(new DigitErrorListener(this));
                this.player.prepareAsync();
            }
        } else if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * Speaks an integer string with place units, one clip per call, re-entered by
     * SequenceCompletionListener. For example, "305" plays 3, bai, 0, 5, while "20" plays 2 and
     * the 10 clip, then skips the trailing 0 and completes.
     */
    final void playNumberFrom(String number, int pos, SpeechCallback listener) {
        AssetFileDescriptor fd;
        // While a clip is in flight playing stays true, so a second call arriving then is dropped,
        // not queued.
        if (!this.playing) {
            this.playing = true;
            try {
                if (pos >= number.toCharArray().length) {
                    // The flags are reset before the callback so that the callback can start
                    // another number at once.
                    this.playing = false;
                    this.readingUnit = false;
                    if (listener != null) {
                        listener.onComplete();
                    }
                } else if (number.length() != 0) {
                    char[] chars = number.toCharArray();
                    char prefix = chars[pos];
                    // Only a trailing '0' is skipped, and only when it is not the sole digit and
                    // no unit is pending; when readingUnit is set, this branch runs even at a '0'.
                    if (pos != number.toCharArray().length - 1 || number.toCharArray()[pos] != '0' || this.readingUnit || chars.length == 1) {
                        releasePlayer();
                        // after a non-zero digit, its place unit is spoken before moving on
                        if (this.readingUnit) {
                            // pos already points past the digit, so this is the count of places
                            // after it. A count of 2, 3 or 4 picks bai, qian or wan, while 1 or 5
                            // and more fall to the 10 clip.
                            switch (number.toCharArray().length - pos) {
                                case 2:
                                    fd = this.context.getAssets().openFd("voice/bai.m4a");
                                    break;
                                case 3:
                                    fd = this.context.getAssets().openFd("voice/qian.m4a");
                                    break;
                                case 4:
                                    fd = this.context.getAssets().openFd("voice/wan.m4a");
                                    break;
                                default:
                                    fd = this.context.getAssets().openFd("voice/10.m4a");
                                    break;
                            }
                        } else {
                            fd = this.context.getAssets().openFd(String.format("voice/%s.m4a", prefix));
                        }
                        this.player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                        fd.close();
                        // A unit step leaves pos unchanged so that the same position is read as a
                        // digit next. A digit step advances pos, and a '0' never requests a unit.
                        if (this.readingUnit) {
                            this.readingUnit = false;
                        } else {
                            this.readingUnit = prefix != '0';
                            pos++;
                        }
                        this.player.setOnErrorListener(new SequenceErrorListener(this));
                        this.player.setOnCompletionListener(new SequenceCompletionListener(this, number, pos, listener));
                        this.player.setOnPreparedListener(new SequencePrepareListener(this));
                        this.player.prepareAsync();
                        return;
                    }
                    // Handles the skipped trailing '0' as the end of the number.
                    this.playing = false;
                    this.readingUnit = false;
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            } catch (IOException e) {
                // On IOException the error is printed and playing stays true, so later calls
                // return without playing until a completion listener clears it.
                e.printStackTrace();
            }
        }
    }

    /**
     * true requests transient focus on the music stream, and false abandons it. Both pass a null
     * listener and return whether the request was granted.
     */
    boolean requestAudioFocus(boolean requestFocus) {
        AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        return requestFocus ? audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED : audioManager.abandonAudioFocus(null) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
}
