// Replaces the obfuscated image loader configuration builder.
package com.a.a.b;

import android.content.Context;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class j {
	final ImageLoaderConfiguration.Builder b;

	public j(Context c) {
		b = new ImageLoaderConfiguration.Builder(c);
	}

	public h a() {
		return new h(b.build());
	}
}
