/*
 * Counts the activity's countdown down one step per second of sleep, posting each new value to its
 * handler as message 2 and keeping sending set; a start of 60 posts 59 down to 0.
 */
package com.calvitia.sports.activity;

import android.os.Message;

class PhoneLoginCountdownRunnable implements Runnable {
	
	final PhoneLoginRegisterBaseActivity activity;
	
	PhoneLoginCountdownRunnable(PhoneLoginRegisterBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.sending = true;
		while(activity.countdown > 0) {
			try {
				activity.countdown--;
				Message message = new Message();
				message.what = 2;
				message.obj = activity.countdown;
				activity.handler.sendMessage(message);
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
