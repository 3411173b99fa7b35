// Stand-in for the AdMob interstitial: loads on the main looper, shows a plain "Advertisement" dialog.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	final Context context;
	AdListener listener;
	boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String id) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loaded = true;
				if (listener != null)
					listener.onAdLoaded();
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded || context instanceof Activity && ((Activity) context).isFinishing())
			return;
		loaded = false;
		// Only a plain dialog is shown, with no listener calls; the real ad opens full screen and
		// reports when it opens and closes.
		new AlertDialog.Builder(context).setMessage("Advertisement").setPositiveButton("Close", null).show();
	}
}
