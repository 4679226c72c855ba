/*
 * Checks the start-up sequence, that each main-menu button reaches its screen, and that progress
 * saved by one activity is loaded by the next. Its mainMenu helper, which MenusTest also uses,
 * runs enough frames to get from start to screen 4.
 */
package com.lormelix.solitaireharmony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	static Device mainMenu() {
		Device device = Device.start();
		// 140 frames at 25 ms come to 3.5 s, more than the 1 + 2 + 130 = 133 frames after which
		// the start test already finds screen 4.
		device.frames(140);
		assertEquals(4, device.renderer.page);
		return device;
	}

	@Test
	public void startShowsThePublisherLogoThenTheMainMenuWithMusic() {
		Device device = Device.start();
		device.frames(2);
		assertEquals(1, device.renderer.page);
		// Slot 146 is drawn while screen 1 shows, and slot 32 once the menu is up.
		assertTrue(device.drew(146));
		device.frames(130);
		assertEquals(4, device.renderer.page);
		assertTrue(device.drew(32));
		assertTrue(shadowOf(device.activity.soundpool).wasResourcePlayed(R.raw.menubackgroundloop));
	}

	@Test
	public void eachMainMenuButtonReachesItsScreen() {
		// play, options, scores, achievements, more games: x, y on screen, then the screen
		int[][] buttons = {{167, 210, 14}, {111, 420, 11}, {111, 310, 13}, {223, 310, 30}, {223, 420, 24}};
		for (int[] button : buttons) {
			// A fresh device for each button, so a screen reached by one leaves no state behind
			// for the next.
			Device device = mainMenu();
			device.tap(button[0], button[1]);
			assertEquals(button[2], device.renderer.page);
		}
	}

	@Test
	public void progressSavedByOneActivityIsReadByTheNext() {
		Device first = Device.start();
		OpenGLRenderer renderer = first.renderer;
		assertEquals(1, renderer.XPLevel);
		assertEquals(0, renderer.totalCrowns);
		// Set straight on the renderer before saveGame; the new Device's renderer must read each
		// one back.
		renderer.XPLevel = 3;
		renderer.XPPoints = 900;
		renderer.totalCrowns = 1234;
		renderer.bestScore = 25000;
		renderer.unlockPower(0);
		renderer.setStageCompleted(1, 7);
		renderer.selectedPowerArray[0] = 0;
		renderer.saveGame();

		OpenGLRenderer next = Device.start().renderer;
		assertEquals(3, next.XPLevel);
		assertEquals(900, next.XPPoints);
		assertEquals(1234, next.totalCrowns);
		assertEquals(25000, next.bestScore);
		assertTrue(next.isPowerUnlocked(0));
		assertEquals(7, next.isStageCompleted(1));
		assertEquals(0, next.getPowerInSlot(0));
	}
}
