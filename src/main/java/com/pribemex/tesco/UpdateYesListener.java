/*
 * Dialog button handler that dismisses the dialog, then asks the given MainTab to open the app's
 * store page.
 */
package com.pribemex.tesco;

import android.content.DialogInterface;

class UpdateYesListener implements DialogInterface.OnClickListener{
	final MainTab tab;
	
	UpdateYesListener(MainTab tab){
		this.tab = tab;
	}

	/**
	 * Closes the dialog and opens this app's store page.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		tab.openStorePage();
	}
	
}
