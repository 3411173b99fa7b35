/*
 * On a spinner pick, shows the main progress indicator and requests the offers for the chosen
 * item's value, sending the reply to the tab's offersHandler.
 */
package com.pribemex.tesco;

import android.view.View;
import android.widget.AdapterView;

import com.pribemex.tesco.net.HttpTask;

class MainTabSpinnerListener implements AdapterView.OnItemSelectedListener{
	final MainTab tab;
	
	MainTabSpinnerListener(MainTab tab){
		this.tab = tab;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		MainTab.current.findViewById(R.id.progress_main).setVisibility(View.VISIBLE);
		// pos indexes tab.items, so the spinner's order must match that list.
		String s = (String)((MainTabItem)tab.items.get(pos)).value;
		new HttpTask(tab.offersHandler).enqueueGet(tab.getResources().getString(R.string.url)+"/andr/main_offers.php?c="+s);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
}
