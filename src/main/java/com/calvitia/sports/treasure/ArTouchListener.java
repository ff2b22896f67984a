/*
 * Implements press-and-hold for the AR screen. A touch-down shows the activity's clue layout and
 * draws the check button as pressed. A touch-up hides the layout again and releases the button.
 */
package com.calvitia.sports.treasure;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.calvitia.sports.R;

import rx.functions.Action1;

class ArTouchListener implements Action1<MotionEvent> {
	
	final TreasureARActivity activity;
	
	ArTouchListener(TreasureARActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void call(MotionEvent event) {
		// Only ACTION_DOWN and ACTION_UP are handled; moves and cancels leave the clue layout and
		// button as they are.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (activity.clueLayout.getVisibility() == View.INVISIBLE) {
				activity.clueLayout.setVisibility(View.VISIBLE);
			}
			Button btnCheck = (Button) activity.findViewById(R.id.btn_check);
			btnCheck.setPressed(true);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.clueLayout.setVisibility(View.INVISIBLE);
			Button btnCheck = (Button) activity.findViewById(R.id.btn_check);
			btnCheck.setPressed(false);
		}
	}
}
