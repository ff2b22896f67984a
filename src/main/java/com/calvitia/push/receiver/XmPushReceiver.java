/*
 * Bridges Xiaomi push callbacks into the module's app-local broadcast with code 3. Pass-through
 * messages, notification arrivals and notification clicks are only signalled: null is passed as
 * the intent, so no message content travels with the broadcast. Both command callbacks follow the
 * same rule. A "register" command whose result code is 0 stores its first argument as the Xiaomi
 * registration ID, and a broadcast follows whether or not registration succeeded.
 */
package com.calvitia.push.receiver;

import android.content.Context;

import com.calvitia.push.PushHelper;
import com.calvitia.push.PushReceiverType;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class XmPushReceiver extends PushMessageReceiver {

	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {

		PushHelper.getInstance().sendBroadCast(context, null,
				PushReceiverType.PUSH_TYPE_XIAOMI.value());

	}

	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		PushHelper.getInstance().sendBroadCast(context, null,
				PushReceiverType.PUSH_TYPE_XIAOMI.value());
	}

	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {

		PushHelper.getInstance().sendBroadCast(context, null,
				PushReceiverType.PUSH_TYPE_XIAOMI.value());

	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage command) {
		// This is null when the argument list is null or empty, so a successful register with no
		// arguments stores a null ID, which getRegId later reports as an empty string.
		String cmdArg1 = ((command.getCommandArguments() != null
				&& command.getCommandArguments().size() > 0) ? command
				.getCommandArguments().get(0) : null);
		if ("register".equals(command.getCommand())
				&& command.getResultCode() == 0) {

			// 设置regid
			PushHelper.getInstance().setRegId(
					PushReceiverType.PUSH_TYPE_XIAOMI.value(), cmdArg1);
		}
		PushHelper.getInstance().sendBroadCast(context, null,
				PushReceiverType.PUSH_TYPE_XIAOMI.value());
	}

	@Override
	public void onReceiveRegisterResult(Context context,
			MiPushCommandMessage command) {
		String cmdArg1 = ((command.getCommandArguments() != null
				&& command.getCommandArguments().size() > 0) ? command
				.getCommandArguments().get(0) : null);

		if ("register".equals(command.getCommand())
				&& command.getResultCode() == 0) {

			// 设置regid
			PushHelper.getInstance().setRegId(
					PushReceiverType.PUSH_TYPE_XIAOMI.value(), cmdArg1);

		}

		PushHelper.getInstance().sendBroadCast(context, null,
				PushReceiverType.PUSH_TYPE_XIAOMI.value());
	}

}
