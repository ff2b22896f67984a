/*
 * Shows the clue layout and the pressed look of the check button only while a finger is down:
 * ACTION_DOWN turns both on and ACTION_UP turns both off.
 */
package com.calvitia.sports.ar;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.calvitia.sports.R;

import rx.functions.Action1;

/**
 * Touch on check button action
 */
class LiveCheckTouchAction implements Action1<MotionEvent> {
    final ARLivePlayerActivity activity;

    LiveCheckTouchAction(ARLivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {//按下
            // Only an INVISIBLE layout is switched to VISIBLE, so a GONE layout stays hidden.
            if (activity.clueLayout.getVisibility() == View.INVISIBLE) {
                activity.clueLayout.setVisibility(View.VISIBLE);
            }
            Button button = (Button) activity.findViewById(R.id.btn_check);
            button.setPressed(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {//抬起
            activity.clueLayout.setVisibility(View.INVISIBLE);
            Button button = (Button) activity.findViewById(R.id.btn_check);
            button.setPressed(false);
        }
    }
}
