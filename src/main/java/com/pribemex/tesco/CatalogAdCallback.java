package com.pribemex.tesco;

class CatalogAdCallback extends com.google.android.gms.ads.a_2{
	final CatalogActivity activity;
	
	CatalogAdCallback(CatalogActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Forwards a() to b() on the activity's adMobInterstitial field.
	 */
	@Override
	public void a() {
		activity.adMobInterstitial.b();
	}
}
