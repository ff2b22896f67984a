/*
 * Handles PushManager (PUSH_TYPE_GEXIN) broadcasts. When the extras carry action 10002, it saves
 * the clientid extra as the registration ID. Then, for every intent, it re-sends that intent's
 * action and extras through PushHelper, tagged with code 4.
 */
package com.calvitia.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calvitia.push.PushHelper;
import com.calvitia.push.PushReceiverType;

public class IgeXinReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// 10002: 获取ClientID(CID)
		if (bundle != null && bundle.getInt("action") == 10002) {
			String cid = bundle.getString("clientid");

			// 设置regid
			PushHelper.getInstance().setRegId(
					PushReceiverType.PUSH_TYPE_GEXIN.value(), cid);
		}

		PushHelper.getInstance().sendBroadCast(context, intent,
				PushReceiverType.PUSH_TYPE_GEXIN.value());
	}

}
