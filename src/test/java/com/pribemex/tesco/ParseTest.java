/*
 * Hands raw '#'-separated replies to the parsing methods of MainTab, CompOffersActivity and
 * CompaniesActivity. Checks which records survive and where each field lands.
 */
package com.pribemex.tesco;

import static org.junit.Assert.*;

import android.content.Intent;

import com.pribemex.tesco.model.Offer;
import com.pribemex.tesco.net.AppSettings;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ParseTest extends AppTest {
	static String fields(Object x) {
		Offer o = (Offer) x;
		return String.join("|", o.offerId, o.marketId, o.marketName, "" + o.pageCount, o.offerName, o.offerLink,
				o.thumbLink, o.smallThumbLink, o.validTo);
	}

	@Test
	public void mainOffersKeepCompleteRecordsAndCountFallsBackToOne() {
		MainTab main = launchMain();
		Object shown = main.recyclerView.getAdapter();
		// One full record follows the leading 2. Its non-number pageCount x becomes 1, and the
		// trailing 7#8#M is too short for a record and is dropped. The grid also gets a new
		// adapter.
		main.loadOffers("2#1#2#M#x#N#L#T#S#V#D#7#8#M");
		assertEquals(1, AppSettings.offers.size());
		assertEquals("1|2|M|1|N|L|T|S|V", fields(AppSettings.offers.get(0)));
		assertEquals("D", ((Offer) AppSettings.offers.get(0)).details);
		assertNotSame(shown, main.recyclerView.getAdapter());
		main.loadOffers("1#1#2#M#4#N#L#T#S#V#D");
		assertEquals(4, ((Offer) AppSettings.offers.get(0)).pageCount);
		main.loadCategories("x#3#Food#7");
		assertEquals("[All Categories, Food]", main.items.toString());
	}

	@Test
	public void companyOffersAssignFieldsByPosition() {
		launchMain(); // sets the image loader the offer list draws with
		CompOffersActivity a = Robolectric.buildActivity(CompOffersActivity.class,
				new Intent().putExtra("market_id", "10")).setup().get();
		waitFor(() -> a.offers.size() == 1);
		// These records carry nine fields and no details, so 9#8#7 starts the second record. Both
		// are appended after the one offer already loaded, at positions 1 and 2.
		a.showOffers("2#1#2#M#3#N#L#T#S#V#9#8#7#x#6#5#4#3#2");
		assertEquals("1|2|M|3|N|L|T|S|V", fields(a.offers.get(1)));
		assertEquals("9|8|7|1|6|5|4|3|2", fields(a.offers.get(2)));
		a.showOffers("2#1#2#M#3#N#L#T#S#V#7#8");
		// The three offers already held plus this reply's one full record make 4; the short 7#8
		// tail adds nothing, and the title count follows the list.
		assertEquals(4, a.offers.size());
		assertTrue(ScreensTest.text(a, R.id.txt_title).endsWith("(4)"));
		CompaniesActivity stores = Robolectric.buildActivity(CompaniesActivity.class).setup().get();
		waitFor(() -> stores.companiesGrid.getCount() == 4);
		Object shown = stores.companiesGrid.getAdapter();
		stores.showCompanies("x,k1,v1,k2");
		assertNotSame(shown, stores.companiesGrid.getAdapter());
		assertEquals(1, stores.companiesGrid.getCount());
	}
}
