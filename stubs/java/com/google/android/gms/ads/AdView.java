// Stand-in for the AdMob banner view: no network, shows the word "Ad" once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
	}

	public void setAdUnitId(String id) {
	}

	public void loadAd(AdRequest request) {
		// This only sets text at once; the real view fetches an ad over the network.
		setText("Ad");
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}
}
