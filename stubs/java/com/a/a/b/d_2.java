// Replaces the obfuscated display options; holds Universal Image Loader DisplayImageOptions.
package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class d_2 {
	final DisplayImageOptions o;

	d_2(DisplayImageOptions o) {
		this.o = o;
	}
}
