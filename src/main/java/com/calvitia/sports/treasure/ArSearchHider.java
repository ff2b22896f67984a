/*
 * Hides the AR search overlay and then starts video playback. INVISIBLE keeps the overlay's layout
 * space while it is hidden.
 */
package com.calvitia.sports.treasure;

import android.view.View;

import com.calvitia.sports.R;

class ArSearchHider implements Runnable {
    final TreasureARActivity activity;

    ArSearchHider(TreasureARActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.ar_search).setVisibility(View.INVISIBLE);
        activity.playVideo();
    }
}
