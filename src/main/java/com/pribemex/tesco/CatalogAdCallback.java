package com.pribemex.tesco;

class CatalogAdCallback extends com.google.android.gms.ads.AdListener{
	final CatalogActivity activity;
	
	CatalogAdCallback(CatalogActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Shows the activity's adMobInterstitial once it has loaded.
	 */
	@Override
	public void onAdLoaded() {
		activity.adMobInterstitial.show();
	}
}
