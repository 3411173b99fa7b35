// Replaces the obfuscated load failure reason; wraps Universal Image Loader FailReason.
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b {
	public final FailReason r;

	public b(FailReason r) {
		this.r = r;
	}
}
