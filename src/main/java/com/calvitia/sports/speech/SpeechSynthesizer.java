package com.calvitia.sports.speech;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's speech engine: speaks run prompts through Android's TextToSpeech in Chinese. Text
 * given before the engine is ready is spoken once it is.
 */
public class SpeechSynthesizer implements TextToSpeech.OnInitListener {

    private final TextToSpeech tts;
    private boolean ready;
    private String pending;
    private final List<String> pendingQueue = new ArrayList<>();
    private boolean failed;

    public SpeechSynthesizer(Context context) {
        tts = new TextToSpeech(context.getApplicationContext(), this);
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            tts.setLanguage(Locale.CHINA);
            ready = true;
            for (String text : pendingQueue) {
                speak(text);
            }
            pendingQueue.clear();
        } else {
            failed = true;
            pendingQueue.clear();
        }
    }

    /**
     * Queues the text; returns TextToSpeech.SUCCESS or ERROR.
     */
    public int speak(String text) {
        if (failed) {
            return TextToSpeech.ERROR;
        }
        if (!ready) {
            pendingQueue.add(text);
            return TextToSpeech.SUCCESS;
        }
        return tts.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(text.hashCode()));
    }
}
