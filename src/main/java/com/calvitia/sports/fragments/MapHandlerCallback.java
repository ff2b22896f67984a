package com.calvitia.sports.fragments;

import android.os.Handler;
import android.os.Message;

/**
 * MapFragment's callback handler: message 1, sent on each resume, redraws the homepage-ad tip
 * from the splash data held now.
 */
class MapHandlerCallback implements Handler.Callback {
    final MapFragment fragment;

    MapHandlerCallback(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            // The tip views exist only once the fragment's view has been made.
            if (fragment.tipLayout != null) {
                fragment.refreshTip();
            }
            return true;
        }
        return false;
    }
}
