// Stand-in for the Google Analytics tracker: hits are logged, not sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
	static final String TAG = "Analytics";
	String screen;

	public void enableAdvertisingIdCollection(boolean enabled) {
	}

	public void setScreenName(String screenName) {
		screen = screenName;
	}

	public void send(Map<String, String> hit) {
		Log.i(TAG, "hit " + hit + " screen " + screen);
	}
}
