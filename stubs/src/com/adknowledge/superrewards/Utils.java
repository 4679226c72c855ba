/*
 * Stand-in for the Utils class of the SuperRewards offer SDK, which no registry serves (see
 * README): only the member that the game calls. getCountryCode answers the device's country, as
 * its locale gives it.
 */
package com.adknowledge.superrewards;

import java.util.Locale;

public class Utils {

	public static String getCountryCode() {
		return Locale.getDefault().getCountry();
	}
}
