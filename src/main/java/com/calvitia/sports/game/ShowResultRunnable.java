/*
 * Switches the game screen to its finished state: it shows the full picture, hides reset, removes
 * the game view, plays the animation, enables sharing and submits the mission as finished.
 */
package com.calvitia.sports.game;

import android.view.View;

import com.calvitia.sports.R;

class ShowResultRunnable implements Runnable {
	
	final GameActivity activity;
	
	ShowResultRunnable(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.screenImage.setVisibility(View.VISIBLE);
		activity.findViewById(R.id.reset_game_btn).setVisibility(View.INVISIBLE);
		if (activity.gameView != null) {
			activity.gameView.setVisibility(View.INVISIBLE);
			activity.gameLayout.removeView(activity.gameView);
		}
		activity.showPassAnimation();
		activity.findViewById(R.id.btn_share_friend).setEnabled(true);
		activity.submitExtraMission(true);
	}
	
}
