/*
 * Holds the views of the native ad row and starts its ad request as soon as the holder is built.
 * The constructor looks up the ad views and shows the spinner. It then creates a NativeAd with
 * MainTab.current as context and hands this holder to an AdLoadListener, which fills the views
 * when the load succeeds.
 */
package com.pribemex.tesco.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.pribemex.tesco.MainTab;
import com.pribemex.tesco.R;

public class AdViewHolder extends RecyclerView.ViewHolder {

    LinearLayout choicesContainer;
    LinearLayout adContainer;
    TextView titleView;
    MediaView mediaView;
    Button ctaButton;
    NativeAd nativeAd;
    ProgressBar progressBar;
    public AdViewHolder(View view) {
        super(view);

        adContainer=(LinearLayout) view.findViewById(R.id.nativeAdContainer);
        choicesContainer = (LinearLayout) view.findViewById(R.id.layout_fbad_choice);
        titleView =(TextView) view.findViewById(R.id.nativeAdTitle);
        mediaView = (MediaView) view.findViewById(R.id.nativeAdMedia);
        ctaButton = (Button) view.findViewById(R.id.nativeAdCallToAction);
        progressBar=(ProgressBar)view.findViewById(R.id.progressBar_FbNative);
        progressBar.setVisibility(View.VISIBLE);
        nativeAd = new NativeAd(MainTab.current, "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new AdLoadListener(this,view));
        // Each constructed holder issues its own load; only a successful load hides the spinner
        // shown above.
        nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);

    }
}
