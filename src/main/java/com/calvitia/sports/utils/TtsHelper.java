/*
 * Holds one lazily created instance that starts a given text-to-speech service intent only when
 * PrefUtils reports speech enabled in preferences.
 */
package com.calvitia.sports.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Speech Utils
 */
public class TtsHelper {

	private static TtsHelper instance;

	private TtsHelper() {
	}

	public static TtsHelper getInstance() {
		if (instance == null)
			instance = new TtsHelper();
		return instance;
	}

	public void prepareTTS(Context context, Intent ttsIntent) {
		// When speech is disabled the intent is dropped and no service is started.
		if (isSpeechEnabled(context)) {
			context.startService(ttsIntent);
		}
	}

	private boolean isSpeechEnabled(Context context) {
		// 在偏好设置中读取是否启用语音
		return PrefUtils.isTtsSpeech(context);
	}

}
