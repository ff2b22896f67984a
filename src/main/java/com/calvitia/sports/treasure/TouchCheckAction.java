/*
 * Press-and-hold check on the test screen: pressing down shows clueLayout and draws btn_check
 * pressed, and lifting hides the clue and releases the button, so the clue shows only while held.
 */
package com.calvitia.sports.treasure;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.calvitia.sports.R;

import rx.functions.Action1;

class TouchCheckAction implements Action1<MotionEvent> {

    final TreasureStoreTestActivity testActivity;

    TouchCheckAction(TreasureStoreTestActivity activity) {
        this.testActivity = activity;
    }

    @Override
    public void call(MotionEvent motionEvent) {
        // Actions other than down and up leave the state unchanged.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // Only INVISIBLE is switched here; a GONE layout stays hidden.
            if (testActivity.clueLayout.getVisibility() == View.INVISIBLE) {
                testActivity.clueLayout.setVisibility(View.VISIBLE);
            }
            ((Button) testActivity.findViewById(R.id.btn_check)).setPressed(true);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Lifting hides the clue whatever its state was when the press began.
            testActivity.clueLayout.setVisibility(View.INVISIBLE);
            ((Button) testActivity.findViewById(R.id.btn_check)).setPressed(false);
        }
    }
}
