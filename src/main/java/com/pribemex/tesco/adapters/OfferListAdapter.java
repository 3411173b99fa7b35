/*
 * Lists offers from a caller-supplied Vector of Offer objects and can bind a native ad into a
 * separate container. getView inflates a new row per call showing the valid-to date, a page count
 * and a thumbnail loaded by MainTab.imageLoader. This adapter is the image listener, and its
 * callbacks hide progress_offers_list. As an AdListener, onAdLoaded binds the loaded ad into
 * adContainer through bindNativeAd; clicks and errors are ignored.
 */
package com.pribemex.tesco.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pribemex.tesco.MainTab;
import com.pribemex.tesco.R;
import com.pribemex.tesco.model.Offer;

import java.util.Vector;

public class OfferListAdapter extends BaseAdapter implements ImageLoadingListener,AdListener{

    private Context context;
    private DisplayImageOptions options;
    /**
     * Raw Vector; every element getView reads is cast to Offer, so any other element type fails
     * with a ClassCastException.
     */
    Vector offers;
    private LinearLayout choicesContainer;
    private NativeAd nativeAd;
    private RelativeLayout adContainer;

    public OfferListAdapter(Context context,Vector offers,DisplayImageOptions options) {
        this.context = context;
        this.options=options;
        this.offers=offers;
    }

    public int getCount() {
        return offers.size();
    }

    public Object getItem(int position) { return null; }

    public long getItemId(int position) { return 0; }


    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    /**
     * Requires context to be an Activity whose layout holds progress_offers_list; unlike
     * CategoryGridAdapter, no exception is caught here.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ((Activity) context).findViewById(R.id.progress_offers_list).setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ((Activity) context).findViewById(R.id.progress_offers_list).setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        ((Activity) context).findViewById(R.id.progress_offers_list).setVisibility(View.GONE);
    }


    /**
     * Fills the ad row inside adImage with a title, a call-to-action, media sized to the list
     * thumbnail dimensions and an AdChoices icon, then registers adImage for clicks. Any exception
     * is printed and stops the binding at that step, leaving the row partly filled.
     */
    public void bindNativeAd(NativeAd nativeAd, View adImage,Context context) {
        try
        {

            choicesContainer = (LinearLayout) adImage.findViewById(R.id.layout_fbad_choice);

            // Create native UI using the ad metadata.
            TextView nativeAdTitle = (TextView) adImage.findViewById(R.id.nativeAdTitle);
            nativeAdTitle.setTypeface(MainTab.appTypeface);
            MediaView nativeAdMedia = (MediaView) adImage.findViewById(R.id.nativeAdMedia);

            Button nativeAdCallToAction = (Button) adImage.findViewById(R.id.nativeAdCallToAction);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            nativeAdCallToAction.setVisibility(View.VISIBLE);

            // Setting the Text
            nativeAdTitle.setText(nativeAd.getAdTitle());

            LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(R.dimen.list_thumb_width, R.dimen.list_thumb_height);

            nativeAdMedia.setLayoutParams(p1);
            // getDimension returns pixels for the current density, and the casts truncate them to
            // int.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.list_thumb_width),
                    (int) context.getResources().getDimension(R.dimen.list_thumb_height));


            nativeAdMedia.setLayoutParams(lp);

            // Download and setting the cover image.
            nativeAdMedia.setNativeAd(nativeAd);

            AdChoicesView adChoicesView = new AdChoicesView(adImage.getContext(), nativeAd);
            // Index 0 places the AdChoices icon before any existing children.
            choicesContainer.addView(adChoicesView, 0);

            // Wire up the View with the native ad, the whole view will be clickable.
            nativeAd.registerViewForInteraction(adImage);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    public View getView(int position, View convertView, ViewGroup parent){
        View grid;
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        grid= inflater.inflate(R.layout.img_text_list_rimg, null);
        TextView textView = (TextView)grid.findViewById(R.id.textView_title);
        textView.setTypeface(MainTab.appTypeface);
        TextView textView2;
        textView2=(TextView)grid.findViewById(R.id.offlist_txt_pages);
        textView2.setTypeface(MainTab.appTypeface);

         // Singular only for exactly one page: 1 gives "1 Page", while 0 and 12 give "0 Pages" and
         // "12 Pages".
         if(((Offer) offers.get(position)).pageCount==1)
            textView2.setText(((Offer) offers.get(position)).pageCount+" Page");
        else
            textView2.setText(((Offer) offers.get(position)).pageCount+" Pages");

        textView.setText("Valid till "+((Offer) offers.get(position)).validTo);
        ImageView  imageView = (ImageView)grid.findViewById(R.id.grid_item_image);
        // The thumbnail address comes straight from the offer; an exception thrown by displayImage
        // is printed and the row is still returned.
        String imageUrl=((Offer) offers.get(position)).thumbLink;
        try
        {

            MainTab.imageLoader.displayImage(imageUrl, imageView , options,this);
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }
        return grid;
    }

    @Override
    public void onAdClicked(Ad ad) {

    }



    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores the callback unless nativeAd is set and is the ad that just loaded.
        if (nativeAd == null || nativeAd != ad){
            return;
        }
        // Unregister last ad
        nativeAd.unregisterView();
        bindNativeAd(nativeAd, adContainer, context);
        // The container becomes visible only once the ad's views are filled.
        adContainer.setVisibility(View.VISIBLE);
    }



    @Override
    public void onError(Ad ad, AdError adError) {

    }
}
