/*
 * Toggles the catalog grid's banner layout with the ad lifecycle: the relative layout becomes
 * visible once an ad loads, and an error hides it and sets the shared static AppSettings.state
 * back to 0.
 */
package com.pribemex.tesco;

import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.pribemex.tesco.net.AppSettings;

class CatalogGridBannerListener implements AdListener{
	final CatalogGridActivity activity;
	final RelativeLayout layout;
	
	CatalogGridBannerListener(CatalogGridActivity activity,RelativeLayout layout){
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
