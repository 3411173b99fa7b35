/*
 * Turns off the grid's shared spinner when image loading settles. getView inflates a fresh tile
 * for each call, labels it with the app typeface and asks the shared MainTab.imageLoader to load
 * the tile image, with this adapter as listener. Any completed, failed or cancelled load then
 * hides progress_comps_grid.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pribemex.tesco.MainTab;
import com.pribemex.tesco.R;
import com.pribemex.tesco.model.KeyValue;
import com.pribemex.tesco.net.AppSettings;

/**
 * Grid of category tiles backed by AppSettings.companies. Each tile uses the entry's value as its
 * label and loads an image named after its key.
 */
public class CategoryGridAdapter extends BaseAdapter implements ImageLoadingListener{

    private Context context;
    DisplayImageOptions options;

    public CategoryGridAdapter(Context context,DisplayImageOptions options) {
        this.context = context;
        this.options=options;
    }

    public int getCount() {
        return AppSettings.companies.size();
    }

    /**
     * No item objects or ids are exposed; callers read AppSettings.companies by position instead.
     */
    public Object getItem(int position) { return null; }

    public long getItemId(int position) { return 0; }


    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The cast needs context to be an Activity, and the lookup needs the spinner in its
        // layout; any exception from either is swallowed, so this listener never interrupts image
        // loading.
        try{
            ((Activity) context).findViewById(R.id.progress_comps_grid).setVisibility(View.GONE);
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        try{
            ((Activity) context).findViewById(R.id.progress_comps_grid).setVisibility(View.GONE);
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        try{
            ((Activity) context).findViewById(R.id.progress_comps_grid).setVisibility(View.GONE);
        }
        catch (Exception e)
        {

        }
    }


    public View getView(int position, View convertView, ViewGroup parent){
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View grid;
        String imageUrl;
        // A new tile is inflated on every call; convertView is not reused.
        grid =inflater.inflate(R.layout.categories_grid_item,null);
        ImageView  imageView = (ImageView)grid.findViewById(R.id.grid_item_image);
        // A failure while labelling is printed, and the tile still gets its image request.
        try {
            TextView textView =(TextView)grid.findViewById(R.id.txt_category);
            textView .setTypeface(MainTab.appTypeface);
            textView .setText(((KeyValue) AppSettings.companies.get(position)).value);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The address is the comps_url string followed by the entry's key and ".jpg", so a key
        // "12" gives comps_url + "12.jpg".
        imageUrl=context.getResources().getString(R.string.comps_url)+((KeyValue) AppSettings.companies.get(position)).key+".jpg";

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
