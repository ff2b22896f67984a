/*
 * Stand-in for the Huawei push agent (a push service that can't be had here): requestToken
 * delivers a device token to the app's receiver as the agent does.
 */
package com.huawei.android.pushagent;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {

    public static void requestToken(Context context) {
        Intent intent = new Intent(PushReceiver.ACTION_TOKEN);
        intent.setPackage(context.getPackageName());
        intent.putExtra("device_token", UUID.randomUUID().toString().replace("-", ""));
        intent.putExtra("belongId", "1");
        context.sendBroadcast(intent);
    }
}
