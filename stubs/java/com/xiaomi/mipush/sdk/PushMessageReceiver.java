/*
 * Stand-in for the Xiaomi push SDK's receiver base (a push service that can't be had here): it
 * turns the service's broadcast (ACTION_MESSAGE, with the kind and the message as extras) into
 * the callbacks that the app overrides.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String EXTRA_KIND = "kind";
    public static final String EXTRA_MESSAGE = "message";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(EXTRA_KIND);
        Object message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if ("register".equals(kind)) {
            onReceiveRegisterResult(context, (MiPushCommandMessage) message);
        } else if ("command".equals(kind)) {
            onCommandResult(context, (MiPushCommandMessage) message);
        } else if ("passthrough".equals(kind)) {
            onReceivePassThroughMessage(context, (MiPushMessage) message);
        } else if ("clicked".equals(kind)) {
            onNotificationMessageClicked(context, (MiPushMessage) message);
        } else if ("arrived".equals(kind)) {
            onNotificationMessageArrived(context, (MiPushMessage) message);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) { }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) { }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) { }

    public void onCommandResult(Context context, MiPushCommandMessage command) { }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage command) { }
}
