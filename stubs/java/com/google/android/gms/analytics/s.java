// Stand-in for the Google Analytics tracker (obfuscated name): hits are logged, not sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class s {
	static final String TAG = "Analytics";
	String screen;

	public void c(boolean enabled) {
	}

	/** Sets the screen name. */
	public void a(String screenName) {
		screen = screenName;
	}

	/** Sends a hit. */
	public void a(Map<String, String> hit) {
		Log.i(TAG, "hit " + hit + " screen " + screen);
	}
}
