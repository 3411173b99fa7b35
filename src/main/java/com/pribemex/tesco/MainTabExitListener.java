/*
 * Handles the exit dialog button by closing the dialog, then finishing the current main tab unless
 * AppSettings.stayOpen is set.
 */
package com.pribemex.tesco;

import android.content.DialogInterface;

import com.pribemex.tesco.net.AppSettings;

class MainTabExitListener implements DialogInterface.OnClickListener{
	final MainTab tab;
	
	MainTabExitListener(MainTab tab){
		this.tab = tab;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		if(!AppSettings.stayOpen) MainTab.current.finish();
	}
	
}
