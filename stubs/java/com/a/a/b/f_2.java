// Replaces the obfuscated display options builder.
package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class f_2 {
	final DisplayImageOptions.Builder b = new DisplayImageOptions.Builder();

	public f_2 a(int loadingImage) {
		b.showImageOnLoading(loadingImage);
		return this;
	}

	public f_2 b(int failImage) {
		b.showImageOnFail(failImage);
		return this;
	}

	public f_2 a(boolean memory) {
		b.cacheInMemory(memory);
		return this;
	}

	public f_2 b(boolean disk) {
		b.cacheOnDisk(disk);
		return this;
	}

	public f_2 c(boolean exif) {
		b.considerExifParams(exif);
		return this;
	}

	public f_2 a(com.a.a.b.c.b displayer) {
		b.displayer(displayer.d);
		return this;
	}

	public d_2 a() {
		return new d_2(b.build());
	}
}
