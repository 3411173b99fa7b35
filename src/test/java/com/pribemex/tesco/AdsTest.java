/*
 * Drives the ad placements through real screens and checks which network's view each container
 * holds. The shared AppSettings statics decide everything here. facebookBannersEnabled, state and
 * pendingState pick the network, counter and retryCount space out the interstitials, and
 * adsEnabled or MainTab.adsLoaded control the native row. Each test changes those statics between
 * screen opens, so the order of steps within a test matters; AppTest resets them before every
 * test.
 */
package com.pribemex.tesco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pribemex.tesco.model.Offer;
import com.pribemex.tesco.net.AppSettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AdsTest extends AppTest {

	/**
	 * Last child of a container, which is where the stores grid appends its banner.
	 */
	static View last(ViewGroup group) {
		return group.getChildAt(group.getChildCount() - 1);
	}

	/**
	 * Once Facebook banners are switched on, banners alternate between networks. The stores screen
	 * shows AdMob and sets state to 1, then the next offers screen shows Facebook and sets state
	 * back to 0. Before the switch, the main banner holds only the plain "Ad" text view.
	 */
	@Test
	public void bannersRotateBetweenNetworks() {
		MainTab main = launchMain();
		LinearLayout banner = (LinearLayout) main.findViewById(R.id.adViewContainer);
		assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
		assertEquals(View.VISIBLE, banner.getVisibility());
		AppSettings.facebookBannersEnabled = true;
		main.findViewById(R.id.layout_main_bar_catgories).performClick();
		CompaniesActivity stores = next();
		assertTrue(last((ViewGroup) stores.findViewById(R.id.layout_comps_grid)) instanceof com.google.android.gms.ads.AdView);
		assertEquals(1, AppSettings.state);
		CompOffersActivity offers = (CompOffersActivity) open(new Intent(context(), CompOffersActivity.class).putExtra("market_id", "12"));
		assertTrue(((RelativeLayout) offers.findViewById(R.id.FBADContainer1)).getChildAt(0) instanceof com.facebook.ads.AdView);
		assertEquals(0, AppSettings.state);
	}

	@Test
	public void bannerErrorsFallBack() {
		// Reply "1,1,1,0,1" turns adMobEnabled off and facebookAdsEnabled on, so the main banner
		// starts as Facebook. Its error swaps in an AdMob view and keeps the bar visible. In the
		// catalogue, a Facebook error instead resets state to 0 and hides the container.
		MainTab main = mainWith("1,1,1,0,1");
		LinearLayout banner = (LinearLayout) main.findViewById(R.id.adViewContainer);
		assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
		new MainTabBannerListener(main, banner).onError(null, null);
		assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
		assertEquals(View.VISIBLE, banner.getVisibility());
		AppSettings.state = 1;
		AppSettings.facebookBannersEnabled = true;
		CatalogActivity catalog = (CatalogActivity) open(new Intent(context(), CatalogActivity.class).putExtra("noOfPics", 1));
		LinearLayout container = (LinearLayout) catalog.findViewById(R.id.adMobViewContainer);
		assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);
		new CatalogBannerListener(catalog, container).onError(null, null);
		assertEquals(0, AppSettings.state);
		assertEquals(View.GONE, container.getVisibility());
	}

	/**
	 * Tests the interstitial shown on Back from the catalogue; idle() lets each ad load first.
	 * Later steps use the first dialog as a marker: if getLatestDialog still returns ad, nothing
	 * new was shown.
	 */
	@Test
	public void catalogueInterstitialTakesTurns() {
		Intent pages = new Intent(context(), CatalogActivity.class).putExtra("noOfPics", 2);
		CatalogActivity first = (CatalogActivity) open(pages);
		idle();
		first.onBackPressed();
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		assertEquals(1, AppSettings.counter);
		// Every second Back only: counter 1 of retryCount 2 loads and shows nothing.
		AppSettings.retryCount = 2;
		CatalogActivity skipped = (CatalogActivity) open(pages);
		idle();
		skipped.onBackPressed();
		assertNull(skipped.adMobInterstitial);
		assertSame(ad, ShadowDialog.getLatestDialog());
		// Both networks: an odd pendingState is Facebook's turn, shown when it has loaded.
		AppSettings.fbInterstitialEnabled = true;
		AppSettings.pendingState = 1;
		CatalogActivity facebook = (CatalogActivity) open(pages);
		idle();
		facebook.onBackPressed();
		assertSame(ad, ShadowDialog.getLatestDialog());
		assertEquals(2, AppSettings.pendingState);
		// A Facebook ad that failed gives the turn to AdMob, which is then shown.
		AppSettings.counter = 4;
		AppSettings.pendingState = 1;
		CatalogActivity fallback = (CatalogActivity) open(pages);
		idle();
		fallback.onError(null, null);
		fallback.onBackPressed();
		assertTrue(ShadowDialog.getLatestDialog() != ad && ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, AppSettings.pendingState);
	}

	@Test
	public void nativeAdRowShiftsTheOffersAfterIt() {
		// Reply field 12 (adsEnabled) is 1, so the five offers gain a native ad row at position 2
		// and the grid counts 6. Offers from position 2 onward move down one: row 3 shows offer
		// 103, which would be row 2 without the ad, while row 1 still opens 102.
		MainTab main = mainWith("1,1,1,1,0,1,0,0,1,1,1,1");
		GridView grid = main.recyclerView;
		assertEquals(6, grid.getCount());
		View ad = ScreensTest.row(grid, 2);
		TextView title = (TextView) ad.findViewById(R.id.nativeAdTitle);
		// The native title is filled asynchronously, so the test waits before checking that the
		// call-to-action shows and the progress bar is hidden.
		waitFor(() -> title.getText().length() > 0);
		assertEquals(View.VISIBLE, ad.findViewById(R.id.nativeAdCallToAction).getVisibility());
		assertEquals(View.GONE, ad.findViewById(R.id.progressBar_FbNative).getVisibility());
		View third = ScreensTest.row(grid, 3);
		assertEquals("Valid till 2027-03-01", ((TextView) third.findViewById(R.id.txt_main_offer_validto)).getText().toString());
		third.performClick();
		assertEquals("103", ((Offer) ScreensTest.started().getSerializableExtra("selected_offer")).offerId);
		ScreensTest.row(grid, 1).performClick();
		assertEquals("102", ((Offer) ScreensTest.started().getSerializableExtra("selected_offer")).offerId);
		// A category of one offer never reaches the ad row at 2: it shows that offer alone.
		((Spinner) main.findViewById(R.id.cats_spinner)).setSelection(3);
		waitFor(() -> main.recyclerView.getCount() != 6);
		assertEquals(1, main.recyclerView.getCount());
		assertEquals("Valid till 2027-04-30", ((TextView) ScreensTest.row(main.recyclerView, 0).findViewById(R.id.txt_main_offer_validto)).getText().toString());
		// adsLoaded turns the ad row off: every row is an offer, in order.
		MainTab.adsLoaded = true;
		((Spinner) main.findViewById(R.id.cats_spinner)).setSelection(0);
		waitFor(() -> main.recyclerView.getCount() != 1);
		assertEquals(5, main.recyclerView.getCount());
		assertEquals("Valid till 2027-03-01", ((TextView) ScreensTest.row(main.recyclerView, 2).findViewById(R.id.txt_main_offer_validto)).getText().toString());
		assertEquals("Valid till 2027-05-31", ((TextView) ScreensTest.row(main.recyclerView, 4).findViewById(R.id.txt_main_offer_validto)).getText().toString());
	}
}
