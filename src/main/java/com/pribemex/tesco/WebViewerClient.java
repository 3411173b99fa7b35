/*
 * Web client for the viewer activity that hides its progress bar once a page finishes and, by
 * returning false, lets the WebView itself load each link followed.
 */
package com.pribemex.tesco;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewerClient extends WebViewClient{
	final WebViewerActivity activity;
	
	WebViewerClient(WebViewerActivity activity){
		this.activity = activity;
	}
	
    @Override
    public void onPageFinished(WebView view, String url)
    {
        activity.progressBar.setVisibility(View.INVISIBLE);
    }
    
	  @Override  
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {  
	        return false;  
	    }  
}
