// Stand-in for Google Analytics (obfuscated name): hands out trackers, logs activity start and stop.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class j {
	private static j instance;

	public static synchronized j a(Context context) {
		if (instance == null)
			instance = new j();
		return instance;
	}

	public s a(int xmlRes) {
		return new s();
	}

	public void a(Activity activity) {
		Log.i(s.TAG, "start " + activity.getClass().getSimpleName());
	}

	public void c(Activity activity) {
		Log.i(s.TAG, "stop " + activity.getClass().getSimpleName());
	}
}
