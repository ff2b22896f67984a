/*
 * Runnable posted by the ticket dialog 400 ms after setup; it sets the loading indicator's
 * animation status to START through the view's G member.
 */
package com.calvitia.sports.dialog;

import com.jcodecraeer.xrecyclerview.progressindicator.AVLoadingIndicatorView;
import com.jcodecraeer.xrecyclerview.progressindicator.indicator.BaseIndicatorController;

final class StartIndicatorTask implements Runnable{
	final AVLoadingIndicatorView indicatorView;

	StartIndicatorTask(AVLoadingIndicatorView indicatorView) {
		this.indicatorView = indicatorView;
	}

	@Override
	public void run() {
		indicatorView.G.setAnimationStatus(BaseIndicatorController.AnimStatus.START);
	}
}
