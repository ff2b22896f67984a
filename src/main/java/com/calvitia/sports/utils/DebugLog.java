package com.calvitia.sports.utils;

import android.util.Log;

/**
 * Utility class for controlling the logging when developing Android applications. Logging should be turned off before
 * deploying the applications to the Market.
 * 
 * change Log.d("TEST_APP", "Message to output"); to DebugLog.d("Message to output");
 * 
 */

public class DebugLog {

	/**
	 * Need to set at false before distribute.
	 */
	private final static boolean debugEnabled = false;
	static String lastFileName;
	static String lastMethodName;
	static int lastLineNumber;

	/**
	 * squelch the default constructor for this class
	 */
	private DebugLog() {

	}

	public static boolean isDebuggable() {
		return debugEnabled;
	}

	private static String formatMessage(String message) {
		StringBuffer messageBuff = new StringBuffer();
		messageBuff.append("[");
		messageBuff.append(lastMethodName);
		messageBuff.append(":");
		messageBuff.append(lastLineNumber);
		messageBuff.append("]");
		messageBuff.append(message);
		return messageBuff.toString();
	}

	private static void captureCaller(StackTraceElement[] stackTraceElements) {
		lastFileName = stackTraceElements[1].getFileName();
		lastMethodName = stackTraceElements[1].getMethodName();
		lastLineNumber = stackTraceElements[1].getLineNumber();
	}

	public static void e(String errorMsg) {
		if (isDebuggable()) {
			captureCaller(new Throwable().getStackTrace());
			Log.e(lastFileName, formatMessage(errorMsg));
		}
	}

	public static void i(String informationalMsg) {
		if (isDebuggable()) {
			captureCaller(new Throwable().getStackTrace());
			Log.i(lastFileName, formatMessage(informationalMsg));
		}
	}

	public static void d(String debugMessage) {
		if (isDebuggable()) {
			captureCaller(new Throwable().getStackTrace());
			Log.d(lastFileName, formatMessage(debugMessage));
		}
	}

	public static void v(String verboseMsg) {
		if (isDebuggable()) {
			captureCaller(new Throwable().getStackTrace());
			Log.v(lastFileName, formatMessage(verboseMsg));
		}
	}

	public static void w(String warnMsg) {
		if (isDebuggable()) {
			captureCaller(new Throwable().getStackTrace());
			Log.w(lastFileName, formatMessage(warnMsg));
		}
	}

	public static void wtf(String wtfMsg) {
		if (isDebuggable()) {
			captureCaller(new Throwable().getStackTrace());
			Log.wtf(lastFileName, formatMessage(wtfMsg));
		}
	}
}
