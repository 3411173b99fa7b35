// Stand-in for the AdMob AdRequest and its Builder, the long names of d_2 and f.
package com.google.android.gms.ads;

public class AdRequest extends d_2 {
	public static class Builder extends f {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
