// Stand-in for the AdMob banner view (obfuscated name): no network, shows the word "Ad" once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class h extends TextView {
	public h(Context context) {
		super(context);
	}

	public void setAdSize(g size) {
	}

	public void setAdUnitId(String id) {
	}

	/** Loads the banner. */
	public void a(d_2 request) {
		setText("Ad");
	}

	/** Resume. */
	public void a() {
	}

	/** Pause. */
	public void b() {
	}

	/** Destroy. */
	public void c() {
	}
}
