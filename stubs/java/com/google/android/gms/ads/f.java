// Stand-in for the AdMob ad request builder (obfuscated name); a() builds.
package com.google.android.gms.ads;

public class f {
	public d_2 a() {
		return new d_2();
	}
}
