/*
 * Exercises the push side end to end against the offers server. MainTab starts the registration
 * service that posts the token, and the message service shows a notification and reports receipt
 * and open. The server answers register.php with how many distinct ids it holds; both the test's
 * probe and the assertions count that way.
 */
package com.pribemex.tesco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import gcm.play.android.samples.com.gcmquickstart.MyGcmListenerService;
import gcm.play.android.samples.com.gcmquickstart.RegistrationIntentService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushTest extends AppTest {

	/** Registers regId with the offers server as another device would; answers how many it holds. */
	static int register(String regId) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + PORT + "/catalogs/gcm/register.php").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("regId=" + regId + "&app=probe").getBytes("UTF-8"));
		try (BufferedReader r = new BufferedReader(new InputStreamReader(c.getInputStream()))) {
			return Integer.parseInt(r.readLine().trim());
		}
	}

	@Test
	public void mainRegistersTheDeviceForPush() throws Exception {
		launchMain();
		// launchMain leaves the registration service start as the next started service, and the
		// test runs its intent by hand below.
		Intent start = shadowOf(context()).getNextStartedService();
		assertEquals(RegistrationIntentService.class.getName(), start.getComponent().getClassName());
		String probe = "probe-" + System.nanoTime();
		// Registering the probe again is a duplicate and adds nothing, so the count reaching
		// before + 1 can only come from the app's token.
		int before = register(probe);
		Robolectric.buildIntentService(RegistrationIntentService.class, start).handleIntent();
		waitFor(() -> {
			try {
				return register(probe) == before + 1;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertTrue(PreferenceManager.getDefaultSharedPreferences(context()).getBoolean("sentTokenToServer", false));
		assertEquals("registrationComplete", shadowOf(context()).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void messageIsAcknowledgedShownAndItsOpenReported() throws Exception {
		// A unique subtitle gives the message id a fresh counter, so awaitAppHit can start from 0.
		String id = "m" + System.nanoTime();
		Intent message = new Intent(context(), MyGcmListenerService.class).putExtra("from", "/topics/global")
				.putExtra("message", "Half price today").putExtra("title", "Deals").putExtra("subtitle", id);
		// startCommand delivers the message intent to the service as the system would.
		Robolectric.buildService(MyGcmListenerService.class, message).create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Half price today", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(context().getString(R.string.app_name), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		awaitAppHit("/gcm/incre_msg.php?app=probe&msg_id=" + id, 0);
		// Tapping the notification opens the splash screen, which reports the open for the same
		// message id.
		Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
		open(tap);
		awaitAppHit("/gcm/incre_open_msg.php?app=probe&msg_id=" + id, 0);
	}
}
