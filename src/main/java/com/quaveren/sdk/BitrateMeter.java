/*
 * Turns a running byte total into bytes per second, using samples at least two seconds apart, and
 * gives the result in bits or kilobits.
 */
package com.quaveren.sdk;

/**
 * Calculate bitrate
 */

public class BitrateMeter {
	long lastBytes = 0L;
	long lastTimeMs = 0L;
	long rate = 0L;

	public void update(String s) {
		update(Long.valueOf(s).longValue());
	}

	public void update(long bytes) {
		long now = System.currentTimeMillis();
		long elapsed = now - lastTimeMs;
		// The first call (lastTimeMs is 0), a clock moving backwards, or a gap over 5 s only
		// resets the baseline, and rate keeps its old value.
		if (elapsed < 0L || elapsed > 5000L) {
			lastBytes = bytes;
			lastTimeMs = now;
			return;
		}
		// Samples less than 2 s apart are ignored. For example, 250000 more bytes after 2500 ms
		// give rate 100000, bitrate 800000 and the string "800".
		if (elapsed >= 2000L) {
			rate = (bytes - lastBytes) * 1000L / elapsed;
			lastBytes = bytes;
			lastTimeMs = now;
		}
	}

	public long getRate() {
		return rate;
	}

	public long getBitrate() {
		return rate * 8L;
	}

	public String getBitrateString() {
		return "" + getBitrate() / 1000L;
	}
}
