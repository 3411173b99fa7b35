// Stand-in for the AdMob AdView, the long name of h.
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends h {
	public AdView(Context context) {
		super(context);
	}

	public void loadAd(AdRequest request) {
		a(request);
	}
}
