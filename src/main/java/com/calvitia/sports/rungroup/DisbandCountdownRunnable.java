/*
 * Counts the disband activity's countdown down to zero, posting each decremented value to its
 * handler as what = 1 with the value in obj, one per second. From 60 it sends 59 through 0; from 0
 * it sends nothing.
 */
package com.calvitia.sports.rungroup;

import android.os.Message;

class DisbandCountdownRunnable implements Runnable {
    final RunGroupDisgroupActivity activity;

    DisbandCountdownRunnable(final RunGroupDisgroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.countdown > 0) {
            activity.countdown--;
            Message msg = new Message();
            msg.what = 1;
            msg.obj = activity.countdown;
            activity.handler.sendMessage(msg);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
