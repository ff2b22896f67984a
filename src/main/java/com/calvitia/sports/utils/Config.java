/*
 * Loads a properties resource once, when the class is first used. Typed getters then read from it.
 * A key that is missing or empty, or whose value can't be parsed, yields the caller's default. A
 * failed load is only logged, and later lookups still go through the same fallback path.
 */
package com.calvitia.sports.utils;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Config {
	private static Properties properties = null;
	private static String LOG_TAG = "Config";

	static {
		try {
			properties = new Properties();

			InputStream in = Config.class.getResourceAsStream("/res/raw/config.properties");
			try {
				properties.load(in);
			} finally {
				if (in != null)
					in.close();
			}
		} catch (IOException ex) {
			Log.e(LOG_TAG, "load client.properties error", ex);
		}
	}

	public static String getString(String key, String defaultValue) {
		if (properties != null) {
			String ret = properties.getProperty(key);
			// An empty value is treated like a missing key.
			if (ret != null && ret.length() > 0)
				return ret;
		}

		return defaultValue;
	}

	public static int getInt(String key, int defaultValue) {
		// The default is passed as text, so a missing key parses back to the same default. A value
		// such as "abc" throws, and the default is kept.
		String ret = getString(key, String.valueOf(defaultValue));
		if (ret != null && ret.length() > 0) {
			try {
				defaultValue =  Integer.valueOf(ret);
			} catch (NumberFormatException e) {
				
			}
		}

		return defaultValue;
	}
	
	public static boolean getBoolean(String key, boolean defaultValue) {
		String ret = getString(key, String.valueOf(defaultValue));
		if (ret != null && ret.length() > 0) {
			try {
				// Boolean.valueOf never throws. Any text other than "true", in any case, gives
				// false; for example, "yes" gives false.
				defaultValue = Boolean.valueOf(ret);
			} catch (NumberFormatException e) {
				
			}
		}

		return defaultValue;
	}
}
