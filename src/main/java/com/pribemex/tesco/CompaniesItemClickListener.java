/*
 * Opens the offers screen for a tapped company, passing the key and value at that position in
 * AppSettings.companies as market_id and market_name.
 */
package com.pribemex.tesco;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pribemex.tesco.model.KeyValue;
import com.pribemex.tesco.net.AppSettings;

class CompaniesItemClickListener implements AdapterView.OnItemClickListener{
	final CompaniesActivity activity;
	
	CompaniesItemClickListener(CompaniesActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		Intent intent = new Intent(activity, CompOffersActivity.class);
		// pos indexes AppSettings.companies directly, so that list must keep the same order as the
		// adapter's rows.
		intent.putExtra("market_id", ((KeyValue)AppSettings.companies.get(pos)).key);
		intent.putExtra("market_name", ((KeyValue)AppSettings.companies.get(pos)).value);
		activity.startActivity(intent);
	}
}
