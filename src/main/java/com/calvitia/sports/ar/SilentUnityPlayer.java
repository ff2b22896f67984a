/*
 * A UnityPlayer built on the given context wrapper whose kill override has an empty body;
 * everything else comes from UnityPlayer.
 */
package com.calvitia.sports.ar;

import android.content.ContextWrapper;

import com.unity3d.player.UnityPlayer;

public class SilentUnityPlayer extends UnityPlayer {
    public SilentUnityPlayer(ContextWrapper ctx) {
        super(ctx);
    }

    @Override
    protected void kill() {
        // intentionally skips UnityPlayer's default kill
    }
}
