/*
 * Debounced click handler that slides the keyboardView panel in from the bottom and makes it
 * visible.
 */
package com.calvitia.sports.competition;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.calvitia.sports.R;
import com.calvitia.sports.click.DebouncedClickListener;

class ShowBottomPanelClickListener extends DebouncedClickListener {
    final CompetitionOrientDetailActivity activity;

    ShowBottomPanelClickListener(CompetitionOrientDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onNoDoubleClick(View view) {
        // The isShown check keeps the slide-in animation from replaying while the panel is already
        // on screen.
        if (!activity.keyboardView.isShown()) {
            activity.keyboardView.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.umeng_socialize_slide_in_from_bottom));
            activity.keyboardView.setVisibility(View.VISIBLE);
        }
    }
}
