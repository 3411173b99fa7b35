// Replaces the support-library LocalBroadcastManager.
package android.support.v4.b;

import android.content.Context;
import android.content.Intent;

public class h {
	static h one;
	final Context c;

	h(Context c) {
		this.c = c;
	}

	public static synchronized h a(Context c) {
		Context app = c.getApplicationContext();
		if (app == null)
			app = c;
		if (one == null || one.c != app)
			one = new h(app);
		return one;
	}

	public void a(Intent i) {
		c.sendBroadcast(i);
	}
}
