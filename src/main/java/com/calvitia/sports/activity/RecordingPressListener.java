/*
 * Relays long-press button events to the recording screen's UI thread: progress goes to uiHandler
 * as message 1 with the value in arg1, and the press end runs RecordingPressEndRunnable through
 * runOnUiThread.
 */
package com.calvitia.sports.activity;

import android.os.Message;

import com.calvitia.sports.widget.LongPressButton;

class RecordingPressListener implements LongPressButton.ProgressListener {
	
	final RecordingSherlockActivity activity;
	
	RecordingPressListener(RecordingSherlockActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onButtonPressProgress(int progress) {
		Message message = new Message();
		message.what = 1;
		message.arg1 = progress;
		activity.uiHandler.sendMessage(message);
	}
	
	@Override
	public void onButtonPressEnd(int state, int duration) {
		activity.runOnUiThread(new RecordingPressEndRunnable(this, activity, state, duration));
	}
}
