/*
 * Shows the offers of one market, named by the market_id and market_name Intent extras. onCreate
 * sets the title font, the list, the image options and possibly a banner. It then queues a GET for
 * that market's offers, using a handler tagged "comp_offers". showOffers parses the '#'-delimited
 * reply into the offers vector, puts the count in the title and binds the list. Tapping a row
 * hands that Offer to OfferActivity, and the store bar opens CompaniesActivity; the AdMob banner
 * follows the activity's pause, resume and destroy.
 */
package com.pribemex.tesco;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pribemex.tesco.adapters.OfferListAdapter;
import com.pribemex.tesco.model.Offer;
import com.pribemex.tesco.net.AppSettings;
import com.pribemex.tesco.net.HttpTask;
import com.pribemex.tesco.net.ResultHandler;

import java.util.Vector;

public class CompOffersActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	private ListView listView;
	String marketId;
	String marketName;
	ResultHandler offersHandler = new ResultHandler(this, "comp_offers");
	/**
	 * Filled only by showOffers and read by onItemClick; a row position equals the vector index
	 * because the adapter is built over this same vector.
	 */
	Vector<Offer> offers= new Vector<Offer>(); 
	
	private com.google.android.gms.ads.AdView googleAdView;
	private com.facebook.ads.AdView facebookAdView;


	
	DisplayImageOptions imageOptions;
	
	/**
	 * Adds at most one banner: Facebook when AppSettings.state is 1, AdMob when it is 0, and none
	 * for other values or when that network's flag is off. Tablets, per R.bool.isTablet, get the
	 * 90-dp Facebook banner and phones the 50-dp one. updateState sits in finally, so it runs even
	 * if building an ad throws.
	 */
	private void loadAds(){
		LinearLayout layout = (LinearLayout)findViewById(R.id.layout_comp_off_list);
		try{
			if(AppSettings.state == 1 && AppSettings.facebookBannersEnabled){
				RelativeLayout relAdContainer = (RelativeLayout)findViewById(R.id.FBADContainer1);
				if (getResources().getBoolean(R.bool.isTablet)) {
					facebookAdView = new AdView(this, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_90);
				}else{
					facebookAdView = new AdView(this, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
				}
				relAdContainer.addView(facebookAdView);
				facebookAdView.loadAd();
				facebookAdView.setAdListener(new CompOffersBannerListener(this, relAdContainer));
			}
			
			if(AppSettings.state == 0 && AppSettings.adMobBannersEnabled){
				 googleAdView = new com.google.android.gms.ads.AdView(this);
				googleAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
				googleAdView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
				// The AdMob banner is appended to the list layout itself, while the Facebook
				// banner goes into its own container.
				layout.addView(googleAdView);
				AdRequest adRequest = new AdRequest.Builder().build();
				googleAdView.loadAd(adRequest);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			AppSettings.updateState();
		}	
	}
	
	/**
	 * Example: "x#1#T#u#2#d#p#s#e#l" yields one offer with offerId "1" and pageCount 2. A second offer
	 * starts at index 10.
	 */
	public void showOffers(String response){
		try{
			// Hidden before parsing, so the spinner disappears even when the reply holds no
			// complete offer.
			findViewById(R.id.progress_comp_offers).setVisibility(View.GONE);
			// Fields are '#'-separated, nine per offer, skipping the first field; an incomplete last offer is left out.
			String parts[] = response.split("#");
			// With 20 fields the loop reads offers at i = 1 and i = 10; at i = 19 the test 27 < 20
			// fails, so field 19 is dropped.
			for(int i=1; i + 8<parts.length; i+=9){
				Offer off = new Offer();
				
				off.offerId=parts[i];
				off.marketId = parts[i + 1];
				off.marketName=parts[i + 2];
				// A non-numeric page count falls back to 1 rather than dropping the offer.
				try{off.pageCount=Integer.parseInt(parts[i + 3]);
				}catch(NumberFormatException ex){off.pageCount= 1;}
				off.offerName= parts[i + 4];
				off.offerLink = parts[i + 5];
				off.thumbLink=parts[i + 6];
				off.smallThumbLink = parts[i + 7]; 
				off.validTo = parts[i + 8];
				// Offers are appended to whatever the vector already holds, so the title count
				// below covers every offer added so far.
				offers.add(off);
			}
			TextView txtTitle = (TextView)findViewById(R.id.txt_title);
			// For three offers the title reads the localized prefix, a space, the market name and
			// " (3)".
			txtTitle.setText(this.getResources().getString(R.string.storeOffers_prom) + " " 
					+ marketName + " (" + offers.size() + ")");
			
			listView.setAdapter(new OfferListAdapter(this, offers, imageOptions));
		
		}catch(Exception ex){
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comp_offers);
		Intent intent = getIntent();
		marketId=intent.getStringExtra("market_id");
		marketName = intent.getStringExtra("market_name");
		TextView textView = (TextView)findViewById(R.id.txt_title);
		textView.setTypeface(MainTab.appTypeface);
		findViewById(R.id.layout_selc_stores).setOnClickListener(this);
		
		listView = (ListView)findViewById(R.id.listView1);
		listView.setOnItemClickListener(this);
		
		// Shared by every row: placeholder while loading, error icon on failure, memory and disk
		// caching, EXIF orientation applied and corners rounded with radius 20.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20))
				.build();
		
		// Banners load only when MainTab has not set adsLoaded and banners are enabled overall;
		// loadAds then checks each network's own flag.
		if(!MainTab.adsLoaded && AppSettings.bannersEnabled){
			loadAds();
		}
		
		// The response goes to offersHandler. The progress bar stays visible until showOffers hides
		// it.
		HttpTask task = new HttpTask(offersHandler);
		// If the market_id extra is absent, marketId is null and string concatenation sends
		// md=null.
		task.enqueueGet(this.getResources().getString(R.string.url) + "/andr/comp_offers.php?md=" + marketId 
				+ "&en=" + AppSettings.englishText);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.layout_selc_stores:
			// Opens the store list on top of this screen; this activity is not finished, so it
			// stays on the back stack.
			startActivity(new Intent(this, CompaniesActivity.class));
			break;
		}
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
    	// Paused before super.onPause and, below, resumed after super.onResume; the null check
    	// covers runs where loadAds made no AdMob banner.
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, OfferActivity.class);
		// The Offer itself travels in the Intent under "selected_offer", so Offer must be
		// Serializable or Parcelable for this putExtra overload to compile.
		intent.putExtra("selected_offer", offers.get(position));
	    this.startActivity(intent);
		
	}
}
