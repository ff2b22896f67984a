/*
 * Stand-in for the Xiaomi push client (a push service that can't be had here): registerPush
 * gives the device a reg id and delivers the register result to the app's PushMessageReceiver.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        // An app without its id or key is refused, as the service refuses an unknown app.
        boolean known = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        String regId = UUID.randomUUID().toString().replace("-", "");
        MiPushCommandMessage result = new MiPushCommandMessage("register", known ? 0 : 70000001,
                known ? Collections.singletonList(regId) : Collections.<String>emptyList());
        Intent intent = new Intent(PushMessageReceiver.ACTION_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_KIND, "register");
        intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, result);
        context.sendBroadcast(intent);
    }
}
