// Stand-in for the Facebook ads native ad: loads at once with plain words.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAd implements Ad {
	public enum MediaCacheFlag {
		ALL
	}

	final Loader loader = new Loader(this);

	public NativeAd(Context context, String placementId) {
	}

	public void setAdListener(AdListener listener) {
		loader.listener = listener;
	}

	public void loadAd(MediaCacheFlag flag) {
		loader.load();
	}

	public boolean isAdLoaded() {
		return loader.loaded;
	}

	public String getAdTitle() {
		// The title is fixed here; the real one comes from the loaded ad.
		return "Sponsored offer";
	}

	public String getAdCallToAction() {
		return "Learn more";
	}

	public void registerViewForInteraction(View view) {
	}

	public void unregisterView() {
	}
}
