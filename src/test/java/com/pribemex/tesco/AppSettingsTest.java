/*
 * Feeds hand-made settings replies to AppSettings.applySettings and reads back every static it
 * sets. Also covers the preference handling of init and the stepping of updateState. Replies are
 * comma-separated fields in the order fields() prints them, so one character per field is enough
 * to address each field.
 */
package com.pribemex.tesco;

import static com.pribemex.tesco.net.AppSettings.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.pribemex.tesco.net.AppSettings;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppSettingsTest extends AppTest {
	/** A splash whose own config request has already opened the main screen. */
	static SplashActivity splash() {
		SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Waiting for this start means the splash's own reply is applied before the test's
		// replies, so it cannot overwrite them later.
		waitFor(() -> shadowOf((Application) context()).getNextStartedActivity() != null);
		return s;
	}

	/** Applies one field per character, each padded with spaces. */
	static boolean apply(SplashActivity s, String chars) {
		// split("") yields single characters, so "10" becomes "1 , 0"; this checks that the parser
		// trims the spaces around each field.
		return new AppSettings().applySettings(String.join(" , ", chars.split("")), s);
	}

	static String b(boolean v) {
		return v ? "1" : "0";
	}

	/**
	 * Prints flags as 0/1 in reply order and retryCount, pendingState and state as numbers.
	 * currentMode goes in brackets so that an empty mode shows as [].
	 */
	static String fields() {
		return b(bannersEnabled) + retryCount + b(adMobInterstitialEnabled) + b(adMobEnabled) + b(facebookAdsEnabled)
				+ b(adMobBannersEnabled) + b(offerFacebookAdsEnabled) + b(fbInterstitialEnabled) + b(offerAdMobEnabled)
				+ b(interstitialsEnabled) + b(stayOpen) + b(adsEnabled) + "[" + currentMode + "]"
				+ b(facebookBannersEnabled) + b(flag14) + pendingState + state;
	}

	/**
	 * Flag fields change only on 0 or 1; any other character leaves them as they were. retryCount
	 * falls to 1 for the non-number x, even after 7. currentMode takes the trimmed field as it is,
	 * so a lone space gives an empty mode.
	 */
	@Test
	public void onlyZeroOrOneChangesAFlag() {
		SplashActivity s = splash();
		apply(s, "171111111111m11");
		assertEquals("171111111111[m]1100", fields());
		apply(s, "2x2222222222 22");
		assertEquals("111111111111[]1100", fields());
		apply(s, "000000000000000");
		assertEquals("000000000000[0]0000", fields());
		apply(s, "2x22222222222t2");
		assertEquals("010000000000[2]0000", fields());
	}

	/**
	 * The pair goes from 00 to 10 to 11, then stays 11 when a later reply turns the enabling flags
	 * off; applySettings never lowers them back to 0.
	 */
	@Test
	public void pendingStateAndStateAreOnlyEverSet() {
		SplashActivity s = splash();
		apply(s, "111001010000111");
		assertEquals("00", "" + pendingState + state);
		apply(s, "110000000000101");
		assertEquals("00", "" + pendingState + state);
		apply(s, "110000010000101");
		assertEquals("10", "" + pendingState + state);
		apply(s, "111000000000111");
		assertEquals("11", "" + pendingState + state);
		apply(s, "111001000000101");
		assertEquals("11", "" + pendingState + state);
	}

	/**
	 * A null reply counts as a failed request: the result is false, the con_error text shows and
	 * no activity starts. Any other reply, even the unusable single field x, returns true and
	 * starts MainTab.
	 */
	@Test
	public void replyOpensMainTabAndNullShowsError() {
		SplashActivity s = splash();
		TextView status = (TextView) s.findViewById(R.id.txt_offact_similar);
		assertFalse(new AppSettings().applySettings(null, s));
		assertEquals(s.getString(R.string.con_error), status.getText().toString());
		assertNull(shadowOf((Application) context()).getNextStartedActivity());
		assertTrue(new AppSettings().applySettings("x", s));
		assertEquals(MainTab.class.getName(),
				shadowOf((Application) context()).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * The first init writes firstRun false, openCounter 1 and nextExitNetwork 0, while the fields
	 * keep the values that held before the write. With 5 stored, the preference moves to 6 but
	 * openCounter reads 5, and nextExitNetwork stays 3. A stored english of false also makes
	 * englishText "false".
	 */
	@Test
	public void initStoresFirstRunThenReadsItBack() {
		AppSettings.init(context());
		SharedPreferences p = AppSettings.prefs;
		assertEquals("false 1 0", p.getBoolean("firstRun", true) + " " + p.getInt("openCounter", -1) + " "
				+ p.getInt("nextExitNetwork", -1));
		assertEquals("0 true true true", openCounter + " " + firstRun + " " + english + " " + englishText);
		p.edit().putInt("openCounter", 5).putBoolean("english", false).putInt("nextExitNetwork", 3).commit();
		AppSettings.init(context());
		assertEquals("6 3", p.getInt("openCounter", -1) + " " + p.getInt("nextExitNetwork", -1));
		assertEquals("5 false false false", openCounter + " " + firstRun + " " + english + " " + englishText);
	}

	/**
	 * With both banner networks on, each call flips state (0 to 1, then 1 to 0); with one network
	 * off, state stays where it is.
	 */
	@Test
	public void updateStateMovesOneStep() {
		adMobBannersEnabled = true;
		updateState();
		assertEquals(0, state);
		facebookBannersEnabled = true;
		updateState();
		assertEquals(1, state);
		adMobBannersEnabled = false;
		updateState();
		assertEquals(1, state);
		adMobBannersEnabled = true;
		updateState();
		assertEquals(0, state);
	}
}
