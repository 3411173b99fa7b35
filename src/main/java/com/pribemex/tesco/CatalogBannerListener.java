/*
 * Shows or hides the catalog screen's banner layout as ad events arrive: a loaded ad makes the
 * layout visible, while an error hides it and resets the shared static AppSettings.state to 0.
 */
package com.pribemex.tesco;

import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.pribemex.tesco.net.AppSettings;

class CatalogBannerListener implements AdListener{
	final CatalogActivity activity;
	final LinearLayout layout;
	
	CatalogBannerListener(CatalogActivity activity, LinearLayout layout){
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public void onAdLoaded(Ad ad) {
		layout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onError(Ad ad, AdError error) {
		layout.setVisibility(View.GONE);
		AppSettings.state = 0;
	}

	@Override
	public void onAdClicked(Ad ad) {
		
	}
	
}
