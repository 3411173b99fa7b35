// Stand-in for GCM topic subscription (obfuscated name): subscriptions are logged, not sent.
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

public class d {
	private static final d instance = new d();

	public static d a(Context context) {
		return instance;
	}

	/** Subscribes the token to a topic. */
	public void a(String token, String topic, Bundle extras) throws IOException {
		Log.i("GcmPubSub", "subscribe " + topic);
	}
}
