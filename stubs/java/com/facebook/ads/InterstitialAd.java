// Stand-in for the Facebook ads interstitial: loads at once, show() is closed at once.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
	final Loader loader = new Loader(this);

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		loader.listener = listener;
	}

	public void loadAd() {
		loader.load();
	}

	public boolean isAdLoaded() {
		return loader.loaded;
	}

	public void show() {
		if (!loader.loaded)
			return;
		loader.loaded = false;
		InterstitialAdListener l = (InterstitialAdListener) loader.listener;
		if (l != null) {
			// Nothing is shown on screen; the real ad stays full screen until it is closed.
			l.onInterstitialDisplayed(this);
			l.onInterstitialDismissed(this);
		}
	}

	public void destroy() {
		loader.destroy();
	}
}
