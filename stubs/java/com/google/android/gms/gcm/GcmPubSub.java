// Stand-in for GCM topic subscription: subscriptions are logged, not sent.
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

public class GcmPubSub {
	private static final GcmPubSub instance = new GcmPubSub();

	public static GcmPubSub getInstance(Context context) {
		return instance;
	}

	public void subscribe(String token, String topic, Bundle extras) throws IOException {
		Log.i("GcmPubSub", "subscribe " + topic);
	}
}
