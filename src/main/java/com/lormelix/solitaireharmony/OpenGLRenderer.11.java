/*
 * Holds the Klondike-style solitaire table state for a GLSurfaceView renderer and applies the
 * rules for moving cards between the hand, waste, foundation and tableau piles. Per-card state
 * lives in parallel arrays indexed by card id, while the pile arrays hold card ids with separate
 * counts. A move stores a snapshot, starts an eight-step animation with moveCardtoPos and updates
 * pile membership at once. When the last animating card reports in through cardMoveFinished,
 * completion and automatic foundation moves are checked. restoreUsingSnapShot rebuilds piles and
 * positions from the most recent snapshot for undo.
 */
package com.lormelix.solitaireharmony;

import android.opengl.GLSurfaceView;
import android.util.Log;

public class OpenGLRenderer implements GLSurfaceView.Renderer, Globals {

	/**
	 * When true, the hand deals one card at a time and the waste shows only its top card;
	 * otherwise three cards are dealt and fanned.
	 */
	boolean oneCardPowerActive;

	float[] cardx;
	float[] cardy;

	/**
	 * Animation target per card, set by moveCardtoPos.
	 */
	float[] cardmovetox;
	float[] cardmovetoy;

	/**
	 * Per-step offset toward the target, computed as the remaining distance divided by
	 * cardmovecount.
	 */
	float[] cardmovetodx;
	float[] cardmovetody;

	/**
	 * Steps left in a card's move animation; moveCardtoPos starts it at 8.
	 */
	int[] cardmovecount;

	boolean isComplete;
	boolean[] cardisfacedown;
	boolean[] cardmoving;

	int[] cardvalue;
	int[] cardsuit;
	float[] cardsnapbacktoposx;
	float[] cardsnapbacktoposy;
	/**
	 * Draw order per card, also saved and restored with snapshots.
	 */
	int[] cardzorder;

	int[] cardopacity; // 0-255

	// card flip animation_mi variables
	float[] cardflipanimation;
	// card scaling animation_mi variables
	float[] cardscale;

	solitaireharmony cleo = null;

	int[] snapshotscore;
	int cardSetSnapShotArrayCount;
	int cardSetSnapShotArrayCountRotated;

	/**
	 * Snapshot arrays are indexed first by snapshot slot and then by card id, except
	 * allCardsArraySnapshot, whose second index is a position from 0 to 51.
	 */
	float[][] cardxSnapshot;
	float[][] cardySnapshot;
	boolean[][] cardisfacedownSnapshot;
	int[][] cardvalueSnapshot;
	int[][] cardsuitSnapshot;
	int[][] cardzorderSnapshot;
	float[][] cardsnapbacktoposxSnapshot;
	float[][] cardsnapbacktoposySnapshot;
	/**
	 * Packed layout read by restoreUsingSnapShot: hand count and cards, waste count and cards,
	 * then a count and cards for each foundation pile and each of the seven tableau piles.
	 */
	int[][] inplaySnapshot; // inplay-card-counts, inplay-cards
	int score;

	int[] allCardsArray;
	int[][] allCardsArraySnapshot;
	int[] wastePileArray;
	int wastePileArrayCount;
	int[] handPileArray;
	int handPileArrayCount;
	int[][] foundationPilesArray;
	int foundationPilesArrayCount;
	int foundationPilesArrayCounts[];
	int[][] tableauPilesArray;
	int tableauPilesArrayCount;
	int tableauPilesArrayCounts[];
	int[] highlightedCardArray;
	int highlightedCardArrayCount;
	/**
	 * Number of cards still animating; cardMoveFinished runs end-of-move checks only when it drops
	 * to zero.
	 */
	int numMovingCards;

	int numHandPileRotations;

	// foundation pile positions
	int[] clubsFoundationPilePos;
	int[] heartsFoundationPilePos;
	int[] spadesFoundationPilePos;
	int[] diamondsFoundationPilePos;

	/**
	 * Side output of getTableauNumCardIsIn: the found card's index within its tableau pile.
	 */
	int tableaupos;

	// Restore the most recent snapshot
	void restoreUsingSnapShot() {

		// clear all the arrays
		clearAllCardSubsetArrays();

		// now going to restrore the last...
		int i = cardSetSnapShotArrayCount - 1;

		// check if its rotated
		if (i < 0 && cardSetSnapShotArrayCountRotated == 1) {
			i = 127;
			cardSetSnapShotArrayCountRotated = 0;
		}
		// still no more snapshots
		else if (i < 0)
			return; // just exit

		int index = 0;

		score = snapshotscore[i];

		// Copies card attributes back for every card, using the saved card order to pick which
		// card ids are restored.
		for (int j = 0; j < 52; j++)

		{

			allCardsArray[j] = allCardsArraySnapshot[i][j];
			cardisfacedown[allCardsArray[j]] = cardisfacedownSnapshot[i][allCardsArray[j]];
			cardvalue[allCardsArray[j]] = cardvalueSnapshot[i][allCardsArray[j]];
			cardsuit[allCardsArray[j]] = cardsuitSnapshot[i][allCardsArray[j]];
			cardx[allCardsArray[j]] = cardxSnapshot[i][allCardsArray[j]];
			cardy[allCardsArray[j]] = cardySnapshot[i][allCardsArray[j]];
			cardzorder[allCardsArray[j]] = cardzorderSnapshot[i][allCardsArray[j]];
			cardsnapbacktoposx[allCardsArray[j]] = cardsnapbacktoposxSnapshot[i][allCardsArray[j]];
			cardsnapbacktoposy[allCardsArray[j]] = cardsnapbacktoposySnapshot[i][allCardsArray[j]];

		}

		index = 0;
		handPileArrayCount = inplaySnapshot[i][index++];

		// Hand cards are stacked at the hand position (24, 380) no matter what position the
		// snapshot held.
		for (int j = 0; j < handPileArrayCount; j++) {
			handPileArray[j] = inplaySnapshot[i][index++];
			int card = handPileArray[j];
			cardx[card] = 24.0f;
			cardy[card] = 380.0f;
		}
		wastePileArrayCount = inplaySnapshot[i][index++];

		for (int j = 0; j < wastePileArrayCount; j++) {
			wastePileArray[j] = inplaySnapshot[i][index++];
		}
		// check here for one card power active

		int onecard = 2;
		// onecard is the fan offset of the top waste card: 2 in three-card mode, 0 in one-card
		// mode.
		if (oneCardPowerActive) {
			onecard = 0;
		}

		// position the waste pile cards negatively....
		if (wastePileArrayCount >= 1) {
			int k = 0;
			// Walks down from the top waste card, moving one fan slot left each step. With five
			// waste cards and onecard 2, index 4 goes to x 97, index 3 to x 83, and then the
			// condition 2 > 3 ends the loop. With onecard 0, only the top card is placed, at x 69.
			for (int j = wastePileArrayCount - 1; j >= 0
					&& j > ((wastePileArrayCount - 2) - (onecard - k)); j--) {
				int card = wastePileArray[j];
				cardx[card] = 69 + ((onecard - k) * 14);
				cardy[card] = 380.0f;
				k++;
			}
		}

		// Foundation piles sit 45 units apart starting at x 159, all at y 380.
		for (int j = 0; j < 3; j++) {
			foundationPilesArrayCounts[j] = inplaySnapshot[i][index++];
			for (int k = 0; k < foundationPilesArrayCounts[j]; k++) {
				foundationPilesArray[j][k] = inplaySnapshot[i][index++];
				int card = foundationPilesArray[j][k];
				cardx[card] = 159 + (j * 45);
				cardy[card] = 380.0f;
			}
		}

		// Tableau pile j sits at x 24 + 45j, and each deeper card is 18 units lower. The third
		// card in pile 2 (j=2, k=2) lands at (114, 264).
		for (int j = 0; j < 7; j++) {
			tableauPilesArrayCounts[j] = inplaySnapshot[i][index++];
			for (int k = 0; k < tableauPilesArrayCounts[j]; k++) {
				tableauPilesArray[j][k] = inplaySnapshot[i][index++];
				int card = tableauPilesArray[j][k];
				cardx[card] = 24 + (j * 45);
				cardy[card] = 300 + (k * -18);
			}
		}

		// Consumes the restored slot, so a later undo reads the previous one.
		cardSetSnapShotArrayCount--;

	}

	boolean isCardInHandPile(int card) {
		for (int i = 0; i < handPileArrayCount; i++) {
			if (handPileArray[i] == card)
				return true;
		}
		return false;
	}

	boolean isCardInWastePile(int card) {
		for (int i = 0; i < wastePileArrayCount; i++) {
			if (wastePileArray[i] == card)
				return true;
		}
		return false;
	}

	boolean isCardTopInWastePile(int card) {
		if (wastePileArrayCount < 1)
			return false;
		return (wastePileArray[wastePileArrayCount - 1] == card);
	}

	boolean isCardInATableauPile(int card) {
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < tableauPilesArrayCounts[i]; j++) {
				if (tableauPilesArray[i][j] == card)
					return true;
			}
		}
		return false;
	}

	/**
	 * Returns a 1-based pile number, or 0 when the card is in no tableau pile, and records the
	 * card's depth in tableaupos.
	 */
	int getTableauNumCardIsIn(int card) {
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < tableauPilesArrayCounts[i]; j++) {
				if (tableauPilesArray[i][j] == card) {
					tableaupos = j;
					return i + 1;
				}
			}
		}
		return 0;
	}

	boolean isCardInAFoundationPile(int card) {
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < foundationPilesArrayCounts[i]; j++) {
				if (foundationPilesArray[i][j] == card)
					return true;
			}
		}
		return false;
	}

	boolean isCardTopInATableauPile(int card) {
		for (int i = 0; i < 7; i++) {
			if (tableauPilesArrayCounts[i] == 0)
				continue;
			if (tableauPilesArray[i][tableauPilesArrayCounts[i] - 1] == card)
				return true;
		}
		return false;
	}

	/**
	 * Piles are checked in the order hand, waste, tableau, foundation, and only the first match is
	 * removed. Taking a card back off a foundation costs 1000 points, matching the 1000 awarded
	 * when it was added.
	 */
	void removeCardFromCurrentPile(int card) {
		if (isCardInHandPile(card)) {
			handPileArrayCount = removeObject(handPileArray, card, handPileArrayCount);
		} else if (isCardInWastePile(card)) {
			wastePileArrayCount = removeObject(wastePileArray, card, wastePileArrayCount);
		} else if (isCardInATableauPile(card)) {
			for (int i = 0; i < tableauPilesArrayCount; i++) {
				int[] pileArray = tableauPilesArray[i];
				if (containsObject(pileArray, card, tableauPilesArrayCounts[i])) {
					tableauPilesArrayCounts[i] = removeObject(pileArray, card, tableauPilesArrayCounts[i]);
				}
			}
		} else if (isCardInAFoundationPile(card)) {
			for (int i = 0; i < foundationPilesArrayCount; i++) {
				int[] pileArray = foundationPilesArray[i];
				if (containsObject(pileArray, card, foundationPilesArrayCounts[i])) {
					foundationPilesArrayCounts[i] = removeObject(pileArray, card, foundationPilesArrayCounts[i]);
					addToScore(-10 * 100);
				}
			}
		}
	}

	/**
	 * Shifts later entries left over the removed card and returns the new count. The count is
	 * always reduced by one, so the card must be present; every caller checks membership first.
	 */
	int removeObject(int[] array, int card, int count) {

		int i = 0;
		for (i = 0; i < count; i++) {
			if (array[i] == card)
				break;
		}
		for (; i < count - 1; i++) {
			array[i] = array[i + 1];
		}
		return count - 1;
	}

	boolean containsObject(int[] array, int card, int count) {
		for (int i = 0; i < count; i++) {
			if (array[i] == card) {
				return true;
			}
		}
		return false;
	}

	int indexOfObject(int[] array, int card, int count) {
		for (int i = 0; i < count; i++) {
			if (array[i] == card) {
				return i;
			}
		}
		return -1;
	}

	int objectAtIndex(int[] array, int i) {
		return array[i];
	}

	/**
	 * Maps suit 0 to 3 to the diamonds, hearts, spades and clubs pile positions. An unknown suit
	 * yields a fresh {0, 0}.
	 */
	int[] getFoundationPilePosForCard(int card) {
		int[] foundationPilePos = new int[2];
		switch (cardsuit[card]) {
		case 0:
			foundationPilePos = diamondsFoundationPilePos;
			break;
		case 1:
			foundationPilePos = heartsFoundationPilePos;
			break;
		case 2:
			foundationPilePos = spadesFoundationPilePos;
			break;
		case 3:
			foundationPilePos = clubsFoundationPilePos;
			break;
		default:
			break;
		}
		return foundationPilePos;
	}

	/**
	 * Suit-to-pile index mapping: 0→3, 1→1, 2→2, 3→0, or -1 for any other suit. This must agree
	 * with the suit-to-position mapping above so that the drawn pile matches the stored one.
	 */
	int getFoundationPileArrayForCard(int card) {
		int foundationPileArray = -1;
		switch (cardsuit[card]) {
		case 0:
			foundationPileArray = 3;
			break;
		case 1:
			foundationPileArray = 1;
			break;
		case 2:
			foundationPileArray = 2;
			break;
		case 3:
			foundationPileArray = 0;
			break;
		default:
			break;
		}
		return foundationPileArray;
	}

	boolean isCardWithinRangeOfItsFoundationPile(int card) {
		int[] cardpos = new int[2];
		// Position is truncated to int before measuring; the card counts as over its pile when
		// ccpDistance is below 40.
		cardpos[0] = (int) cardx[card];
		cardpos[1] = (int) cardy[card];
		int[] foundationPilePos = getFoundationPilePosForCard(card);
		return (ccpDistance(foundationPilePos, cardpos) < 40.0f);

	}

	/**
	 * A foundation accepts an ace when empty; otherwise it accepts only the value one above its
	 * top card. Suit is not rechecked here because the pile is chosen by suit.
	 */
	boolean canCardBePlacedOnItsFoundationPile(int card) {
		boolean retVal = false;
		int fp = getFoundationPileArrayForCard(card);

		if (fp == -1)
			retVal = false;
		else {
			Log.v("Debug", "fp != -1");
			int[] foundationPileArray = foundationPilesArray[fp];
			if (foundationPileArray == null)
				retVal = false;
			else if (foundationPilesArrayCounts[fp] == 0) {
				// can only be added if its an ace (value == 1)
				if (cardvalue[card] == 1) {
					retVal = true;
				}
			} else {
				int topFoundationCard = foundationPileArray[foundationPilesArrayCounts[fp] - 1];
				Log.v("Debug", "cardvalue[topFoundationCard]+1 = " + (cardvalue[topFoundationCard] + 1));
				Log.v("Debug", "Card value = " + cardvalue[card]);
				if (cardvalue[card] == (cardvalue[topFoundationCard] + 1)) {
					retVal = true;
				}
			}
		}
		return retVal;
	}

	boolean checkIfMovingCardCanBePlacedOnItsFoundationPile(int card) {

		if (isCardWithinRangeOfItsFoundationPile(card)) {
			Log.v("Debug", "Card within range");
			if (canCardBePlacedOnItsFoundationPile(card)) {
				// Opacity 150 marks a dragged card that would drop legally; every other case
				// restores full opacity 255.
				cardopacity[card] = 150;
				return true;
			}
		}

		cardopacity[card] = 255;
		return false;
	}

	/**
	 * tableauNum is 1-based. The card must be at or below the pile's base y of 300, and its x must
	 * be within half of getRect's third entry from the pile's x, using integer division.
	 */
	boolean isCardwithinRangeOfTableauPile(int card, int tableauNum) {
		int[] tableauPilePos = new int[2];
		boolean withinRange = false;
		int[] pileArray = tableauPilesArray[tableauNum - 1];
		int[] cardRect = getRect(card);

		tableauPilePos[0] = (((tableauNum - 1) * 45) + 24);
		tableauPilePos[1] = 300;

		// only check x and y for now
		if (cardy[card] <= tableauPilePos[1]) {
			float xDist = Math.abs(cardx[card] - tableauPilePos[0]);
			if (xDist <= (cardRect[2] / 2)) {
				withinRange = true;
			}
		}

		return withinRange;
	}

	/**
	 * tableauNum is 1-based, and out-of-range numbers are rejected. An empty pile takes only a
	 * king (13); otherwise the card must be one value lower and the opposite colour, so a red 6
	 * fits on a black 7.
	 */
	boolean canCardbePlacedOnTableauPile(int card, int tableauNum) {
		boolean retVal = false;

		if (tableauNum > 0 && tableauNum <= tableauPilesArrayCount) {

			int[] pileArray = tableauPilesArray[tableauNum - 1];
			int pac = tableauPilesArrayCounts[tableauNum - 1];
			if (pac == 0) {
				// can only be added if its King (value==13)
				if (cardvalue[card] == 13) {
					retVal = true;
				}
			} else {
				int topTableauCard = pileArray[pac - 1];

				if (cardvalue[card] == cardvalue[topTableauCard] - 1
						&& ((isRed(card) && isBlack(topTableauCard)) || (isBlack(card) && isRed(topTableauCard)))) {
					retVal = true;
				}
			}
		} else {
			retVal = false;
		}
		return retVal;
	}

	/**
	 * Returns the first pile, in order 1 to 7, that is both under the card and legal, or 0. The
	 * same check also sets the card's drop-hint opacity.
	 */
	int checkIfMovingCardCanBePlacedOnATableauPile(int card) {
		for (int i = 1; i <= tableauPilesArrayCount; i++) {
			if (isCardwithinRangeOfTableauPile(card, i)) {
				if (canCardbePlacedOnTableauPile(card, i)) {
					cardopacity[card] = 150;
					return i;
				}

			}
		}
		cardopacity[card] = 255;
		return 0;
	}

	/**
	 * Ignores position and returns the first legal pile. Unlike the dragged-card check, it does
	 * not reset opacity to 255 when nothing fits.
	 */
	int checkIfHighlightedCardCanBePlacedOnATableauPile(int card) {
		for (int i = 1; i <= tableauPilesArrayCount; i++) {
			if (canCardbePlacedOnTableauPile(card, i)) {
				cardopacity[card] = 150;
				return i;
			}
		}
		return 0;
	}

	/**
	 * A face-down card exposed on top of a tableau pile starts its flip animation at 1.0 and earns
	 * 100 points. The face-down flag itself is not changed here.
	 */
	void checkIfAnyTableauCardsNeedFlipping() {
		for (int i = 0; i < tableauPilesArrayCount; i++) {
			int[] pileArray = tableauPilesArray[i];
			int card = 0;
			int lastobject = tableauPilesArrayCounts[i] - 1;
			if (lastobject >= 0) {
				card = pileArray[lastobject];
				if (card >= 0 && cardisfacedown[card]) {
					cardflipanimation[card] = 1.0f; // initialize flip animation
					addToScore(1 * 100);
				}
			}
		}
	}

	void moveCardbyVec(int card, int[] moveVec) {
		cardx[card] += moveVec[0];
		cardy[card] += moveVec[1];
	}

	void moveHighlightedCardsbyVec(int[] moveVec) {
		for (int i = 0; i < highlightedCardArrayCount; i++) {
			int card = highlightedCardArray[i];
			moveCardbyVec(card, moveVec);
		}
	}

	/**
	 * Starts an eight-step glide. From x 24 to x 159, the step is 135 / 8 = 16.875 per frame.
	 */
	void moveCardtoPos(int card, int[] pos) {
		numMovingCards++;
		cardmovetox[card] = pos[0];
		cardmovetoy[card] = pos[1];
		cardmoving[card] = true;
		cardmovecount[card] = 8;

		cardmovetodx[card] = (cardmovetox[card] - cardx[card]) / cardmovecount[card];
		cardmovetody[card] = (cardmovetoy[card] - cardy[card]) / cardmovecount[card];
	}

	/**
	 * End-of-move checks run once per batch, after the last animating card finishes, so automatic
	 * moves are chosen from the settled layout.
	 */
	void cardMoveFinished(int card) {
		// called when moving card has finished its move
		numMovingCards--;
		if (numMovingCards == 0) {

			playCardDownSound();
			checkForCardSetComplete();
			if (isComplete == false) {
				checkForCardsToAutomaticallyMove();
			}

		}

		setIntoPosition(card, cardx[card], cardy[card]);
	}

	void moveCardToSnapBackPos(int card) {
		int[] pos = new int[2];
		pos[0] = (int) cardsnapbacktoposx[card];
		pos[1] = (int) cardsnapbacktoposy[card];
		moveCardtoPos(card, pos);
	}

	void moveHighlightedCardsToSnapBackPos() {
		for (int i = 0; i < highlightedCardArrayCount; i++) {
			int card = highlightedCardArray[i];
			moveCardToSnapBackPos(card);
		}
	}

	/**
	 * The animation starts before the card is removed from its old pile and appended to its
	 * foundation, so pile membership is already final when cardMoveFinished triggers the
	 * automatic-move checks. Cards with an unknown suit are left alone.
	 */
	void moveCardtoItsFoundationPile(int card) {
		// find the correct foundation pile (suit)

		storeSnapShot();

		int[] foundationPilePos = getFoundationPilePosForCard(card);
		int foundationPileArray = getFoundationPileArrayForCard(card);
		if (foundationPileArray != -1) {
			// must set opacity back to 255
			cardopacity[card] = 255;
			setCardToHighestZ(card);
			moveCardtoPos(card, foundationPilePos);
			removeCardFromCurrentPile(card);
			foundationPilesArrayCounts[foundationPileArray] = addObject(foundationPilesArray[foundationPileArray],
					card, foundationPilesArrayCounts[foundationPileArray]);
			addToScore(10 * 100);

			checkIfAnyTableauCardsNeedFlipping();

		}
	}

	/**
	 * An empty target pile places the first card at the pile base; otherwise it goes 18 units
	 * below the current top card. Each further highlighted card goes another 18 lower, and cards
	 * are appended in highlight order.
	 */
	void moveHighlightedCardsToTableauNum(int tableauNum) {
		int num = tableauNum;
		int[] pos = new int[2];
		int tableauIndx = num - 1;
		storeSnapShot();

		int[] pileArray = tableauPilesArray[tableauIndx];
		if (tableauPilesArrayCounts[tableauIndx] == 0) { // empty pile
			pos[0] = (tableauIndx * 45) + 24;
			pos[1] = 300;
		} else {
			int lastobject = tableauPilesArrayCounts[tableauIndx] - 1;
			int topTableauCard = pileArray[lastobject];
			pos[0] = (int) cardx[topTableauCard];
			pos[1] = (int) cardy[topTableauCard] - 18;
		}
		for (int i = 0; i < highlightedCardArrayCount; i++) {
			int card = highlightedCardArray[i];
			moveCardtoPos(card, pos);
			// must set opacity back to 255
			cardopacity[card] = 255;
			removeCardFromCurrentPile(card);
			tableauPilesArrayCounts[tableauIndx] = addObject(pileArray, card, tableauPilesArrayCounts[tableauIndx]);
			pos[1] -= 18;
		}
		checkIfAnyTableauCardsNeedFlipping();

	}

	/**
	 * Appends without a bounds check and returns the new count; the array must have room for one
	 * more entry.
	 */
	int addObject(int[] array, int card, int count) {
		array[count] = card;
		return count + 1;
	}

	/**
	 * Deals from the end of handPileArray, which is the top of the hand. The number dealt is
	 * capped by the hand size, so an empty hand deals nothing.
	 */
	void revealNextHandPileCard() {
		int[] pos = new int[2];

		storeSnapShot();

		// put into waste pile (move to the right)
		int numCardsToTurn;

		if (oneCardPowerActive) {
			numCardsToTurn = 1;
		} else {
			numCardsToTurn = 3;
		}

		if (numCardsToTurn > handPileArrayCount) {
			numCardsToTurn = handPileArrayCount;
		}

		// first we must move up any existing cards:
		if (!oneCardPowerActive) {
			for (int i = 0; i < wastePileArrayCount; i++) {
				int card = wastePileArray[i];
				if ((int) cardx[card] != 69) {
					pos[0] = 69;
					pos[1] = 380;
					moveCardtoPos(card, pos);
				}
			}
		}

		for (int i = 0; i < numCardsToTurn; i++) {
			int card = handPileArray[handPileArrayCount - 1];
			cardflipanimation[card] = 1.0f; // initialize flip animation
			setCardToHighestZ(card); // maybe not required here??

			pos[0] = 69 + (i * 14);
			pos[1] = 380;
			moveCardtoPos(card, pos);

			removeCardFromCurrentPile(card);
			wastePileArrayCount = addObject(wastePileArray, card, wastePileArrayCount);
		}
	}

	/**
	 * Runs only when the hand is empty and the waste is not. Cards are taken from the top of the
	 * waste, so the order reverses: the old bottom waste card becomes the top of the hand.
	 */
	void replaceHandPileWithWastePile() {

		int[] pos = new int[2];

		if (handPileArrayCount == 0 && wastePileArrayCount > 0) {
			storeSnapShot();
			for (int i = wastePileArrayCount - 1; i >= 0; i--) {

				int card = wastePileArray[i];
				cardisfacedown[card] = true;
				setCardToHighestZ(card);

				pos[0] = 24;
				pos[1] = 380;
				moveCardtoPos(card, pos);

				handPileArrayCount = addObject(handPileArray, card, handPileArrayCount);
			}
			wastePileArrayCount = 0;

			numHandPileRotations++;
			// The first two recyclings are free; from the third onward, each recycling triggers
			// deductScoreForHandPileRotation.
			if (numHandPileRotations >= 3) {
				deductScoreForHandPileRotation();
			}

		}
	}

	/**
	 * The set is complete only when every foundation pile holds at least 13 cards.
	 */
	void checkForCardSetComplete() {
		boolean complete = true;

		for (int i = 0; i < foundationPilesArrayCount; i++) {
			int[] pileArray = foundationPilesArray[i];
			if (foundationPilesArrayCounts[i] < 13) {
				complete = false;
				break;
			}
		}
		if (complete) {
			isComplete = true;
			cardSetComplete();
		}
	}

	/**
	 * True when every foundation's top card is at least the given value; any empty foundation
	 * gives false.
	 */
	boolean doFoundationPilesContainAllCardsOfValue(int value) {
		for (int i = 0; i < foundationPilesArrayCount; i++) {
			int[] foundationPile = foundationPilesArray[i];
			if (foundationPilesArrayCounts[i] == 0) {
				return false;
			}

			int lastCard = foundationPile[foundationPilesArrayCounts[i] - 1];

			if (cardvalue[lastCard] < value) {
				return false;
			}
		}
		return true;
	}

	void checkForCardsToAutomaticallyMove() {
		// once every foundation pile has reached a value, top tableau and
		// waste pile cards of the next value are moved to their foundation
		// pile automatically
		boolean movingACard = false;
		// Values run from 1 to 12. If every foundation has reached 2, a 3 on top of any tableau
		// pile or the waste is sent up. Scanning stops at the first value not yet reached, or
		// after the first value that moves any card. The new animations bring control back here
		// through cardMoveFinished, so moves chain one level at a time.
		for (int value = 1; value < 13; value++) {
			if (movingACard == true)
				break;
			if (doFoundationPilesContainAllCardsOfValue(value)) {
				// check for any cards that need moving
				// check the top of each tableau pile
				for (int i = 0; i < tableauPilesArrayCount; i++) {
					if (tableauPilesArrayCounts[i] > 0) {
						int[] tableauPile = tableauPilesArray[i];
						int card = tableauPile[tableauPilesArrayCounts[i] - 1];
						if (cardvalue[card] == value + 1) {
							moveCardtoItsFoundationPile(card);
							movingACard = true;
						}
					}
				}
				// also check the last in the waste pile
				if (wastePileArrayCount > 0) {
					int card = wastePileArray[wastePileArrayCount - 1];
					if (cardvalue[card] == value + 1) {
						moveCardtoItsFoundationPile(card);
						movingACard = true;
					}
				}

			} else {
				break;
			}
		}
	}

	// sound effects

	void playCardUpSound() {
		cleo.playSound(3);
	}

	void playCardDownSound() {
		// Both pick-up and put-down play the same sound, id 3.
		cleo.playSound(3);
	}

	/**
	 * Enlarges the card by 20% and adds it at most once. The pick-up sound plays only when the
	 * first card of a selection is highlighted.
	 */
	void setCardHighlighted(int card) {
		cardscale[card] = 1.2f; // 20% bigger
		setCardToHighestZ(card);
		if (!containsObject(highlightedCardArray, card, highlightedCardArrayCount)) {
			highlightedCardArrayCount = addObject(highlightedCardArray, card, highlightedCardArrayCount);
		}
		if (highlightedCardArrayCount == 1) {
			playCardUpSound();
		}
	}

	void resetHighlightedCards() {
		for (int i = 0; i < highlightedCardArrayCount; i++) {
			int card = highlightedCardArray[i];
			cardscale[card] = 1.0f;
		}
		highlightedCardArrayCount = 0;

		// The put-down sound is skipped while cards are animating, because cardMoveFinished plays
		// it when they settle.
		if (numMovingCards == 0) {
			playCardDownSound();
		}
	}

	/**
	 * Highlights the given card and every card above it in its tableau pile, so a run can be
	 * dragged as one unit.
	 */
	void highlightTableauCardsStartingAt(int card) {
		for (int i = 0; i < tableauPilesArrayCount; i++) {
			int[] pileArray = tableauPilesArray[i];
			if (containsObject(pileArray, card, tableauPilesArrayCounts[i])) {
				int cardIndx = indexOfObject(pileArray, card, tableauPilesArrayCounts[i]);
				// highlight the rest of the cards!
				for (int j = cardIndx; j < tableauPilesArrayCounts[i]; j++) {
					int cardToHighlight = pileArray[j];
					setCardHighlighted(cardToHighlight);
				}
			}
		}
	}

}
