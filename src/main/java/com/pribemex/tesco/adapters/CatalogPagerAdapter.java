/*
 * Pages a catalogue of count page images, one WebView per page. instantiateItem builds a
 * five-digit page name from the position and loads an HTML page that shows folder/NNNNN.jpg at the
 * catWidth width. It also attaches a ProgressChromeClient that drives the activity's progress bar
 * and zoom hint. The progressBar and zoomIcon fields are looked up from the activity on every
 * instantiation and read by that client, and a touch on any page hides the zoom hint.
 */
package com.pribemex.tesco.adapters;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pribemex.tesco.CatalogActivity;
import com.pribemex.tesco.R;

public class CatalogPagerAdapter extends PagerAdapter implements View.OnTouchListener {
    String offerId;
    String pageNumber;
    int count;
    String folder;
    ProgressBar progressBar ;
    ImageView zoomIcon;
    CatalogActivity activity;

    public CatalogPagerAdapter(CatalogActivity activity,int count, String offerId,String folder)
    {
        this.count=count;
        this.offerId=offerId;
        this.folder=folder;
        this.activity=activity;
    }

    // Left-pads the page number with zeros to five digits.
    private String formatPageNumber(int n)
    {
        String pageNumber="";
        String pg="";

        pageNumber+=n;

        // For n = 42 the loop runs for lengths 2 to 4, adding three zeros to give "00042"; numbers
        // with five or more digits get no padding.
        for(int i=pageNumber.length();i<5;i++)
            pg+="0";

        pageNumber=pg+pageNumber;
        return  pageNumber;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        WebView view= new WebView(activity);
        view.getSettings().setBuiltInZoomControls(true);
        view.setOnTouchListener(this);
        // Pages are numbered from 1, so position 0 loads folder/00001.jpg.
        pageNumber=formatPageNumber(position+1);
        String imgURL=folder+"/"+pageNumber+".jpg";
        int   width=activity.getResources().getInteger(R.integer.catWidth);
        String data="<html><head><meta name=\"viewport\"\"content=\"width="+width+", initial-scale=0.0 \" /></head>";
        data+="<body><center><img width=\""+width+"\" src=\""+imgURL+"\" /></center></body></html>";
        view.loadData(data, "text/html", null);
        progressBar = (ProgressBar)activity.findViewById(R.id.progressBar1);
        zoomIcon=(ImageView)activity.findViewById(R.id.img_touch_zoom);
        progressBar.setMax(100);
        container.addView(view, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
        view.setWebChromeClient(new ProgressChromeClient(this));
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        zoomIcon.setVisibility(View.GONE);
        // Returning false leaves the event to the WebView, so scrolling and pinch zoom still work
        // after the hint is hidden.
        return false;
    }
}
