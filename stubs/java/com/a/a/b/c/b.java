// Replaces the obfuscated rounded-corner displayer; holds a Universal Image Loader one.
package com.a.a.b.c;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class b {
	public final RoundedBitmapDisplayer d;

	public b(int radius) {
		d = new RoundedBitmapDisplayer(radius);
	}
}
