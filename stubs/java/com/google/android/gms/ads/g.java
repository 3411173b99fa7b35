// Stand-in for the AdMob banner size (obfuscated name); g.g is the standard banner.
package com.google.android.gms.ads;

public class g {
	public static final g g = new g();
}
