/*
 * Mirrors a catalogue page's load progress on the adapter's shared progress bar and shows the zoom
 * hint when a page finishes.
 */
package com.pribemex.tesco.adapters;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
    final CatalogPagerAdapter adapter;

    ProgressChromeClient(CatalogPagerAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        // Progress 40 makes a hidden bar visible and sets it to 40; progress 100 fills it, hides
        // it and may reveal the zoom hint.
        if (newProgress < 100 && adapter.progressBar.getVisibility() == View.GONE)
            adapter.progressBar.setVisibility(View.VISIBLE);
        adapter.progressBar.setProgress(newProgress);
        if (newProgress == 100)
        {
            adapter.progressBar.setVisibility(View.GONE);
            // zoomIconShown limits the zoom icon to the first time any page reaches 100, once per
            // activity.
            if(!adapter.activity.zoomIconShown) {
                adapter.zoomIcon.setVisibility(View.VISIBLE);
                adapter.activity.zoomIconShown=true;
            }
        }
    }
}
