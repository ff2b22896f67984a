/*
 * Receives Huawei push SDK callbacks and turns each one into the module's app-local broadcast
 * through PushHelper, tagged with the Huawei code 1. Only onToken keeps any data: it stores the
 * token as the Huawei registration ID before it broadcasts. Message bytes and event extras are not
 * forwarded, because null is passed in place of an intent.
 */
package com.calvitia.push.receiver;

import android.content.Context;
import android.os.Bundle;

import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;
import com.calvitia.push.PushHelper;
import com.calvitia.push.PushReceiverType;

public class HuaweiPushReceiver extends PushEventReceiver {

	@Override
	public void onToken(Context context, String token, Bundle extras) {
		extras.getString("belongId");

		// 设置regid
		PushHelper.getInstance().setRegId(
				PushReceiverType.PUSH_TYPE_HUAWEI.value(), token);

		PushHelper.getInstance().sendBroadCast(context, null,
				PushReceiverType.PUSH_TYPE_HUAWEI.value());
	}

	@Override
	public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
		PushHelper.getInstance().sendBroadCast(context, null,
				PushReceiverType.PUSH_TYPE_HUAWEI.value());
		return true;
	}

	@Override
	public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
		PushHelper.getInstance().sendBroadCast(context, null,
				PushReceiverType.PUSH_TYPE_HUAWEI.value());
		super.onEvent(context, event, extras);
	}
}
