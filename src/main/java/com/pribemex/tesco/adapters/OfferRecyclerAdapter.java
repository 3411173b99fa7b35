package com.pribemex.tesco.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pribemex.tesco.MainTab;
import com.pribemex.tesco.R;
import com.pribemex.tesco.model.Offer;
import com.pribemex.tesco.net.AppSettings;

import java.util.Vector;

/**
 * Adapter over the offer vector. It reserves one extra row for a native ad when
 * AppSettings.adsEnabled is true and MainTab.adsLoaded is not.
 */
public class OfferRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Vector items;
    private DisplayImageOptions options;

    public OfferRecyclerAdapter(Vector data) {
        // A null vector is rejected here so that the later size and get calls cannot fail on it.
        if (data == null) {
            throw new IllegalArgumentException("modelData must not be null");
        }

        items = data;

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(0)).build();

    }

    @Override
    public int getItemCount() {
        // For example, 10 offers give 11 rows with ads enabled and 10 without; the ad row at 2 needs two offers.
        return AppSettings.adsEnabled==true && !MainTab.adsLoaded && items.size()>=2 ? items.size()+1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // viewType 2 gets the ad layout only when the ad row is counted. Otherwise the case has no break
        // and falls through to the offer layout.
        switch (viewType) {

            case 2:
            {

                // The third row holds the native ad when ads are enabled and not turned off by adsLoaded.
                if(AppSettings.adsEnabled==true && !MainTab.adsLoaded) {

                    View v = inflater.inflate(R.layout.ad_fb_native_main, parent, false);
                    viewHolder = new AdViewHolder(v);
                    Log.i("Position 1 = ", viewType + "");
                    break;
                }

            }

            default:
            {

                View v = inflater.inflate(R.layout.main_offer_view, parent, false);
                viewHolder = new OfferViewHolder(v);
                Log.i("Position Default = " ,viewType+"");

            }

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int pos=position;


            switch (holder.getItemViewType()) {

                case 0:
                case 1: {
                    break;
                }

                case 2: {

                    // With ads enabled and not yet loaded, value 2 returns before any offer data
                    // is bound.
                    if (AppSettings.adsEnabled==true && !MainTab.adsLoaded) return;

                    break;
                }

                default: {
                    // Rows after the ad slot are shifted by one.
                    if (AppSettings.adsEnabled==true && !MainTab.adsLoaded)
                        pos = position - 1;

                }

            }



            OfferViewHolder newHolder = (OfferViewHolder) holder;

            // The placeholder replaces any image left from an earlier binding before the new image
            // is requested.
            newHolder.image.setImageResource(R.drawable.emp);
            newHolder.validTo.setText("Valid till "+((Offer) items.get(pos)).validTo);
            String imageUrl = ((Offer) items.get(pos)).thumbLink;

            try {
                MainTab.imageLoader.displayImage(imageUrl, newHolder.image, options, newHolder);
            } catch (Exception e) {

            }

        // A new listener is created for each binding, tying clicks to this holder.
        newHolder.setClickListener(new OfferClickListener(this, holder));

    }

}
