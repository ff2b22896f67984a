/*
 * Counts the bind screen's countdown down once per second of sleep, posting each new value as
 * message 2 to the activity's handler; a start of 60 posts 59 down to 0.
 */
package com.calvitia.sports.activity;

import android.os.Message;

class PhoneNumBindCountdownRunnable implements Runnable {
	
	final PhoneNumBindActivity activity;
	
	PhoneNumBindCountdownRunnable(PhoneNumBindActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.sending = true;
		while(activity.countdown > 0) {
			activity.countdown--;
			Message message = new Message();
			message.what = 2;
			message.obj = activity.countdown;
			activity.handler.sendMessage(message);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
