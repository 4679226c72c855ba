/*
 * Holds the game-state side of the renderer: pausing with touch gating, score bookkeeping, undo
 * snapshots and the timed popups that end a game. Card moves call storeSnapShot so that
 * undoLastMove has something to restore, and the undo power flags decide how long the undo button
 * stays active. Ending a game always goes through showEndUpPopup, which sets gameOver, so it runs
 * once per game: it disables touch, stops the timer, reports the chosen powers and device details
 * through cleo, and plays an end sound.
 */
package com.lormelix.solitaireharmony;
import android.opengl.GLSurfaceView;
import android.os.Build;

import com.adknowledge.superrewards.Utils;
import java.util.HashMap;

public class OpenGLRenderer implements GLSurfaceView.Renderer, Globals
{
	solitaireharmony cleo = null;
	
	
	boolean runTimer;
	
	int score, completedBonus;
	boolean undoButtonActive;
	
	
	long timeinmillis;

	
	// Powers
	boolean powerReBrowse, powerTurn1Card, powerPlus1Min, powerXpDoubler, powerNoTime, 
			powerUndo, powerMegaUndo;
	boolean stageComplete;
	boolean gameOver;
	boolean touchEnabled;
	boolean paused;


	
	// Flurry
	HashMap<String, String> flurryparameters = new HashMap<String, String>();
	
	/**
	 * Type of the popup on screen, as passed to createAndShowGamePopup.
	 */
	int popupon;
	int popupalpha;
	float popupscale;
	/**
	 * Time in milliseconds, on the timeinmillis clock, at which the current popup expires.
	 */
	long popuptime;
	int XPLevel;
	
	
	// Snapshot arrays
	int cardSetSnapShotArrayCount;
	

	/* =========================================================== */
	/* ================= GAME METHODS ==================== */
	/* =========================================================== */


	
	void pauseGame()
	{
		// Acts only on a state change, so a second pause call leaves the state as it is.
		if(paused == false)
		{
			paused = true;
			setIsTouchEnabled(false);
		}
	}
	
	
	
	
	void unPauseGame()
	{
		if(paused == true)
		{
			paused = false;
			setIsTouchEnabled(true);			
		}
		
	}
	
	void setIsTouchEnabled(boolean yn)
	{
		touchEnabled = yn;
	}


	/**
	 * With mega undo the button stays active until the snapshot count reaches zero after the
	 * restore; plain undo turns the button off after one use.
	 */
	void undoLastMove()
	{
		// Dont undo if there is no snapshot stored
		if(cardSetSnapShotArrayCount == 0) return;
		
		
		// Restore the cards in there current positions using the most recent snapshot.
		restoreUsingSnapShot();

		
		// Deactivate the undo button once no further undo is possible
		if(powerMegaUndo)
		{	if(cardSetSnapShotArrayCount == 0)	undoButtonActive = false;
		}
		else if(powerUndo)	undoButtonActive = false;			
	}

	
	
	/****************************************************************/
	/* *** Method for showing popup timed messages on the screen    */
	/****************************************************************/	
	
	void createAndShowGamePopup(int type)
	{
		popupon = type;
		// The popup starts at scale 5 and full alpha 255.
		popupscale = 5.0f;
		// For example, timeinmillis 10000 gives an expiry time of 13000.
		popuptime = timeinmillis + 3000;
		popupalpha = 255;
	}
	
	
	
	void showEndUpPopup(int type)
	{
		// The gameOver guard keeps the analytics event and the end sound to one per game.
		if(gameOver == false)
		{
			createAndShowGamePopup(type);
			setIsTouchEnabled(false);
			
			runTimer = false;
			gameOver = true;
			

			
			// Clearing first leaves only this game's keys in the shared map.
			flurryparameters.clear();
				
			if(powerNoTime == true){	flurryparameters.put("notime","yes");		}
			else 					{	flurryparameters.put("notime","no");		}
			if(powerTurn1Card == true){	flurryparameters.put("turn1","yes");		}
			else 					{	flurryparameters.put("turn1","no");			}
			if(powerPlus1Min == true){	flurryparameters.put("plus1min","yes");		}
			else 					{	flurryparameters.put("plus1min","no");		}
			if(powerUndo == true){	 	flurryparameters.put("undo","yes");			}
			else 					{ 	flurryparameters.put("undo","no");			}
			if(powerMegaUndo == true){	flurryparameters.put("mega undo","yes");	}
			else 					{	flurryparameters.put("mega undo","no");		}	
			if(powerXpDoubler == true){	flurryparameters.put("xpdoubler","yes");	}
			else 					{	flurryparameters.put("xpdoubler","no");		}
			
			flurryparameters.put("xplevel",String.valueOf(XPLevel));
			
			flurryparameters.put("language",Utils.getCountryCode());
			
			// The device model is sent as the manufacturer and model joined by one space.
			String compile = Build.MANUFACTURER + " " + Build.MODEL;
			
			flurryparameters.put("device model",compile);
			compile = "" + Build.VERSION.SDK_INT;
			flurryparameters.put("firmware version",compile);
			
			
			cleo.flurryEvent("Played Game: ", flurryparameters);

			playEndSound(type);		
		}
	}
	
	
	
	
	void playEndSound(int type)
	{
		stopBackgroundMusic();
		
		// Types other than 0 and 1 still stop the music but play no end sound.
		switch(type)
		{
			case 0:	cleo.playSound(4);	break;
			case 1:	cleo.playSound(5);	break;
		}
	}
	
	
	
	
	void stopBackgroundMusic()
	{
		cleo.stopSound(1);
	}
	
	
	
	void popupFinished(int type)
	{	switch(type)
		{	case 0:	break;
		}
	}
	
	
	
	void storeSnapShot()
	{
		// Store all the cardSets in the stack
		createSnapShot();
		
		
		// The button is activated only when an undo power is held.
		if( (powerUndo == true || powerMegaUndo == true) && (undoButtonActive == false))
		{
			// Activate the undo button
			undoButtonActive = true;
		}
	}
	

	void addToScore(int val)
	{
		score += val;	
		
		// The score is clamped at zero; for example, 100 plus -250 gives 0.
		if(score < 0)  score = 0;
	}
	
	
	
	void deductScoreForHandPileRotation()
	{
		// The ReBrowse power waives the 400-point penalty; without it, a score of 300 drops to 0,
		// not -100.
		if( powerReBrowse == false )
		{	score -= 400;
	
			if(score < 0)  score = 0;
		}
	}
	
	
	

	
	void cardSetComplete()
	{
		// The stage ends as won, with popup type 0, only while completedBonus is zero; the final
		// score is calculated before the popup.
		if(completedBonus == 0)	
		{
			stageComplete = true;
			calculateFinalScore(true);
			showEndUpPopup(0);
		}
	}
	
}
