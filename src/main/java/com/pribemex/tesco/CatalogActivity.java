/*
 * Shows one offer's catalog pages in a swipeable pager with left and right arrows, a page counter
 * and a button that switches to a thumbnail grid, and manages banner and interstitial ads from two
 * networks. onCreate reads the offer extras, may preload interstitials and load a banner, then
 * builds the pager, whose callbacks keep the arrows and counter in step. Ad choice rests on static
 * fields shared through AppSettings: counter gates whether an interstitial is tried, pendingState
 * alternates the interstitial network by parity, and state picks the banner network.
 */
package com.pribemex.tesco;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.pribemex.tesco.adapters.CatalogPagerAdapter;
import com.pribemex.tesco.net.AppSettings;

public class CatalogActivity extends Activity implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		InterstitialAdListener {

	private String offerId;

	ViewPager pager;
	private int pageCount;
	private String offerLink, smallThumbLink;
	public int currentPageIndex;

	com.google.android.gms.ads.InterstitialAd adMobInterstitial;
	AdRequest adRequest;

	private InterstitialAd fbInterstitial;

	private com.google.android.gms.ads.AdView adMobBanner;
	private AdView fbBanner;

	public boolean zoomIconShown = false;

	private void showInterstitialAd() {
		try {

			// This runs only when counter is a multiple of retryCount. If the Facebook ad is due
			// but not loaded, pendingState becomes 0 so the AdMob branch below runs in the same
			// call. For example, with pendingState 1 and no Facebook ad, AdMob is tried, and the
			// finally block then moves pendingState back to 1.
			if (AppSettings.counter % AppSettings.retryCount == 0) {
				// Odd state shows the Facebook interstitial, even state the AdMob one
				if (AppSettings.fbInterstitialEnabled && AppSettings.pendingState % 2 == 1) {
					if (fbInterstitial.isAdLoaded())
						fbInterstitial.show();
					else
						AppSettings.pendingState = 0;
				}
				if (AppSettings.adMobInterstitialEnabled && AppSettings.pendingState % 2 == 0) {
					if (adMobInterstitial.isLoaded())
						adMobInterstitial.show();
					else {
						// An AdMob ad that is not ready is requested again instead of shown, and
						// CatalogAdCallback is attached to that load.
						adMobInterstitial.loadAd(adRequest);
						adMobInterstitial.setAdListener(new CatalogAdCallback(this));
					}
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			// Advancing pendingState only when both networks are enabled makes consecutive
			// attempts alternate parity, and it happens even if showing threw.
			if (AppSettings.fbInterstitialEnabled && AppSettings.adMobInterstitialEnabled)
				AppSettings.pendingState++;
		}

	}

	private void loadBannerAds() {
		LinearLayout adMobContainer = (LinearLayout) findViewById(R.id.adMobViewContainer);
		try {
			// state 1 selects a Facebook banner and state 0 an AdMob banner, and any other value
			// adds none. The tablet boolean resource picks the taller 90 size over 50.
			if (AppSettings.state == 1 && AppSettings.facebookBannersEnabled) {
				if (getResources().getBoolean(R.bool.isTablet))
					fbBanner = new AdView(this,
							"YOUR_FB_BANNER_PLACEMENT_ID",
							AdSize.BANNER_HEIGHT_90);
				else
					fbBanner = new AdView(this,
							"YOUR_FB_BANNER_PLACEMENT_ID",
							AdSize.BANNER_HEIGHT_50);
				adMobContainer.addView(fbBanner);
				fbBanner.loadAd();
				fbBanner.setAdListener(new CatalogBannerListener(this,
						adMobContainer));

			}
			if (AppSettings.state == 0 && AppSettings.adMobBannersEnabled) {

				adMobBanner = new com.google.android.gms.ads.AdView(this);
				adMobBanner.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
				adMobBanner.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");

				adMobContainer.addView(adMobBanner);

				AdRequest adRequest = new AdRequest.Builder().build();
				adMobBanner.loadAd(adRequest);

			}
		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			// updateState sits in finally, so it runs after every attempt, including one that
			// failed or added no banner.
			AppSettings.updateState();
		}

	}

	private void loadFbInterstitial() {
		try {
			fbInterstitial = new InterstitialAd(this,
					"YOUR_FB_INTERSTITIAL_PLACEMENT_ID");

			fbInterstitial.setAdListener(this);

			if (!fbInterstitial.isAdLoaded())
				fbInterstitial.loadAd();

		} catch (Exception e) {

		}
	}

	/**
	 * With pageCount 5, position 0 hides the left arrow and position 4 hides the right one. With
	 * pageCount 1, both are hidden.
	 */
	private void updateArrowVisibility(int position) {
		if (position == 0)
			findViewById(R.id.img_cat_left).setVisibility(View.GONE);
		else
			findViewById(R.id.img_cat_left).setVisibility(View.VISIBLE);
		if (position == pageCount - 1)
			findViewById(R.id.img_cat_right).setVisibility(View.GONE);
		else
			findViewById(R.id.img_cat_right).setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageSelected(int position) {
		updateArrowVisibility(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		updateArrowVisibility(position);

		// On the third of five pages the counter reads 3, then the offerDetails_of text, then 5.
		TextView txtIndicator = (TextView) findViewById(R.id.txt_indicator);
		txtIndicator.setText((position + 1) + " "
				+ getResources().getString(R.string.offerDetails_of) + " "
				+ pageCount);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	public void nextPage(View v) {
		if (pager.getCurrentItem() < pageCount)
			pager.setCurrentItem(pager.getCurrentItem() + 1, true);
	}

	@Override
	public void onAdClicked(Ad ad) {

	}

	@Override
	public void onAdLoaded(Ad ad) {

	}

	@Override
	public void onBackPressed() {
		// The ad is tried before counter is incremented, so the modulo test sees the value
		// onCreate used if nothing changed it in between.
		if (!MainTab.adsLoaded)
			showInterstitialAd();
		AppSettings.counter++;
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_touch_zoom: {
			findViewById(R.id.img_touch_zoom).setVisibility(View.GONE);
			break;
		}
		case R.id.img_cat_grid: {
			// This activity finishes before the grid starts, and the extras it read in onCreate
			// are passed on under the same keys. curPageIndex is not passed.
			finish();
			Intent intent = new Intent(this, CatalogGridActivity.class);
			intent.putExtra("offer_id", offerId);
			intent.putExtra("noOfPics", pageCount);
			intent.putExtra("smThumbLink", smallThumbLink);
			intent.putExtra("offLink", offerLink);
			startActivity(intent);
			break;
		}
		case R.id.img_cat_left: {
			prevPage(v);
			break;
		}

		case R.id.img_cat_right: {
			nextPage(v);
			break;
		}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_catalog);
		// Interstitials are preloaded only when this visit could show one, using the same modulo
		// test as showInterstitialAd. The Facebook ad is loaded only when pendingState is odd, the
		// parity in which it is shown.
		if (AppSettings.counter % AppSettings.retryCount == 0) {
			if (!MainTab.adsLoaded && AppSettings.adMobInterstitialEnabled) {
				try {

					adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(
							this);

					adMobInterstitial
							.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");

					adRequest = new AdRequest.Builder()
							.build();

					adMobInterstitial.loadAd(adRequest);
				} catch (Exception e) {

					e.printStackTrace();
				}
			}


			if (!MainTab.adsLoaded && AppSettings.fbInterstitialEnabled
					&& AppSettings.pendingState % 2 == 1)
				loadFbInterstitial();
		}
		if (!MainTab.adsLoaded && AppSettings.bannersEnabled)
			loadBannerAds();
		Intent intent = getIntent();
		offerId = intent.getStringExtra("offer_id");
		pageCount = intent.getIntExtra("noOfPics", 0);
		offerLink = intent.getStringExtra("offLink");
		smallThumbLink = intent.getStringExtra("smThumbLink");
		currentPageIndex = intent.getIntExtra("curPageIndex", 0);
		findViewById(R.id.img_cat_grid).setOnClickListener(this);
		findViewById(R.id.img_cat_left).setOnClickListener(this);
		findViewById(R.id.img_cat_right).setOnClickListener(this);
		findViewById(R.id.img_touch_zoom).setOnClickListener(this);
		TextView txtIndicator = (TextView) findViewById(R.id.txt_indicator);
		txtIndicator.setTypeface(MainTab.appTypeface);
		CatalogPagerAdapter mCatalogAdapter = new CatalogPagerAdapter(this,
				pageCount, offerId, offerLink);
		pager = (ViewPager) findViewById(R.id.myfivepanelpager);
		pager.addOnPageChangeListener(this);
		pager.setAdapter(mCatalogAdapter);
		pager.setCurrentItem(currentPageIndex);
		// A single-page catalog has nothing to browse in a grid, so the grid button is hidden.
		if (pageCount == 1)
			findViewById(R.id.img_cat_grid).setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		if (fbInterstitial != null)

			fbInterstitial.destroy();
		// The banners exist only if loadBannerAds built them.
		if (fbBanner != null)
			fbBanner.destroy();
		if (adMobBanner != null)
			adMobBanner.destroy();
		super.onDestroy();
	}

	@Override
	public void onError(Ad ad, AdError error) {
		// Resetting pendingState to 0 after a Facebook error makes the next attempt take the
		// AdMob, even-parity branch.
		AppSettings.pendingState = 0;

	}

	@Override
	public void onInterstitialDismissed(Ad ad) {

	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {

	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	public void prevPage(View v) {
		if (pager.getCurrentItem() > 0)
			pager.setCurrentItem(pager.getCurrentItem() - 1, true);
	}
}
