/*
 * Broadcast receiver that ignores the intent's contents and calls onConfirmBind on
 * CompletePhoneFragment for every broadcast it receives.
 */
package com.calvitia.sports.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SmsCountdownReceiver extends BroadcastReceiver {
    final CompletePhoneFragment fragment;

    /**
     * 构造函数
     */
    SmsCountdownReceiver(CompletePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.fragment.onConfirmBind();
    }
}
