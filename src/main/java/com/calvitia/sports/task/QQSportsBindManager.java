/*
 * Keeps a per-user bind token in preferences and uploads today's step estimate to the health SDK
 * with it. Tokens are stored as JSON strings in the "qq_sports_bind" list, one per calvitia_id,
 * with expires_in rewritten as an absolute time in seconds; readBindToken restores the current
 * user's unexpired token into the shared Tencent session. The "health_center" flag turns on when a
 * token is saved and off when it is cleared or found unusable, and automatic upload runs only
 * while it is on. Without a usable token, manual upload starts a login whose result
 * QQLoginListener feeds back through saveBindToken and sendRequest.
 */
package com.calvitia.sports.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.healthsdk.QQHealthManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.calvitia.sports.App;
import com.calvitia.sports.manager.RunDataManager;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.GeoDistanceUtils;
import com.calvitia.sports.utils.PrefUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class QQSportsBindManager {

	public static interface BindResultListener {
		abstract void bindSuccess();
		abstract void bindFailed();
		abstract void bindCanceled();
		}
	
	/**
	 * Set only by manualUploadPedometerData2QQSports and read by QQLoginListener; stays null for
	 * automatic uploads.
	 */
	BindResultListener bindListener;	
	/**
	 * Token taken from an intent by saveBackupToken, held until updateBackup2BindToken stores it.
	 */
	private JSONObject backupToken = null;
	private IUiListener uiListener;

	private static final String TAG = QQSportsBindManager.class.getSimpleName();

	private Tencent tencent = null;

	private static QQSportsBindManager instance = null;

	private Context context;

	public static QQSportsBindManager getInstance() {
		if (instance == null) {
			synchronized (QQSportsBindManager.class) {
				instance = new QQSportsBindManager();
			}
		}
		return instance;
	}

	private QQSportsBindManager() {
		String QQ_APP_ID = "YOUR_QQ_APP_ID";
		uiListener = new QQLoginListener(this);
		context = App.Instance().getApplicationContext();
		tencent = Tencent.createInstance(QQ_APP_ID, context);
	}

	/**
	 * Returns the first stored entry for the current user with openid, token and unexpired time,
	 * after loading them into the session; any parse error or missing key yields null.
	 */
	private JSONObject readBindToken() {
		JSONObject jsonObject = null;
		try {
			List<String> stringList = PrefUtils.getStringList(context,
					"qq_sports_bind");
			if (stringList != null) {
				for (Iterator<String> itr = stringList.iterator(); itr
						.hasNext();) {
					String bindToken = itr.next();
					jsonObject = new JSONObject(bindToken);

					if (jsonObject != null
							&& jsonObject.getLong("calvitia_id") == UserManager2
									.getUserId()) {
						String openid = jsonObject.getString("openid");
						String access_token = jsonObject
								.getString("access_token");
						long expires_in = jsonObject.getLong("expires_in");

						if (!TextUtils.isEmpty(openid)
								&& !TextUtils.isEmpty(access_token)
								&& expires_in - System.currentTimeMillis()
										/ 1000 > 0) {
							tencent.setOpenId(openid);
							// The session takes the remaining lifetime: an entry saved with
							// expires_in 3600 at time T and read at T+600 passes "3000".
							tencent.setAccessToken(
									access_token,
									String.valueOf(expires_in
											- System.currentTimeMillis() / 1000));
							return jsonObject;
						} else {
							itr.remove();
						}
					}
				}
			}
		} catch (Exception e) {
			jsonObject = null;
		}
		return null;
	}

	/**
	 * Mutates the given object: it gains calvitia_id, and its relative expires_in becomes now plus
	 * that many seconds, replacing any earlier entry of this user. Returns false, leaving the
	 * stored list as it was, if any step throws, such as a stored entry without calvitia_id.
	 */
	boolean saveBindToken(JSONObject jsonObject) {
		boolean ret = false;
		
		try {

			jsonObject.put("calvitia_id", UserManager2.getUserId());
			jsonObject.put(
					"expires_in",
					jsonObject.getLong("expires_in") + System.currentTimeMillis()
							/ 1000);

			List<String> stringList = PrefUtils.getStringList(context,
					"qq_sports_bind");
			JSONObject vObject;
			if (stringList != null) {
				for (Iterator<String> itr = stringList.iterator(); itr
						.hasNext();) {
					vObject = new JSONObject(itr.next());
					if (vObject != null
							&& vObject.getLong("calvitia_id") == UserManager2
									.getUserId()) {
						itr.remove();
					}
				}
			}

			if (stringList == null) {
				stringList = new ArrayList<String>();
			}

			stringList.add(jsonObject.toString());
			
			PrefUtils.setStringList(context, "qq_sports_bind", stringList);
			setSwitchState(true);
			ret = true;
		} catch (Exception e) {
		}
		
		return ret;
		
	}

	private void setSwitchState(boolean s) {
		PrefUtils.setSharedBooleanData(context, "health_center", s);
	}

	/**
	 * Removes only the current user's entries, then turns the switch off; a parse error skips
	 * both.
	 */
	public void clearToken() {
		try {
			List<String> stringList = PrefUtils.getStringList(context,
					"qq_sports_bind");
			JSONObject vObject;
			if (stringList != null) {
				for (Iterator<String> itr = stringList.iterator(); itr
						.hasNext();) {
					vObject = new JSONObject(itr.next());
					if (vObject != null
							&& vObject.getLong("calvitia_id") == UserManager2
									.getUserId()) {
						itr.remove();
					}
				}
				PrefUtils.setStringList(context, "qq_sports_bind", stringList);
			}
			setSwitchState(false);
		} catch (Exception e) {
		}
	}

	public boolean getSwitchState() {
		return PrefUtils.getSharedBooleanData(context, "health_center");
	}

	public boolean isSessionValid() {
		return tencent.isSessionValid();
	}

	public void login(Activity activity, BindResultListener listener) {
		// The outcome arrives at QQLoginListener once the activity forwards its result through
		// onActivityResult.
		tencent.login(activity, "all", uiListener);
	}

	public void sendRequest(final JSONObject jsonObject) {
		try {
			long steps = RunDataManager.getInstance().getTodaySteps();
			int distance = (int) GeoDistanceUtils.getDistanceBySteps(steps);
			// Example: 2400 m of estimated distance gives 2400 × 3600 / 4800 = 1800 seconds.
			long duration = (long) (distance * 3600.0f / 4800.0f); // 按 4.8km/h 估算时长（秒）

			QQHealthManager.getInstance().uploadHealthData(context,
					new HealthDataCallback(this, jsonObject, distance, steps, duration));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Without a readable, unexpired token and a valid session the switch is turned off, so later
	 * automatic calls stop until a new token is saved.
	 */
	public void autoUploadPedometerData2QQSports() {
		if (!getSwitchState()) {
			return;
		}

		JSONObject jsonObject = readBindToken();
		if (jsonObject != null && isSessionValid()) {
			sendRequest(jsonObject);
		} else {
			setSwitchState(false);
		}
	}

	public void manualUploadPedometerData2QQSports(Activity activity, BindResultListener listener) {
		this.bindListener = listener;
		
		JSONObject jsonObject = readBindToken();
		if (jsonObject != null && isSessionValid()) {
			sendRequest(jsonObject);
		} else {
			login(activity, listener);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
	}

	public void saveBackupToken(Intent intent) {
		try {
			backupToken = new JSONObject();
			backupToken.put("access_token",
					intent.getStringExtra("accesstoken"));
			backupToken.put("openid", intent.getStringExtra("openid"));

			// The intent carries the lifetime in seconds as text; a missing or non-numeric value
			// throws and leaves no backup token.
			long expires_in = (System.currentTimeMillis() / 1000)
					+ Long.valueOf(intent
							.getStringExtra("accesstokenexpiretime"));
			backupToken.put("expires_in", expires_in);
		} catch (Exception e) {
			backupToken = null;
		}
	}

	public boolean updateBackup2BindToken() {
		boolean ret = false;
		if (backupToken != null) {
			saveBindToken(backupToken);
			// Clearing after the save keeps a second call from storing it again, which would add
			// the current time to expires_in once more.
			clearBackupToken();
			ret = true;
		}
		return ret;
	}

	public void clearBackupToken() {
		backupToken = null;
	}
}
