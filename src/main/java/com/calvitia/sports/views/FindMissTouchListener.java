/*
 * Handles touches on FindMissFrameLayout. On each finger-down after the layout has started, it
 * asks the layout whether the touch hits an answer. A not-yet-found answer is shown as a correct
 * hit, and a touch on no answer is shown as a miss at that spot.
 */
package com.calvitia.sports.views;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.calvitia.sports.competition.findmiss.CompetitionFindMissActivity;
import com.calvitia.sports.entity.FindmissTaskEntity;

class FindMissTouchListener implements View.OnTouchListener {
    final FindMissFrameLayout layout;

    FindMissTouchListener(FindMissFrameLayout findMissFrameLayout) {
        this.layout = findMissFrameLayout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!layout.started) {
            // Before start the touch is not consumed, so other handlers can still receive it.
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            FindmissTaskEntity.FindmissAnswerEntity answer = layout.isFind((int) event.getX(), (int) event.getY());
            if (answer != null) {
                // Touching an answer that was already found does nothing.
                if (!answer.isFind()) {
                    // Inside the competition activity, the activity adds the correct-hit view
                    // itself; otherwise the layout does.
                    if (layout.activity instanceof CompetitionFindMissActivity) {
                        ((CompetitionFindMissActivity) layout.activity).addRigthView(answer);
                    }else{
                        layout.addRightView(answer);
                    }
                }
            } else {
                layout.addMissView(new Point((int) event.getX(), (int) event.getY()));
            }
        }
        // Consumes every event once started, so the rest of the gesture keeps coming here.
        return true;
    }
}
