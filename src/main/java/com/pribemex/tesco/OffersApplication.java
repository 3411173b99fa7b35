/*
 * Keeps one lazily created analytics Tracker for the app, built from R.xml.app_tracker with
 * advertising id collection on.
 */
package com.pribemex.tesco;

import android.app.Application;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class OffersApplication extends Application {

    private Tracker tracker;

    /**
     * Synchronized so that concurrent first calls build one tracker; returns null when building
     * throws, and the next call tries again.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            try {
                GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
                tracker = analytics.newTracker(R.xml.app_tracker);
                tracker.enableAdvertisingIdCollection(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return tracker;
    }
}
