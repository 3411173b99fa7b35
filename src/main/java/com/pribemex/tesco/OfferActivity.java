/*
 * Detail screen for one Offer, passed as the serializable "selected_offer" extra. onCreate sends
 * the offer id to offviews.php, shows the rounded thumbnail through MainTab's static imageLoader,
 * fills the labels, wires the clicks and may add a banner. The activity is its own image loading
 * listener: the progress view is hidden however loading ends, and the zoom icon appears only on
 * success. Clicks open the page catalogue, the store's other offers, the store list or share
 * actions. Uses of MainTab's static imageLoader and appTypeface are wrapped in try blocks.
 */
package com.pribemex.tesco;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pribemex.tesco.model.Offer;
import com.pribemex.tesco.net.AppSettings;
import com.pribemex.tesco.net.HttpTask;
import com.pribemex.tesco.net.ResultHandler;

import java.util.List;

public class OfferActivity extends Activity implements View.OnClickListener, ImageLoadingListener {
    /**
     * Receives the offviews.php response requested in onCreate.
     */
    ResultHandler viewsHandler = new ResultHandler(this, "OfferViews");
    /**
     * Precondition: the starting intent must carry "selected_offer", because onCreate dereferences
     * it right away and every later method reads it.
     */
    private Offer offer;
    private AdView facebookAdView;
    private com.google.android.gms.ads.AdView adMobView;

    /**
     * Same target matching as MainTab.shareViaApp, but the subject is the offer link and the body
     * names the offer's store, followed by the app's store link.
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
                    share.putExtra(Intent.EXTRA_SUBJECT, offer.offerLink);
                    share.putExtra(Intent.EXTRA_TEXT, "Check " + offer.marketName + " offer at the UK Offers android application" + "  " + pack);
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
     * Called from onCreate after displayOptions is built and again from onResume; an exception,
     * such as MainTab.imageLoader being null, is only logged.
     */
    private void loadThumbnail() {
        ImageView thumb = (ImageView) findViewById(R.id.img_offerd_thumb);
        try {
            MainTab.imageLoader.displayImage(offer.thumbLink, thumb, displayOptions, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * At most one banner: Facebook when AppSettings.state is 1 and its offer flag is on, AdMob
     * when state is 0 and its flag is on, and none for any other state. For example, state 1 with
     * offerFacebookAdsEnabled false shows nothing. Unlike MainTab, the container is not cleared
     * first. updateState runs in finally, so it is called even when no banner is built or building
     * one throws.
     */
    private void loadAds() {
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.FBADContainer4);
        try {
            if (AppSettings.state == 1 && AppSettings.offerFacebookAdsEnabled) {

                boolean isTablet = getResources().getBoolean(R.bool.isTablet);
                if (isTablet)
                    facebookAdView = new AdView(this, "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_90);
                else
                    facebookAdView = new AdView(this, "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

                // add the ad view to parent layout
                adContainer.addView(facebookAdView);
                // now go fetch some ads
                facebookAdView.loadAd();

                // The listener is attached after loadAd, with the container passed along to it.
                facebookAdView.setAdListener(new OfferBannerListener(this, adContainer));
            }

            if (AppSettings.state == 0 && AppSettings.offerAdMobEnabled) {
                // Create the new banner and add it to the view.
                adMobView = new com.google.android.gms.ads.AdView(this);
                adMobView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                adMobView.setAdUnitId("YOUR_ADMOB_OFFER_AD_UNIT_ID");
                adContainer.addView(adMobView);
                // Initiate a generic request to load it with an ad.
                AdRequest adRequest = new AdRequest.Builder().build();
                adMobView.loadAd(adRequest);
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {
            AppSettings.updateState();
        }

    }

    /**
     * Same text as shareViaApp but offered to any text/plain target through a chooser.
     */
    public void shareOffer() {
        String pack = "http://play.google.com/store/apps/details?id=" + getPackageName();

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, offer.offerLink);
        share.putExtra(Intent.EXTRA_TEXT, "Check " + offer.marketName + " offer at the UK Offers android application" + "  " + pack);

        startActivity(Intent.createChooser(share, "Offer Sharing"));

    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    /**
     * The zoom icon becomes visible only on success; failure and cancellation only hide the
     * progress view.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        findViewById(R.id.progress_offer_details).setVisibility(View.GONE);
        findViewById(R.id.img_offer_zoom).setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        findViewById(R.id.progress_offer_details).setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        findViewById(R.id.progress_offer_details).setVisibility(View.GONE);
    }

    /**
     * Must be set before loadThumbnail runs; onCreate builds it just before its first call.
     */
    DisplayImageOptions displayOptions;

    @Override
    public void onClick(View v) {
        // The thumbnail, the zoom icon and the pages layout all open CatalogActivity at page 0
        // with the offer id, page count, offer link and small thumbnail link.
        switch (v.getId()) {
            case R.id.img_offshare_all:
            case R.id.share_layout:
                shareOffer();
                break;
            case R.id.img_offshare_whats:
                if (!shareViaApp("what")) {
                    Toast.makeText(OfferActivity.this, "To use this option you need to download the whatsapp app", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.img_offer_zoom:
            case R.id.img_offerd_thumb:
            case R.id.offact_lay_pages:
                Intent intent = new Intent(this, CatalogActivity.class);
                intent.putExtra("offer_id", offer.offerId);
                intent.putExtra("noOfPics", offer.pageCount);
                intent.putExtra("offLink", offer.offerLink);
                intent.putExtra("smThumbLink", offer.smallThumbLink);
                intent.putExtra("curPageIndex", 0);
                startActivity(intent);
                break;
            case R.id.img_offshare_gplus:
                if (!shareViaApp("plus")) {
                    Toast.makeText(OfferActivity.this, "To use this option you need to download the google plus app", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.img_offshare_twit:
                if (!shareViaApp("twi")) {
                    Toast.makeText(OfferActivity.this, "To use this option you need to download the twitter app", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.img_offshare_face:
                if (!shareViaApp("face")) {
                    Toast.makeText(OfferActivity.this, "To use this option you need to download the facebook app", Toast.LENGTH_LONG).show();
                }
                break;
            // Lists the other offers of this offer's store by its marketId and marketName.
            case R.id.offact_lay_store_offers:
                Intent intent2 = new Intent(this, CompOffersActivity.class);
                intent2.putExtra("market_id", offer.marketId);
                intent2.putExtra("market_name", offer.marketName);
                startActivity(intent2);
                break;
            case R.id.layout_allstores:
                startActivity(new Intent(this, CompaniesActivity.class));
                break;
        }
    }

    // end of listener
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before any findViewById call, and offer is read before anything
        // dereferences it.
        setContentView(R.layout.activity_offer);
        offer = (Offer) getIntent().getSerializableExtra("selected_offer");

        new HttpTask(viewsHandler).enqueueGet(this.getResources().getString(R.string.url) + "/andr/offviews.php?d=" + offer.offerId);

        // Memory and disk caching let a repeat call from onResume be served without another
        // download.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_error).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).displayer(new RoundedBitmapDisplayer(20)).build();
        loadThumbnail();

        // If applying the shared typeface throws, the error is logged and the labels not yet
        // reached keep their default font.
        try {
            ((TextView) findViewById(R.id.txt_comp_offers)).setTypeface(MainTab.appTypeface);
            ((TextView) findViewById(R.id.txt_offact_validto)).setTypeface(MainTab.appTypeface);
            ((TextView) findViewById(R.id.txt_watch)).setTypeface(MainTab.appTypeface);
            ((TextView) findViewById(R.id.txt_share)).setTypeface(MainTab.appTypeface);
            ((TextView) findViewById(R.id.txt_title)).setTypeface(MainTab.appTypeface);
            ((TextView) findViewById(R.id.offact_txt_pages)).setTypeface(MainTab.appTypeface);
            ((TextView) findViewById(R.id.txt_offer_act_share)).setTypeface(MainTab.appTypeface);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ((TextView) findViewById(R.id.txt_comp_offers)).setText(offer.marketName + " Offers");
        ((TextView) findViewById(R.id.txt_offact_validto)).setText("Valid till " + offer.validTo);
        // Singular label for any count of 1 or less. For example, 12 gives "12 \nPages" and 1
        // gives "1 \nPage", which includes MainTab's fallback count of 1.
        if (offer.pageCount > 1) {
            ((TextView) findViewById(R.id.offact_txt_pages)).setText(offer.pageCount + " \nPages");

        } else
            ((TextView) findViewById(R.id.offact_txt_pages)).setText(offer.pageCount + " \nPage");

        findViewById(R.id.img_offerd_thumb).setOnClickListener(this);
        findViewById(R.id.layout_allstores).setOnClickListener(this);
        findViewById(R.id.offact_lay_pages).setOnClickListener(this);
        findViewById(R.id.share_layout).setOnClickListener(this);
        findViewById(R.id.img_offshare_face).setOnClickListener(this);
        findViewById(R.id.img_offshare_whats).setOnClickListener(this);
        findViewById(R.id.img_offshare_twit).setOnClickListener(this);
        findViewById(R.id.img_offshare_gplus).setOnClickListener(this);
        findViewById(R.id.img_offshare_all).setOnClickListener(this);
        findViewById(R.id.offact_lay_store_offers).setOnClickListener(this);
        findViewById(R.id.img_offer_zoom).setOnClickListener(this);

        // Banners are built only while MainTab.adsLoaded is false.
        if (!MainTab.adsLoaded)
            loadAds();
    }

    @Override
    protected void onDestroy() {
        // The banners exist only if loadAds built them.
        if (facebookAdView != null)
            facebookAdView.destroy();
        if (adMobView != null)
            adMobView.destroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries the thumbnail when the ImageView still has no drawable, for example after
        // loadThumbnail threw before any image was set.
        if (((ImageView) findViewById(R.id.img_offerd_thumb)).getDrawable() == null) {
            loadThumbnail();
        }
    }
}
