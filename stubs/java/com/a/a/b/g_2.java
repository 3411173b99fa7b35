// Replaces the obfuscated image loader entry point; hands on to Universal Image Loader.
package com.a.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class g_2 {
	static final g_2 one = new g_2();

	public static g_2 a() {
		return one;
	}

	public void a(h config) {
		ImageLoader.getInstance().init(config.c);
	}

	public void a(String uri, ImageView view, d_2 options, final com.a.a.b.f.a l) {
		ImageLoader.getInstance().displayImage(uri, view, options.o, l == null ? null : new ImageLoadingListener() {
			public void onLoadingStarted(String u, View v) {
				l.a(u, v);
			}

			public void onLoadingFailed(String u, View v, FailReason r) {
				l.a(u, v, new com.a.a.b.a.b(r));
			}

			public void onLoadingComplete(String u, View v, Bitmap b) {
				l.a(u, v, b);
			}

			public void onLoadingCancelled(String u, View v) {
				l.b(u, v);
			}
		});
	}

	public void b() {
		ImageLoader.getInstance().clearMemoryCache();
	}
}
