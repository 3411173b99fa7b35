/*
 * Asks the user to confirm leaving the app and also offers rating it or opening the publisher's
 * page. An interstitial may be loaded on create. Choosing yes shows it when ready and the exit
 * then happens on dismissal; otherwise the image memory cache is cleared and both MainTab.current
 * and this screen are finished. The rate entry becomes visible only after at least five opens.
 */
package com.pribemex.tesco;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.pribemex.tesco.net.AppSettings;

public class ExitActivity extends Activity  implements View.OnClickListener, InterstitialAdListener{
		
    private InterstitialAd interstitialAd;
    
    /**
     * Tries the store app's market URI first; if no app handles it, ActivityNotFoundException
     * switches to the web URL for the same package name.
     */
    private void rateApp(){
    	final String appName = this.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
       	    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appName));
       	    startActivity(intent);
        }
    }
    
    /**
     * The listener is set before loadAd so callbacks reach this activity. Any exception is
     * dropped, and the yes button then exits directly because the field is null or isAdLoaded is
     * false.
     */
    private void loadInterstitial() {
    	try{
    		interstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
	    	interstitialAd.setAdListener(this);
	        if (!interstitialAd.isAdLoaded()) {
	        	interstitialAd.loadAd();
	        }
    	}catch(Exception ex){}
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit);
		
		if(!MainTab.adsLoaded && AppSettings.interstitialsEnabled){
			loadInterstitial();
		}
		
		TextView txtExit = (TextView)findViewById(R.id.txt_adwith_7);
		txtExit.setTypeface(MainTab.appTypeface);
		txtExit = (TextView)findViewById(R.id.txt_exit_yes);
		txtExit.setTypeface(MainTab.appTypeface);
		txtExit = (TextView)findViewById(R.id.txt_exit_no);
		txtExit.setTypeface(MainTab.appTypeface);
		txtExit = (TextView)findViewById(R.id.txt_exit_ourapps);
		txtExit.setTypeface(MainTab.appTypeface);
		txtExit = (TextView)findViewById(R.id.txt_exit_rate);
		txtExit.setTypeface(MainTab.appTypeface);

		
		findViewById(R.id.layout_exit_no).setOnClickListener(this);
		findViewById(R.id.layout_exit_yes).setOnClickListener(this);
		findViewById(R.id.layout_exit_rate).setOnClickListener(this);
		findViewById(R.id.layout_exit_ourapps).setOnClickListener(this);
		
		// Below five opens the rate row keeps whatever visibility the layout gives it.
		if(AppSettings.openCounter >= 5) findViewById(R.id.layout_exit_rate).setVisibility(View.VISIBLE);
	}
	
	@Override
    protected void onDestroy() { 
      super.onDestroy();
      // Released after super.onDestroy; the field is null when onCreate skipped interstitials.
      if (interstitialAd != null) {
          interstitialAd.destroy();
      }
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// No only closes this screen, leaving the app running.
		case R.id.layout_exit_no: onBackPressed(); break;
		case R.id.layout_exit_yes: 
			// Showing the ad postpones the exit; if the ad never loaded or failed, the else branch
			// exits at once.
			if (interstitialAd != null && interstitialAd .isAdLoaded()) {
				// Closing happens in onInterstitialDismissed
				interstitialAd .show();
            }else{
            	 MainTab.imageLoader.clearMemoryCache();
        		MainTab.current.finish();
        	   finish();
            }
			break;
		case R.id.layout_exit_rate:
			// This screen closes first, then the store page opens and the main activity is
			// finished.
			onBackPressed();
			rateApp();
			MainTab.imageLoader.clearMemoryCache();
    		 MainTab.current.finish();
			break;
		case R.id.layout_exit_ourapps:
			onBackPressed();
			// Same order as rating, but the main activity opens the publisher's page instead of
			// the store listing.
			MainTab.current.openPublisherPage();
			MainTab.imageLoader.clearMemoryCache();
    		 MainTab.current.finish();
			break;
		}
		
	}

	/**
	 * A failed load is ignored; isAdLoaded stays false, so yes takes the direct exit path.
	 */
	@Override
	public void onError(Ad ad, AdError error) {
	}

	@Override
	public void onAdLoaded(Ad ad) {}

	@Override
	public void onAdClicked(Ad ad) {}

	@Override
	public void onInterstitialDisplayed(Ad ad) {}

	@Override
	public void onInterstitialDismissed(Ad ad) {
		// The same shutdown as yes without an ad: clear cached images, finish the main activity,
		// then this one.
		MainTab.imageLoader.clearMemoryCache();
		MainTab.current.finish();
		finish();
	}
}
