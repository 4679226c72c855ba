/*
 * Drives the game's menus through simulated taps, drags and back-key presses, then checks the
 * screen number the renderer reports, the text read back from the last frame, the log and the
 * activity's state. Each test starts from the main menu, screen 4. Several tests build a second
 * Device with Device.start() to show that values saved by the first come back on load. Static
 * renderer arrays such as achievementsgot are set by hand before a screen reads them.
 */
package com.lormelix.solitaireharmony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

	static Device mainMenu() {
		return StartTest.mainMenu();
	}

	/**
	 * ShadowLog keeps every entry logged so far, so a tag counts as logged if any earlier step
	 * wrote to it; the crown shop test clears it before its no-network check for that reason.
	 */
	static boolean logged(String tag) {
		return !ShadowLog.getLogsForTag(tag).isEmpty();
	}

	@Test
	public void optionsVolumesChangeAtOnceAreSavedAndComeBackAfterARestart() {
		Device device = mainMenu();
		device.tap(111, 420);
		assertEquals(11, device.renderer.page);
		// the music knob starts in the middle (128), 40 to the right is 168
		device.drag(160, 206, 200, 206);
		assertEquals(168, device.renderer.musicvolumex);
		assertEquals(168, device.renderer.setMusicVolume);
		// Dragging the effects knob 50 to the left of the middle gives 128 - 50 = 78.
		device.drag(160, 296, 110, 296);
		assertEquals(78, device.renderer.setFXVolume);

		// Leaves options by way of screen 29 and two back-button taps, ending on the main menu
		// before the restart reads the volumes back.
		device.tap(255, 454);
		assertEquals(29, device.renderer.page);
		device.tap(28, 455);
		assertEquals(11, device.renderer.page);
		device.tap(28, 455);
		assertEquals(4, device.renderer.page);

		// A new Device builds a new activity and renderer, so these values can only come from what
		// the first one saved.
		OpenGLRenderer next = Device.start().renderer;
		assertEquals(168, next.setMusicVolume);
		assertEquals(78, next.setFXVolume);
	}

	@Test
	public void highScoreShowsTheBestScoreAndBackReturns() {
		Device device = mainMenu();
		// Set directly on the renderer so the screen has a score to show without a game being
		// played.
		device.renderer.bestScore = 12345;
		device.tap(111, 310);
		assertEquals(13, device.renderer.page);
		assertTrue(device.text().contains("Your highest score is\n12345 points"));
		device.tap(32, 455);
		assertEquals(4, device.renderer.page);
		// the back key does the same
		device.tap(111, 310);
		device.back();
		assertEquals(4, device.renderer.page);
	}

	@Test
	public void achievementsShowWhatIsEarnedAndScroll() {
		Device device = mainMenu();
		// Slot 0 is earned and slot 1 is not, yet both descriptions show, so the screen lists
		// achievements whatever their state.
		OpenGLRenderer.achievementsgot[0] = 1;
		OpenGLRenderer.achievementsgot[1] = 0;
		device.tap(223, 310);
		assertEquals(30, device.renderer.page);
		String text = device.text();
		assertTrue(text.contains("You finished your first game"));
		assertTrue(text.contains("Finish 10 games of Harmony"));
		assertFalse(text.contains("Rampage"));
		// An upward drag of 100 scrolls the list until an entry below the first view comes on
		// screen.
		device.drag(160, 330, 160, 230);
		assertTrue(device.text().contains("Rampage"));
		device.tap(32, 455);
		assertEquals(4, device.renderer.page);
	}

	@Test
	public void moreGamesIsAnAchievementAndLeadsToTheOffers() {
		// Cleared first, so slot 5 can only be set by opening screen 24.
		java.util.Arrays.fill(OpenGLRenderer.achievementsgot, 0);
		Device device = mainMenu();
		device.tap(223, 420);
		assertEquals(24, device.renderer.page);
		assertEquals(1, OpenGLRenderer.achievementsgot[5]);
		// The offers button only logs under its tag and leaves the player on screen 24.
		device.tap(160, 400);
		assertTrue(logged("Tapjoy"));
		assertEquals(24, device.renderer.page);
		device.tap(32, 455);
		assertEquals(4, device.renderer.page);

		// Clearing the static slot and then starting a new activity shows that start loads the
		// earned slot from saved progress.
		OpenGLRenderer.achievementsgot[5] = 0;
		Device.start();
		assertEquals(1, OpenGLRenderer.achievementsgot[5]);
	}

	@Test
	public void crownShopBuysAndEarnsThroughTheOfferStandInsAndGoesBack() {
		Device device = mainMenu();
		// Play leads to screen 14, then the top-right button opens screen 36; each choice there
		// returns to 14.
		device.tap(167, 210);
		device.tap(259, 24);
		assertEquals(36, device.renderer.page);
		device.tap(160, 240);
		assertTrue(logged("SuperRewards"));
		assertEquals(14, device.renderer.page);
		device.tap(259, 24);
		device.tap(160, 340);
		assertTrue(logged("Tapjoy"));
		assertEquals(14, device.renderer.page);
		// Neither offer adds any crowns.
		assertEquals(0, device.renderer.totalCrowns);
		device.tap(259, 24);
		device.tap(32, 455);
		assertEquals(14, device.renderer.page);

		ShadowLog.clear();
		// With no active network, the buy choice shows a message and logs nothing under its tag.
		ConnectivityManager connectivity = (ConnectivityManager) device.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		device.tap(259, 24);
		device.tap(160, 240);
		assertTrue(device.text().contains("No network available!"));
		assertFalse(logged("SuperRewards"));
	}

	/**
	 * A game that takes the player to XP level 5, through level up and construction complete.
	 */
	static Device levelFive() {
		Device device = AfterGameTest.gameQuit(4, OpenGLRenderer.getXPPointsForLevelUp(4) - 1, 99999, 0);
		device.tap(160, 346);
		device.tap(160, 350);
		device.tap(160, 350);
		return device;
	}

	@Test
	public void ratePromptAtLevelFiveOpensTheMarketPageOrWaits() {
		Device device = levelFive();
		// Screen 32 is the prompt reached after the level-up and construction dialogs.
		assertEquals(32, device.renderer.page);
		device.tap(160, 348);
		assertEquals(14, device.renderer.page);
		// Robolectric records the activity that was started; its intent points at the game's own
		// package page.
		Intent market = shadowOf(device.activity).getNextStartedActivity();
		assertEquals("market://details?id=com.lormelix.solitaireharmony", market.getDataString());

		// Set back and saved so that the second run reaches the prompt again, this time to take
		// the other button.
		device.renderer.canShowRateNow = true;
		device.renderer.saveGame();
		device = levelFive();
		// The button at y 394 returns to screen 14 without starting any activity.
		device.tap(160, 394);
		assertEquals(14, device.renderer.page);
		assertEquals(null, shadowOf(device.activity).getNextStartedActivity());
		// asked once only
		assertFalse(device.renderer.canShowRateNow);
	}

	@Test
	public void leaveDialogTickLeavesCrossStays() {
		Device device = mainMenu();
		// On the main menu, the back key raises the leave dialog rather than finishing the
		// activity.
		device.back();
		assertTrue(device.renderer.exitgame);
		// The right button closes the dialog and stays on the menu; the left one finishes the
		// activity.
		device.tap(214, 360);
		assertFalse(device.renderer.exitgame);
		assertEquals(4, device.renderer.page);
		assertFalse(device.activity.isFinishing());
		device.back();
		device.tap(107, 360);
		assertTrue(device.activity.isFinishing());
	}
}
