/*
 * Drives the after-game screens on a Robolectric device. gameQuit puts a player with given XP and
 * best score on the map, starts a game, then pauses and quits it to reach the results panel, and
 * tapContinue moves on from there. The tests follow where each player lands: page 18 with the new
 * high score sound when the score beats bestScore, page 17 with "You are now Level" when the
 * game's XP crosses the level's threshold, else page 14, the map. The level-up leads on to page
 * 21's village item choice, and page 18 leads on to the global scores on page 9.
 */
package com.lormelix.solitaireharmony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AfterGameTest {

	/**
	 * A game played from the map by a player with that XP level and points and that best score,
	 * quit with that score, up to the results panel.
	 */
	static Device gameQuit(int level, int points, int best, int score) {
		Device device = StartTest.mainMenu();
		OpenGLRenderer r = device.renderer;
		// The main menu's (167, 210) tap opens the map; the player's fields are set there before
		// Play, and saveGame keeps the save file in step with them.
		device.tap(167, 210);
		r.XPLevel = level;
		r.XPPoints = points;
		r.bestScore = best;
		r.saveGame();
		GameTest.tapPlay(device);
		// The score is set once the game screen is up, and is the one the quit game reports on the
		// results panel.
		r.score = score;
		// The pause button, then the pause menu's quit; 30 frames let the results panel come in.
		device.tap(304, 20);
		device.tap(160, 286);
		device.frames(30);
		return device;
	}

	static void tapContinue(Device device) {
		device.tap(160, 346);
	}

	@Test
	public void resultsLeadToANewBestScoreThenALevelUpElseTheMap() {
		// Best 0 and score 3000 make a new best score, so page 18 comes first.
		Device device = gameQuit(1, 0, 0, 3000);
		tapContinue(device);
		assertEquals(18, device.renderer.page);
		assertTrue(shadowOf(device.activity.soundpool).wasResourcePlayed(R.raw.newhighscore));
		assertTrue(device.text().contains("New High Score!"));

		// Best 99999 rules out a new best; with 149 points at level 1 this game crosses the
		// level-up and gives page 17, while with 0 points it does not and gives the map.
		device = gameQuit(1, 149, 99999, 0);
		tapContinue(device);
		assertEquals(17, device.renderer.page);

		device = gameQuit(1, 0, 99999, 0);
		tapContinue(device);
		assertEquals(14, device.renderer.page);
	}

	@Test
	public void aNewBestScoreGoesOnToALevelUpOrTheMap() {
		Device device = gameQuit(1, 149, 0, 3000);
		tapContinue(device);
		device.tap(160, 350);
		assertEquals(17, device.renderer.page);

		device = gameQuit(1, 0, 0, 3000);
		tapContinue(device);
		device.tap(160, 350);
		assertEquals(14, device.renderer.page);
	}

	@Test
	public void aLevelUpRaisesTheLevelUnlocksAndCreditsTheCrowns() {
		Device device = gameQuit(1, 149, 99999, 0);
		OpenGLRenderer r = device.renderer;
		tapContinue(device);
		assertEquals(2, r.XPLevel);
		assertTrue(r.isPowerUnlocked(0));
		assertEquals(0, r.newpower);
		assertTrue(shadowOf(device.activity.soundpool).wasResourcePlayed(R.raw.newxplevel));
		assertTrue(device.text().contains("You are now Level 2"));
		int crowns = r.totalCrowns;
		device.tap(160, 350);
		assertEquals(21, r.page);
		// Leaving the level-up screen for the item choice credits 135 crowns.
		assertEquals(crowns + 135, r.totalCrowns);

		// level 7 unlocks no village item
		device = gameQuit(7, OpenGLRenderer.getXPPointsForLevelUp(7) - 1, 99999, 0);
		r = device.renderer;
		tapContinue(device);
		// One point short of getXPPointsForLevelUp(7) also levels up on quitting, here from 7 to
		// 8.
		assertEquals(17, r.page);
		assertEquals(8, r.XPLevel);
	}

	@Test
	public void theChosenVillageItemStandsOnTheMapForTheStageJustFinished() {
		Device device = StartTest.mainMenu();
		// Saved so that the next device, which gameQuit starts, begins with item 3 unlocked.
		device.renderer.unlockVillageItem(3);
		device.renderer.saveGame();
		device = gameQuit(1, 149, 99999, 0);
		OpenGLRenderer r = device.renderer;
		tapContinue(device);
		device.tap(160, 350);
		assertEquals(21, r.page);
		assertEquals(2, r.totunlockedbuildings);
		// By the activity's sprite table 46 is the left scroll arrow's up state and 48 the
		// right's; the right is not drawn before a choice.
		assertTrue(device.drew(48) == false && device.drew(46));
		device.tap(60, 270);
		assertEquals(1, r.buildingtounlock);
		assertTrue(device.drew(47) || device.drew(48));
		device.tap(160, 350);
		assertEquals(14, r.page);
		// Leaving the choice marks stage 1 with 3; a fresh start from the save still reads it, and
		// the map puts the building site at (236, 356).
		assertEquals(3, r.isStageCompleted(1));

		device = StartTest.mainMenu();
		r = device.renderer;
		assertEquals(3, r.isStageCompleted(1));
		device.tap(167, 210);
		assertEquals(236, r.buildingsitex);
		assertEquals(356, r.buildingsitey);
	}

	@Test
	public void globalScoresListTheSubmittedBestScore() {
		Device device = gameQuit(1, 0, 0, 3000);
		OpenGLRenderer r = device.renderer;
		tapContinue(device);
		device.tap(160, 300);
		assertEquals(9, r.page);
		device.frames(2);
		// A row reads rank, the name "You" that submitScore sends, and the best score; two frames
		// let the list fill in.
		assertTrue(device.text().contains("1. You " + r.bestScore));
		device.tap(32, 455);
		assertEquals(14, r.page);
	}
}
