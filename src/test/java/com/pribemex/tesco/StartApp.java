/*
 * Reads the main tab's category spinner and offer grid entry by entry and prints each one without
 * asserting anything, so the run fails only when launching, a lookup or a cast throws.
 */
package com.pribemex.tesco;

import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start: the offers server and the app's launcher activity under Robolectric, run until the
 * main screen has loaded; prints what it shows. Run with mvn test -Dtest=StartApp.
 */
public class StartApp extends AppTest {
	@Test
	public void start() {
		MainTab main = launchMain();
		Spinner cats = (Spinner) main.findViewById(R.id.cats_spinner);
		System.out.println("== " + main.getString(R.string.app_name));
		for (int i = 0; i < cats.getCount(); i++) System.out.println("Category: " + cats.getItemAtPosition(i));
		// The RecyclerView stub extends GridView, which is what lets this cast hold for a list
		// built on it; when there are no offers, the loop prints nothing.
		GridView grid = (GridView) main.recyclerView;
		for (int i = 0; i < grid.getCount(); i++) {
			TextView validTo = (TextView) ScreensTest.row(grid, i).findViewById(R.id.txt_main_offer_validto);
			System.out.println("Offer " + (i + 1) + ": " + validTo.getText());
		}
	}
}
