package com.calvitia.sports.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by PushRegistrationManager. Only the "com.calvitia.push.id" action triggers
 * registration; any other broadcast is ignored.
 */
class PushIdReceiver extends BroadcastReceiver {

    final PushRegistrationManager owner;

    PushIdReceiver(PushRegistrationManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.calvitia.push.id".equals(intent.getAction())) {
            owner.registerPushIfNeeded(context);
        }

    }
}
