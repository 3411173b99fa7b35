// Shared load logic of the Facebook stand-ins: a load answers on the main looper after loadAd returns.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

class Loader implements Runnable {
	final Handler handler = new Handler(Looper.getMainLooper());
	final Ad ad;
	AdListener listener;
	boolean loaded;

	Loader(Ad ad) {
		this.ad = ad;
	}

	void load() {
		handler.post(this);
	}

	/**
	 * Loading always succeeds here; real Facebook ads can fail and then call onError.
	 */
	public void run() {
		loaded = true;
		if (listener != null)
			listener.onAdLoaded(ad);
	}

	void destroy() {
		handler.removeCallbacks(this);
		listener = null;
		loaded = false;
	}
}
