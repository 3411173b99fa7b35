/*
 * Base class for the Robolectric tests. It keeps one offers server per JVM, serving stubs/data,
 * and resets the app's static settings before every test, since statics outlive a single test. The
 * helpers drive the app as a user would. open builds an activity through its full setup, next
 * opens whatever the app last started, and launchMain or mainWith go through the splash screen to
 * a loaded MainTab. hits, awaitAppHit and get talk to the server directly to count what the app
 * sent.
 */
package com.pribemex.tesco;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pribemex.tesco.net.AppSettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.function.BooleanSupplier;

import offers.server.OffersServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Runs the app as Android would, against the offers server from stubs/ on the port the app's strings name. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static final int PORT = 18765;
	/**
	 * Static, so the server outlives each test instance. A test that stops it must start a new one
	 * and store it here.
	 */
	static OffersServer server;

	@Before
	public void resetProcess() {
		if (server == null) {
			try {
				server = OffersServer.start(PORT, new File("stubs/data"));
			} catch (RuntimeException alreadyRunning) {
				// started by an earlier test class of this JVM
			}
		}
		// A new Android process starts with the fields' first values.
		AppSettings.bannersEnabled = true; AppSettings.retryCount = 1; AppSettings.adMobInterstitialEnabled = true;
		AppSettings.adMobEnabled = true; AppSettings.facebookAdsEnabled = false; AppSettings.adMobBannersEnabled = true;
		AppSettings.offerFacebookAdsEnabled = false; AppSettings.fbInterstitialEnabled = false;
		AppSettings.offerAdMobEnabled = true; AppSettings.interstitialsEnabled = true; AppSettings.stayOpen = true;
		AppSettings.adsEnabled = false; AppSettings.currentMode = "1"; AppSettings.facebookBannersEnabled = false;
		AppSettings.flag14 = true; AppSettings.pendingState = 0; AppSettings.state = 0; AppSettings.counter = 0;
		AppSettings.mode = "1"; AppSettings.offers.clear(); AppSettings.companies.clear();
		AppSettings.notification = true; AppSettings.openCounter = 0; AppSettings.firstRun = true;
		AppSettings.english = true; AppSettings.englishText = "true"; MainTab.adsLoaded = false;
	}

	static Application context() {
		return RuntimeEnvironment.getApplication();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until cond holds, for ten seconds at most. */
	static void waitFor(BooleanSupplier cond) {
		// Calling idle() on every pass lets posted callbacks and network replies reach the main
		// thread between checks.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (cond.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) fail("timed out");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The next activity the app started, built and shown as Android would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next() {
		// getNextStartedActivity removes the intent it returns, so each started screen is opened
		// only once.
		Intent intent = shadowOf(context()).getNextStartedActivity();
		if (intent == null) fail("no activity started");
		return (T) open(intent);
	}

	static Activity open(Intent intent) {
		try {
			Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> ac = Robolectric.buildActivity(c, intent);
			// setup() runs create, start, resume and visible, so views exist and listeners are
			// attached when the test goes on.
			return ac.setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Starts the app from its launcher intent and waits until the main grid holds the offers. */
	static MainTab launchMain() {
		// The launch intent opens the splash screen, and its server reply starts MainTab. MainTab
		// is then opened and awaited until both the grid adapter and the category items exist.
		open(context().getPackageManager().getLaunchIntentForPackage(context().getPackageName()));
		waitFor(() -> shadowOf(context()).peekNextStartedActivity() != null);
		MainTab main = next();
		waitFor(() -> main.recyclerView.getAdapter() != null && main.items != null);
		return main;
	}

	/** The main screen opened by the splash screen after it applied reply. */
	static MainTab mainWith(String reply) {
		SplashActivity splash = (SplashActivity) open(new Intent(context(), SplashActivity.class));
		waitFor(() -> shadowOf(context()).peekNextStartedActivity() != null);
		// Drops the MainTab that the splash started from its own reply, so next() opens the one
		// started after reply is applied.
		shadowOf(context()).getNextStartedActivity();
		new AppSettings().applySettings(reply, splash);
		MainTab main = next();
		waitFor(() -> main.recyclerView.getAdapter() != null);
		return main;
	}

	/** The count a counting endpoint answers; the call itself counts too. */
	static int hits(String path) throws Exception {
		return Integer.parseInt(get(path).trim());
	}

	/** Waits until the server has counted exactly one call to path from the app since before was read. */
	static void awaitAppHit(String path, int before) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		// Each probe adds one to the server's count, so mine counts the test's own calls, and the
		// loop ends once the count exceeds before plus those calls. Example: with before 3 and one
		// app call, the first probe reads 5, and 5-3-1 is 1, so the loop stops.
		for (int mine = 1; hits(path) - before - mine < 1; mine++) {
			if (System.currentTimeMillis() > end) fail("the server counted no call from the app");
			Thread.sleep(50);
		}
	}

	/** One GET to the offers server, as a client other than the app. */
	static String get(String path) throws Exception {
		try (BufferedReader r = new BufferedReader(new InputStreamReader(
				new URL("http://localhost:" + PORT + "/catalogs" + path).openStream()))) {
			// Only the first line of the body is read, and paths are relative to /catalogs.
			return r.readLine();
		}
	}
}
