/*
 * Fills an AdViewHolder's views once its native ad finishes loading. AdViewHolder creates the ad
 * and installs this listener. onAdLoaded is the step that shows the title, call-to-action, media
 * and AdChoices icon, hides the spinner and reveals the ad container; clicks and errors are
 * ignored.
 */
package com.pribemex.tesco.adapters;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.pribemex.tesco.MainTab;

class AdLoadListener implements AdListener {
    final AdViewHolder holder;
    final View view;

    AdLoadListener(AdViewHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    public void onAdClicked(Ad ad) {
    }

    public void onAdLoaded(Ad ad) {

        // Acts only on the ad this holder requested; callbacks for any other ad leave the views
        // untouched.
        if(holder.nativeAd != null && holder.nativeAd == ad){

            if(holder.nativeAd == null || !holder.nativeAd.isAdLoaded()) {
                return;
            }

            holder.ctaButton.setText(holder.nativeAd.getAdCallToAction());
            holder.ctaButton.setVisibility(View.VISIBLE);
            holder.titleView.setTypeface(MainTab.appTypeface);
            holder.titleView.setText(holder.nativeAd.getAdTitle());
            holder.mediaView.setNativeAd(holder.nativeAd);

            holder.progressBar.setVisibility(View.GONE);

            AdChoicesView adChoicesView = new AdChoicesView(view.getContext(), holder.nativeAd);
            // Index 0 puts the AdChoices icon ahead of any children already in the container.
            holder.choicesContainer.addView(adChoicesView,0);
            holder.nativeAd.registerViewForInteraction(holder.adContainer);
            holder.adContainer.setVisibility(View.VISIBLE);

        }
    }

    public void onError(Ad ad, AdError error) {
    }

}
