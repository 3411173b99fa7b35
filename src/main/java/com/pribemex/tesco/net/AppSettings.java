/*
 * Holds app-wide configuration in static fields, filled partly from private SharedPreferences by
 * init and partly from a comma-separated server reply by applySettings. init assigns prefs, so it
 * has to run before anything reads that field. applySettings sets the ad and mode flags by
 * position, derives state and pendingState from them, and then hands control to the splash
 * activity's openMainTab. updateState later moves state between 0 and 1 based on the banner flags.
 */
package com.pribemex.tesco.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribemex.tesco.R;
import com.pribemex.tesco.SplashActivity;

import java.util.Vector;

public class AppSettings {

	public static SharedPreferences prefs;

	public static boolean bannersEnabled = true;

	/**
	 * Read from field 1 of the server reply; falls back to 1 when that field is not an integer.
	 */
	public static int retryCount = 1;

	public static boolean adMobInterstitialEnabled = true;

	public static boolean adMobEnabled = true;

	public static boolean facebookAdsEnabled = false;

	public static boolean adMobBannersEnabled = true;

	public static boolean offerFacebookAdsEnabled = false;

	public static boolean fbInterstitialEnabled = false;

	public static boolean offerAdMobEnabled = true;

	public static boolean interstitialsEnabled = true;

	public static boolean stayOpen = true;
	
	public static boolean adsEnabled = false;

	public static String currentMode = "1";

	public static boolean facebookBannersEnabled = false;
	
	public static boolean flag14 = true;

	/**
	 * Set to 1 by applySettings when fbInterstitialEnabled is true and adMobInterstitialEnabled is
	 * false; nothing here resets it to 0.
	 */
	public static int pendingState = 0;

	/**
	 * Only 0 or 1 here: applySettings sets 1 when facebookBannersEnabled is true and
	 * adMobBannersEnabled is false, and updateState switches it.
	 */
	public static int state = 0;

	public static int counter = 0;

	public static String mode = "1";

	public static Vector offers = new Vector();

	public static Vector companies = new Vector();
	
	public static boolean notification = true;
		
	public static int openCounter = 0;
	
	public static boolean firstRun = true;

	public static boolean english = true;

	/**
	 * String copy of english; init turns it to "false" when the stored flag is false but never
	 * back to "true".
	 */
	public static String englishText = "true";
	
	public static String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAnAO86tm7oSUOXkxszVMqSx/XYaJxY1WEoMJZyoJ54gpUccuNAQM7z7JnC";
	
	/**
	 * Moves state one step at most per call. It goes from 0 to 1 when facebookBannersEnabled is set, and from 1
	 * back to 0 when adMobBannersEnabled is set.
	 */
	public static void updateState() {

		if (state == 0 && facebookBannersEnabled)

			state = 1;

		else if (state == 1 && adMobBannersEnabled)

			state = 0;
	}
	
	public static void init (Context context) {
		
		// The preferences file is opened on each init and kept in the static prefs field for later
		// reads and writes.
		prefs = context.getSharedPreferences("UAE_EN_Offers", Context.MODE_PRIVATE);

		// The firstRun key is missing only before the first init, so the default true marks a
		// fresh install; that branch writes defaults and leaves the static fields at their initial
		// values.
		if (prefs.getBoolean("firstRun", true)) {

			SharedPreferences.Editor editor = prefs.edit();

			editor.putBoolean("firstRun", false);

			editor.putBoolean("notification", true);
			
			// Overwritten moments later by the increment below, which writes openCounter + 1 = 0 +
			// 1 = 1 because the static field is still 0 on a first run.
			editor.putInt("openCounter", 1);

			editor.putBoolean("english", true);

			editor.commit();

		} else {

			// Later runs copy the stored values into the static fields, and each default matches
			// the value the first run wrote.
			notification = prefs.getBoolean("notification", true);
			
			openCounter = prefs.getInt("openCounter", 1);

			english = prefs.getBoolean("english", true);

			if (!english)
				
				englishText = "false";
			
			firstRun = false;
		}
		
		try {

			// Counts app opens: a stored 3 is read into openCounter and 4 is written back, while
			// the static field keeps 3.
			SharedPreferences.Editor editor = prefs.edit();

			editor.putInt("openCounter", openCounter + 1);

			editor.commit();

		} catch (Exception e) {

			e.printStackTrace();
		}
		
		
		// Seeds nextExitNetwork with 0 when the key has never been written, using -1 as the
		// missing marker; an existing value is kept.
		if (prefs.getInt("nextExitNetwork", -1) == -1) {
		
			SharedPreferences.Editor editor = prefs.edit();

			editor.putInt("nextExitNetwork", 0);

			editor.commit();
		}
	}

	/**
	 * Parses a comma-separated reply by position. Boolean fields accept only "0" or "1" after
	 * trimming; anything else, or a missing field, keeps the current value. For example, "1, 3,0"
	 * sets bannersEnabled true, retryCount 3 and adMobInterstitialEnabled false, and leaves the rest unchanged.
	 */
	public boolean applySettings(String s, SplashActivity activity) {

		// Any exception, such as one from a null reply s, lands in the catch, which shows the
		// connection-error status and returns false instead of opening the main tab.
		try {

			// Never changed below, so any parse that gets through returns true.
			boolean loadMain = true;

			// A reply with fewer fields leaves the later settings untouched, because every index
			// is guarded by a length check.
			String[] split = s.split(",");

			if (split.length > 0 && split[0] != null
					&& split[0].trim().equals("0"))

				bannersEnabled = false;

			else if (split.length > 0 && split[0] != null
					&& split[0].trim().equals("1"))

				bannersEnabled = true;

			if (split.length > 1 && split[1] != null) {

				try {

					// A field such as " 3" parses to 3 after trimming; text like "x" or an empty
					// field resets retryCount to 1 instead of keeping the old value.
					retryCount = Integer.parseInt(split[1].trim());

				} catch (Exception e) {

					retryCount = 1;
				}
			}

			if (split.length > 2 && split[2] != null
					&& split[2].trim().equals("0"))

				adMobInterstitialEnabled = false;

			else if (split.length > 2 && split[2] != null
					&& split[2].trim().equals("1"))

				adMobInterstitialEnabled = true;

			if (split.length > 3 && split[3] != null
					&& split[3].trim().equals("0"))

				adMobEnabled = false;

			else if (split.length > 3 && split[3] != null
					&& split[3].trim().equals("1"))

				adMobEnabled = true;

			if (split.length > 4 && split[4] != null
					&& split[4].trim().equals("0"))

				facebookAdsEnabled = false;

			else if (split.length > 4 && split[4] != null
					&& split[4].trim().equals("1"))

				facebookAdsEnabled = true;

			if (split.length > 5 && split[5] != null
					&& split[5].trim().equals("0"))

				adMobBannersEnabled = false;

			else if (split.length > 5 && split[5] != null
					&& split[5].trim().equals("1"))

				adMobBannersEnabled = true;

			if (split.length > 6 && split[6] != null
					&& split[6].trim().equals("0"))

				offerFacebookAdsEnabled = false;

			else if (split.length > 6 && split[6] != null
					&& split[6].trim().equals("1"))

				offerFacebookAdsEnabled = true;

			if (split.length > 7 && split[7] != null
					&& split[7].trim().equals("0"))

				fbInterstitialEnabled = false;

			else if (split.length > 7 && split[7] != null
					&& split[7].trim().equals("1"))

				fbInterstitialEnabled = true;

			if (split.length > 8 && split[8] != null
					&& split[8].trim().equals("0"))

				offerAdMobEnabled = false;

			else if (split.length > 8 && split[8] != null
					&& split[8].trim().equals("1"))

				offerAdMobEnabled = true;

			if (split.length > 9 && split[9] != null
					&& split[9].trim().equals("0"))

				interstitialsEnabled = false;

			else if (split.length > 9 && split[9] != null
					&& split[9].trim().equals("1"))

				interstitialsEnabled = true;

			if (split.length > 10 && split[10] != null
					&& split[10].trim().equals("0"))

				stayOpen = false;

			else if (split.length > 10 && split[10] != null
					&& split[10].trim().equals("1"))

				stayOpen = true;
			
			if (split.length > 11 && split[11] != null
					&& split[11].trim().equals("0"))

				adsEnabled = false;
			
			else if (split.length > 11 && split[11] != null
					&& split[11].trim().equals("1"))

				adsEnabled = true;
			
			// Unlike the flags, the mode is not limited to 0 or 1; any present field, even an
			// empty one, replaces currentMode.
			if (split.length > 12 && split[12] != null)

				currentMode = split[12].trim();
			
			if (split.length > 13 && split[13] != null
					&& split[13].trim().equals("0"))

				facebookBannersEnabled = false;
			
			else if (split.length > 13 && split[13] != null
					&& split[13].trim().equals("1"))

				facebookBannersEnabled = true;
			
			if (split.length > 14 && split[14] != null
					&& split[14].trim().equals("0"))

				flag14 = false;
			
			else if (split.length > 14 && split[14] != null
					&& split[14].trim().equals("1"))

				flag14 = true;

			// Derived after all fields are read, so it uses the final flag values: with field 2 =
			// "0" and field 7 = "1", pendingState becomes 1; otherwise it keeps its prior value.
			if (fbInterstitialEnabled && !adMobInterstitialEnabled)

				pendingState = 1;

			// Same rule for banners: field 5 = "0" and field 13 = "1" give state 1, and
			// updateState can move it back to 0 only once adMobBannersEnabled is true.
			if (facebookBannersEnabled && !adMobBannersEnabled)

				state = 1;
						
			// Navigation happens inside the parser, before the caller sees the return value.
			activity.openMainTab();

			return loadMain;

		} catch (Exception e) {

			activity.setStatus(activity.getResources().getString(
					R.string.con_error));

			e.printStackTrace();
		}

		// Reached only after the catch block has reported the error.
		return false;
	}

}
