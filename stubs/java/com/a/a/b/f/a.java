// Replaces the obfuscated image loading listener.
package com.a.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

public interface a {
	void a(String uri, View view);

	void a(String uri, View view, Bitmap loaded);

	void a(String uri, View view, com.a.a.b.a.b reason);

	void b(String uri, View view);
}
