// Stand-in for the Google Play services availability check (obfuscated name): always available.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class b {
	private static final b instance = new b();

	public static b a() {
		return instance;
	}

	public int a(Context context) {
		return 0;
	}

	/** Whether the error can be resolved by the user. */
	public boolean a(int errorCode) {
		return false;
	}

	public Dialog a(Activity activity, int errorCode, int requestCode) {
		return new Dialog(activity);
	}
}
