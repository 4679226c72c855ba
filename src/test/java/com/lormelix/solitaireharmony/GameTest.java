/*
 * Plays through the game screen (page 3) on a Robolectric device with taps and drags in the 320 x
 * 480 touch layout. game starts a game from the map with given powers slotted, dealWithAceOnTop
 * redeals until an ace of a suit tops a tableau pile, and tapTableauTop taps a pile's top card;
 * the tests build on these to check the clock, foundation moves, the hand and waste, undo,
 * time-up, completion, the pause menu and pausing on leaving the app. Piles stand 45 apart from x
 * 24 with cards 18 apart from y 180, the hand is at (24, 100), undo at (254, 20) and pause at
 * (304, 20).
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
public class GameTest {

	/**
	 * A game started from the map with Play, with the powers given in its slots (and the crowns
	 * that they cost).
	 */
	static Device game(int... powers) {
		Device device = StartTest.mainMenu();
		device.tap(167, 210);
		// Each argument is the power number for the slot at its position.
		for (int slot = 0; slot < powers.length; slot++) device.renderer.selectedPowerArray[slot] = powers[slot];
		// enough crowns for the powers
		device.renderer.totalCrowns = 1000;
		device.renderer.saveGame();
		tapPlay(device);
		assertEquals(3, device.renderer.page);
		return device;
	}

	/**
	 * Taps the map's Play button, which stands on the building site.
	 */
	static void tapPlay(Device device) {
		// menu_map[4] counts from the bottom of the screen, hence 480 minus it: with the building
		// site at (236, 356), menu_map holds 236 and 156, and the tap lands at (236, 324).
		device.tap(device.renderer.menu_map[3], 480 - device.renderer.menu_map[4]);
	}

	/**
	 * Deals the first deal from the tables whose tableau shows an ace of the suit on a pile's top,
	 * and answers that pile.
	 */
	static int dealWithAceOnTop(Device device, int suit) {
		OpenGLRenderer r = device.renderer;
		for (int deal = 0;; deal++) {
			// Deals are tried in index order from 0, so the same tables always give the same pile;
			// the search stops only at a match.
			r.initWithStageNumandSolvableCardSet(1, deal);
			r.runTimer = true;
			for (int pile = 0; pile < 7; pile++) {
				// A pile's last entry is its face-up top card, and value 1 is the ace.
				int top = r.tableauPilesArray[pile][r.tableauPilesArrayCounts[pile] - 1];
				if (r.cardvalue[top] == 1 && r.cardsuit[top] == suit) {
					device.settle();
					return pile;
				}
			}
		}
	}

	static void tapTableauTop(Device device, int pile) {
		// Each card under the top moves it 18 lower: pile 3 with 4 cards is tapped at (159, 234).
		device.tap(24 + 45 * pile, 180 + 18 * (device.renderer.tableauPilesArrayCounts[pile] - 1));
	}

	@Test
	public void aGameDealsRunsTheClockAndMovesAnAceToItsFoundation() {
		Device device = game();
		OpenGLRenderer r = device.renderer;
		assertTrue(shadowOf(device.activity.soundpool).wasResourcePlayed(R.raw.ingamemusic));
		assertEquals(300, r.timeLeft);
		// The clock drops one second every 45 frames, 300 to 299 here.
		device.frames(45);
		assertEquals(299, r.timeLeft);

		int pile = dealWithAceOnTop(device, 1);
		// On a fresh deal pile p holds p + 1 cards, so its top is entry p.
		int ace = r.tableauPilesArray[pile][pile];
		tapTableauTop(device, pile);
		// Two taps within a second send the top card to its foundation, leaving pile p with p
		// cards.
		tapTableauTop(device, pile);
		assertEquals(1, r.foundationPilesArrayCounts[1]);
		assertEquals(ace, r.foundationPilesArray[1][0]);
		assertEquals(pile, r.tableauPilesArrayCounts[pile]);
		// 1000 for the foundation, 100 for the card it uncovered
		assertEquals(pile == 0 ? 1000 : 1100, r.score);
		assertTrue(device.cards().contains("foundations -- AH -- --"));
	}

	@Test
	public void aDoubleTapCountsWithinASecondOnly() {
		Device device = game();
		OpenGLRenderer r = device.renderer;
		int pile = dealWithAceOnTop(device, 2);
		tapTableauTop(device, pile);
		// 45 frames are a second, so the second tap comes too late: the ace stays and no card is
		// left highlighted.
		device.frames(45);
		tapTableauTop(device, pile);
		assertEquals(0, r.foundationPilesArrayCounts[2]);
		assertEquals(0, r.highlightedCardArrayCount);
	}

	@Test
	public void aCardDraggedOntoItsFoundationStaysThereAndElsewhereSnapsBack() {
		Device device = game();
		OpenGLRenderer r = device.renderer;
		int pile = dealWithAceOnTop(device, 3);
		int ace = r.tableauPilesArray[pile][pile];
		// Dropped at (200, 300), away from any foundation, the ace snaps back: card x stays 24 +
		// 45p, and card y, counted from the bottom, is 480 - (180 + 18p) = 300 - 18p.
		device.drag(24 + 45 * pile, 180 + 18 * pile, 200, 300);
		assertEquals(pile + 1, r.tableauPilesArrayCounts[pile]);
		assertEquals(24 + 45 * pile, (int) r.cardx[ace]);
		assertEquals(300 - 18 * pile, (int) r.cardy[ace]);
		// clubs go to the first foundation
		device.drag(24 + 45 * pile, 180 + 18 * pile, 159, 100);
		// Touch y 100 over x 159 is the first foundation, and the card takes that x.
		assertEquals(1, r.foundationPilesArrayCounts[0]);
		assertEquals(159, (int) r.cardx[ace]);
	}

	@Test
	public void theHandTurnsThreeCardsOrOneWithThePower() {
		Device device = game();
		// The hand's tap turns three of its 24 cards onto the waste.
		device.tap(24, 100);
		assertEquals(3, device.renderer.wastePileArrayCount);
		assertEquals(21, device.renderer.handPileArrayCount);

		// With power 0 slotted one card turns at a time.
		device = game(0);
		device.tap(24, 100);
		assertEquals(1, device.renderer.wastePileArrayCount);
	}

	/**
	 * The hand is turned until empty; the next tap on the empty hand puts all 24 cards back.
	 */
	static void turnTheWholeHand(Device device) {
		while (device.renderer.handPileArrayCount > 0) device.tap(24, 100);
	}

	@Test
	public void recyclingTheWasteCosts400FromTheThirdTimeUnlessReBrowse() {
		Device device = game();
		OpenGLRenderer r = device.renderer;
		r.score = 1000;
		for (int recycling = 1; recycling <= 3; recycling++) {
			turnTheWholeHand(device);
			device.tap(24, 100);
			assertEquals(24, r.handPileArrayCount);
			// The first two recyclings are free and the third takes 400, 1000 to 600.
			assertEquals(recycling < 3 ? 1000 : 600, r.score);
		}

		// With power 6 slotted none of the three recyclings costs anything.
		device = game(6);
		r = device.renderer;
		r.score = 1000;
		for (int recycling = 1; recycling <= 3; recycling++) {
			turnTheWholeHand(device);
			device.tap(24, 100);
		}
		assertEquals(1000, r.score);
	}

	@Test
	public void undoRestoresTheLastMoveAndMegaUndoEveryMoveWithAllFourFoundations() {
		// With power 3, one undo takes back the hand turn and turns the undo button off.
		Device device = game(3);
		OpenGLRenderer r = device.renderer;
		assertFalse(r.undoButtonActive);
		device.tap(24, 100);
		assertTrue(r.undoButtonActive);
		device.tap(254, 20);
		assertEquals(24, r.handPileArrayCount);
		assertEquals(0, r.wastePileArrayCount);
		assertFalse(r.undoButtonActive);

		// With power 4, two undos take back the two hand turns but keep the ace and the score; the
		// third takes back the ace too, restoring pile p to p + 1 cards and the score to 0.
		device = game(4);
		r = device.renderer;
		// the ace of diamonds goes to the fourth foundation
		int pile = dealWithAceOnTop(device, 0);
		tapTableauTop(device, pile);
		tapTableauTop(device, pile);
		assertEquals(1, r.foundationPilesArrayCounts[3]);
		int score = r.score;
		device.tap(24, 100);
		device.tap(24, 100);
		device.tap(254, 20);
		device.tap(254, 20);
		assertEquals(24, r.handPileArrayCount);
		assertEquals(1, r.foundationPilesArrayCounts[3]);
		assertEquals(score, r.score);
		assertTrue(r.undoButtonActive);
		device.tap(254, 20);
		assertEquals(0, r.foundationPilesArrayCounts[3]);
		assertEquals(pile + 1, r.tableauPilesArrayCounts[pile]);
		assertEquals(0, r.score);
		assertFalse(r.undoButtonActive);
	}

	@Test
	public void timeUpEndsInThePopupThenTheResults() {
		Device device = game();
		OpenGLRenderer r = device.renderer;
		r.score = 500;
		// 11 seconds left: 45 frames bring it to 10 and the warning sound, ten seconds more end
		// the game with the time-up logo (sprite 161) and the game over sound.
		r.timeLeft = 11;
		device.frames(45);
		assertTrue(shadowOf(device.activity.soundpool).wasResourcePlayed(R.raw.timeendssoon));
		device.frames(45 * 10);
		assertTrue(r.gameOver);
		assertTrue(device.drew(161));
		assertTrue(shadowOf(device.activity.soundpool).wasResourcePlayed(R.raw.gameover));
		// Three seconds later the results show the final score, the 500 set above.
		device.frames(45 * 3);
		assertTrue(device.text().contains("FINAL SCORE"));
		assertTrue(device.text().contains("Total score: 500"));
		device.tap(160, 346);
		// the first game sets the best score
		assertEquals(18, r.page);
	}

	@Test
	public void theLastKingsGoUpByThemselvesAndTheCompletedSetGivesTheCompletionAndTimeBonus() {
		Device device = game();
		OpenGLRenderer r = device.renderer;
		// the foundations up to the queens, the four kings on the first four piles
		int[] foundationX = {294, 204, 249, 159};
		// Foundation x is 159 + 45 times its index: suit 3 at 159 (foundation 0), suit 1 at 204,
		// suit 2 at 249, suit 0 at 294 (foundation 3).
		r.clearAllCardSubsetArrays();
		// Cards go in by value with zorder equal to value, so each foundation stacks ace to queen,
		// and each king sits at card y 300 (touch y 180, a pile's first card) on the pile numbered
		// as its suit.
		for (int value = 1; value <= 13; value++) {
			for (int card = 0; card < 52; card++) {
				if (r.cardvalue[card] != value) continue;
				r.cardisfacedown[card] = false;
				r.cardzorder[card] = value;
				if (value == 13) r.setIntoPosition(card, 24 + 45 * r.cardsuit[card], 300);
				else r.setIntoPosition(card, foundationX[r.cardsuit[card]], 380);
				r.placeCardInCorrectSubsetArray(card);
			}
		}
		// 48 foundation cards at the 1000 a foundation move scores; the four kings bring it to
		// 52000 before the bonuses.
		r.score = 48000;
		// A double tap sends pile 0's king up; the other three go within 30 frames, and the time
		// bonus is 150 per second left.
		tapTableauTop(device, 0);
		tapTableauTop(device, 0);
		device.frames(30);
		for (int pile = 0; pile < 4; pile++) assertEquals(13, r.foundationPilesArrayCounts[pile]);
		assertTrue(r.isComplete);
		assertTrue(device.drew(160));
		assertTrue(shadowOf(device.activity.soundpool).wasResourcePlayed(R.raw.gamecomplete));
		assertEquals(10000, r.completedBonus);
		assertEquals(150 * r.timeLeft, r.timeBonus);
		assertEquals(52000 + 10000 + 150 * r.timeLeft, r.finalScore);
		device.frames(45 * 4);
		assertTrue(device.text().contains("Completion bonus: 10000"));
	}

	@Test
	public void thePauseMenuContinuesShowsOptionsAndQuits() {
		Device device = game();
		OpenGLRenderer r = device.renderer;
		// While paused the clock stays put over 90 frames; (160, 194) continues.
		device.tap(304, 20);
		assertTrue(r.gamepaused);
		assertTrue(r.paused);
		assertTrue(device.drew(162));
		long timeLeft = r.timeLeft;
		device.frames(90);
		assertEquals(timeLeft, r.timeLeft);
		device.tap(160, 194);
		assertFalse(r.gamepaused);
		assertFalse(r.paused);

		// The back key also opens the pause menu; (160, 240) opens options with the music slider
		// (sprite 157), (28, 455) returns, and (160, 286) quits to the results.
		device.back();
		assertTrue(r.gamepaused);
		device.tap(160, 240);
		assertTrue(r.gameoptions);
		assertTrue(device.drew(157));
		device.tap(28, 455);
		assertFalse(r.gameoptions);
		assertTrue(r.gamepaused);
		device.tap(160, 286);
		assertTrue(r.gameOver);
		device.frames(30);
		assertTrue(device.text().contains("FINAL SCORE"));
		device.tap(160, 346);
		assertEquals(18, r.page);
	}

	@Test
	public void leavingTheAppInAGamePausesIt() {
		Device device = game();
		// Pausing, stopping, starting and resuming the activity leaves the pause menu up within
		// ten frames, as onPause does on the game screen.
		device.controller.pause().stop();
		device.controller.start().resume();
		device.frames(10);
		assertTrue(device.renderer.gamepaused);
		assertTrue(device.drew(162));
	}
}
