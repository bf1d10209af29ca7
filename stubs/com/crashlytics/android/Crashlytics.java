// Stand-in for the Crashlytics crash reporter: the keys set for crash reports are kept in keys.
package com.crashlytics.android;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Crashlytics {
	/**
	 * Only kept here; the real Crashlytics attaches these keys to crash reports.
	 */
	public static final Map<String, Object> keys = Collections.synchronizedMap(new HashMap<String, Object>());

	public static void setString(String key, String value) {
		keys.put(key, value);
	}

	public static void setInt(String key, int value) {
		keys.put(key, value);
	}
}
