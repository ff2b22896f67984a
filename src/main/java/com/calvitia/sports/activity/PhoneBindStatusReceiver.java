/*
 * Broadcast receiver that reads the bound phone number from the "phone_bind_status" extra and
 * passes it to the profile activity's onPhoneBindSuccess; a missing extra passes null.
 */
package com.calvitia.sports.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PhoneBindStatusReceiver extends BroadcastReceiver {
    private final CompleteUserProfileActivity activity;

    PhoneBindStatusReceiver(CompleteUserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String bindNumber = intent.getStringExtra("phone_bind_status");
        activity.onPhoneBindSuccess(bindNumber);
    }
}
