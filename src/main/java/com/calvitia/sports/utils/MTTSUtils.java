/*
 * Lazily created singleton that starts a speech service only when the tts_speech preference is
 * true. The preference counts as true when the key was never stored.
 */
package com.calvitia.sports.utils;

import android.content.Context;
import android.content.Intent;

public class MTTSUtils {
    private static MTTSUtils ourInstance;

    public static MTTSUtils getInstance(){
        if (ourInstance == null ){
            ourInstance = new MTTSUtils();
        }
        return ourInstance;
    }

    private MTTSUtils() {

    }

    public void prepareTTS(Context ctx, Intent intent_startService){
        if (isNeedTTSSpeech(ctx)){
            ctx.startService(intent_startService);
        }
    }
    private boolean isNeedTTSSpeech(Context ctx){
        return EasySharedPreference.getPrefInstance(ctx).getBoolean("tts_speech",true);
    }
}
