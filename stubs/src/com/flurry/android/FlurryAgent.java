/*
 * Stand-in for the Flurry analytics service (see README): the game's events go to the log instead
 * of to the service, each with its parameters.
 */
package com.flurry.android;

import android.util.Log;
import java.util.Map;

public class FlurryAgent {

	public static void logEvent(String event, Map<String, String> parameters) {
		Log.i("Flurry", parameters == null ? event : event + " " + parameters);
	}
}
