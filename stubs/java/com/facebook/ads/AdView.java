// Stand-in for the Facebook ads banner view: no network, loads at once.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
	final Loader loader = new Loader(this);

	public AdView(Context context, String placementId, AdSize size) {
		super(context);
		setText("Ad");
	}

	public void setAdListener(AdListener listener) {
		loader.listener = listener;
	}

	public void loadAd() {
		loader.load();
	}

	public void destroy() {
		loader.destroy();
	}
}
