/*
 * Receives HttpTask messages on the thread whose looper the handler was created on and routes them
 * by tag: 0 updates the splash status, 1 reports an error, and 2 passes the response text to the
 * matching activity method. Tags with no branch are ignored, and only matched branches touch
 * activity, so it may be null for those tags.
 */
package com.pribemex.tesco.net;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.pribemex.tesco.CompOffersActivity;
import com.pribemex.tesco.CompaniesActivity;
import com.pribemex.tesco.MainTab;
import com.pribemex.tesco.R;
import com.pribemex.tesco.SplashActivity;

public class ResultHandler extends Handler {

	Activity activity;

	String tag;

	public ResultHandler(Activity activity, String tag) {

		this.activity = activity;

		this.tag = tag;
	}

	public void dispatchSuccess(Message msg) {

		if (tag.equals("Settings")) {

			// A fresh AppSettings instance is enough because every value it sets is static.
			new AppSettings().applySettings((String) msg.obj, (SplashActivity) activity);

		} else if (tag.equals("MainTab")) {

			((MainTab) activity).loadOffers((String) msg.obj);

		} else if (tag.equals("MainTab_cats")) {

			((MainTab) activity).loadCategories((String) msg.obj);

		} else if (tag.equals("companies")) {

			((CompaniesActivity) activity)
					.showCompanies((String) msg.obj);
		} else if (tag.equals("comp_offers")) {

			((CompOffersActivity) activity)
					.showOffers((String) msg.obj);
		}

	}

	public void dispatchError(Message msg) {

		// msg.obj must be an Exception; HttpTask sends the caught exception with message 1.
		Exception e = (Exception) msg.obj;

		if (tag.equals("Settings")) {

			((SplashActivity) activity).setStatus(activity.getResources()
					.getString(R.string.con_error));
		}

		if (tag.equals("MainTab")) {
		}

		e.printStackTrace();
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case 0: // started connecting

			if (tag.equals("Settings")) {

				((SplashActivity) activity).setStatus(activity.getResources()
						.getString(R.string.con_connecting));
			}

			break;

		case 1: // connection error

			dispatchError(msg);

			break;

		case 2: // got response

			dispatchSuccess(msg);

			break;

		}
	}

}
