// Stand-in for the Google Analytics screen-view hit builder (obfuscated name).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class p {
	public Map<String, String> a() {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("&t", "screenview");
		return hit;
	}
}
