// Replaces the support-library LocalBroadcastManager.
package android.support.v4.content;

import android.content.Context;
import android.content.Intent;

public class LocalBroadcastManager {
	final Context c;

	LocalBroadcastManager(Context c) {
		this.c = c;
	}

	public static LocalBroadcastManager getInstance(Context c) {
		return new LocalBroadcastManager(c);
	}

	public void sendBroadcast(Intent i) {
		// This goes out as a system-wide Context broadcast, unlike the support library, which
		// delivers only to receivers registered with this manager.
		c.sendBroadcast(i);
	}
}
