package com.pribemex.tesco.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribemex.tesco.MainTab;
import com.pribemex.tesco.OfferActivity;
import com.pribemex.tesco.net.AppSettings;

import java.io.Serializable;

/**
 * Opens OfferActivity for the tapped offer. It reads from AppSettings.offers, not from the
 * adapter's vector, so the two must stay in the same order.
 */
class OfferClickListener implements ItemClickListener {
    final OfferRecyclerAdapter adapter;
    final RecyclerView.ViewHolder holder;

    OfferClickListener(OfferRecyclerAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onItemClick(View view, int position, boolean isLongClick) {
       // MainTab.current must be set before any tap.
       Intent i=new Intent(MainTab.current,OfferActivity.class);


        // This mirrors the shift in OfferRecyclerAdapter. For example, position 5 opens offers
        // entry 4.
        if(AppSettings.adsEnabled==true && !MainTab.adsLoaded && holder.getItemViewType()>2) {
            i.putExtra("selected_offer",(Serializable) AppSettings.offers.get(position-1));
        }
        else {
            i.putExtra("selected_offer",(Serializable) AppSettings.offers.get(position));
        }
        MainTab.current.startActivity(i);

    }
}
