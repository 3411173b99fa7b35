// Stand-in for the AdMob banner sizes; BANNER is the standard banner.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
