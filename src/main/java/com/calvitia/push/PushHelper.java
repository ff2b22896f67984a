/*
 * Keeps one shared instance that starts the push SDKs and relays their events. The app calls
 * initApplication and initActivity to start Xiaomi registration, JPush and the PushManager SDK
 * according to the pushType code, and requestToken to ask Huawei for a token and to store the
 * current JPush registration ID. The receivers write each SDK's registration ID into one map keyed
 * by PushReceiverType code, which getRegId reads back. They pass each event to sendBroadCast,
 * which re-sends it as a broadcast limited to this app and tagged with that code.
 */
package com.calvitia.push;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.igexin.sdk.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送帮助类
 */
public class PushHelper {

	private static PushHelper mInstance;

	/**
	 * A later setRegId for the same code overwrites the earlier ID, and null IDs are stored as
	 * well.
	 */
	private Map<Integer, String> regIdMap;

	private PushHelper() {
		this.regIdMap = new HashMap<Integer, String>();
	}

	public static PushHelper getInstance() {

		if (mInstance == null) {
			synchronized (PushHelper.class) {
				mInstance = new PushHelper();
			}
		}
		return mInstance;
	}

	public void destroyInstance() {

	}

	public void initApplication(Context context, int pushType) {

		if (pushType == PushReceiverType.PUSH_TYPE_XIAOMI.value()) {
			// 设置小米推送
			MiPushClient.registerPush(context, PushConfig.XIAOMI_APP_ID,
					PushConfig.XIAOMI_APP_KEY);
		}

		// 设置极光推送
		JPushInterface.init(context);

	}

	public void initActivity(Context context, int pushType) {

		if (pushType == PushReceiverType.PUSH_TYPE_GEXIN.value()) {
			// 设置个推推送
			PushManager.getInstance().initialize(context);
		}
	}

	/**
	 * 恢复推送服务
	 */
	public void pushResume(Context context) {
		if (JPushInterface.isPushStopped(context)) {
			JPushInterface.resumePush(context); // 恢复推送服务
		}
	}

	public void requestToken(Context context, int pushType) {
		if (pushType == PushReceiverType.PUSH_TYPE_HUAWEI.value()) {
			// 设置华为推送
			com.huawei.android.pushagent.PushManager.requestToken(context);
		}
		setRegId(PushReceiverType.PUSH_TYPE_JPUSH.value(),
				JPushInterface.getRegistrationID(context));
	}

	/**
	 * 发送广播
	 */
	public void sendBroadCast(Context context, Intent intent, int pushType) {

		if (context != null) {
			Intent i = new Intent(PushConfig.ACTION_PUSH);
			i.setPackage(context.getPackageName());
			i.putExtra(PushConfig.EXTRA_PUSH_TYPE, pushType);
			if (intent != null) {
				i.putExtra(PushConfig.EXTRA_PUSH_ACTION, intent.getAction());
				if (intent.getExtras() != null) {
					i.putExtras(intent.getExtras());
				}
			}

			context.sendBroadcast(i);
		}
	}

	public String getRegId(int pushType) {

		// Yields an empty string when no ID, or a null one, was stored for the code.
		return (regIdMap.get(pushType) != null) ? regIdMap.get(pushType) : "";
	}

	public void setRegId(int pushType, String regId) {
		regIdMap.put(pushType, regId);
	}
}
