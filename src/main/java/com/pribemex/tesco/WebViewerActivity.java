/*
 * Web page viewer that shows a progress bar until the page finishes loading, when WebViewerClient
 * hides it, with JavaScript enabled.
 */
package com.pribemex.tesco;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class WebViewerActivity extends Activity {
	WebView webView;
	ProgressBar progressBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webviewer);
		progressBar = (ProgressBar)findViewById(R.id.webview_progress);
		
		webView = (WebView)findViewById(R.id.tesco_webView);
		// Scale 1 together with overview mode and a wide viewport makes the page open zoomed out
		// to its full width.
		webView.setInitialScale(1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		   webView.setScrollbarFadingEnabled(false);
		webView.setWebViewClient(new WebViewerClient(this));
		webView.loadUrl("https://play.google.com/store/apps/developer?id=ExampleDeveloper");
	}
}
