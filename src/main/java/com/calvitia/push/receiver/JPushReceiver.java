/*
 * Forwards JPush broadcasts into the module's own broadcast with code 2, first saving the
 * registration ID when the intent carries the registration-ID action. An intent whose action is
 * already PushConfig.ACTION_PUSH returns early, so a broadcast that PushHelper sent is not re-sent
 * a second time.
 */
package com.calvitia.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.calvitia.push.PushConfig;
import com.calvitia.push.PushHelper;
import com.calvitia.push.PushReceiverType;

public class JPushReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = "PushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null && intent.getAction().equals(PushConfig.ACTION_PUSH)) {
            // 忽略本模块转发的广播
            return;
        } else {
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = intent.getExtras().getString(JPushInterface.EXTRA_REGISTRATION_ID);
                // 设置regid
                PushHelper.getInstance().setRegId(PushReceiverType.PUSH_TYPE_JPUSH.value(), regId);
            }
            // 发送广播
            PushHelper.getInstance().sendBroadCast(context, intent, PushReceiverType.PUSH_TYPE_JPUSH.value());
        }

    }
}
