/*
 * Shows the main tab's banner layout when an ad loads; on an error it hides the layout and asks
 * the tab to show its AdMob banner instead, leaving AppSettings.state untouched.
 */
package com.pribemex.tesco;

import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class MainTabBannerListener implements AdListener{
	final MainTab tab;
	final LinearLayout layout;
	
	MainTabBannerListener(MainTab tab, LinearLayout layout){
		this.tab = tab;
		this.layout = layout;
	}

	@Override
	public void onAdLoaded(Ad ad) {
		layout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onError(Ad ad, AdError error) {
		layout.setVisibility(View.GONE);
		tab.showAdMobBanner();
	}

	@Override
	public void onAdClicked(Ad ad) {
		
	}
		
}
