/*
 * When a category is picked on the companies screen, shows the progress bar and requests that
 * category's company list, with the reply delivered to the activity's companiesHandler.
 */
package com.pribemex.tesco;

import android.view.View;
import android.widget.AdapterView;

import com.pribemex.tesco.net.HttpTask;

class CompaniesItemSelectedListener implements AdapterView.OnItemSelectedListener{
	final CompaniesActivity activity;
	
	CompaniesItemSelectedListener(CompaniesActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// The position indexes MainTab.current.items, so MainTab.current must be set and its items
		// must match the spinner's order.
		String s = (String)((MainTabItem)MainTab.current.items.get(pos)).value;
		activity.progressBar.setVisibility(View.VISIBLE);
		new HttpTask(activity.companiesHandler).enqueueGet(activity.getResources().getString(R.string.url)+"/andr/companies.php?c="+s);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}

}
