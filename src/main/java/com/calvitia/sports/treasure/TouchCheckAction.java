package com.calvitia.sports.treasure;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.calvitia.sports.R;

import rx.functions.Action1;

/**
 * Shows the clue while the check button is held down and hides it on release.
 */
class TouchCheckAction implements Action1<MotionEvent> {

    final TreasureStoreTestActivity testActivity;

    TouchCheckAction(TreasureStoreTestActivity activity) {
        this.testActivity = activity;
    }

    @Override
    public void call(MotionEvent motionEvent) {
        // 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP. Other actions leave the state
        // unchanged.
        if (motionEvent.getAction() == 0) {
            if (testActivity.clueLayout.getVisibility() == View.INVISIBLE) {
                testActivity.clueLayout.setVisibility(View.VISIBLE);
            }
            ((Button) testActivity.findViewById(R.id.btn_check)).setPressed(true);
        } else if (motionEvent.getAction() == 1) {
            // Hides the clue on release even if it was shown before the press.
            testActivity.clueLayout.setVisibility(View.INVISIBLE);
            ((Button) testActivity.findViewById(R.id.btn_check)).setPressed(false);
        }
    }
}
