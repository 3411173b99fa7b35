/*
 * Turns a tap on a grid cell into a jump to the single-page catalog view, finishing the grid
 * screen and passing its offer data as extras.
 */
package com.pribemex.tesco;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CatalogGridItemListener implements AdapterView.OnItemClickListener{
	final CatalogGridActivity activity;
	
	CatalogGridItemListener(CatalogGridActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		activity.finish();
		Intent intent = new Intent(activity, CatalogActivity.class);
		intent.putExtra("offer_id", activity.offerId);
		intent.putExtra("noOfPics", activity.pageCount);
		intent.putExtra("smThumbLink", activity.smallThumbLink);
		intent.putExtra("offLink", activity.offerLink);
		// The adapter position becomes the starting page, so tapping the third cell (pos 2) opens
		// the catalog at index 2.
		intent.putExtra("curPageIndex", pos);
		activity.startActivity(intent);
	}
	
}
