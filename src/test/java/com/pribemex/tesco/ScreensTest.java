/*
 * End-to-end screen tests. Each starts from the launcher or a prepared reply, clicks through real
 * activities, and checks text, visibility and the intents the app fires. started() and next() take
 * started intents one at a time, so a test must consume each start before checking the next one.
 * Counts in the checks, such as five offers, four categories and four stores, come from the stub
 * data the server serves.
 */
package com.pribemex.tesco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pribemex.tesco.net.AppSettings;

import java.io.File;

import offers.server.OffersServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** One test for each thing the app does, run through the app as it starts itself. */
public class ScreensTest extends AppTest {

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static View row(GridView grid, int position) {
		// Builds a fresh row view from the adapter with no recycled view, so the check sees
		// exactly what the adapter binds for that position.
		return grid.getAdapter().getView(position, null, grid);
	}

	static Intent started() {
		return shadowOf(context()).getNextStartedActivity();
	}

	static String storeUri() {
		// The store-page URI the app fires for rating, the exit screen's rate button and the
		// update prompt.
		return "market://details?id=com.pribemex.tesco";
	}

	@Test
	public void launchAppliesRemoteSettingsAndOpensMain() {
		// Set to a value the reply never holds, so reading 1 afterwards proves that the server's
		// reply was applied.
		AppSettings.retryCount = 7;
		SplashActivity splash = (SplashActivity) open(context().getPackageManager().getLaunchIntentForPackage("com.pribemex.tesco"));
		waitFor(() -> shadowOf(context()).peekNextStartedActivity() != null);
		assertEquals(context().getString(R.string.con_connecting), text(splash, R.id.txt_offact_similar));
		assertEquals(1, AppSettings.retryCount);
		assertTrue(splash.isFinishing());
		assertEquals(MainTab.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void launchWithoutServerShowsConnectionError() {
		// Stopping the shared server makes the splash request fail. The finally block starts a new
		// server on the same port and stores it for later tests.
		server.stop();
		try {
			SplashActivity splash = (SplashActivity) open(context().getPackageManager().getLaunchIntentForPackage("com.pribemex.tesco"));
			String error = context().getString(R.string.con_error);
			waitFor(() -> error.equals(text(splash, R.id.txt_offact_similar)));
			// On failure the splash stays open showing con_error and starts nothing.
			assertFalse(splash.isFinishing());
			assertNull(started());
		} finally {
			server = OffersServer.start(PORT, new File("stubs/data"));
		}
	}

	@Test
	public void mainGridShowsOffersAndCategoryFilters() {
		MainTab main = launchMain();
		GridView grid = main.recyclerView;
		assertEquals(5, grid.getCount());
		assertEquals(2, grid.getNumColumns());
		View first = row(grid, 0);
		assertEquals("Valid till 2027-01-31", ((TextView) first.findViewById(R.id.txt_main_offer_validto)).getText().toString());
		// The zoom icon appears only after the offer image has loaded, so the test waits for it
		// before checking the drawable.
		waitFor(() -> first.findViewById(R.id.img_mview_zoom).getVisibility() == View.VISIBLE);
		assertTrue(((ImageView) first.findViewById(R.id.img_mainoffer)).getDrawable() != null);
		Spinner cats = (Spinner) main.findViewById(R.id.cats_spinner);
		assertEquals(View.VISIBLE, cats.getVisibility());
		assertEquals(4, cats.getCount());
		assertEquals("Electronics", cats.getItemAtPosition(2).toString());
		// Index 2 is Electronics, and choosing it narrows the grid to that category's two offers.
		cats.setSelection(2);
		waitFor(() -> main.recyclerView.getCount() == 2);
		assertEquals("Valid till 2027-03-01", ((TextView) row(main.recyclerView, 0).findViewById(R.id.txt_main_offer_validto)).getText().toString());
	}

	@Test
	public void offerTapOpensDetailsAndReportsTheView() throws Exception {
		MainTab main = launchMain();
		// Read before the tap, so awaitAppHit counts only the view report the detail screen sends
		// for offer 101.
		int before = hits("/andr/offviews.php?d=101");
		row(main.recyclerView, 0).performClick();
		OfferActivity offer = next();
		assertEquals("Green Grocer Offers", text(offer, R.id.txt_comp_offers));
		assertEquals("Valid till 2027-01-31", text(offer, R.id.txt_offact_validto));
		assertEquals("3 \nPages", text(offer, R.id.offact_txt_pages));
		waitFor(() -> offer.findViewById(R.id.img_offer_zoom).getVisibility() == View.VISIBLE);
		awaitAppHit("/andr/offviews.php?d=101", before);
	}

	@Test
	public void cataloguePagesGridAndBack() {
		MainTab main = launchMain();
		row(main.recyclerView, 0).performClick();
		Activity offer = next();
		offer.findViewById(R.id.offact_lay_pages).performClick();
		CatalogActivity catalog = next();
		// Page 1 of 3 hides the left arrow. After one tap on the right arrow, the pager's page
		// loads HTML that names the second image, 00002.jpg.
		assertEquals("1 of 3", text(catalog, R.id.txt_indicator));
		assertEquals(View.GONE, catalog.findViewById(R.id.img_cat_left).getVisibility());
		catalog.findViewById(R.id.img_cat_right).performClick();
		assertEquals("2 of 3", text(catalog, R.id.txt_indicator));
		WebView page = (WebView) catalog.pager.getChildAt(0);
		assertTrue(shadowOf(page).getLastLoadData().data.contains("/offers/101/pages/00002.jpg"));
		catalog.findViewById(R.id.img_touch_zoom).performClick();
		assertEquals(View.GONE, catalog.findViewById(R.id.img_touch_zoom).getVisibility());
		// The grid button finishes the catalogue before opening the page grid. Picking the third
		// thumbnail then reopens the catalogue at 3 of 3, with the right arrow hidden.
		catalog.findViewById(R.id.img_cat_grid).performClick();
		assertTrue(catalog.isFinishing());
		CatalogGridActivity pages = next();
		GridView grid = (GridView) pages.findViewById(R.id.gridView1);
		assertEquals(3, grid.getCount());
		View third = row(grid, 2);
		waitFor(() -> ((ImageView) third.findViewById(R.id.grid_image_allphotos)).getDrawable() != null);
		grid.performItemClick(third, 2, 0);
		CatalogActivity again = next();
		assertEquals("3 of 3", text(again, R.id.txt_indicator));
		assertEquals(View.GONE, again.findViewById(R.id.img_cat_right).getVisibility());
	}

	@Test
	public void storesListTheirOffers() {
		MainTab main = launchMain();
		main.findViewById(R.id.layout_main_bar_catgories).performClick();
		CompaniesActivity stores = next();
		GridView grid = stores.companiesGrid;
		// The stores grid fills only after the server replies, so the test waits for all four
		// stores.
		waitFor(() -> grid.getAdapter() != null && grid.getCount() == 4);
		View blue = row(grid, 2);
		assertEquals("Blue Electronics", ((TextView) blue.findViewById(R.id.txt_category)).getText().toString());
		grid.performItemClick(blue, 2, 0);
		CompOffersActivity offers = next();
		ListView list = (ListView) offers.findViewById(R.id.listView1);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(context().getString(R.string.storeOffers_prom) + " Blue Electronics (2)", text(offers, R.id.txt_title));
		// Position 1 is this store's second offer, valid till 2027-05-31.
		list.performItemClick(null, 1, 0);
		OfferActivity offer = next();
		assertEquals("Blue Electronics Offers", text(offer, R.id.txt_comp_offers));
		assertEquals("Valid till 2027-05-31", text(offer, R.id.txt_offact_validto));
		// The detail's store button starts the offers of market 12, Blue Electronics, and both
		// all-stores buttons start CompaniesActivity.
		offer.findViewById(R.id.offact_lay_store_offers).performClick();
		assertEquals("12", started().getStringExtra("market_id"));
		offer.findViewById(R.id.layout_allstores).performClick();
		assertEquals(CompaniesActivity.class.getName(), started().getComponent().getClassName());
		offers.findViewById(R.id.layout_selc_stores).performClick();
		assertEquals(CompaniesActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void sharingThroughChooserOrNamedApp() {
		MainTab main = launchMain();
		main.findViewById(R.id.img_mainshare_all).performClick();
		// The share button fires a chooser whose wrapped intent carries text ending in the store
		// link.
		Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.pribemex.tesco"));
		// While nothing resolves a text share to WhatsApp, this button only shows a toast. Once a
		// com.whatsapp activity resolves, the wrapped intent targets that package.
		main.findViewById(R.id.img_mainshare_whats).performClick();
		assertEquals("To use this feature you need to install whats app app first", ShadowToast.getTextOfLatestToast());
		ResolveInfo whatsApp = new ResolveInfo();
		whatsApp.activityInfo = new ActivityInfo();
		whatsApp.activityInfo.packageName = "com.whatsapp";
		whatsApp.activityInfo.name = "com.whatsapp.ContactPicker";
		shadowOf(context().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), whatsApp);
		main.findViewById(R.id.img_mainshare_whats).performClick();
		assertEquals("com.whatsapp", ((Intent) started().getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
		row(main.recyclerView, 0).performClick();
		OfferActivity offer = next();
		offer.findViewById(R.id.share_layout).performClick();
		Intent chooser = started();
		assertEquals("Offer Sharing", chooser.getStringExtra(Intent.EXTRA_TITLE));
		assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).startsWith("Check Green Grocer offer"));
		// No Twitter activity is ever registered, so this button only shows a toast.
		offer.findViewById(R.id.img_offshare_twit).performClick();
		assertEquals("To use this option you need to download the twitter app", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void storeLinksAndAboutScreen() {
		// The rate buttons on main and on the about screen open the store page, and both our-apps
		// buttons open the publisher search.
		MainTab main = launchMain();
		main.findViewById(R.id.img_main_rate).performClick();
		assertEquals(storeUri(), started().getDataString());
		main.findViewById(R.id.img_main_ourapps).performClick();
		assertEquals("market://search?q=pub:ExampleStudio", started().getDataString());
		main.findViewById(R.id.img_main_aboutus).performClick();
		AdWithUsActivity about = next();
		about.findViewById(R.id.layout_adwith_rate).performClick();
		assertEquals(storeUri(), started().getDataString());
		about.findViewById(R.id.layout_adwith_ourProgs).performClick();
		assertEquals("market://search?q=pub:ExampleStudio", started().getDataString());
	}

	@Test
	public void updatePromptFromRemoteMode() {
		// Field 13, currentMode, is 2 here, which makes MainTab show the new-version dialog on
		// start. The positive button opens the store page and leaves main open; the negative
		// button on a second instance finishes it.
		MainTab main = mainWith("1,1,1,1,0,1,0,0,1,1,0,0,2");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context().getString(R.string.Main_newVer), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(storeUri(), started().getDataString());
		assertFalse(main.isFinishing());
		MainTab second = (MainTab) open(new Intent(context(), MainTab.class));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(second.isFinishing());
	}

	@Test
	public void exitPrompt() {
		// openCounter 5 shows the rate row on the exit screen; at 4 the row stays hidden, as
		// checked at the end.
		AppSettings.openCounter = 5;
		MainTab main = launchMain();
		main.onBackPressed();
		ExitActivity exit = next();
		assertEquals(View.VISIBLE, exit.findViewById(R.id.layout_exit_rate).getVisibility());
		// No closes only the exit screen, while rate opens the store and finishes main too.
		exit.findViewById(R.id.layout_exit_no).performClick();
		assertTrue(exit.isFinishing());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		ExitActivity rate = next();
		rate.findViewById(R.id.layout_exit_rate).performClick();
		assertEquals(storeUri(), started().getDataString());
		assertTrue(main.isFinishing());
		// Main has finished, so a fresh launch is needed for the third path, where Yes finishes
		// both screens.
		main = launchMain();
		main.onBackPressed();
		ExitActivity yes = next();
		idle();
		yes.findViewById(R.id.layout_exit_yes).performClick();
		assertTrue(yes.isFinishing() && main.isFinishing());
		AppSettings.openCounter = 4;
		Activity noRate = Robolectric.buildActivity(ExitActivity.class).setup().get();
		assertEquals(View.GONE, noRate.findViewById(R.id.layout_exit_rate).getVisibility());
		noRate.findViewById(R.id.layout_exit_ourapps).performClick();
		assertEquals("market://search?q=pub:ExampleStudio", started().getDataString());
	}

	@Test
	public void analyticsTrackerAndScreenView() {
		MainTab main = launchMain();
		// MainTab holds the application's tracker instance, and the screen view it sends on start
		// is logged under the Analytics tag.
		assertTrue(main.tracker == ((OffersApplication) main.getApplication()).getTracker());
		StringBuilder log = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) log.append(item.msg).append('\n');
		assertTrue(log.toString().contains("screenview"));
		assertTrue(log.toString().contains("UK Offers Home"));
		assertTrue(log.toString().contains("start MainTab"));
	}

	@Test
	public void ourAppsWithoutStoreOpensWebViewer() {
		MainTab main = launchMain();
		// checkActivities makes any start with no matching activity fail. The market search then
		// cannot open, and the app falls back to its web viewer on the developer page.
		shadowOf(context()).checkActivities(true);
		main.findViewById(R.id.img_main_ourapps).performClick();
		WebViewerActivity viewer = next();
		assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", shadowOf(viewer.webView).getLastLoadedUrl());
		// The progress bar shows until the web client reports the page finished, then turns
		// invisible.
		assertEquals(View.VISIBLE, viewer.progressBar.getVisibility());
		shadowOf(viewer.webView).getWebViewClient().onPageFinished(viewer.webView, "");
		assertEquals(View.INVISIBLE, viewer.progressBar.getVisibility());
	}
}
