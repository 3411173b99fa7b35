/*
 * Main screen of the app. onCreate sets the landscape flag, builds a 2- or 3-column grid and
 * starts two HTTP GETs, one for offers and one for categories, each tied to its own ResultHandler.
 * It then loads the image loader and shared typeface, wires every click to one onClick switch, and
 * adds at most one banner. loadOffers and loadCategories are public entry points that parse
 * "#"-separated response bodies into the static AppSettings.offers list and the category spinner.
 * Static fields written here (imageLoader, appTypeface, current, adsLoaded) are read by other
 * screens, including OfferActivity.
 */
package com.pribemex.tesco;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.GoogleApiAvailability;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pribemex.tesco.adapters.OfferRecyclerAdapter;
import com.pribemex.tesco.model.Offer;
import com.pribemex.tesco.net.AppSettings;
import com.pribemex.tesco.net.HttpTask;
import com.pribemex.tesco.net.ResultHandler;

import gcm.play.android.samples.com.gcmquickstart.RegistrationIntentService;

import java.util.ArrayList;
import java.util.List;

public class MainTab extends Activity implements View.OnClickListener {

	private AdView facebookAdView;
	private com.google.android.gms.ads.AdView adMobView;

	private BroadcastReceiver registrationReceiver;
	/**
	 * Spinner entries, rebuilt by every loadCategories call; index 0 is always the "All
	 * Categories" entry with id "-1".
	 */
	public List items;
	private Spinner catsSpinner;
	OfferRecyclerAdapter adapter;
	RecyclerView recyclerView;

	public static ImageLoader imageLoader;
	public static Typeface appTypeface;
	/**
	 * offersHandler gets the main_offers.php request and categoriesHandler the cats.php request,
	 * both started in onCreate; only their string argument differs.
	 */
	ResultHandler offersHandler = new ResultHandler(this, "MainTab");
	ResultHandler categoriesHandler = new ResultHandler(this, "MainTab_cats");

	/**
	 * Set to this instance at the very start of onCreate, before any request or registration is
	 * started.
	 */
	public static MainTab current;

	/**
	 * OfferActivity builds its own banner only while this is false.
	 */
	public static boolean adsLoaded = false;

	public Tracker tracker;

	/**
	 * Set in onCreate before the grid and setupAds read it: true gives no banner here and three
	 * columns on tablets.
	 */
	boolean landscape = false;
	/**
	 * Picks the first ACTION_SEND text/plain target whose lowercased package or activity name
	 * contains appNAme, so appNAme must be lowercase to match. For example "twi" matches any
	 * package whose name contains "twi". The intent is pinned to that package and shown through a
	 * chooser. Returns false without starting anything when no target exists or none matches, and
	 * callers then show a toast.
	 */
	private boolean shareViaApp(String appNAme) {
		boolean found = false;
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		String pack = "http://play.google.com/store/apps/details?id=" + getPackageName();
		List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
		if (!resInfo.isEmpty()) {
			for (ResolveInfo info : resInfo) {
				Log.i("resInfo", info.activityInfo.name.toLowerCase() + "Pack= " + info.activityInfo.packageName.toLowerCase());
				if (info.activityInfo.packageName.toLowerCase().contains(appNAme) || info.activityInfo.name.toLowerCase().contains(appNAme)) {
					// we found the target we want to send with
					share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_subject));
					// pack, the web store link for this package, is appended after the share body.
					share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_body) + " " + pack);
					share.setPackage(info.activityInfo.packageName);
					found = true;
					break;
				}
			}
			if (found) {
				startActivity(Intent.createChooser(share, "Select"));
				return true;
			}
		}
		return false;
	}

	/**
	 * Shows at most one banner and none in landscape. When both flags are on, the AdMob banner
	 * wins. An exception from the other banner is swallowed so that onCreate still completes.
	 */
	private void setupAds() {
		if (!landscape) {
			if (AppSettings.adMobEnabled) {
				showAdMobBanner();
			} else if (AppSettings.facebookAdsEnabled) {
				try {
					showFacebookAd();
				} catch (Exception ex) {
				}
			}
		}
	}

	/**
	 * Tries the store app through a market: URI first; if no activity handles that scheme, opens
	 * the same details page over http instead.
	 */
	void openStorePage() {
		String appPackageName = getPackageName(); // getPackageName() from
		// Context or Activity
		// object
		Uri uri = Uri.parse("market://details?id=" + appPackageName);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
		}
	}

	/**
	 * Initialises the ImageLoader singleton with default settings and keeps it in the static
	 * imageLoader. If init throws, imageLoader keeps its previous value, which is null on a first
	 * run; OfferActivity catches the resulting exception in loadThumbnail.
	 */
	private void initImageLoader() {
		try {
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this.getApplicationContext()).build();
			ImageLoader.getInstance().init(config);
			imageLoader = ImageLoader.getInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showUpdateDialog() {
		// No dialog when AppSettings.mode equals AppSettings.currentMode. Otherwise the dialog
		// cannot be dismissed with Back, so the user must choose Yes (UpdateYesListener) or No
		// (MainTabExitListener).
		if (AppSettings.mode.equals(AppSettings.currentMode))
			return;
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(getResources().getString(R.string.Main_update));
		alertDialog.setMessage(getResources().getString(R.string.Main_newVer)).setCancelable(false).setPositiveButton("Yes", new UpdateYesListener(this)).setNegativeButton("No", new MainTabExitListener(this));
		final AlertDialog alert = alertDialog.create();
		alert.show();
	}

	/**
	 * Returns early in landscape and on small screens. Otherwise it clears adViewContainer and
	 * inserts a fresh banner, 90 high on tablets and 50 otherwise. The listener is attached only
	 * after loadAd has been called.
	 */
	private void showFacebookAd() {

		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return;
		}
		// screenLayout packs several fields into one int; masking with SCREENLAYOUT_SIZE_MASK
		// keeps only the size bucket, which is then compared against SMALL.
		int size = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		if (size == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			return;
		}
		LinearLayout adContainer = (LinearLayout) findViewById(R.id.adViewContainer);
		boolean isTablet = getResources().getBoolean(R.bool.isTablet);
		if (isTablet)
			facebookAdView = new AdView(this, "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_90);
		else
			facebookAdView = new AdView(this, "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

		// add the ad view to parent layout
		adContainer.removeAllViews();
		adContainer.addView(facebookAdView);
		// now go fetch some ads
		facebookAdView.loadAd();

		facebookAdView.setAdListener(new MainTabBannerListener(this, adContainer));

	}

	/**
	 * Replaces whatever adViewContainer holds with a new standard-size banner and forces the
	 * container visible. Each call overwrites adMobView, and onDestroy destroys the one it then
	 * refers to.
	 */
	final void showAdMobBanner() {
		// Advertisement
		LinearLayout adContainer = (LinearLayout) findViewById(R.id.adViewContainer);

		// Create the new banner and add it to the view.
		adMobView = new com.google.android.gms.ads.AdView(this);
		adMobView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
		adMobView.setAdUnitId("YOUR_ADMOB_MAIN_AD_UNIT_ID");
		adContainer.removeAllViews();
		adContainer.addView(adMobView);
		adContainer.setVisibility(View.VISIBLE);

		// Initiate a generic request to load it with an ad.
		AdRequest adRequest = new AdRequest.Builder().build();
		adMobView.loadAd(adRequest);
	}

	// end Advertisement

	private boolean checkPlayServices() {
		// Request code handed to the error dialog so that its result can be told apart.
		int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
		GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
		// Returns true only when Play services are usable. Otherwise it shows a resolution dialog
		// if the user can fix the problem, or finishes the activity if not. Both failure paths
		// return false, so startRegistration starts no service.
		int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
		// 0 means the services are available
		if (resultCode != 0) {
			if (apiAvailability.isUserResolvableError(resultCode)) {
				apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				finish();
			}
			return false;
		}
		return true;
	}

	/**
	 * Opens a publisher search in the store app, or WebViewerActivity when no activity handles the
	 * market: URI.
	 */
	public void openPublisherPage() {

		String appPackageName = getPackageName(); // getPackageName() from
		// Context or Activity
		// object
		Uri uri = Uri.parse("market://search?q=pub:ExampleStudio");
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(this, WebViewerActivity.class));
		}
	}

	/**
	 * d holds "#"-separated tokens. The first is skipped and the rest are read as id, name pairs.
	 * Example: "x#3#Food#7#Toys" gives All Categories (-1), Food (3), Toys (7). An id with no name
	 * after it is left out.
	 */
	public void loadCategories(String d) {

		String[] cats = d.split("#");
		// Each call builds a new list, a new adapter and a new selection listener, replacing the
		// previous ones.
		items = new ArrayList();
		items.add(new MainTabItem(this, "All Categories", "-1"));
		for (int index = 1; index + 1 < cats.length; index = index + 2) {
			items.add(new MainTabItem(this, cats[index + 1], cats[index]));
		}
		catsSpinner = (Spinner) findViewById(R.id.cats_spinner);

		// Creating adapter for spinner
		ArrayAdapter dataAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, items);

		// Drop down layout style - list view with radio button
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		catsSpinner.setAdapter(dataAdapter);
		catsSpinner.setOnItemSelectedListener(new MainTabSpinnerListener(this));
		// The spinner is made visible once split yields at least two tokens, even if no pair is
		// complete. Example: "x#3" gives two tokens, so the spinner shows with only "All
		// Categories", because 3 has no name after it.
		if (cats.length >= 2) {
			findViewById(R.id.cats_spinner).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same subject and body as shareViaApp, but the user may pick any text/plain target.
	 */
	public void shareApp() {

		String pack = "http://play.google.com/store/apps/details?id=" + getPackageName();

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_subject));
		share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_body) + " " + pack);

		startActivity(Intent.createChooser(share, getResources().getString(R.string.share_title2)));

	}

	/**
	 * After a skipped first token, d holds records of ten fields in this order: offerId, marketId,
	 * marketName, pageCount, offerName, offerLink, thumbLink, smallThumbLink, validTo, details.
	 * Record k starts at index 1 + 10k, so the second offer reads indices 11 to 20. A short last
	 * record is left out.
	 */
	public void loadOffers(String d) {
		try {
			// The shared list is cleared first, so a body with fewer than 11 tokens leaves the
			// grid empty; the loop needs indexer + 9 < length, that is, length >= 11.
			AppSettings.offers.clear();
			findViewById(R.id.progress_main).setVisibility(View.GONE);
			String[] offers = d.split("#");
			for (int indexer = 1; indexer + 9 < offers.length; indexer = indexer + 10) {
				Offer of = new Offer();
				of.offerId = offers[indexer];
				of.marketId = offers[indexer + 1];
				of.marketName = offers[indexer + 2];
				// A non-numeric page count does not drop the offer; for example "" or "3a" throw
				// NumberFormatException and give 1.
				try {
					of.pageCount = Integer.parseInt(offers[indexer + 3]);
				} catch (NumberFormatException nfe) {
					of.pageCount = 1;
				}
				of.offerName = offers[indexer + 4];
				of.offerLink = offers[indexer + 5];
				of.thumbLink = offers[indexer + 6];
				of.smallThumbLink = offers[indexer + 7];
				of.validTo = offers[indexer + 8];
				of.details = offers[indexer + 9];
				AppSettings.offers.add(of);
			}

			// Each call makes a new adapter over the static AppSettings.offers list.
			adapter = new OfferRecyclerAdapter(AppSettings.offers);
			recyclerView.setAdapter(adapter);
		} catch (Exception ex) {
		}
	}

	/**
	 * Called from onCreate before setContentView; checkPlayServices may finish the activity, in
	 * which case no service is started.
	 */
	public void startRegistration() {
		registrationReceiver = new MainTabReceiver(this);
		if (checkPlayServices()) {
			Intent intent = new Intent(this, RegistrationIntentService.class);
			startService(intent);
		}
	}

	/**
	 * Back opens ExitActivity instead of finishing this screen, because super is not called.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, ExitActivity.class));
	}

	@Override
	public void onClick(View v) {
		// Share icons pass lowercase name fragments to shareViaApp and show a toast when no target
		// matches. Ids not listed here fall through without action.
		switch (v.getId()) {
		case R.id.layout_main_bar_catgories:
			startActivity(new Intent(this, CompaniesActivity.class));
			break;

		case R.id.img_main_ourapps:
			openPublisherPage();
			break;
		case R.id.img_main_rate:
			openStorePage();
			break;
		case R.id.img_main_aboutus:
			startActivity(new Intent(this, AdWithUsActivity.class));
			break;
		case R.id.img_mainshare_all:
			shareApp();
			break;
		case R.id.img_mainshare_whats:
			if (!shareViaApp("what")) {
				Toast.makeText(MainTab.this, "To use this feature you need to install whats app app first", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.img_mainshare_gplus:
			if (!shareViaApp("plus")) {
				Toast.makeText(MainTab.this, "To use this feature you need to install google plus app first", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.img_mainshare_twit:
			if (!shareViaApp("twi")) {
				Toast.makeText(MainTab.this, "To use this feature you need to install twitter app first", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.img_mainshare_face:
			if (!shareViaApp("face")) {
				Toast.makeText(MainTab.this, "To use this feature you need to install facebook app first", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		current = this;
		// landscape is set first because both the column count and setupAds read it.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			landscape = true;
		} else {
			landscape = false;
		}
		startRegistration();
		setContentView(R.layout.fragment_main);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		boolean isTablet = getResources().getBoolean(R.bool.isTablet);

		GridLayoutManager layoutManager;
		// Three columns only on a tablet in landscape; every other case gets two.
		if (isTablet && landscape) {
			layoutManager = new GridLayoutManager(this, 3);
		} else {
			layoutManager = new GridLayoutManager(this, 2);
		}
		layoutManager.scrollToPosition(0);
		recyclerView.setLayoutManager(layoutManager);
		// c=-1 matches the id of the "All Categories" spinner entry, so the first load asks for
		// every category.
		new HttpTask(offersHandler).enqueueGet(this.getResources().getString(R.string.url) + "/andr/main_offers.php?c=-1");
		new HttpTask(categoriesHandler).enqueueGet(this.getResources().getString(R.string.url) + "/andr/cats.php");

		initImageLoader();

		// Shared statically; OfferActivity applies it inside a try block.
		appTypeface = Typeface.createFromAsset(getAssets(), "fonts/tahoma.ttf");
		((TextView) findViewById(R.id.txt_lbl1)).setTypeface(appTypeface);
		((TextView) findViewById(R.id.txt_menu_main)).setTypeface(appTypeface);
		findViewById(R.id.layout_home).setOnClickListener(this);
		findViewById(R.id.layout_main_bar_catgories).setOnClickListener(this);
		findViewById(R.id.img_main_aboutus).setOnClickListener(this);
		findViewById(R.id.img_main_rate).setOnClickListener(this);
		findViewById(R.id.img_main_ourapps).setOnClickListener(this);
		findViewById(R.id.img_mainshare_face).setOnClickListener(this);
		findViewById(R.id.img_mainshare_whats).setOnClickListener(this);
		findViewById(R.id.img_mainshare_twit).setOnClickListener(this);
		findViewById(R.id.img_mainshare_gplus).setOnClickListener(this);
		findViewById(R.id.img_mainshare_all).setOnClickListener(this);
		showUpdateDialog();

		// Closes the splash screen through its static instance once this screen has been set up.
		if (SplashActivity.instance != null) {
			SplashActivity.instance.finish();
		}
		// Analytics failures are logged and ignored. getTracker returns null if it failed to build
		// the tracker, and the resulting exception also lands here.
		try {
			tracker = ((OffersApplication) getApplication()).getTracker();
			tracker.setScreenName("UK Offers Home");
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		setupAds();
	}

	@Override
	protected void onDestroy() {
		// Either banner reference is null when setupAds did not build that kind.
		if (facebookAdView != null) {
			facebookAdView.destroy();
		}
		if (adMobView != null) {
			adMobView.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop so that analytics sees when the activity is
		// visible.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
}
