/*
 * Shows a grid of companies with a category spinner whose entries come from MainTab.current.items.
 * onCreate sets fonts, wires the grid click and spinner listeners, builds rounded-corner image
 * options and may load a banner. showCompanies rebuilds the shared AppSettings.companies list from
 * a comma-separated reply and sets a new CategoryGridAdapter on the grid. The home bar finishes
 * the activity, and the AdMob banner follows its pause, resume and destroy calls.
 */
package com.pribemex.tesco;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pribemex.tesco.adapters.CategoryGridAdapter;
import com.pribemex.tesco.model.KeyValue;
import com.pribemex.tesco.net.AppSettings;
import com.pribemex.tesco.net.ResultHandler;

public class CompaniesActivity extends Activity implements View.OnClickListener{
	
        
    ProgressBar progressBar;
    
    /**
     * MainTab.current must already exist, since its items back the adapter; selections go to
     * CompaniesItemSelectedListener, which receives this activity.
     */
    private void setupCategorySpinner() {
    	final Spinner spinner = (Spinner) findViewById(R.id.stores_cats_spinner);
    	
        final ArrayAdapter<?> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, MainTab.current.items);
    	
    	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new CompaniesItemSelectedListener(this));
    }
    
    
    private com.google.android.gms.ads.AdView googleAdView;
	private com.facebook.ads.AdView facebookAdView;
	
    
    /**
     * Picks the network as the offers screen does: Facebook banner when AppSettings.state is 1,
     * AdMob when 0, each only if its flag is on, with a larger Facebook banner on tablets;
     * updateState runs in finally whatever happens.
     */
    public void loadAds(){
		try{
			LinearLayout topBar =(LinearLayout)findViewById(R.id.layout_comps_grid);
			if(AppSettings.state == 1 && AppSettings.facebookBannersEnabled){
				RelativeLayout relAdContainer = (RelativeLayout)findViewById(R.id.FBADContainer3);
				if (getResources().getBoolean(R.bool.isTablet)) {
					facebookAdView = new AdView(this, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_90);
				}else{
					facebookAdView = new AdView(this, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
				}
				relAdContainer.addView(facebookAdView);
				facebookAdView.loadAd();
				facebookAdView.setAdListener(new CompaniesBannerListener(this, relAdContainer));
			}
			
			if(AppSettings.state == 0 && AppSettings.adMobBannersEnabled){
				googleAdView = new com.google.android.gms.ads.AdView(this);
				googleAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
				googleAdView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
				
				// topBar is the layout holding the grid, so the AdMob banner is appended to that
				// layout.
				topBar.addView(googleAdView);
                AdRequest adRequest = new AdRequest.Builder().build(); 
				googleAdView.loadAd(adRequest);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			AppSettings.updateState();
		}	
	}
	
    
    ResultHandler companiesHandler = new ResultHandler(this, "companies");  
	
	DisplayImageOptions imageOptions;
    
	public void showCompanies(String response){
		try{
			// Cleared first, so each reply replaces the shared list rather than adding to it.
			AppSettings.companies.clear();
			findViewById(R.id.progress_companies).setVisibility(View.GONE);
			// Comma-separated key/value pairs, skipping the first field; a key with no value is left out.
			String parts[] = response.split(",");
			// Example: "x,5,Shop,7,Mall" gives (5, Shop) and (7, Mall); "x,5" gives nothing,
			// because 2 < 2 fails.
			for(int i = 1; i + 1 < parts.length; i+=2){
				KeyValue item = new KeyValue();
				item.key = parts[i];
				item.value = parts[i + 1];
				AppSettings.companies.add(item);
			}
			// A fresh adapter is set after parsing; it is given only the context and image
			// options, not the parsed parts.
			companiesGrid.setAdapter(new CategoryGridAdapter(this, imageOptions));
		}catch(Exception ex){
		}
	}
    
    GridView companiesGrid;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_categories_grid);
		TextView txtTitle = (TextView)findViewById(R.id.txt_comp_alloff);
		txtTitle.setTypeface(MainTab.appTypeface);
		TextView txtSeeHome = (TextView)findViewById(R.id.txt_comp_home);
		txtSeeHome.setTypeface(MainTab.appTypeface);
		
		progressBar = (ProgressBar)findViewById(R.id.progress_companies);
		
		findViewById(R.id.layout_home2).setOnClickListener(this);
		
		companiesGrid =(GridView)findViewById(R.id.gridView_categories);
		companiesGrid.setOnItemClickListener(new CompaniesItemClickListener(this));
		// Must follow setContentView, because the spinner is looked up in the inflated layout.
		setupCategorySpinner();
		
		// Same loading, error and caching setup as the offers list, but with a smaller corner
		// radius of 7.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(7))
				.build();
		
		
		// Skipped once MainTab reports ads loaded or when banners are disabled overall.
		if(!MainTab.adsLoaded && AppSettings.bannersEnabled){
    		loadAds();
    	}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
    public void onDestroy() {  
		if(googleAdView != null){
			googleAdView.destroy();
		}
		super.onDestroy();  
    }  
       
    @Override
    public void onPause() {  
    	// Paused before super.onPause and resumed after super.onResume; null when no AdMob banner
    	// was created.
    	if(googleAdView != null){
    		googleAdView.pause();
    	}
		super.onPause();  
    }  
    
    @Override
    public void onResume() {  
		super.onResume();
		if(googleAdView != null){
			googleAdView.resume();
		}
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// finish returns to whatever activity lies below this one on the back stack.
		case R.id.layout_home2: finish(); break;
		}
	}
}
