// Stand-in for the GCM InstanceID: a random token made once and kept in SharedPreferences.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {
	final SharedPreferences prefs;

	InstanceID(Context context) {
		prefs = context.getSharedPreferences("InstanceID", Context.MODE_PRIVATE);
	}

	public static InstanceID getInstance(Context context) {
		return new InstanceID(context);
	}

	public synchronized String getToken(String senderId, String scope, Bundle extras) throws IOException {
		// The same token comes back for any sender and scope, unlike the real InstanceID.
		String token = prefs.getString("token", null);
		if (token == null) {
			token = UUID.randomUUID().toString();
			prefs.edit().putString("token", token).commit();
		}
		return token;
	}
}
