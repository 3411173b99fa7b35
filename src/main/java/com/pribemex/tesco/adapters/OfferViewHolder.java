/*
 * Holds one offer row and acts as both its click handler and its image-loading listener. The
 * constructor finds the image, spinner, zoom hint and valid-to label, and listens for clicks on
 * the whole row. A successful image load hides the spinner and shows the zoom hint, while failure
 * or cancellation only hides the spinner.
 */
package com.pribemex.tesco.adapters;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pribemex.tesco.MainTab;
import com.pribemex.tesco.R;

public final class OfferViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ImageLoadingListener {

    private ItemClickListener clickListener;
    ImageView image;
    ImageView zoomIcon;
    TextView validTo;
    ProgressBar progressBar;

    public OfferViewHolder(View v) {
        super(v);
        image = (ImageView) v.findViewById(R.id.img_mainoffer);
        progressBar=(ProgressBar)v.findViewById(R.id.progressBar1);
        zoomIcon=(ImageView)v.findViewById(R.id.img_mview_zoom);
        validTo=(TextView)v.findViewById(R.id.txt_main_offer_validto);
        validTo.setTypeface(MainTab.appTypeface);
        v.setOnClickListener(this);
    }

    /**
     * Must be set before the row is clicked, because onClick calls the listener without a null
     * check.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
        zoomIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        progressBar.setVisibility(View.GONE);

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        progressBar.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder has no settled
        // adapter position, and that value is passed on unchanged.
        clickListener.onItemClick(v, getAdapterPosition(), false);
    }

}
