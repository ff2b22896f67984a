/*
 * Speaks running feedback by playing short m4a clips from the app's voice asset folder one after
 * another. Each clip runs on the single shared MediaPlayer, which is rebuilt for each clip. Each
 * next step starts from the previous clip's completion listener, so a spoken sentence is a chain
 * of nested IPlaySoundCallback objects rather than a queue. Integers are read digit by digit, with
 * a place-unit clip after each non-zero digit, and durations are split on commas into hour, minute
 * and second parts. Audio focus is taken at the start of a sentence and abandoned when its last
 * clip completes.
 */
package com.calvitia.sports.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class SoundPlayUtils {

    /**
     * Created eagerly when the class loads; callers and listeners all reach the same fields
     * through getInstance().
     */
    private static SoundPlayUtils ourInstance = new SoundPlayUtils();
    /**
     * Supplies the asset manager and the audio service; stays null until init runs, and every
     * public play method reads it, so init must come first.
     */
    private Context mContext;
    /**
     * Guard for playNumberWithUnit. It is set while one of its clips is in flight. It is cleared
     * when that clip completes, when the number ends, or when a playSoundWithFileNameSync clip
     * completes. While it is set, a new playNumberWithUnit call returns at once without calling
     * its callback.
     */
    private boolean isPlaying = false;
    /**
     * Player for the current clip; setUpMediaPlayer replaces it before each clip, so at most one
     * clip sounds at a time.
     */
    private MediaPlayer mp;
    /**
     * True when the next playNumberWithUnit step must play the unit clip for the digit just spoken
     * instead of the next digit.
     */
    private boolean isPlayUnit = false;
    private SoundPlayUtils() {

    }


    public static SoundPlayUtils getInstance() {

        return ourInstance;
    }

    /**
     * Only stores the reference; the static instance keeps using this Context for every later
     * clip.
     */
    public void init(Context context) {
        this.mContext = context;
    }

    /**
     * Announces progress in this order: alreadyRun, the distance, kilometer, wastTime, the elapsed
     * time, speedPace, the pace. Each step starts from the previous one's completion. wastTime and
     * speedPace use the comma format read by playSoundMinuteSecondNumber. Focus is taken here and
     * is given back only in the innermost callback, so it stays held if any step does not call
     * back.
     */
    public void playSoundComposeAlreadyRun(final double totalDistance, final String wastTime, final String speedPace) {
        this.muteAudioFocus(true);
        this.playSoundWithFileName("alreadyRun", new IPlaySoundCallback() {
            @Override
            public void onComplete() {
                // playDoubleNumber's callback fires after the integer part and any fractional
                // digits have been spoken.
                SoundPlayUtils.getInstance().playDoubleNumber(totalDistance, new IPlaySoundCallback() {
                    @Override
                    public void onComplete() {
                        //play kilometer
                        SoundPlayUtils.getInstance().playSoundWithFileName("kilometer", new IPlaySoundCallback() {
                            @Override
                            public void onComplete() {

                                playSoundWithFileName("wastTime", new IPlaySoundCallback() {
                                    @Override
                                    public void onComplete() {
                                        SoundPlayUtils.getInstance().playSoundMinuteSecondNumber(wastTime, new IPlaySoundCallback() {
                                            @Override
                                            public void onComplete() {
                                                //play speed pace
                                                SoundPlayUtils.getInstance().playSoundWithFileName("speedPace", new IPlaySoundCallback() {
                                                    @Override
                                                    public void onComplete() {
                                                        SoundPlayUtils.getInstance().playSoundMinuteSecondNumber(speedPace, new IPlaySoundCallback() {
                                                            @Override
                                                            public void onComplete() {
                                                                SoundPlayUtils.getInstance().muteAudioFocus(false);

                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                });


            }
        });


    }

    /**
     * Returns before the clip is heard; the MediaPlayer prepares and plays it asynchronously.
     */
    public void playSoundActivityStart() {
        playSoundWithFileNameSync("activityStart");
    }


    public void playSoundActivityPause() {
        playSoundWithFileNameSync("activityPause");
    }

    public void playSoundActivityResume() {
        playSoundWithFileNameSync("activityResume");
    }

    /**
     * Same sentence as playSoundComposeAlreadyRun, but it opens with activityStop and adds a
     * distance clip before the number. Starting another clip while this chain runs replaces the
     * player in setUpMediaPlayer. The chain ends there, because the released player never reaches
     * its completion listener.
     */
    public void playSoundActivityStop(final double totalDistance, final String wastTime, final String speedPace) {
        muteAudioFocus(true);
        playSoundWithFileName("activityStop", new IPlaySoundCallback() {
            @Override
            public void onComplete() {
                SoundPlayUtils.getInstance().playSoundWithFileName("distance", new IPlaySoundCallback() {
                    @Override
                    public void onComplete() {
                        SoundPlayUtils.getInstance().playDoubleNumber(totalDistance, new IPlaySoundCallback() {
                            @Override
                            public void onComplete() {
                                //play kilometer
                                SoundPlayUtils.getInstance().playSoundWithFileName("kilometer", new IPlaySoundCallback() {
                                    @Override
                                    public void onComplete() {

                                        playSoundWithFileName("wastTime", new IPlaySoundCallback() {
                                            @Override
                                            public void onComplete() {
                                                SoundPlayUtils.getInstance().playSoundMinuteSecondNumber(wastTime, new IPlaySoundCallback() {
                                                    @Override
                                                    public void onComplete() {
                                                        //play speed pace
                                                        SoundPlayUtils.getInstance().playSoundWithFileName("speedPace", new IPlaySoundCallback() {
                                                            @Override
                                                            public void onComplete() {
                                                                SoundPlayUtils.getInstance().playSoundMinuteSecondNumber(speedPace, new IPlaySoundCallback() {
                                                                    @Override
                                                                    public void onComplete() {
                                                                        // Focus is given back only after the pace, the last
                                                                        // clip, has completed.
                                                                        SoundPlayUtils.getInstance().muteAudioFocus(false);

                                                                    }
                                                                });
                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    public void playSoundGPSWeak() {
        playSoundWithFileNameSync("gpsWeak");
    }

    public void playSoundGPSResume() {
        playSoundWithFileNameSync("gpsResume");
    }

    /**
     * Wraps playSoundWithFileName with focus handling for a single clip. Its completion also
     * clears isPlaying, so a number chain cut off by this clip does not leave playNumberWithUnit
     * blocked.
     */
    private void playSoundWithFileNameSync(final String fileName) {
        this.muteAudioFocus(true);
        this.playSoundWithFileName(fileName, new IPlaySoundCallback() {
            @Override
            public void onComplete() {
                SoundPlayUtils.getInstance().isPlaying = false;
                SoundPlayUtils.getInstance().muteAudioFocus(false);
            }
        });
    }


    /**
     * Speaks a double as its integer part with units, then dot and the fractional digits without
     * units. Double.toString supplies the text: 5.25 becomes "5.25", split into "5" and "25", and
     * plays 5, dot, 2, 5. For 3.0 the fraction is "0", so only 3 is spoken.
     */
    private void playDoubleNumber(double num, final IPlaySoundCallback callback) {


        String numStr = num + "";
        // The dot is escaped because split takes a regular expression, where a bare dot matches
        // any character.
        final String[] splitNum = numStr.split("\\.");
        // Holds the digits before the decimal point; leftOfDot holds those after it.
        final String rightOfDot = splitNum[0];
        final String leftOfDot = splitNum[1];

        playNumberWithUnit(rightOfDot, 0, new IPlaySoundCallback() {
            @Override
            public void onComplete() {
                // Double.toString gives "0" after the dot for whole values, so in that case
                // nothing after the integer is spoken.
                if (!"0".equals(leftOfDot)) {
                    playSoundWithFileName("dot", new IPlaySoundCallback() {
                        @Override
                        public void onComplete() {
                            playNumberWithoutUnit(leftOfDot, 0, callback);
                        }
                    });
                } else {
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
            }
        });
    }

    /**
     * Reads a duration given as "h,m,s", "m,s" or a plain second count. Each part is spoken with
     * units, then the hour, minute or second clip. For "12,30" the clips are 1, 10, 2, minute, 3,
     * 10, second; the trailing zero of 30 is dropped after its unit. "05" is read as 0 then 5. A
     * comma string that splits into one part, or into more than three, plays nothing and never
     * calls callback.
     */
    private void playSoundMinuteSecondNumber(final String val, final IPlaySoundCallback callback) {
        if (val.contains(",")) {
            final String[] splitNum = val.split(",");
            if (splitNum.length == 3) {

                playNumberWithUnit(splitNum[0], 0, new IPlaySoundCallback() {
                    @Override
                    public void onComplete() {
                        playSoundWithFileName("hour", new IPlaySoundCallback() {
                            @Override
                            public void onComplete() {
                                playNumberWithUnit(splitNum[1], 0, new IPlaySoundCallback() {
                                    @Override
                                    public void onComplete() {
                                        playSoundWithFileName("minute", new IPlaySoundCallback() {
                                            @Override
                                            public void onComplete() {
                                                playNumberWithUnit(splitNum[2], 0, new IPlaySoundCallback() {
                                                    @Override
                                                    public void onComplete() {
                                                        playSoundWithFileName("second", callback);
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                });


            } else if (splitNum.length == 2) {
                playNumberWithUnit(splitNum[0], 0, new IPlaySoundCallback() {
                    @Override
                    public void onComplete() {
                        playSoundWithFileName("minute", new IPlaySoundCallback() {
                            @Override
                            public void onComplete() {
                                playNumberWithUnit(splitNum[1], 0, new IPlaySoundCallback() {
                                    @Override
                                    public void onComplete() {
                                        playSoundWithFileName("second", callback);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        } else {
            // No comma: the whole value is treated as seconds.
            playNumberWithUnit(val, 0, new IPlaySoundCallback() {
                @Override
                public void onComplete() {
                    playSoundWithFileName("second", callback);
                }
            });
        }

    }

    /**
     * Plays voice/<fileName>.m4a: prepares it asynchronously, starts it once prepared, and calls
     * callback after the completion listener has released the player. If the asset cannot be
     * opened, the IOException is only printed.
     */
    public void playSoundWithFileName(String fileName, final IPlaySoundCallback callback) {
        setUpMediaPlayer();
        try {
            // Assets packed in the APK are read through a shared descriptor, hence the offset and
            // length; the descriptor may be closed as soon as setDataSource returns.
            AssetFileDescriptor afd = this.mContext.getAssets().openFd("voice/" + String.format("%s.m4a", fileName));
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        SoundPlayUtils.getInstance().mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // The mp field still points at this released player until the next
                // setUpMediaPlayer replaces it.
                mediaPlayer.release();
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });

        SoundPlayUtils.getInstance().mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                mediaPlayer.reset();
                LogUtils.d("", "MediaPlayer OnErrorListener what+" + what + " extra=" + extra);
                // Returning false makes MediaPlayer call the completion listener next, so callback
                // still fires and the sentence continues past a failed clip.
                return false;
            }
        });

        SoundPlayUtils.getInstance().mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        });
        // Prepares without blocking the caller; playback begins in onPrepared.
        SoundPlayUtils.getInstance().mp.prepareAsync();
    }

    /**
     * A player whose clip has finished was already released by its completion listener, so
     * isPlaying() on it throws IllegalStateException, which is caught here. Any other player is
     * released, and stopped first while sounding, so two clips never overlap. A fresh player is
     * always created.
     */
    private void setUpMediaPlayer() {
        try {
            if(mp != null) {
                if(mp.isPlaying()) {
                    mp.stop();
                }
                mp.release();
                mp = null;
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        mp = new MediaPlayer();
    }


    /**
     * Speaks each character of numStr as its own clip with no units; used for the fractional part,
     * so "25" plays 2 then 5. Each clip's completion calls this method again with the next
     * position. Once the position passes the end, the chain ends by calling callback. A '0' in the
     * last position is not spoken, so "50" plays only 5, while "05" plays 0 and 5.
     */
    private void playNumberWithoutUnit(final String numStr, final int startPosition, final IPlaySoundCallback callback) {
        if (startPosition >= numStr.toCharArray().length) {
            if (callback != null) {
                callback.onComplete();
            }
        } else if (startPosition == numStr.toCharArray().length - 1
                && numStr.toCharArray()[startPosition] == '0') {
            if (callback != null) {
                callback.onComplete();
            }
        } else if (numStr.length() != 0) {
            char[] chars = numStr.toCharArray();
            char toPlayNum = chars[startPosition];

            setUpMediaPlayer();

            final int position = startPosition;
            AssetFileDescriptor afd = null;
            final int positionStartNext = position + 1;
            try {
                // The digit character itself becomes the asset name, picking the clip named after
                // that digit.
                afd = this.mContext.getAssets().openFd("voice/" + String.format("%s.m4a", toPlayNum));
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            SoundPlayUtils.getInstance().mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.release();
                    // The next digit starts from this listener rather than a loop, so each digit
                    // waits for the previous clip to finish.
                    SoundPlayUtils.getInstance().playNumberWithoutUnit(numStr, positionStartNext, callback);

                }
            });

            SoundPlayUtils.getInstance().mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });

            SoundPlayUtils.getInstance().mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    mediaPlayer.reset();
                    LogUtils.d("", "MediaPlayer OnErrorListener what+" + what + " extra=" + extra);
                    return false;
                }
            });

            SoundPlayUtils.getInstance().mp.prepareAsync();
        }
    }

    /**
     * Speaks an integer string with place units, one clip per step, and re-enters itself from each
     * clip's completion listener. A non-zero digit sets isPlayUnit. The next step then plays a
     * unit clip chosen by how many digits follow that digit: 1 picks 10, 2 bai, 3 qian, 4 wan,
     * more falls back to 10. "25" plays 2, 10, 5. "20" plays 2, 10, and the final zero is skipped.
     */
    private void playNumberWithUnit(final String numStr, final int startPosition, final IPlaySoundCallback callback) {
        // Only one number chain runs at a time; a call made while a clip of another is in flight
        // ends here and its callback is never invoked.
        if (SoundPlayUtils.getInstance().isPlaying) {
            return;
        } else {
            SoundPlayUtils.getInstance().isPlaying = true;
            try {
                // Past the end: both flags are reset so the next number starts clean.
                if (startPosition >= numStr.toCharArray().length) {
                    SoundPlayUtils.getInstance().isPlaying = false;
                    SoundPlayUtils.getInstance().isPlayUnit = false;
                    if (callback != null) {
                        callback.onComplete();
                    }
                } else if (numStr.length() != 0) {
                    char[] chars = numStr.toCharArray();
                    char toPlayNum = chars[startPosition];
                    AssetFileDescriptor afd = null;
                    // A zero in the last position is silent, but a lone "0" is still spoken. A
                    // zero elsewhere plays the 0 clip: "105" gives 1, bai, 0, 5.
                    if (startPosition == numStr.toCharArray().length - 1
                            && numStr.toCharArray()[startPosition] == '0'
                            && !SoundPlayUtils.getInstance().isPlayUnit && chars.length != 1) {
                        SoundPlayUtils.getInstance().isPlaying = false;
                        SoundPlayUtils.getInstance().isPlayUnit = false;
                        if (callback != null) {
                            callback.onComplete();
                        }
                    } else {

                        setUpMediaPlayer();

                        final int position;
                        position = startPosition;
                        if (SoundPlayUtils.getInstance().isPlayUnit) {
                            // position already points past the digit just spoken, so length minus
                            // position is the number of digits after it.
                            switch (numStr.toCharArray().length - position) {
                                case 1:
                                    afd = this.mContext.getAssets().openFd("voice/10.m4a");
                                    break;
                                case 2:
                                    afd = this.mContext.getAssets().openFd("voice/bai.m4a");
                                    break;
                                case 3:
                                    afd = this.mContext.getAssets().openFd("voice/qian.m4a");
                                    break;
                                case 4:
                                    afd = this.mContext.getAssets().openFd("voice/wan.m4a");
                                    break;
                                default:
                                    afd = this.mContext.getAssets().openFd("voice/10.m4a");
                                    break;
                            }
                        } else {
                            afd = this.mContext.getAssets().openFd("voice/" + String.format("%s.m4a", toPlayNum));
                        }

                        mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        afd.close();
                        int nextPosition;
                        // A unit step keeps the position, because the unit belongs to the previous
                        // digit and the digit at this position is still unread; a digit step
                        // advances by one.
                        if (SoundPlayUtils.getInstance().isPlayUnit) {
                            nextPosition = position;
                            SoundPlayUtils.getInstance().isPlayUnit = false;
                        } else {
                            nextPosition = position + 1;
                            // a non-zero digit is followed by its unit (ten, hundred, ...)
                            SoundPlayUtils.getInstance().isPlayUnit = toPlayNum != '0';
                        }

                        SoundPlayUtils.getInstance().mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                                mediaPlayer.reset();
                                LogUtils.d("", "MediaPlayer OnErrorListener what+" + what + " extra=" + extra);
                                return false;
                            }
                        });
                        final int finalNextPosition = nextPosition;
                        SoundPlayUtils.getInstance().mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                mediaPlayer.release();
                                // Cleared before re-entering; otherwise the guard at the top would
                                // reject the next step of this same number.
                                SoundPlayUtils.getInstance().isPlaying = false;
                                SoundPlayUtils.getInstance().playNumberWithUnit(numStr, finalNextPosition, callback);

                            }
                        });

                        SoundPlayUtils.getInstance().mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                mediaPlayer.start();
                            }
                        });

                        SoundPlayUtils.getInstance().mp.prepareAsync();

                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Continuation passed along a chain; onComplete runs from a MediaPlayer completion listener,
     * or directly when a number has nothing left to speak.
     */
    public interface IPlaySoundCallback {
        void onComplete();
    }


    /**
     * With true, requests transient focus on the music stream so other players pause for the cue;
     * with false, abandons it. Both calls pass a null listener, so focus changes during a cue are
     * not observed. Returns whether the request was granted; no caller here reads the result.
     */
    private boolean muteAudioFocus(boolean bMute) {
        boolean bool = false;

        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (bMute) {
            int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            bool = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        } else {
            int result = am.abandonAudioFocus(null);
            bool = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        LogUtils.d("ANDROID_LAB", "pauseMusic bMute=" + bMute + " result=" + bool);

        return bool;

    }

}
