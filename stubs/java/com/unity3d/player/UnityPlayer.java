/*
 * Stand-in for the Unity engine's com.unity3d.player.UnityPlayer (an engine that can't be had
 * here; its scenes are not written). A plain view that lays out inside the AR screens and keeps
 * the engine's life-cycle state, so the screens run.
 */
package com.unity3d.player;

import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    private boolean running;
    private boolean quit;

    public UnityPlayer(ContextWrapper context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /** Sends a message to a method of a scene object; the stand-in has no scenes to receive it. */
    public static void UnitySendMessage(String gameObject, String method, String argument) {
    }

    public void resume() {
        if (!quit) {
            running = true;
        }
    }

    public void pause() {
        running = false;
    }

    public void quit() {
        running = false;
        quit = true;
        kill();
    }

    /** Ends the engine's process in the real engine; the stand-in has nothing to end. */
    protected void kill() {
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    /** Hands an input event to the engine; it takes events only while running. */
    public boolean injectEvent(KeyEvent event) {
        return running;
    }

    public boolean injectEvent(MotionEvent event) {
        return running;
    }
}
