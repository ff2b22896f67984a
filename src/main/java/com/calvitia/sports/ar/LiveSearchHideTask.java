/*
 * Hides the search view with INVISIBLE, so its layout space is kept, and then starts video
 * playback, in that order.
 */
package com.calvitia.sports.ar;

import android.view.View;

import com.calvitia.sports.R;

class LiveSearchHideTask implements Runnable {
    final ARLivePlayerActivity activity;

    LiveSearchHideTask(ARLivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.ar_search).setVisibility(View.INVISIBLE);
        activity.startVideoPlayback();
    }
}
