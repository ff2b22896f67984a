package com.calvitia.sports.fragments;

import android.os.Message;

class SmsCountdownTask implements Runnable {

    final CompletePhoneFragment fragment;

    /**
     * 构造函数
     */
    SmsCountdownTask(CompletePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.smsCounting = true;
        // This loop blocks for about a second per step, so it must run off the UI thread. Each
        // step sends SMS_COUNTDOWN_WHAT with the remaining seconds: 60 yields 59 down to 0.
        // smsCounting is not cleared here.
        while (this.fragment.countdownSeconds > 0) {
            this.fragment.countdownSeconds--;
            Message msg = new Message();
            msg.what = CompletePhoneFragment.SMS_COUNTDOWN_WHAT;
            msg.obj = this.fragment.countdownSeconds;
            this.fragment.handler.sendMessage(msg);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
