/*
 * Sends every connection log line to Android's info log under one tag, ignoring the level.
 */
package com.quaveren.sdk;

import android.util.Log;

class ConnectionLogger implements
RtcConnection.RtcLogListener {
	@Override
	public void onLog(int level, String log) {
		Log.i("RtcConn", log);
	}
}
