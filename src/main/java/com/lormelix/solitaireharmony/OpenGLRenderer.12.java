/*
 * Runs one solitaire game: it sets up a deal from a stage number and an optional card-set index,
 * turns touches into card selection, dragging and moves between hand, waste, foundation and
 * tableau piles, and draws the timer, score, popups and results panel each frame. Setup runs in a
 * fixed order: load saved data, turn selected powers into flags, pick and create the deal, then
 * reset the level. Touch handlers share touchingCard, the highlighted-card array and the last
 * touch point across began, moved and ended calls. Ending a game, by time running out or by
 * quitting, goes through calculateFinalScore, which updates XP and achievements and then saves.
 */
package com.lormelix.solitaireharmony;

import android.opengl.GLSurfaceView;
import android.util.Log;
import javax.microedition.khronos.opengles.GL10;

// Touch handling for cards and piles, the double-tap timer, game and save setup,
// the heads-up display, and score and achievement updates.
public class OpenGLRenderer implements GLSurfaceView.Renderer, Globals {
	solitaireharmony   cleo = null;

	
	/**
	 * Only page 3 is handled by the touch methods; on any other page touches are ignored and
	 * touchBegan returns false.
	 */
	int page = 0;
	/**
	 * Time in milliseconds, against timeinmillis, when the next one-second tick of timeLeft is
	 * due.
	 */
	long gametimer = 0;
	boolean runTimer;
	/**
	 * Static and shared by every instance; drawHud overwrites it from timeLeft each frame before
	 * splitting it into digits.
	 */
	static int gametimeleft=(int)100;

	
	int canvas_width;
	int canvas_height;


	/**
	 * Frame countdown: while above zero the HUD draws sprite 53 in place of 52 and decreases it by
	 * one per frame.
	 */
	int gamepausedbut;
	
	char[] otime;
	long timeinmillis;
	int[] menu_finalscore;
	
	int XPLevel;;
	int XPPoints;
	int bestScore;
	int numGamesCompleted;
	
	boolean gameOver;
	boolean TEST_ALWAYS_LEVEL_UP;
	
	boolean paused;
	boolean restart;
	
	/**
	 * Static, so unlocked flags persist across renderer instances; slot 0 is set on every finished
	 * game.
	 */
	static int[] achievementsgot = new int[20];
	
	
	int popupon;
	float popupscale;
	int popupalpha;
	int showresults;
	float showresultsy;
	int showresultsbackalpha;
	

	boolean[] cardisfacedown;
	int[] cardzorder;
	long levelTime;
	long timeLeft;
	int score;
	int completedBonus;
	int timeBonus;
	int finalScore;
	int XPGained;
	boolean stageComplete;
	boolean infiniteTime;
	int currStage;
	int solvableCardSetIndx;
	int lastTouchPointx;
	int touchPointx;
	int lastTouchPointy;
	int touchPointy;
	boolean undoButtonActive;
	int numMovingCards;

	boolean powerTurn1Card;
	boolean powerPlus1Min;
	boolean powerNoTime;
	boolean powerReBrowse;
	boolean powerUndo;
	boolean powerMegaUndo;
	boolean powerXpDoubler;
	boolean oneCardPowerActive;
	 /**
	  * Only the first three entries are read; -1 marks an empty slot and codes 0 to 6 map to the
	  * power flags in initPowers.
	  */
	 int[] selectedPowerArray;
	

	// sized to cover every sprite number
	int[] bitmapwidth = new int[700];
	int[] bitmapheight = new int[700];

	
	/**
	 * A negative solvableCardSetIndex means a random set is chosen for the stage instead of the
	 * given one.
	 */
	void createWithStageNumandSolvableCardSet(int stageNum, int solvableCardSetIndex) {
		initWithStageNumandSolvableCardSet( stageNum,  solvableCardSetIndex);
	}
	void initWithStageNumandSolvableCardSet(int stageNum, int solvableCardSetIndex) {
		paused = false;
		runTimer = false;
		gameOver = false;
		
		// Saved data is loaded before powers are read and before the deal is built, so those steps
		// see the stored values.
		loadSaveData();
		initPowers();
		
		createGameObjects(stageNum);
		if (solvableCardSetIndex < 0)
			chooseSolvableCardSet();
		else
			solvableCardSetIndx = solvableCardSetIndex;
		
		createNewCardSet();
		initialiseLevel(currStage);
		setIsTouchEnabled(true);
	}
	void loadSaveData() {
		initWithCoder();
	}
	void initPowers() {
		Log.v("Debug", "INIT POWERS");
		
		int i;
		int power;
		
		powerTurn1Card = false;
		powerPlus1Min = false;
		powerNoTime = false;
		powerUndo = false;
		powerMegaUndo = false;
		powerXpDoubler = false;
		powerReBrowse = false;
		
		// Each slot sets at most one flag, and a repeated code just sets the same flag again;
		// codes outside 0 to 6 are ignored.
		for (i = 0; i < 3; i++) {
			power = selectedPowerArray[i];
			if (power != -1) {
				switch (power) {
				case 0:
					powerTurn1Card = true;
					break;
				case 1:
					powerPlus1Min = true;
					break;
				case 2:
					powerNoTime = true;
					break;
				case 3:
					powerUndo = true;
					break;
				case 4:
					powerMegaUndo = true;
					break;
				case 5:
					powerXpDoubler = true;
					break;
				case 6:
					powerReBrowse = true;
					break;
				default:
					break;
				}
			}
		}
		
	}

	void createGameObjects(int stageNum) {
		currStage = stageNum;
	}
	void chooseSolvableCardSet() {
		int max,min;
		int range;
		
		// Stages 1 to 5 draw from [0, 2000), 6 to 10 from [2001, 5000), later stages from [5001,
		// 20000); e.g. stage 7 with Math.random() giving 0.5 yields 2001 + 1499 = 3500.
		if (currStage<=5) {
			min = 0; max =2000;
		}
		
		else if (currStage<=10) {
			min = 2001; max =5000;
		}
		else {
			min = 5001; max =20000;
		}
		range = max-min;
		solvableCardSetIndx = (int)(Math.random() * range) +min;
	}
	void createNewCardSet() {
		createWithSolvableCardSetIndex(solvableCardSetIndx);
		
		// The one-card power is re-armed on every new deal, from the flag set in initPowers.
		oneCardPowerActive = powerTurn1Card;
	}
	void initialiseLevel(int levelNum) {
		// With the no-time power, levelTime and timeLeft end up 0, so updateGameTimer never counts
		// down, and the time bonus is always 0.
		if (powerNoTime) {
			levelTime = 0;
			infiniteTime = true;
		}
		else if (!restart) {
			levelTime = 300;
			if (powerPlus1Min) levelTime += 60;
		}
		
		// On a restart timeLeft keeps its old value, so the clock carries over instead of
		// resetting.
		if (!restart) timeLeft = levelTime;
		
		popupon = -1;
		
		showresults = -1;
		
		score = 0;
		completedBonus = 0;
		timeBonus = 0;
		finalScore = 0;
		XPGained = 0;
		stageComplete = false;
		
	}
	
	void setTimeLeft(int time) {
		timeLeft = time;
	}
	void drawHud(GL10 gl )
	{
		float tsize=(float)0.4;

		int x=138;
		int y=8;

		// time
		
		gametimeleft = (int) (timeLeft);
		// Splits seconds into minutes, tens and units; e.g. 125 gives 2, 0 and 5, drawn as sprites
		// 182, 180 and 185, with sprite 190 between minutes and seconds.
		otime[1] = (char)(gametimeleft/60);
		otime[2] = (char)((gametimeleft-(otime[1]*60))/10);
		otime[3] = (char)((gametimeleft-(otime[1]*60)) %10);
		
		drawSprite(gl,180 + otime[1], x, y, (int)(tsize*bitmapwidth[180]),(int)(tsize* bitmapheight[180]),
				0, 0,0, 255);
		drawSprite( gl,190, x + 10, y, (int)(tsize* bitmapwidth[180]),(int)( tsize * bitmapheight[180]),
				0,0, 0,  255);
		drawSprite(gl,180 + otime[2], x + 20, y,(int)( tsize* bitmapwidth[180]),(int)( tsize* bitmapheight[180]),
				0,0,  0, 255);
		drawSprite(gl,180 + otime[3], x + 30, y, (int)(tsize* bitmapwidth[180]),(int)( tsize * bitmapheight[180]),
				0,0,  0,255);
		// score

		drawString(gl,0, 24, ""+score, 60,  y+ 12, 2, 0xff000000);
		// bottom buttons
		
		if (gamepausedbut> 0) {
			drawSprite( gl,53, canvas_width - 16, 20,bitmapwidth[52], bitmapheight[52], 0, 255, 255, 255, 255);
			gamepausedbut--;
		}
		else drawSprite( gl,52, canvas_width - 16, 20, bitmapwidth[52], bitmapheight[52],0, 255, 255, 255, 255);

		
		if (undoButtonActive) drawSprite( gl,54, canvas_width - 66, 20, bitmapwidth[54], bitmapheight[54], 0, 255, 255, 255, 255);
		else drawSprite( gl,147, canvas_width - 66, 20, bitmapwidth[147],bitmapheight[147], 0, 255, 255, 255, 255);

		
		// xp popup
		switch (popupon) {
			// The popup shrinks by 0.2 per frame down to exactly 1; a scale of 2.0 reaches 1.0
			// after five frames.
			case 0: if (popupscale > 1.f) {
						popupscale -= 0.2f;
						if (popupscale < 1.0f) popupscale = 1.0f;
					
					}
					tsize = popupscale;
					
					drawSprite(gl,160, canvas_width/2, canvas_height/2, (int)(tsize*bitmapwidth[160]), (int)(tsize*bitmapheight[160]), 0, 255, 255, 255, popupalpha);
					break;
			case 1: if (popupscale > 1.f) {
						popupscale -= 0.2f;
						if (popupscale < 1.0f) popupscale = 1.0f;
						
					}
				tsize = popupscale;
					drawSprite( gl,161, canvas_width/2, canvas_height/2, (int)(tsize*bitmapwidth[161]),(int)(tsize*bitmapheight[161]), 0, 255, 255, 255, popupalpha);
				break;
			default:
				break;
		}
		
		switch (showresults) {
			// Both result states draw the same panel, with every row placed relative to
			// showresultsy so moving that value moves the whole panel.
			case 0:	
			case 1: drawSprite( gl,139, 0.0f, 0.0f, canvas_width, canvas_height, 0, 0, 0, showresultsbackalpha);
					
					drawSprite( gl,81, canvas_width/2, showresultsy, bitmapwidth[81], bitmapheight[81],  0, 255, 255, 255, 255);
					drawSprite( gl,87, canvas_width/2, showresultsy-132, bitmapwidth[87], bitmapheight[87],  0, 255, 255, 255, 255);
					
					drawString(gl,0, 32, "FINAL SCORE", canvas_width/2,  showresultsy-86,  2,  0xff000000);
					drawString(gl,0, 24, "Score:",  canvas_width/2-120,  showresultsy-40,  1,  0xff000000);
					drawString(gl,0, 24, "Time bonus:",  canvas_width/2-120,  showresultsy-20,  1,  0xff000000);
					drawString(gl,0, 24, "Completion bonus:",  canvas_width/2-120,  showresultsy,  1,  0xff000000);
					drawString(gl,0, 28, "Total score:",  canvas_width/2-120,  showresultsy+50,  1,  0xff000000);

					drawString(gl,0, 24,""+score,  canvas_width/2+100,  showresultsy-40,  2,  0xff000000);
					drawString(gl,0, 24,""+timeBonus,  canvas_width/2+100,  showresultsy-20,  2,  0xff000000);
					drawString(gl,0, 24,""+completedBonus,  canvas_width/2+100,  showresultsy,  2,  0xff000000);
					drawString(gl,0, 28,""+finalScore,  canvas_width/2+100,  showresultsy+50,  2,  0xff000000);

					drawMenu( gl,menu_finalscore);
					break;
			default:
					break;
		}		

	}
	
	void saveGame()
	{
		encodeWithCoder();
		if (gameOver) ;
	}
	
	void loadSavedGame() {
		
	}
	void submitScore() {}


	void updateGameTimer() {
		// At most one second is taken off per call, even when several seconds of timeinmillis have
		// passed since gametimer.
		if (gametimer<=timeinmillis && timeLeft >0)
		{
			long prevTime;
			
			prevTime = timeLeft;
			// The next deadline is counted from the current time, not from the old deadline.
			gametimer=timeinmillis+1000;
			timeLeft--;
			if (timeLeft ==10000 && prevTime > 10000) {
				cleo.playSound(9);
			}
			// Running out of time ends the game as not completed, so the completion bonus is 0 and
			// the time bonus uses a remaining time of 0.
			if (timeLeft <=0) {
				timeLeft = 0;
			
				calculateFinalScore( false);
				showEndUpPopup( 1);
			}
		}
	}
	void checkForAchievementsUnlocked() {
		achievementsgot[0] = 1;
		
		if (numGamesCompleted >= 10) achievementsgot[1] = 1;
		if (finalScore >= 84000) achievementsgot[2] = 1;
		if (finalScore >= 93000) achievementsgot[6] = 1;
		if ((!powerNoTime) && (stageComplete)) {
			// Achievement 7 needs the stage finished within two minutes of its start; with
			// levelTime 300 that means timeLeft above 180.
			if (timeLeft > levelTime - 120) {
				achievementsgot[7] = 1;
			}
		}
	}
	boolean hasUserGotNewHighScore() {
		if (finalScore > bestScore) {
			return true;
		}
		else return false;
	}
	boolean hasUserGotEnoughXPToLevelUp() {
		int XPPointsNeeded;
		int newXPPoints;
		
		// Level 34 is the cap; at or above it no level-up is reported whatever the points.
		if (XPLevel >= 34) return false;
		
		XPPointsNeeded = getXPPointsForLevelUp(XPLevel);
		newXPPoints = XPPoints;
		
		if (newXPPoints >= XPPointsNeeded) return true;
		return false;
	}
	
	/**
	 * Clears the flag that lets a second tap on the single highlighted card count as a double tap.
	 */
	void doubleTapTimerExpired() {doubleTapCanBeAccepted = false;}
	void createFromSaveData() {
		initFromSaveData();
		
		
	}
	/**
	 * Unlike a new game, this neither picks a card set nor calls initialiseLevel; it passes the
	 * current currStage and solvableCardSetIndx on unchanged.
	 */
	void initFromSaveData() {
		
		paused = false;
		runTimer = false;
		gameOver = false;
		

		loadSaveData();
		initPowers();

		createGameObjects(currStage);
		createNewCardSet();
		loadSavedGame();
		setIsTouchEnabled(true);
	}
	
	void onEnterTransitionDidFinish() {

		runTimer = true;
		// The first tick of the countdown is due one second after the transition ends.
		gametimer = timeinmillis + 1000;
		
		if (!restart) {
			playBackgroundMusic( 1);
		}
	}
	void playBackgroundMusic(int soundId)
	{
		cleo.playSound(soundId);
	}
	/**
	 * Quitting scores the game as not completed, disables touch, stops the timer and opens the
	 * results panel above the screen with a transparent backdrop.
	 */
	void quit() {
		calculateFinalScore( false);
		
		setIsTouchEnabled(false);
		runTimer = false;
		gameOver = true;
		showresults = 1;
		showresultsy = -80;
		showresultsbackalpha = 0;
		
		// With showresultsy at -80 this stores canvas_height - 26 in slot 4 of the results menu
		// data.
		menu_finalscore[4] = canvas_height-((int)showresultsy+106);
		
		cleo.playSound(5);
		cleo.stopSound(1);
	}
	
	
	void calculateFinalScore(boolean completed) {
		
		if (completed) {
			completedBonus = 10000;
			// A completed game earns 150 points per remaining second, against 1 point otherwise;
			// e.g. score 5000 with 100 s left completed gives 5000 + 10000 + 15000 = 30000.
			timeBonus = (int)(150*timeLeft);
		}
		else {
			completedBonus = 0;
			timeBonus = (int)(1*timeLeft);
		}
		
		finalScore = score + completedBonus +timeBonus;
		if (finalScore > bestScore) {
			bestScore = finalScore;
		}
		
		// XP is about a three-hundredth of the final score, truncated: 30000 gives 100, or 200
		// with the XP doubler.
		XPGained = (int)(finalScore * 0.0033333334f);
		if (powerXpDoubler) XPGained *= 2;
		
		// The test flag sets XP to exactly the amount the current level needs, instead of adding
		// the XP gained.
		if (TEST_ALWAYS_LEVEL_UP) XPPoints = getXPPointsForLevelUp(XPLevel);
		else XPPoints += XPGained;

		if (completed) numGamesCompleted++;
		
		// Achievements are checked after numGamesCompleted and finalScore are updated, and the
		// save comes last so it stores the new totals.
		checkForAchievementsUnlocked();
		saveGame();
	}
	
	void update(long t) {
		
	}

	float ccpDistance(int[] pos1, int[] pos2) {
		// Euclidean distance between two {x, y} pairs; the squares are summed in int arithmetic
		// before the square root.
		return (float) Math.sqrt((pos1[1] - pos2[1]) * (pos1[1] - pos2[1]) + (pos1[0] - pos2[0]) * (pos1[0] - pos2[0]));
		
	}

		// touch

	int[] allCardsArray;
	int handPileArrayCount;
	int[][] foundationPilesArray;
	int foundationPilesArrayCount;
	int[] foundationPilesArrayCounts;
	int[][] tableauPilesArray;
	int tableauPilesArrayCount;
	int[] tableauPilesArrayCounts;
	int[] highlightedCardArray;
	int highlightedCardArrayCount;
	int[] emptyHandPileRect;
	int[][] emptyFoundationPilesRectArray;
	int[][] emptyTableauPilesRectArray;


	int checkForTouchingCard(int[] touchPoint) {
		int i, j;
		int card, temp;
		// Works on a copy so allCardsArray keeps its order.
		int[] narray = new int[52];
		
		// Create a temporary array of all the cards - sorted in z order
		
		for (i = 0; i < 52; i++) {
			narray[i] = allCardsArray[i];
		}
		// Bubble sort into descending z order, so the topmost card is tested first and wins when
		// cards overlap.
		for (i = 0; i < 52; i++) {
			for (j = 0; j < 51; j++) {
				if (cardzorder[narray[j]] <= cardzorder[narray[j + 1]]) {
					temp = narray[j];
					narray[j] = narray[j + 1];
					narray[j + 1] = temp;
				}
			}
			
		}
		
		for (i = 0; i < 52; i++) {
			card = narray[i];
			
			if (isPointInsideCard(card,touchPoint[0], touchPoint[1]) == true) {
				return card;
			}
		}
		
		return -1;
	}
	boolean checkForTouchingEmptyHandPile(int[] touchPoint) {
		// The hand-pile spot only counts as touched once the hand pile is empty.
		if (handPileArrayCount == 0) {// only allow empty hand piles to be clicked
			if (CGRectContainsPoint(emptyHandPileRect, touchPoint) == true) return true;
		}
		
		return false;
	}
	
	/**
	 * rect is {x, y, width, height}, with edges inclusive; {10, 20, 50, 70} covers x 10 to 60 and
	 * y 20 to 90.
	 */
	boolean CGRectContainsPoint(int[] rect, int[] touchPoint) {
		if (touchPoint[0] >= rect[0] && touchPoint[0] <= rect[0] + rect[2]) {
			if (touchPoint[1] >= rect[1] && touchPoint[1] <= rect[1] + rect[3]) {
				return true;
			}
		}
		
		return false;
	}

	int checkForTouchingEmptyFoundationPile(int[] touchPoint) {
		int i;
		int[] foundationPile;
		int[] rect;
		
		for (i = 0; i < foundationPilesArrayCount; i++) {
			foundationPile = foundationPilesArray[i];
			if (foundationPilesArrayCounts[i] == 0) {
				rect = emptyFoundationPilesRectArray[i];
				// Returns the pile number counted from 1, so that 0 can mean no empty pile was
				// touched.
				if (CGRectContainsPoint(rect, touchPoint) == true) return i + 1;
			}
		}
		
		return 0;
	}

	int checkForTouchingEmptyTableauPile(int[] touchPoint) {
		int i;
		int[] rect;
		
		for (i = 0; i < tableauPilesArrayCount; i++) {
			if (tableauPilesArrayCounts[i] == 0) {
				rect = emptyTableauPilesRectArray[i];
				
				if (CGRectContainsPoint(rect, touchPoint) ==true) return i+1;
			}
		}
		
		return 0;
	}

	boolean doubleTapCanBeAccepted;
	long doubletaptimer;


	/**
	 * Double tap is only armed when exactly one card is highlighted.
	 */
	void checkIfDoubleTapCanBeAccepted() {
		if (highlightedCardArrayCount == 1) {
			setDoubleTapCanBeAccepted(true);
		}
	}

	/**
	 * Arming always sets a fresh one-second window; passing false only clears doubletaptimer and
	 * leaves the flag as it is.
	 */
	void setDoubleTapCanBeAccepted(boolean val) {
		if (val) {
			if (doubleTapCanBeAccepted) {
				// cancel a pending expiry
				doubletaptimer=0;
			}
			
			doubleTapCanBeAccepted = val;	//allow possibility of dt
			
			// expire the double tap in 1 second's time
			doubletaptimer = timeinmillis + 1000;
			
		}
		else {
			if (doubleTapCanBeAccepted) {
				// cancel a pending expiry
				doubletaptimer =0;
			}
		}
	}

	void highlightAllFaceUpTableauCardsInPile(int tableauNum) {
		int [] pileArray;
		int pileCount;
		int card;
		
		// tableauNum is counted from 1, matching the empty-pile checks.
		pileArray = tableauPilesArray[tableauNum - 1];
		pileCount = tableauPilesArrayCounts[tableauNum - 1];
		for (int i = 0; i < pileCount; i++) {
			card = objectAtIndex(pileArray, i);
			if (!cardisfacedown[card]) {
				setCardHighlighted(card);
			}
		}
	}

	int  touchingCard;
	boolean isCardBeingDragged;


	boolean touchBegan(int[] touchPoint) {
		boolean touchUsed = false;

		int card;
		switch(page)
		{
		case 3:
			// Mirrors y against 480, so a touch at y 100 becomes 380, matching the coordinates the
			// card rectangles use.
			touchPoint[1] = 480- touchPoint[1];
			touchPointx = touchPoint[0];
			touchPointy = touchPoint[1];
			// New touches are ignored while a card is still held or cards are animating.
			if (touchingCard<0 && numMovingCards == 0) {
				// See what card has been selected (if any)
				card = checkForTouchingCard(touchPoint);
				
				
				// With a selection already made, this tap names a destination; whatever happens,
				// the selection is cleared afterwards and touchingCard ends as -1.
				if (highlightedCardArrayCount > 0) {
					// only one card hightlighted at a time
					int highlightedCard = highlightedCardArray[0];
			
					if (card == -1) {
						// move it to the pile it is touching
						int touchingEmptyFoundationPileNum;
						int touchingEmptyTableauPileNum;
					
						touchingEmptyFoundationPileNum = checkForTouchingEmptyFoundationPile(touchPoint);
						touchingEmptyTableauPileNum = checkForTouchingEmptyTableauPile(touchPoint);
						
						if (touchingEmptyFoundationPileNum != 0) {
							// Is the highlighted card an Ace?
		
							if (canCardBePlacedOnItsFoundationPile(highlightedCard)) {
								moveCardtoItsFoundationPile(highlightedCard);
							}
						}
						else if (touchingEmptyTableauPileNum != 0) {
							if (canCardbePlacedOnTableauPile(highlightedCard,touchingEmptyTableauPileNum)) {
								moveHighlightedCardsToTableauNum(touchingEmptyTableauPileNum);
							}
						}
					}
					else if (highlightedCardArrayCount == 1 && card == highlightedCard) {
						if (doubleTapCanBeAccepted) {
							// double tapped the highlighted card
							
							if (canCardBePlacedOnItsFoundationPile(highlightedCard)) moveCardtoItsFoundationPile(highlightedCard);
						}
					}
					else if (highlightedCardArrayCount == 1 && isCardInAFoundationPile(card)) {
						// possibly putting ace on its foundation pile
						if (canCardBePlacedOnItsFoundationPile(highlightedCard)) moveCardtoItsFoundationPile(highlightedCard);
					}
					
					else if (isCardInATableauPile(card)) {
						int tableauNum;
		
						tableauNum = getTableauNumCardIsIn(card);
						
						if (canCardbePlacedOnTableauPile(highlightedCard,tableauNum)) {
							moveHighlightedCardsToTableauNum(tableauNum);
						}
					
					}
					
					resetHighlightedCards();
				}
				else {
					// highlightedCardArrayCount == 0 - so just select the card
					if (card == -1) {
						// an empty hand pile was touched, so turn the waste pile back into the hand pile
		
						if (checkForTouchingEmptyHandPile(touchPoint) == true) {
							replaceHandPileWithWastePile();
						}
					}
					else if (card >= 0){
		
						// Hand-pile cards and the top waste card can be picked up alone.
						if (isCardInHandPile(card) || isCardTopInWastePile(card)) {
							setCardHighlighted( card);
							touchUsed = true;
							checkIfDoubleTapCanBeAccepted();
						}
						else if (isCardInATableauPile(card)) {
							int tableauNum;
							
							if (!cardisfacedown[card]) {
							
								highlightTableauCardsStartingAt(card);
								touchUsed = true;
								checkIfDoubleTapCanBeAccepted();
							}
							else {
								tableauNum = getTableauNumCardIsIn(card);
								if (tableauNum > 0) {
		
									highlightAllFaceUpTableauCardsInPile(tableauNum);
									touchUsed = true;
									// A face-down tap highlights the pile's face-up cards, so the
									// first of them becomes the card being held.
									card = highlightedCardArray[0];
		
									checkIfDoubleTapCanBeAccepted();
								}
							}
						}
						else if (isCardInAFoundationPile(card)) {	
							if (cardisfacedown[card] == false) {
								setCardHighlighted( card);
								touchUsed = true;
		
								checkIfDoubleTapCanBeAccepted();
							}
						}
					}
				}
				
				if (touchUsed) {
					touchingCard = card;
				}
				else touchingCard = -1;
				
				lastTouchPointx = touchPointx;
				lastTouchPointy = touchPointy;
				isCardBeingDragged = false;
			}
			break;
		
		
		}//switch
		return touchUsed;
		
	}//touch


	
	void touchMoved(int[] touchPoint) {
		
		switch(page)
		{
			
		case 3:
			touchPoint[1] = 480-touchPoint[1];
			touchPointx = touchPoint[0];
			touchPointy = touchPoint[1];
		
			
			
			if (touchingCard>=0) {
		
				// Hand-pile cards are not dragged; sliding off every card drops the selection.
				if (isCardInHandPile(touchingCard)) {
					if (checkForTouchingCard( touchPoint) == -1) {
		
						touchingCard = -1;
						resetHighlightedCards();
					}
				}
				else if (isCardInWastePile(touchingCard) || isCardInATableauPile(touchingCard) || isCardInAFoundationPile(touchingCard)) {
					int moveVec[] = new int[2];	
			
					// Moves by the change since the previous event, so lastTouchPoint must be
					// updated at the end of every call.
					moveVec[0] = touchPointx - lastTouchPointx;
					moveVec[1] = touchPointy - lastTouchPointy;
		
					moveHighlightedCardsbyVec(moveVec);
					isCardBeingDragged = true;
		
					// A single card is offered to its foundation first and to a tableau pile only
					// if that fails; a group of cards can only go to a tableau.
					if (highlightedCardArrayCount == 1) {
						if (!checkIfMovingCardCanBePlacedOnItsFoundationPile(touchingCard)) {
							checkIfMovingCardCanBePlacedOnATableauPile(touchingCard);
						}
					}
					else checkIfMovingCardCanBePlacedOnATableauPile(touchingCard);
				}
			}
			
			lastTouchPointx = touchPointx;
			lastTouchPointy = touchPointy;
			
			break;
		}
	}
	
	void touchEnded(int[] touchPoint) {
					
		int card;
		switch(page)
		{
		case 3:
			touchPoint[1] = 480-touchPoint[1];
			touchPointx = touchPoint[0];
			touchPointy = touchPoint[1];
			
			card = touchingCard;
			if (touchingCard!= -1)// card can be -1 due to touching an invalid area 
			{
				if (isCardInHandPile(card)) {
	
					// Releasing on the hand pile deals its next card.
					revealNextHandPileCard();
					resetHighlightedCards();
				}
	
				else {
					int[] moveVec = new int[2];
					int moveIntoTableauNum;
	
					if (isCardBeingDragged) {
						if (isCardInWastePile(touchingCard) || isCardInATableauPile(touchingCard) || isCardInAFoundationPile(touchingCard)) {
			
							// The final movement since the last move event is applied before
							// deciding where the cards land.
							moveVec[0] = touchPointx - lastTouchPointx;
							moveVec[1] = touchPointy - lastTouchPointy;
	
							moveHighlightedCardsbyVec(moveVec);
							if (highlightedCardArrayCount == 1 && checkIfMovingCardCanBePlacedOnItsFoundationPile(touchingCard)) {
								moveCardtoItsFoundationPile(touchingCard);
							}
							else if ((moveIntoTableauNum = checkIfMovingCardCanBePlacedOnATableauPile(touchingCard)) == 0) {
								moveHighlightedCardsToSnapBackPos();
							}
							else {
								moveHighlightedCardsToTableauNum(moveIntoTableauNum);
							}
						}//if #2
						
						// A tap without a drag keeps its highlight, so the next touchBegan can
						// treat the tap as the destination.
						resetHighlightedCards();
					}//if #1
					
					
				}
				lastTouchPointx = touchPointx;
				lastTouchPointy = touchPointy;
				
				// Cleared so the next touchBegan can start a new selection.
				touchingCard = -1;
				
			}
			break;
		}
	}
}
