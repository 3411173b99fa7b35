/*
 * Shows count catalogue pages as a grid of images named by page number under baseUrl. getView
 * turns the position into a five-digit name, inflates a new cell and asks MainTab.imageLoader to
 * load baseUrl/NNNNN.jpg, with this adapter as listener. Any completed, failed or cancelled load
 * hides the progress_cats_grid spinner in the host activity.
 */
package com.pribemex.tesco.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pribemex.tesco.MainTab;
import com.pribemex.tesco.R;

public class PhotoGridAdapter extends BaseAdapter implements ImageLoadingListener{

    private Context context;
    private String offerId;
    /**
     * Overwritten by each getView call, so it holds the name of the last cell built.
     */
    String pageNumber;
    private DisplayImageOptions options;
    private int count;
    String baseUrl;

    public PhotoGridAdapter(Context context,String offerId,String baseUrl,int count,DisplayImageOptions options) {
        this.context = context;
        this.count=count;
        this.offerId=offerId;
        this.options=options;
        this.baseUrl=baseUrl;
    }

    public int getCount() {
        return count;
    }

    public Object getItem(int position) { return null; }

    public long getItemId(int position) { return 0; }

    // Left-pads the page number with zeros to five digits.
    private String formatPageNumber(int n)
    {
        String pageNumber="";
        String pg="";

        pageNumber+=n;

        // For n = 12 the loop adds zeros for lengths 2 to 4, giving "00012"; numbers with five or
        // more digits are returned unpadded.
        for(int i=pageNumber.length();i<5;i++)
            pg+="0";

        pageNumber=pg+pageNumber;
        return  pageNumber;
    }
    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    /**
     * The cast requires context to be an Activity containing progress_cats_grid; exceptions here
     * are not caught.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ((Activity) context).findViewById(R.id.progress_cats_grid).setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ((Activity) context).findViewById(R.id.progress_cats_grid).setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        ((Activity) context).findViewById(R.id.progress_cats_grid).setVisibility(View.GONE);
    }

    public View getView(int position, View convertView, ViewGroup parent){
        View grid;
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Positions start at 0 and pages at 1, so position 11 loads baseUrl/00012.jpg.
        pageNumber=formatPageNumber(position+1);
        String imageUrl=baseUrl+"/"+pageNumber+".jpg";
        // A fresh cell is inflated on every call; convertView is not reused.
        grid= inflater.inflate(R.layout.img_list_catgrid, null);
        ImageView  imageView = (ImageView)grid.findViewById(R.id.grid_image_allphotos);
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
}
