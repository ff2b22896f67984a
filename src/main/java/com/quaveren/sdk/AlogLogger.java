/*
 * Static wrappers over Android Log that write every message under one fixed tag. Each message is
 * prefixed with the calling thread's id and the tag the caller passes, so lines from different
 * sources can be told apart.
 */
package com.quaveren.sdk;

import android.util.Log;

public class AlogLogger {
	private static final String TAG = "alog";

	private static String formatMessage(String tag, String message) {
		return "<" + Thread.currentThread().getId() + "> |" + tag + "| " + message;
	}

	public static void i(String tag, String message) {
		Log.i(TAG, formatMessage(tag, message));
	}

	public static void w(String tag, String message) {
		Log.w(TAG, formatMessage(tag, message));
	}

	public static void e(String tag, String message) {
		Log.e(TAG, formatMessage(tag, message));
	}

	public static void e(String tag, String message, Throwable e) {
		// The full trace goes to standard error, while the log line carries only the exception
		// message.
		e.printStackTrace();
		Log.e(TAG, formatMessage(tag, message + " ,") + e.getMessage());
	}
}
