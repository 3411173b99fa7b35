// Stand-in for the AdMob ad listener; onAdLoaded is called when an ad has loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
