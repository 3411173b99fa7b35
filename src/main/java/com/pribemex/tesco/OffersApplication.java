package com.pribemex.tesco;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.j;
import com.google.android.gms.analytics.s;

public class OffersApplication extends Application {

    private s tracker;

    /**
     * Synchronized lazy init. On failure tracker stays null, the next call retries, and callers
     * may receive null.
     */
    public synchronized s getTracker() {
        if (tracker == null) {
            try {
                j analytics = j.a((Context) this);
                tracker = analytics.a(R.xml.app_tracker);
                tracker.c(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return tracker;
    }
}
