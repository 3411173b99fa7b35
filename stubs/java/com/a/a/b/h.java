// Replaces the obfuscated image loader configuration; holds a Universal Image Loader one.
package com.a.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class h {
	final ImageLoaderConfiguration c;

	h(ImageLoaderConfiguration c) {
		this.c = c;
	}
}
