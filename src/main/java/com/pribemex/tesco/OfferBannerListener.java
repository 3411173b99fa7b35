/*
 * Tracks banner ad events on the offer screen: a loaded ad makes the layout visible, while an
 * error only resets AppSettings.state to 0 and leaves the layout as it is.
 */
package com.pribemex.tesco;

import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.pribemex.tesco.net.AppSettings;

class OfferBannerListener implements AdListener{
	final OfferActivity activity;
	final RelativeLayout layout;
	
	OfferBannerListener(OfferActivity activity, RelativeLayout layout){
		this.activity = activity;
		this.layout = layout;
	}
	
	@Override
	public void onError(Ad ad, AdError error) {
		AppSettings.state = 0;
	}

	@Override
	public void onAdLoaded(Ad ad) {
		layout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdClicked(Ad ad) {
		
	}
}
