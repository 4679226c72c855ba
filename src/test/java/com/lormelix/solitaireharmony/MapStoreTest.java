/*
 * Covers the map's power slots and the store on a Robolectric device. map saves a player with
 * given level, XP points, crowns and unlocked powers on the map, with the powers tutorial marked
 * as seen; toggleTray taps 155 above ally and waits for the powers tray to move, and
 * slotTurnOneCard slots the tray's first power. The tests check slotting and clearing powers, what
 * Play charges, the panel for too few crowns, the tutorial after a first power, buying a village
 * item, and where the XP bar and Play button stand.
 */
package com.lormelix.solitaireharmony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapStoreTest {

	/**
	 * The map, for a player with that level, XP points and crowns who has seen the powers
	 * tutorial and unlocked the powers given.
	 */
	static Device map(int level, int points, int crowns, int... powers) {
		Device device = StartTest.mainMenu();
		device.tap(167, 210);
		OpenGLRenderer r = device.renderer;
		r.XPLevel = level;
		r.XPPoints = points;
		r.totalCrowns = crowns;
		// Marked as seen because a first power otherwise starts the tutorial, which takes the
		// taps, as the tutorial test shows.
		r.powerTutorialDisplayed = true;
		for (int power : powers) r.unlockPower(power);
		r.saveGame();
		return device;
	}

	static void toggleTray(Device device) {
		device.tap(160, (int) device.renderer.ally - 155);
		// 40 frames let the tray finish moving before the next tap.
		device.frames(40);
	}

	/**
	 * Opens the tray and puts Turn One Card (its first button) in a slot.
	 */
	static void slotTurnOneCard(Device device) {
		toggleTray(device);
		device.tap(160, 314);
	}

	@Test
	public void aPowerGoesIntoTheFirstFreeSlotIsSavedAndComesBack() {
		Device device = map(2, 150, 0, 0);
		OpenGLRenderer r = device.renderer;
		slotTurnOneCard(device);
		assertEquals(0, r.selectedPowerArray[0]);
		assertTrue(shadowOf(device.activity.soundpool).wasResourcePlayed(R.raw.powerselected));
		// A fresh start from the save still has power 0 in slot 0.
		assertEquals(0, Device.start().renderer.getPowerInSlot(0));

		// Tapping the filled slot at (71, 434) empties it to -1.
		device.tap(71, 434);
		assertEquals(-1, r.selectedPowerArray[0]);
		// a free power's info spot shows its description, a locked power leads to its store tab
		device.tap(42, 252);
		// The panel's button at (160, 357) closes it, and 20 frames later powerdescriptionon is
		// back to -1.
		assertEquals(1, r.powerdescriptionon);
		device.frames(30);
		device.tap(160, 357);
		device.frames(20);
		assertEquals(-1, r.powerdescriptionon);
		// A locked power's spot at (66, 314) opens the store (page 19) on the powers type at tab
		// 6.
		device.tap(66, 314);
		assertEquals(19, r.page);
		assertEquals(1, r.storetype);
		assertEquals(6, r.storetab[1]);
	}

	@Test
	public void playChargesTheSlottedPowersCost() {
		Device device = map(2, 150, 100, 0);
		slotTurnOneCard(device);
		GameTest.tapPlay(device);
		assertEquals(3, device.renderer.page);
		// Turn One Card costs 45 crowns, so 100 becomes 55 and the power is on in the game.
		assertEquals(55, device.renderer.totalCrowns);
		assertTrue(device.renderer.oneCardPowerActive);
	}

	/**
	 * Play with Turn One Card slotted and too few crowns for it: the panel opens.
	 */
	static Device notEnoughCrowns() {
		Device device = map(2, 150, 10, 0);
		slotTurnOneCard(device);
		GameTest.tapPlay(device);
		// 10 crowns are short of 45, so Play stays on the map with the panel open.
		assertEquals(14, device.renderer.page);
		assertEquals(1, device.renderer.notenoughcrownson);
		device.frames(30);
		assertTrue(device.text().contains("Sorry, you need 45 Crowns"));
		return device;
	}

	@Test
	public void tooFewCrownsOpenThePanelWhoseButtonsPlayWithoutPowersSwitchThemOrGetCrowns() {
		Device device = notEnoughCrowns();
		// Play with no powers empties the slot and starts the game without charging.
		device.tap(160, 357);
		assertEquals(3, device.renderer.page);
		assertEquals(-1, device.renderer.selectedPowerArray[0]);
		assertEquals(10, device.renderer.totalCrowns);

		device = notEnoughCrowns();
		// Switch powers at (160, 317) opens the powers popup; get crowns at (160, 277) goes to
		// page 36.
		device.tap(160, 317);
		assertEquals(1, device.renderer.powerspopupactive);
		assertEquals(14, device.renderer.page);

		device = notEnoughCrowns();
		device.tap(160, 277);
		assertEquals(36, device.renderer.page);
	}

	@Test
	public void theFirstPowerStartsTheTutorialWhoseStepsAdvance() {
		// The level-up from 149 points unlocks power 0; three taps pass the results, the level-up
		// and the item choice to reach the map with newpower 0.
		Device device = AfterGameTest.gameQuit(1, 149, 99999, 0);
		OpenGLRenderer r = device.renderer;
		device.tap(160, 346);
		device.tap(160, 350);
		device.tap(160, 350);
		assertEquals(14, r.page);
		assertEquals(0, r.newpower);
		device.frames(30);
		// Closing the new-power panel starts the tutorial at step 1; its next step goes to 3, each
		// tray toggle or slotting moves it on one up to 6, and (160, 260) ends it at 0 with the
		// flag saved.
		device.tap(160, 357);
		assertEquals(1, r.tutorialon);
		assertTrue(device.text().contains("Congratulations!"));
		device.tap(160, 357);
		device.frames(20);
		assertEquals(-1, r.newpower);
		assertEquals(3, r.tutorialon);
		toggleTray(device);
		assertEquals(4, r.tutorialon);
		device.tap(160, 314);
		assertEquals(5, r.tutorialon);
		toggleTray(device);
		assertEquals(6, r.tutorialon);
		device.tap(160, 260);
		assertEquals(0, r.tutorialon);
		assertTrue(Device.start().renderer.powerTutorialDisplayed);
	}

	@Test
	public void buyingAVillageItemTakesItsPriceUnlocksItAndIsSaved() {
		Device device = map(1, 0, 1000);
		OpenGLRenderer r = device.renderer;
		// (281, 62) opens the store; (232, 140) and (110, 140) pick the powers and village item
		// types.
		device.tap(281, 62);
		assertEquals(19, r.page);
		device.tap(232, 140);
		assertEquals(1, r.storetype);
		device.tap(110, 140);
		assertEquals(0, r.storetype);
		// The right arrow moves to tab 1 and scrolls 170 over 20 frames; the left arrow comes back
		// to tab 0.
		device.tap(252, 240);
		assertEquals(1, r.storetab[0]);
		device.frames(20);
		assertEquals(170, r.storescrollx);
		device.tap(70, 240);
		assertEquals(0, r.storetab[0]);

		// The Gate costs 300 of 1000 crowns: the popup opens with popdownon 1, buying at (160,
		// 307) leaves 700, and a fresh start from the save still shows both.
		device.tap(160, 326);
		assertEquals(1, r.popdownon);
		device.frames(30);
		String text = device.text();
		assertTrue(text.contains("Gate\n") && text.contains("Price: 300 Crowns\nYou have 1000 Crowns"));
		device.tap(160, 307);
		assertTrue(r.isVillageItemUnlocked(1));
		assertEquals(700, r.totalCrowns);
		device.frames(20);
		assertEquals(-1, r.popdownon);

		r = Device.start().renderer;
		assertTrue(r.isVillageItemUnlocked(1));
		assertEquals(700, r.totalCrowns);
	}

	@Test
	public void tooFewCrownsLeaveCancelAloneAndALockedPowersInfoShowsIt() {
		Device device = map(1, 0, 100);
		OpenGLRenderer r = device.renderer;
		device.tap(281, 62);
		device.tap(160, 326);
		// With 100 crowns the popup opens with popdownon 0 and the buy tap changes nothing; (160,
		// 357) closes it.
		assertEquals(0, r.popdownon);
		device.frames(30);
		device.tap(160, 307);
		assertFalse(r.isVillageItemUnlocked(1));
		assertEquals(100, r.totalCrowns);
		device.tap(160, 357);
		device.frames(20);
		assertEquals(-1, r.popdownon);

		device.tap(232, 140);
		// A locked power's info in the powers tab still shows its description, with
		// powerdescriptionon 0 for Turn One Card.
		device.tap(136, 274);
		assertEquals(0, r.powerdescriptionon);
		device.frames(30);
		assertTrue(device.text().contains("Turn 1 instead of 3 cards!"));
	}

	@Test
	public void theXPBarShowsTheWayThroughTheLevelAndPlayStandsOnTheBuildingSite() {
		Device device = map(2, 500, 0);
		OpenGLRenderer r = device.renderer;
		device.frames(2);
		// Level 2 with 500 points draws 50% beside the level.
		assertTrue(device.text().contains("50% 2"));
		// With no stage done the site is (290, 344), so menu_map holds 290 and 480 - 344 + 32 =
		// 168; once stage 1 is done and the map is entered again, it is (236, 356).
		assertEquals(290, r.menu_map[3]);
		assertEquals(480 - 344 + 32, r.menu_map[4]);

		r.setStageCompleted(1, 0);
		r.saveGame();
		device.tap(281, 62);
		device.tap(32, 455);
		assertEquals(14, r.page);
		device.frames(2);
		assertEquals(236, r.menu_map[3]);
		assertEquals(480 - 356 + 32, r.menu_map[4]);

		// a castle stage stays on the map frame after frame, beside the building and the site
		r.setStageCompleted(2, 17);
		device.frames(2);
		assertEquals(3, device.drawn.stream().filter(quad -> quad[0] == 1).count());
	}
}
