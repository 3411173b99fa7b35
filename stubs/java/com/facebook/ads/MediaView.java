// Stand-in for the Facebook ads native ad media view, usable in a layout.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
	public MediaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNativeAd(NativeAd ad) {
		// Nothing is drawn; the real view renders the ad's media.
		setContentDescription(ad.getAdTitle());
	}
}
