/*
 * Stand-in for the SuperRewards offer wall, where crowns are bought (see README): it opens nothing
 * and sells nothing.
 */
package com.adknowledge.superrewards;

import android.app.Activity;
import android.util.Log;

public class SuperRewards {

	public static void showOfferWall(Activity activity) {
		Log.i("SuperRewards", "nothing for sale here");
	}
}
