// Replaces the support-library LocalBroadcastManager.
package android.support.v4.b;

import android.content.Context;
import android.content.Intent;

public class h {
	final Context c;

	h(Context c) {
		this.c = c;
	}

	public static h a(Context c) {
		return new h(c);
	}

	public void a(Intent i) {
		c.sendBroadcast(i);
	}
}
