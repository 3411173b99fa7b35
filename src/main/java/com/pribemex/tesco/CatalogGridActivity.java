/*
 * Shows all pages of an offer as a grid of rounded thumbnails and may add one banner ad. onCreate
 * loads the banner when ads are enabled, then reads the offer extras sent by the catalog screen.
 * It hands those extras, with the image display options, to PhotoGridAdapter. Taps on grid cells
 * go to CatalogGridItemListener, and onDestroy releases whichever banner was built.
 */
package com.pribemex.tesco;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pribemex.tesco.adapters.PhotoGridAdapter;
import com.pribemex.tesco.net.AppSettings;

public class CatalogGridActivity extends Activity {

	int pageCount;



	private AdView fbBanner;
	private com.google.android.gms.ads.AdView adMobBanner;
	GridView gridView;
	String offerId;
	String smallThumbLink;
	String offerLink;

	/**
	 * Works like the catalog screen's banner loading but uses a separate container per network: a
	 * Facebook banner goes into FBADContainer2 and an AdMob banner into the layout_all_photos_grid
	 * layout. state chooses the network, and updateState always runs afterwards from finally.
	 */
	private void loadBannerAds() {
		LinearLayout adMobContainer = (LinearLayout) findViewById(R.id.layout_all_photos_grid);
		try {
			if (AppSettings.state == 1 && AppSettings.facebookBannersEnabled) {
				RelativeLayout fbContainer = (RelativeLayout) findViewById(R.id.FBADContainer2);

				if (getResources().getBoolean(R.bool.isTablet))
					fbBanner = new AdView(this,
							"YOUR_FB_BANNER_PLACEMENT_ID",
							AdSize.BANNER_HEIGHT_90);
				else
					fbBanner = new AdView(this,
							"YOUR_FB_BANNER_PLACEMENT_ID",
							AdSize.BANNER_HEIGHT_50);
				fbContainer.addView(fbBanner);
				fbBanner.loadAd();
				fbBanner.setAdListener(new CatalogGridBannerListener(this,
						fbContainer));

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
			AppSettings.updateState();
		}

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_catalog_grid);
		
		// Banners are skipped when MainTab.adsLoaded is set or AppSettings.bannersEnabled is
		// false.
		if (!MainTab.adsLoaded && AppSettings.bannersEnabled)
			loadBannerAds();
		Intent intent = getIntent();
		offerId = intent.getStringExtra("offer_id");
		// A missing noOfPics extra yields 0, which becomes the adapter's page count.
		pageCount = intent.getIntExtra("noOfPics", 0);
		smallThumbLink = intent.getStringExtra("smThumbLink");
		offerLink = intent.getStringExtra("offLink");
		// Cells show ic_empty while loading and ic_error on failure. Bitmaps are cached in memory
		// and on disk, follow EXIF orientation and get corners rounded with radius 20.
		DisplayImageOptions displayOpts = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20)).build();
		TextView txt = (TextView) findViewById(R.id.txt_photos_grid_title);
		txt.setTypeface(MainTab.appTypeface);
		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setAdapter(new PhotoGridAdapter(this, offerId, smallThumbLink,
				pageCount, displayOpts));
		gridView.setOnItemClickListener(new CatalogGridItemListener(this));
	}

	@Override
	protected void onDestroy() {
		// The banners exist only if loadBannerAds built them.
		if (fbBanner != null)
			fbBanner.destroy();
		if (adMobBanner != null)
			adMobBanner.destroy();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {

		super.onResume();
	}

}
