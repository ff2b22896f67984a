/*
 * Keeps one receiver registered with the application for as long as the singleton lives;
 * getInstance creates and registers it, and destroyInstance unregisters it and drops the instance.
 */
package com.calvitia.sports.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.calvitia.sports.App;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.PrefUtils;

/**
 * Registers the logged-in user for push once. The user id saved under "push_id_user" marks who is
 * already registered. Also listens for "com.calvitia.push.id" broadcasts.
 */
public class PushRegistrationManager {
	private static volatile PushRegistrationManager instance = null;
	private BroadcastReceiver pushReceiver;
	
	/**
	 * Registering here means the first getInstance call also starts listening for the push id
	 * action.
	 */
	private PushRegistrationManager() {
		pushReceiver = new PushIdReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.calvitia.push.id");
		App.Instance().registerReceiver(pushReceiver, filter);
	}

	/**
	 * 当前登录用户还未注册推送时，向服务器注册推送
	 */
	final void registerPushIfNeeded(Context context) {
		if (UserManager2.getUserId() == 0) {
			// no login
			return ;
		} else if (UserManager2.getUserId() == 
				PrefUtils.getSharedlongData(context, "push_id_user")) {
			return ;
		}
		
		// The request goes through ApiRequests with a PushIdUploadHandler bound to this manager
		// and context, which receives the reply.
		boolean ret = ApiRequests.pushRegistration(context,
				new PushIdUploadHandler(this, context));
		if (!ret) {
			
		}
	}

	public static PushRegistrationManager getInstance() {
		if (instance == null) {
			synchronized (PushRegistrationManager.class) {
				if (instance == null) {
					instance = new PushRegistrationManager();
				}
			}
		}

		return instance;
	}
	
	/**
	 * Unregistering can throw when the receiver is not registered; the error is printed and the
	 * instance is dropped anyway, so the next getInstance registers a new receiver.
	 */
	public static void destroyInstance() {
		if (instance != null) {
			try {
				App.Instance().unregisterReceiver(instance.pushReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			instance = null;
		}
	}
}
