// Stand-in for the AdMob ad listener (obfuscated name); a() is called when an ad has loaded.
package com.google.android.gms.ads;

public abstract class a_2 {
	public void a() {
	}
}
