/*
 * Broadcast receiver holding a main tab, whose onReceive ignores every intent it gets.
 */
package com.pribemex.tesco;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainTabReceiver extends BroadcastReceiver{
	final MainTab tab;
	
	MainTabReceiver(MainTab tab){
		this.tab = tab;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
