/*
 * Shows the company offers screen's banner layout when an ad loads; on an error it hides that
 * layout and resets the shared static AppSettings.state to 0.
 */
package com.pribemex.tesco;

import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.pribemex.tesco.net.AppSettings;

class CompOffersBannerListener implements AdListener{	
final CompOffersActivity activity;
final RelativeLayout layout;

CompOffersBannerListener(CompOffersActivity activity,RelativeLayout layout){
this.activity = activity;
this.layout = layout;
}

	@Override
	public void onError(Ad ad, AdError error) {
		layout.setVisibility(View.GONE);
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
