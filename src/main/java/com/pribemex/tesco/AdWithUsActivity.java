/*
 * Shows an informational screen in the app's shared typeface with two tappable rows. One row opens
 * this app's store listing for rating, and the other hands off to
 * MainTab.current.openPublisherPage. onCreate styles the text views and registers the activity as
 * click listener for both rows, and onClick routes by view id.
 */
package com.pribemex.tesco;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class AdWithUsActivity extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_with_us);
		// Each label is restyled with the static MainTab.appTypeface, so the font comes from that
		// field as it stands when this screen is created.
		TextView txt = (TextView) findViewById(R.id.txt_toad_title);
		txt.setTypeface(MainTab.appTypeface);
		txt = (TextView) findViewById(R.id.txt_toad_0);
		txt.setTypeface(MainTab.appTypeface);
		txt = (TextView) findViewById(R.id.txt_adwith_1);
		txt.setTypeface(MainTab.appTypeface);
		txt = (TextView) findViewById(R.id.txt_adwith_2);
		txt.setTypeface(MainTab.appTypeface);
		txt = (TextView) findViewById(R.id.txt_adwith_3);
		txt.setTypeface(MainTab.appTypeface);
		txt = (TextView) findViewById(R.id.txt_adwith_5);
		txt.setTypeface(MainTab.appTypeface);
		txt = (TextView) findViewById(R.id.txt_adwith_7);
		txt.setTypeface(MainTab.appTypeface);
		txt = (TextView) findViewById(R.id.txt_adwith_8);
		txt.setTypeface(MainTab.appTypeface);
		txt = (TextView) findViewById(R.id.txt_adwith_ourprogs);
		txt.setTypeface(MainTab.appTypeface);
		txt = (TextView) findViewById(R.id.txt_adwith_rate);
		txt.setTypeface(MainTab.appTypeface);
		// Only these two rows react to taps, and onClick dispatches on their ids.
		findViewById(R.id.layout_adwith_rate).setOnClickListener(this);
		findViewById(R.id.layout_adwith_ourProgs).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_adwith_rate: {
			openPlayStore();
			break;
		}
		case R.id.layout_adwith_ourProgs: {
			MainTab.current.openPublisherPage();
			break;
		}
		}

	}

	private void openPlayStore() {
		String myAppPackageName = this.getPackageName();
		Uri uri = Uri.parse("market://details?id=" + myAppPackageName);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			// No market app installed: fall back to the web store
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ myAppPackageName)));
		}

	}
}
