// Stand-in for the GCM listener service: hands an intent's extras to onMessageReceived, then stops.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {
	public IBinder onBind(Intent intent) {
		return null;
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		Bundle data = intent.getExtras() == null ? new Bundle() : intent.getExtras();
		String from = data.getString("from");
		data.remove("from");
		// This runs on the main thread; the real service calls it on a worker thread.
		onMessageReceived(from, data);
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	public void onMessageReceived(String from, Bundle data) {
	}
}
