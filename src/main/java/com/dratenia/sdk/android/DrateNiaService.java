/*
 * Uploads analytics data stored on the device to a remote collect proxy in a background
 * IntentService, then asks the app's content provider to trim old data. onCreate initializes the
 * Taf stack, creates a DataHelper and, if permitted, holds a partial wakelock that onDestroy
 * releases. Each intent passes several gates in order before anything is sent: network connected,
 * app token configured, a one-time login per process, and a GUID that is not all zeros. Event
 * sessions are uploaded first through uploadEvents. UI elements and screenshots follow only while
 * the app is visible, each as a two-step exchange in which the server's reply names ids whose
 * original data must be sent next. Local rows are deleted only after a call returns 0.
 */
package com.dratenia.sdk.android;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.util.SparseIntArray;

import com.dratenia.sdk.android.model.ElementItem;
import com.dratenia.sdk.android.model.EventItem;
import com.dratenia.sdk.android.model.ScreenshotItem;
import com.dratenia.sdk.android.model.UiElement;
import com.dratenia.sdk.android.util.ApplicationHolder;
import com.dratenia.sdk.android.util.HashUtil;
import com.dratenia.sdk.android.util.Logger;
import com.dratenia.sdk.android.util.StringUtil;
import com.taf.client.core.ResponseHolder;
import com.taf.core.init.TafInitializer;
import com.taf.core.device.DeviceIdProvider;
import com.taf.core.env.XuaInfoProvider;
import com.taf.codec.stream.TafOutputStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import prx.proto.CollectProxy;
import prx.proto.Event;
import prx.proto.EventsRequest;
import prx.proto.EventsResponse;
import prx.proto.LoginRequest;
import prx.proto.OriginScreenshotsRequest;
import prx.proto.OriginUiElement;
import prx.proto.OriginUiElementsRequest;
import prx.proto.RequestHeader;
import prx.proto.ScreenshotData;
import prx.proto.ScreenshotsRequest;
import prx.proto.ScreenshotsResponse;
import prx.proto.UiElementsRequest;
import prx.proto.UiElementsResponse;

public final class DrateNiaService extends IntentService {
	/**
	 * to check whether have been logged in
	 */
	private static boolean loggedIn = false;
	private DataHelper dataHelper;
	/**
	 * Stays null when the WAKE_LOCK permission is missing, which is why onDestroy checks for null.
	 */
	private PowerManager.WakeLock wakeLock;

	public DrateNiaService() {
		super("DrateNiaService");
	}

	@Override
	public final void onCreate() {
		super.onCreate();
		// Initializes Taf with the application context before onHandleIntent uses
		// DeviceIdProvider, XuaInfoProvider and the login call.
		TafInitializer.init(getApplicationContext());
		dataHelper = new DataHelper(getApplicationContext());
		// ACQUIRE PARTIAL WAKELOCK TO KEEP RUNNING
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		if (ApplicationHolder.hasPermission(getApplicationContext(),
				"android.permission.WAKE_LOCK")) {
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					"DrateNiaService");
			// Not reference-counted, so the single release in onDestroy frees the lock outright.
			wakeLock.setReferenceCounted(false);
			// Acquired with no timeout, so the CPU stays awake until onDestroy releases it.
			wakeLock.acquire();
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	@Override
	protected final void onHandleIntent(final Intent arg) {
		Logger.debug("DrateNiaService", "Start DrateNiaService service");
		// check network
		boolean isNetConnected = false;
		Context context = getApplicationContext();
		// Without ACCESS_NETWORK_STATE the flag stays false, and the service returns without
		// uploading anything.
		if (ApplicationHolder.hasPermission(context,
				"android.permission.ACCESS_NETWORK_STATE")) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			final NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();
			if (activeNetInfo != null) {
				isNetConnected = activeNetInfo.isConnectedOrConnecting();
			}
		}
		if (!isNetConnected) {
			Logger.warn("DrateNiaService", "Network not connected");
			return;
		}
		String appToken = dataHelper.getConfig("app_token");
		if (StringUtil.isEmpty(appToken)) {
			Logger.warn("DrateNiaService", "AppToken is empty");
			return;
		}
		if (!loggedIn) {
			Logger.debug("DrateNiaService", "Start login WUP");
			String currentChannel = dataHelper
					.getConfig("current_channel");
			String originChannel = dataHelper
					.getConfig("origin_channel");
			LoginRequest request = new LoginRequest();
			request.appToken = appToken;
			request.version = "DrateNia_0.2.160328";
			// The serialized LoginRequest bytes are the payload handed to the login call together
			// with both channels.
			TafOutputStream output = new TafOutputStream();
			request.writeTo(output);
			byte[] data = output.toByteArray();
			TafInitializer.login("DrateNia", "DrateNia_0.2.160328",
					originChannel, currentChannel, data);
			loggedIn = true;
		}
		byte[] guid = DeviceIdProvider.getInstance().getGuid();
		boolean guidExists;
		// For example, a GUID of {0,0,0} merges to 0 and is treated as missing, while {0,4,0}
		// merges to 4 and passes.
		if (guid == null || guid.length <= 0) {
			guidExists = false;
		} else {
			// a GUID made only of zero bytes counts as missing
			byte merged = guid[0];
			for (int i = 1; i < guid.length; i++) {
				merged |= guid[i];
			}
			guidExists = merged != 0;
		}
		if (!guidExists) {
			Logger.warn("DrateNiaService", "GUID not existed");
			return;
		}
		guid = DeviceIdProvider.getInstance().getGuid();
		String channel = XuaInfoProvider.getInstance().getChannel();
		String appUid = dataHelper.getConfig("app_uid");
		// This id decides which session counts as ongoing below. It is also the session id in the
		// UI element and screenshot request headers.
		long currentSessionId = dataHelper.getCurrentSessionId();

		CollectProxy proxy = new CollectProxy("Collect");
		// upload events strategy:
		// an ongoing session needs at least 256 events unless the app is visible
		Logger.debug("DrateNiaService", "=====Upload session=====");
		long[] sessionIds = dataHelper.getSessionIds();
		if (sessionIds != null && sessionIds.length > 0) {
			// Starts at -1, so "Upload succeeded" is logged only if the last session actually sent
			// returned 0. If every session was skipped or empty, nothing is logged.
			int errorCode = -1;
			for (long id : sessionIds) {
				List<EventItem> session = dataHelper
						.getSessionEvents(id);
				Logger.debug("DrateNiaService", "Uploading session: ", id);
				if (session != null && !session.isEmpty()) {
					// Only the current session is held back. For example, with the app in the
					// background a current session of 100 events is skipped, while 256 events, or
					// any size while the app is visible, are uploaded. Other sessions are sent
					// whatever their size.
					if (!ApplicationHolder.isAppVisible(
							getApplicationContext())
							&& id == currentSessionId
							&& session.size() < 256) {
						Logger.debug("DrateNiaService",
								"Ongoing session too short to upload");
					} else {
						errorCode = uploadEvents(proxy, appToken, guid, channel,
								appUid, id, session);
						if (errorCode == 0) {
							Logger.debug("DrateNiaService", "Delete uploaded events");
							if (session != null && !session.isEmpty()) {
								// Builds a clause such as "id IN (3,4,7)" from the local row ids
								// of the uploaded events.
								StringBuilder where = new StringBuilder();
								where.append("id IN (");
								int size = session.size();
								for (int i = 0; i < size; i++) {
									where.append(session.get(i).id);
									if (i != size - 1) {
										where.append(",");
									}
								}
								where.append(")");
								try {
									// If this delete fails, the error is only logged and the loop
									// goes on, so those events stay stored and are sent again on a
									// later run.
									dataHelper.context.getContentResolver().delete(
											dataHelper.eventsUri, where.toString(), null);
								} catch (Exception e) {
									Logger.debug("DrateNiaDataHelper",
											"delete events failed", e);
								}
							}
						} else {
							Logger.debug("DrateNiaService", "Upload failed: ", errorCode);
							// Stops at the first failed session, leaving the remaining sessions
							// for a later intent.
							break;
						}
					}
				}
			}
			if (errorCode == 0) {
				Logger.debug("DrateNiaService", "Upload succeeded");
			}
		} else {
			Logger.debug("DrateNiaService", "No data to upload");
		}
		// upload all uiElements
		if (ApplicationHolder.isAppVisible(getApplicationContext())) {
			Logger.debug("DrateNiaService", "=====Upload uiElements=====");
			List<UiElement> uiElements = dataHelper.getUiElements();
			if (uiElements == null || uiElements.isEmpty()) {
				Logger.debug("DrateNiaService", "Empty uiElements");
			} else {
				RequestHeader header = new RequestHeader();
				header.guid = guid;
				header.sessionId = currentSessionId;
				header.channel = channel;
				header.appToken = appToken;
				header.appUid = appUid;
				int count = uiElements.size();
				UiElementsRequest content = new UiElementsRequest();
				content.elements = new byte[count][];
				content.header = header;
				for (int i = 0; i < count; i++) {
					// Each element is sent as its already stored data bytes, not rebuilt.
					content.elements[i] = uiElements.get(i).data;
				}
				try {
					Logger.debug("DrateNiaService", "Uploading uiElements count: ",
							count);
					ResponseHolder result = new ResponseHolder();
					int errorCode = proxy.uploadUiElements(content, result);
					if (errorCode == 0) {
						// The reply's originIds lists elements whose original form the server
						// wants. Local rows are matched by HashUtil.hash of each id.
						UiElementsResponse respond = (UiElementsResponse) result.value;
						// upload org_uiElements
						if (respond != null && respond.originIds != null
								&& respond.originIds.length > 0) {
							Logger.debug("DrateNiaService",
									"Need origin uiElements count: ",
									respond.originIds.length);
							int[] hashes = new int[respond.originIds.length];
							for (int i = 0; i < respond.originIds.length; i++) {
								hashes[i] = HashUtil
										.hash(respond.originIds[i]);
							}
							List<ElementItem> elementList = dataHelper
									.getOriginUiElements(hashes);
							if (elementList == null || elementList.isEmpty()) {
								Logger.debug("DrateNiaService",
										"Origin uiElements not found");
							} else {
								count = elementList.size();
								Logger.debug(
										"DrateNiaService",
										"Uploading origin uiElements count:",
										count);
								OriginUiElementsRequest org_request = new OriginUiElementsRequest();
								org_request.elements = new OriginUiElement[count];
								for (int i = 0; i < count; i++) {
									org_request.elements[i] = elementList.get(i).element;
								}
								errorCode = proxy.uploadOriginUiElements(org_request);
								if (errorCode == 0) {
									// The summary elements are deleted only once the origin upload
									// also returns 0. On failure they stay stored for a retry.
									dataHelper.deleteUiElements(uiElements);
									Logger.debug("DrateNiaService", "Upload succeeded");
								} else {
									Logger.debug("DrateNiaService", "Upload failed: ",
											errorCode);
								}
							}
						} else {
							Logger.debug("DrateNiaService",
									"No need upload origin data");
							// With no origin request, the server accepted the summaries as they
							// are, so they are deleted at once.
							dataHelper.deleteUiElements(uiElements);
						}
						// config
						if (respond != null && respond.screenshotQualities != null
								&& !respond.screenshotQualities.isEmpty()) {
							count = respond.screenshotQualities.size();
							Logger.debug("DrateNiaService",
									"Need screenshots count: ", count);
							int[] hashes = new int[count];
							int[] qualities = new int[count];
							int i = 0;
							for (byte[] uuid : respond.screenshotQualities.keySet()) {
								hashes[i] = HashUtil.hash(uuid);
								qualities[i] = respond.screenshotQualities.get(uuid);
								i++;
							}
							Logger.debug("DrateNiaService",
									"Screenshots ratio: ", respond.screenshotRatio);
							Logger.debug("DrateNiaService",
									"Screenshots quality: ", respond.screenshotQuality);
							dataHelper.saveScreenshotRequests(hashes, qualities);
							// Clamps ratio to 0..10 and quality to 50..100. For example, a ratio
							// of 15 becomes 10 and a quality of 30 becomes 50.
							dataHelper.setScreenshotConfig(Math.min(10, Math.max(0, respond.screenshotRatio)),
									Math.min(100, Math.max(50, respond.screenshotQuality)));
						}
					}
				} catch (Exception e) {
					// Any exception in this section is only logged, and the screenshot section
					// below still runs.
					Logger.debug("DrateNiaService", "Upload failed", e);
				}
			}
		}
		// upload screenshots
		if (ApplicationHolder.isAppVisible(getApplicationContext())) {
			Logger.debug("DrateNiaService", "=====Upload screenshots=====");
			List<ScreenshotItem> itemList = dataHelper
					.getScreenshots();
			if (itemList == null || itemList.isEmpty()) {
				Logger.debug("DrateNiaService", "Empty screenshots");
			} else {
				RequestHeader header = new RequestHeader();
				header.guid = guid;
				header.sessionId = currentSessionId;
				header.channel = channel;
				header.appToken = appToken;
				header.appUid = appUid;
				int count = itemList.size();
				ScreenshotsRequest content = new ScreenshotsRequest();
				content.screenshots = new HashMap<byte[], Short>(count);
				content.header = header;
				// Keyed by hash so the second step can find the quality of each origin id the
				// server asks for.
				SparseIntArray qualities = new SparseIntArray(count);
				for (int i = 0; i < count; i++) {
					ScreenshotItem item = itemList.get(i);
					content.screenshots.put(item.uuid, (short) item.quality);
					qualities.put(item.hash, item.quality);
				}
				try {
					Logger.debug("DrateNiaService", "Uploading screenshots count: ",
							count);
					ResponseHolder result = new ResponseHolder();
					int errorCode = proxy.uploadScreenshots(content, result);
					if (errorCode == 0) {
						ScreenshotsResponse respond = (ScreenshotsResponse) result.value;
						if (respond != null && respond.originIds != null
								&& respond.originIds.length > 0) {
							Logger.debug("DrateNiaService",
									"Need origin screenshots count: ",
									respond.originIds.length);
							int dataSize = 0;
							// sent counts the origin ids already handled. It stays at the full
							// length unless the size limit stops the loop early.
							int sent = respond.originIds.length;
							List<ScreenshotData> imageList = new ArrayList<ScreenshotData>(
									respond.originIds.length);
							for (int i = 0; i < respond.originIds.length; i++) {
								int hash = HashUtil.hash(respond.originIds[i]);
								byte[] image = dataHelper.getScreenshot(hash);
								// An id with no stored image adds nothing, but still counts as
								// handled.
								if (image != null) {
									ScreenshotData image_item = new ScreenshotData();
									image_item.id = respond.originIds[i];
									image_item.image = image;
									image_item.quality = (short) qualities.get(hash);
									imageList.add(image_item);
									dataSize += image.length;
								}
								// max data size: 500k
								if (dataSize >= 512000) {
									Logger.debug("DrateNiaService",
											"Uploading screenshot size overflow:", dataSize);
									sent = i + 1;
									break;
								}
							}
							OriginScreenshotsRequest org_result = new OriginScreenshotsRequest();
							org_result.header = header;
							org_result.screenshots = new ScreenshotData[imageList.size()];
							// toArray fills the presized array, which has exactly imageList.size()
							// slots.
							org_result.screenshots = imageList.toArray(org_result.screenshots);
							Logger.debug("DrateNiaService",
									"Uploading origin screenshots count:",
									org_result.screenshots.length);
							errorCode = proxy.uploadOriginScreenshots(org_result);
							if (errorCode == 0) {
								// Listed screenshots are deleted once the origin upload returns 0,
								// except ones whose origin id was cut off by the size limit.
								SparseIntArray unsent = new SparseIntArray();
								for (int i = sent; i < respond.originIds.length; i++) {
									unsent.put(HashUtil.hash(respond.originIds[i]), 1);
								}
								List<ScreenshotItem> uploaded = new ArrayList<ScreenshotItem>(count);
								for (ScreenshotItem item : itemList) {
									// Every stored item whose hash is not in the unsent set is
									// deleted, including items the server did not ask originals
									// for.
									if (unsent.indexOfKey(item.hash) < 0) {
										uploaded.add(item);
									}
								}
								dataHelper.deleteScreenshots(uploaded);
								Logger.debug("DrateNiaService", "Upload succeeded");
							} else {
								Logger.debug("DrateNiaService", "Upload failed: ",
										errorCode);
							}
						} else {
							Logger.debug("DrateNiaService",
									"No need upload origin data");
							// With no origin request, every listed screenshot is deleted.
							dataHelper.deleteScreenshots(itemList);
						}
					}
				} catch (Exception e) {
					Logger.debug("DrateNiaService", "Upload failed", e);
				}
			}
		}
		// at last delete outdated data if needed
		try {
			// Trimming is done by the provider through a named call. It runs only if the early
			// gates passed, and a failure is only logged.
			dataHelper.context.getContentResolver().call(dataHelper.providerUri,
					"method_trim_data_if_needed", null, null);
		} catch (Exception e) {
			Logger.debug("DrateNiaDataHelper", "trim data failed", e);
		}
	}

	// -------------------- private methods --------------------

	private int uploadEvents(final CollectProxy proxy, final String appToken,
			final byte[] guid, final String channel, final String appUid,
			final long currentSessionId,
			final List<EventItem> session) {

		// Returns the proxy's code, with 0 meaning success, or -1 if an exception is thrown. The
		// caller deletes events only on 0.
		int count = session.size();
		int errorCode = -1;
		RequestHeader header = new RequestHeader();
		header.guid = guid;
		header.sessionId = currentSessionId;
		header.channel = channel;
		header.appToken = appToken;
		header.appUid = appUid;
		EventsRequest content = new EventsRequest();
		// network type: mobile subtype name, WiFi or UNKNOWN
		String networkType = "UNKNOWN";
		Context context = getApplicationContext();
		if (ApplicationHolder.hasPermission(context,
				"android.permission.ACCESS_NETWORK_STATE")) {
			NetworkInfo activeNetInfo = ((ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			if (activeNetInfo != null) {
				switch (activeNetInfo.getType()) {
				case ConnectivityManager.TYPE_MOBILE:
					// For mobile networks the subtype name of the radio technology is reported as
					// is.
					networkType = activeNetInfo.getSubtypeName();
					break;
				case ConnectivityManager.TYPE_WIFI:
					networkType = "WiFi";
					break;
				default:
					networkType = "UNKNOWN";
					break;
				}
			}
		}
		content.networkType = networkType;
		content.header = header;
		content.events = new Event[count];
		for (int i = 0; i < count; i++) {
			content.events[i] = session.get(i).event;
		}
		try {
			Logger.debug("DrateNiaService", "Upload events count: ", count);
			ResponseHolder result = new ResponseHolder();
			errorCode = proxy.uploadEvents(content, result);

			if (errorCode == 0) {
				EventsResponse info = (EventsResponse) result.value;
				if (info != null) {
					Logger.debug("DrateNiaService", "Upload succeeded info: ", info.message);
					Logger.debug("DrateNiaService", "Upload succeeded flag: ", info.flag);
					// Stores bit 0 of flag as "1" or "0". For example, flag 3 gives "1" and flag 2
					// gives "0".
					dataHelper.setConfig(
							"screenshot_always",
							String.valueOf(((info.flag & 1) != 0) ? 1 : 0));
				}
			}
		} catch (Exception e) {
			Logger.debug("DrateNiaService", "Upload failed", e);
			// Any exception is turned into -1, which makes the caller's session loop stop.
			errorCode = -1;
		}
		return errorCode;
	}
}
