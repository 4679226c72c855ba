/*
 * Stand-in for the Tapjoy offers and ads service (see README): it opens no offers and shows no ad,
 * and nothing is ever earned through it.
 */
package com.tapjoy;

import android.app.Activity;
import android.util.Log;

public class TapjoyOffers {

	public static void showOffers(Activity activity) {
		Log.i("Tapjoy", "no offers here");
	}

	public static void showDisplayAd(Activity activity) {
		Log.i("Tapjoy", "no ads here");
	}

	/**
	 * The points earned through offers since the last call: none.
	 */
	public static int takeEarnedPoints() {
		return 0;
	}
}
