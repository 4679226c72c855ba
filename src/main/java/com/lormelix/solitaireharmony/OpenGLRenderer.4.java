/*
 * Draws one frame of the interface through OpenGL by reading the screen state kept in this class's
 * fields. paint checks exitgame first and draws the leave-game dialog if it is set. Otherwise it
 * picks a screen from page in a switch. Each screen draws a background, panel sprites and text,
 * then hands its menu array to drawMenu. After the switch, every page gets two shared overlays in
 * a fixed order: the timed network notice, then the screen fade. paint writes only one field, the
 * shownonetworkavailable countdown; everything else it reads is set outside this method.
 */
package com.lormelix.solitaireharmony;
import android.opengl.GLSurfaceView;
import javax.microedition.khronos.opengles.GL10;

/*
 * This file is one section of the OpenGLRenderer class. It holds the paint routine,
 * which picks what to draw for the current page and then draws the network notice
 * and the fade. Members declared in other sections that this code uses are listed below.
 *
 * void drawTutorial(GL10 gl)
 * void drawPowerDescription(GL10 gl)
 * void drawTotalCrowns(GL10 gl, int x, int y)
 * void drawMenu(GL10 gl, int[] menu)
 * void doScreenFade(GL10 gl)
 * void drawString(GL10 gl, int fonttype, int font, String stext, float x, float y, int pos, long col)
 * void drawString(GL10 gl, int fonttype, int font, String stext, float x, float y, int pos, long col, int a)
 * void drawString(GL10 gl, int fonttype, int font, char[] text, float x, float y, int pos, long col)
 * boolean isVillageItemUnlocked(int type)
 */
public class OpenGLRenderer implements GLSurfaceView.Renderer, Globals {

	/**
	 * Indexed by the same n as ACHIEVEMENT_NAMES in the achievements screen, so
	 * ACHIEVEMENT_NAMES.length must not exceed 20 or that loop will run past the end of this
	 * array.
	 */
	static int[] achievementsgot = new int[20]; // up to 20 achievements, 0 if
												// not got
	
	static final int[] storepowers;
	/**
	 * Sprite id per power store slot, used both to draw the slot and as an index into bitmapwidth
	 * and bitmapheight.
	 */
	static final int[] storepowersprites;
	/**
	 * Sprite id of the caption drawn 36 pixels above each power slot, indexed like
	 * storepowersprites.
	 */
	static final int[] storepowerspritestext;
	/**
	 * Price printed on a power slot while its power is still locked, one entry per slot index n.
	 */
	static final int[] storepowerscost;
	/**
	 * Price printed on a village item slot while it is locked; slot n shows item n+1, so entry 0
	 * belongs to item 1.
	 */
	static final int[] storebuildingscost;
	
	/**
	 * Vertical offset added to every achievement row, so changing it scrolls the list inside the
	 * clip rectangle.
	 */
	static int bigtextscrolly;
	
	int XPLevel;

	int bestScore;

	/**
	 * Width and height per sprite id, read whenever a sprite is drawn at its natural size, so
	 * every sprite id passed to drawSprite must be below 700.
	 */
	int[] bitmapwidth = new int[700];
	int[] bitmapheight = new int[700];

	/**
	 * When true it overrides page completely, and the network notice is skipped for that frame.
	 */
	boolean exitgame = false;

	int totalfacebookscores = 0;

	/**
	 * Selects which screen the switch in paint draws; values with no case draw nothing but still
	 * get the notice and the fade.
	 */
	int page = 0;

	int gametype = 0;

	boolean displayad = false;

	int globalscores;

	int newpower;
	/**
	 * Countdown of frames still showing the no-network banner; paint lowers it by one per call, so
	 * a value of 60 keeps the banner up for 60 frames.
	 */
	int shownonetworkavailable;
	boolean gotLeaderBoard;

	String[][] highscorenames;
	int[][] highscores;
	
	int canvas_width;
	int canvas_height;
	
	boolean gamepaused, gameoptions;
	int totunlockedbuildings;
	int buildingtounlock;

	int arrowtouchleft, arrowtouchright, storetype;


	/**
	 * storetab holds the selected slot per store tab and storetabtot holds the slot count per tab;
	 * both are indexed by storetype.
	 */
	int[] storetab, storetabtot;
	/**
	 * Horizontal scroll of the store strip in pixels, subtracted from every slot's x position.
	 */
	int storescrollx;
	
	/**
	 * Stage of the tutorial; on the map screen it decides which layer the tutorial overlay is
	 * drawn into.
	 */
	int tutorialon;

	
	int[] menu_main;
	int[] menu_map;
	int[] menu_newhighscore;
	int[] menu_levelup;
	int[] menu_constructioncomplete;
	int[] menu_highscore;
	int[] menu_highscores;
	int[] menu_achievements;
	int[] menu_store;
	int[] menu_options;
	int[] menu_exitgame;
	int[] menu_gameoptions;
	int[] menu_credits;
	int[] menu_moregames;
	int[] menu_scarabshop;
	int[] menu_paused;
	int[] menu_ratenow;
	
	int[] powers_images;

	/**
	 * Screen positions of the three power slots on the map screen.
	 */
	int[] powerslotx, powersloty;
	float powerxmove, powerymove;
	/**
	 * Sprite id of a power being dragged on the map, drawn at powerxmove and powerymove; 0 or less
	 * means nothing is moving.
	 */
	int powermoving;
	/**
	 * Index of a slot that is not drawn while a power is on its way to it.
	 */
	int powerslotpending;
	
	boolean[] powerUnlockedArray;
	/**
	 * Power chosen for each of the three map slots; -1 marks an empty slot, and other values index
	 * powers_images.
	 */
	int[] selectedPowerArray;
	
	/**
	 * Fraction from 0 to 1 that sets both the progress bar clip width and the percent label on the
	 * map screen.
	 */
	float percentCompleteVal;
	
	int finalScore;

	
	/**
	 * Draws the whole frame in one pass. Draw order is paint order, so later calls sit on top of
	 * earlier ones. Apart from the banner countdown it changes no state, so it can be called every
	 * frame without side effects on the game.
	 */
	void paint(GL10 gl) {
	    
		// The exit dialog returns before the shared notice code below runs, so a pending network
		// notice keeps its count until the dialog closes.
		if (exitgame) {
		
			drawSprite(gl, 270, 0, 0, bitmapwidth[270], bitmapheight[270], 255,255,255, 255);
			drawSprite(gl, 136, 167, 90, bitmapwidth[136], bitmapheight[136], 0.0f, 255,255,255, 255);
	        drawMenu(gl, menu_exitgame);
	        
			drawString(gl, 0, 32, "Are you sure you want",(canvas_width>>1)+16,(canvas_height>>2)+80, 16, 0xFFFFFFFF);
			drawString(gl, 0, 32, "to leave",(canvas_width>>1)+8,(canvas_height>>2)+100, 16, 0xFFFFFFFF);
			drawString(gl, 0, 32, "Solitaire Harmony?",(canvas_width>>1)+16,(canvas_height>>2)+120, 16, 0xFFFFFFFF);
	        
	        // Fade is drawn last so it covers the dialog and its menu.
	        doScreenFade(gl);
		
		} else {
			
		        switch (page) {
		        case 3:

		        	drawSprite(gl, 272, 0,0, bitmapwidth[272],bitmapheight[272],255,255,255, 255);
		        	
		        	// Cards and HUD are drawn before the overlays so the option or pause menu
		        	// covers them. The options panel takes priority over the pause menu when both
		        	// flags are set.
		        	drawCards(gl);
		        	drawHud(gl);
		        	
		        	if (gameoptions) {
			        	drawOptions(gl);
			        	drawMenu(gl, menu_gameoptions);
		        	
		        	} else if (gamepaused) {
		        		
		        		drawMenu(gl, menu_paused);
		        		
		        	}
	        	break;
		        case 30:
		        	

		        	drawSprite(gl, 270, 0, 0, bitmapwidth[273],bitmapheight[273],255,255,255, 255);
		        	drawSprite(gl, 81, canvas_width/2,canvas_height/2, bitmapwidth[81],bitmapheight[81],0f, 255,255,255, 255);	
		        	drawSprite(gl, 87, canvas_width/2, (canvas_height/2)-132, bitmapwidth[87],bitmapheight[87], 0.0f, 255,255,255, 255);
		        	
		        	// y and dy are declared here in the switch's shared scope; the credits case
		        	// reuses them and must assign them before use.
		        	int y = 134;
		        	int dy = 64;
		        	
		        	// Clips to a band 202 pixels tall starting at y=134, so rows that straddle its
		        	// edges are cut rather than drawn over the panel frame.
		        	setClip(gl, 0, y, canvas_width, 202);
		        	
		        	int col;
		        	
		        	for (int n=0; n < ACHIEVEMENT_NAMES.length; n++) {
		        		if (((dy*n)+y+14+bigtextscrolly) <= y+212 && ((dy*n)+y+50+bigtextscrolly) >= y) {
		        			
		        			col = 255;
		        			// Achievements not yet earned are drawn with alpha 100 instead of 255
		        			// and show ACHIEVEMENT_TEXT. Earned ones show ACHIEVEMENT_GOT_TEXT at
		        			// full alpha. Both tables hold two lines per achievement, at 2n and
		        			// 2n+1.
		        			if (achievementsgot[n] == 0) col = 100;
		        			
		        			drawString(gl,0,32, ACHIEVEMENT_NAMES[n], 40, (dy*n)+y+14+bigtextscrolly, 1, 0x000000, col);
		        			if (achievementsgot[n] == 0) {
		        				drawString(gl,0,24, ACHIEVEMENT_TEXT[(n*2)], 40, (dy*n)+y+34+bigtextscrolly, 1, 0x000000, col);
		        				drawString(gl,0,24, ACHIEVEMENT_TEXT[(n*2)+1], 40, (dy*n)+y+50+bigtextscrolly, 1, 0x000000, col);
		        			} else {
		        				drawString(gl,0,24, ACHIEVEMENT_GOT_TEXT[(n*2)], 40, (dy*n)+y+34+bigtextscrolly, 1, 0x000000, 255);
		        				drawString(gl,0,24, ACHIEVEMENT_GOT_TEXT[(n*2)+1], 40, (dy*n)+y+50+bigtextscrolly, 1, 0x000000, 255);
		        			}
		        			// A one-pixel-high, 250-wide sprite tinted black is drawn at each
		        			// row's top as a separator.
		        			drawSprite(gl, 139, 30, (dy*n)+y+bigtextscrolly, 250, 1, 0,0,0, 255);
		        		}
		        		
		        	}
		        	
		        	unsetClip(gl);
		        	
		        	drawMenu(gl, menu_achievements);		        
		        	break;
		        case 4:
		        	drawSprite(gl, 270, 0,0, bitmapwidth[270],bitmapheight[270],255,255,255, 255);
		        	drawSprite(gl, 136, 167, 90, bitmapwidth[136], bitmapheight[136], 0.0f, 255,255,255, 255);
		        	drawMenu(gl,menu_main);
		        	// The extra 320 by 50 sprite near the bottom of the main menu is only drawn
		        	// when displayad is set.
		        	if (displayad) drawSprite(gl, 300, canvas_width/2, canvas_height-26, 320, 50, 0.0f, 255,255,255, 255);
		        	break;
		        case 1:
		        	drawSprite(gl, 139, 0, 0, canvas_width, canvas_height, 255,255,255, 255);
		        	drawSprite(gl, 146, canvas_width/2,canvas_height/2, bitmapwidth[146],bitmapheight[146],0f, 255,255,255, 255);
		        	break;
		        case 14:        
		        	
		        	drawSprite(gl, 273, 0,0, bitmapwidth[273],bitmapheight[273],255,255,255, 255);        


		        	drawSprite(gl, 90, 139,23, bitmapwidth[90],bitmapheight[90],0f, 255,255,255, 255);
		        	
		    		drawTotalCrowns(gl, 118, 23);
		    		
		        	drawSprite(gl, 92, 113,63, bitmapwidth[92],bitmapheight[92],0f, 255,255,255, 255);
		        	
		        	// Clips the filled bar sprite to 10 plus percentCompleteVal*205 pixels from
		        	// the left. At 0.5 the clip width is (int)102.5 = 102, and the label below
		        	// reads (int)50.0 = "50%".
		        	setClip(gl, 10,0,(int)(percentCompleteVal*205), 80);

		        	drawSprite(gl, 93, 113,63, bitmapwidth[93], bitmapheight[93], 0.0f, 255,255,255, 255);
		        
		        	unsetClip(gl);
		        	
		        	drawSprite(gl, 91, 124,63, bitmapwidth[91], bitmapheight[91], 0.0f, 255,255,255, 255);
		        	
		        	drawString(gl, 0, 24, ((int)(percentCompleteVal*100))+"%", 124,61, 2, 0xFFFBDFAA);
		        	drawString(gl, 0, 24, ""+XPLevel, 223,61, 2, 0xFF5E2810);
		        	
		        	drawBuildingSprs(gl);
		        	
		        	drawMenu(gl, menu_map);
		        	
		        	// The tutorial overlay goes into one of three layers depending on its stage.
		        	// Stage 3 draws below the powers popup, stages 5 and up above it, and stage 4
		        	// above the bottom strip drawn just after. Moving these calls changes what
		        	// covers the tutorial.
		        	if (tutorialon == 3) {
		        		drawTutorial(gl);
		        	}
		        	
		        	drawPowersPopup(gl);
		        	
		        	if (tutorialon >= 5) {
		        		drawTutorial(gl);
		        	}
		        	
		        	drawSprite(gl, 89, 0, 388, bitmapwidth[89], bitmapheight[89], 255,255,255, 255);
		    	
		        	if (tutorialon == 4) {
		        		drawTutorial(gl);
		        	}
		        	
		        	// power thing moving
		        	if (powermoving > 0) {
		        		drawSprite(gl, powermoving, powerxmove, powerymove, bitmapwidth[powermoving], bitmapheight[powermoving], 0f, 255,255,255, 255);
		        	}
		        	
		        	// now the 3 power slots
		        	for (int n=0; n < 3; n++) {
		        		if (selectedPowerArray[n] != -1) {
			        		if (powerslotpending != n) {
			        			drawSprite(gl, powers_images[selectedPowerArray[n]], powerslotx[n], powersloty[n], bitmapwidth[94+selectedPowerArray[n]], bitmapheight[94+selectedPowerArray[n]], 0.0f, 255,255,255, 255);
			        		}
		        		}
		        	}
		        	
		        	drawPowerDescription(gl);

		        	drawNotEnoughCrowns(gl);
		        	
		        	// A negative newpower means no new power notice is shown.
		        	if (newpower >= 0) {		        		
		        		
		        		drawNewPower(gl);
		        		
		        	}
		        	
		        	break;
		        case 18:
					drawSprite(gl, 270, 0,0, bitmapwidth[273],bitmapheight[273],255,255,255,255);
					drawSprite(gl, 81, canvas_width/2,canvas_height/2, bitmapwidth[81],bitmapheight[81],0f, 255,255,255, 255);	
					drawSprite(gl, 87, canvas_width/2, (canvas_height/2)-132, bitmapwidth[87],bitmapheight[87], 0.0f, 255,255,255, 255);
					
					drawMenu(gl, menu_newhighscore);
					
					// Text is drawn after drawMenu, so the message sits over any menu graphics in
					// the same area.
					drawString(gl, 0, 32, "New High Score!", canvas_width / 2 + 8,
							canvas_height / 2 - 80, 2, 0xFF804020);
					drawString(gl, 0, 24, "Well done! You got a new", canvas_width
							/ 2 + 12, canvas_height / 2 - 40, 2, 0xFF804020);
					drawString(gl, 0, 24,
							"high score of " + finalScore + " points.", canvas_width
									/ 2 + 8, canvas_height / 2 - 20, 2, 0xFF804020);;
		        	break;
		        	
		        case 17:
		        	
		        	drawSprite(gl, 270, 0, 0, bitmapwidth[273], bitmapheight[273], 255, 255, 255, 255);
		        	
					drawSprite(gl, 81, canvas_width/2,canvas_height/2, bitmapwidth[81],bitmapheight[81],0f, 255,255,255, 255);	
					drawSprite(gl, 87, canvas_width/2, (canvas_height/2)-132, bitmapwidth[87],bitmapheight[87], 0.0f, 255,255,255, 255);

					drawSprite(gl, 129, canvas_width/2,canvas_height/2+30, bitmapwidth[129], bitmapheight[129], 0.0f, 255,255,255, 255);
					
					drawMenu(gl, menu_levelup);
					
					// text
					drawString(gl, 0, 32, "Level Up!", canvas_width / 2,
							canvas_height / 2 - 90, 2, 0xFF804020);
					drawString(gl, 0, 24, "You are now Level " + XPLevel, canvas_width
							/ 2 + 8, canvas_height / 2 - 60, 2, 0xFF804020);
					drawString(gl, 0, 24, "Your rewards:", canvas_width / 2,
							canvas_height / 2 - 40, 2, 0xFF804020);
					// Shows the crown reward for the level just reached, computed from XPLevel by
					// getCrownsEarnedForReachingXPLevel.
					drawString(gl, 0, 24, "x"+getCrownsEarnedForReachingXPLevel(XPLevel), canvas_width/2+60, canvas_height/2+30, 1, 0xFF804020);
					
		        	break;
		        
		        case 21:
		        	
		        	drawSprite(gl, 270, 0, 0, bitmapwidth[273], bitmapheight[273], 255, 255, 255, 255);
				
		        	drawSprite(gl, 81, canvas_width/2,canvas_height/2,
					bitmapwidth[81], bitmapheight[81], 0f, 255, 255, 255, 255); 
		        	drawSprite(gl, 87, canvas_width/2, canvas_height/2-132, 
					bitmapwidth[87], bitmapheight[87], 0.0f, 255, 255, 255, 255); 
					
					drawString(gl, 0, 32, "Construction Complete!", canvas_width / 2,
							canvas_height / 2 - 90, 2, 0xFF804020);
					drawString(gl, 0, 24, "Pick your favourite village", canvas_width
							/ 2 + 8, canvas_height / 2 - 60, 2, 0xFF804020);
					drawString(gl, 0, 24, "item:", canvas_width / 2,
							canvas_height / 2 - 40, 2, 0xFF804020);
		        	
					// Arrows appear only when there is a choice. The left arrow shows while
					// buildingtounlock is below the last index, and the right one while it is
					// above 0. Each arrow swaps to its touched sprite while its touch counter is
					// positive.
					if (totunlockedbuildings > 0) {
			        	if (buildingtounlock < totunlockedbuildings-1) {
			        		if (arrowtouchleft > 0) {
			        			drawSprite(gl, 47, canvas_width/2 - 100, canvas_height/2+30, bitmapwidth[46], bitmapheight[46], 0.0f, 255,255,255, 255);
			        		} else {
					        	drawSprite(gl, 46, canvas_width/2 - 100, canvas_height/2+30, bitmapwidth[46], bitmapheight[46], 0.0f, 255,255,255, 255);
			        		}
			        	}
			        	if (buildingtounlock > 0) { 			        			        		
			        		if (arrowtouchright > 0) {
			        			drawSprite(gl, 49, canvas_width/2 + 100, canvas_height/2+30, bitmapwidth[48], bitmapheight[48], 0.0f, 255,255,255, 255);
			        		} else {
			        			drawSprite(gl, 48, canvas_width/2 + 100, canvas_height/2+30, bitmapwidth[48], bitmapheight[48], 0.0f, 255,255,255, 255);
			        		}
			        	}
					}
					
					drawBuilding(gl, buildingtounlock, 0, 0);
		        
		        	drawMenu(gl, menu_constructioncomplete);
		        	
		        	break;
		        	
	            case 9:
	            	
	            	drawSprite(gl, 270, 0, 0, bitmapwidth[273], bitmapheight[273], 255,255,255, 255);
	            	drawSprite(gl, 81, canvas_width/2,canvas_height/2,bitmapwidth[81],bitmapheight[81],0f, 255,255,255, 255);	
	            	drawSprite(gl, 87, canvas_width/2, (canvas_height/2)-132, bitmapwidth[87],bitmapheight[87], 0.0f, 255,255,255, 255);
	            	drawSprite(gl, 141, canvas_width/2, (canvas_height/2)-126, bitmapwidth[141],bitmapheight[141], 0.0f, 255,255,255, 255);
	            	
	            	// globalscores equal to 1 selects the network leaderboard; any other value
	            	// shows only the menu.
	            	if (globalscores == 1) {
	            		
	            		if (!gotLeaderBoard) {
	            			
	    					// This break leaves the switch early, so no menu is drawn while
	    					// loading, but the network notice and fade below still run.
	    					drawString(gl, 0, 28, "Getting Global Scores", (canvas_width/2), (canvas_height/2) - 20, 2, 0xff000000);
	    					drawString(gl, 0, 28, "Please Wait", (canvas_width/2), (canvas_height/2) + 4, 2, 0xff000000);
	    					// no menu while the scores are loading
	    					break;
	            			
	            		} else {
	            			
	            			if (totalfacebookscores == 0) {
		    					drawString(gl, 0, 28, "No Global Scores Available", (canvas_width/2)+8, (canvas_height/2), 2, 0xff000000);
		    					drawString(gl, 0, 28, "Please Try Later", (canvas_width/2), (canvas_height/2)+24, 2, 0xff000000);
	            			} else {
	            			
		            			// Rows are spaced 18 pixels apart from y=152 and numbered from 1.
		            			// Names and scores are taken from the row for the current
		            			// gametype, so both arrays need at least totalfacebookscores
		            			// entries in that row.
		            			for (int n=0; n < totalfacebookscores; n++) {
		            				
		        					drawString(gl, 0, 24, n+1+".", 40, 18*n + 152, 1, 0xff000000);
		        					drawString(gl, 0, 24, highscorenames[gametype][n], 40+30, 18*n + 152, 1, 0xff000000);
		        					drawString(gl, 0, 24, ""+highscores[gametype][n], 230, 18*n + 152, 1, 0xff000000);
		            				
		            			}	            			
	            			}
	            		}
	            		drawMenu(gl, menu_highscores);
	            		
	            	} else {
	            		drawMenu(gl, menu_highscores);
	            	}
	            	
	            	break;
	            	
	            case 13:
	            	
	            	drawSprite(gl, 270, 0, 0, bitmapwidth[273], bitmapheight[273], 255,255,255, 255);
	            	drawSprite(gl, 81, canvas_width/2,canvas_height/2,bitmapwidth[81],bitmapheight[81],0f, 255,255,255, 255);	
	            	drawSprite(gl, 87, canvas_width/2, (canvas_height/2)-132, bitmapwidth[87],bitmapheight[87], 0.0f, 255,255,255, 255);
	            	drawSprite(gl, 141, canvas_width/2, (canvas_height/2)-126, bitmapwidth[141],bitmapheight[141], 0.0f, 255,255,255, 255);
	            	
	            	drawString(gl, 0, 32, "Your highest score is", (canvas_width/2)+8, (canvas_height/2) - 20, 2, 0xff000000);
	            	drawString(gl, 0, 32, bestScore + " points", (canvas_width/2), (canvas_height/2), 2, 0xff000000);
	            	
	            	drawMenu(gl, menu_highscore);
	            	
	            	break;
		            	
            case 11:
            	drawSprite(gl, 270, 0,0, bitmapwidth[270],bitmapheight[270],255,255,255, 255);
	            	drawOptions(gl);
	            	drawMenu(gl, menu_options);
			break;
            case 29:
		            	
            	drawSprite(gl, 270, 0,0, bitmapwidth[273],bitmapheight[273],255,255,255, 255);
		            	
            	drawSprite(gl, 81, canvas_width/2,canvas_height/2,bitmapwidth[81],bitmapheight[81],0f, 255,255,255, 255);	
            	drawSprite(gl, 87, canvas_width/2, (canvas_height/2)-132, bitmapwidth[87],bitmapheight[87], 0.0f, 255,255,255, 255);
            	
            	// Reassigned because the values left in y and dy belong to the achievements
            	// layout. Each credit block below advances y by a heading gap plus a name gap.
            	y = 146;
            	dy = 18;
            	
		    	drawString(gl, 0, 28, "Designed And Published By", (canvas_width/2)+12, y, 2, 0xff000000);
		    	drawString(gl, 0, 28, "NORTHWIND GAMES", (canvas_width/2), y+26, 2, 0xff000000);
		    	y += 26+26;
		    	drawString(gl, 0, 28, "Producer", (canvas_width/2), y, 2, 0xff000000);
		    	drawString(gl, 0, 28, "Alex Morgan", (canvas_width/2), y+dy, 2, 0xff000000);
		    	y += 26+24;
		    	drawString(gl, 0, 28, "Programming", (canvas_width/2), y, 2, 0xff000000);
		    	drawString(gl, 0, 28, "Chris Walker", (canvas_width/2), y+dy, 2, 0xff000000);
		    	y += 26+24;
		    	drawString(gl, 0, 28, "Developed By", (canvas_width/2), y, 2, 0xff000000);
		    	drawString(gl, 0, 28, "Redfield Studios", (canvas_width/2)+10, y+dy, 2, 0xff000000);
		    	drawString(gl, 0, 24, "v1.2", (canvas_width/2)+150, y+dy+12, 1, 0xff000000);
		    	
		    	
				drawMenu(gl, menu_credits);
				
		        break;
            case 19:
            	
            	drawSprite(gl, 270, 0, 0, bitmapwidth[270], bitmapheight[270], 255,255,255, 255);
            	
            	drawSprite(gl, 90, 139,23, bitmapwidth[90],bitmapheight[90],0f, 255,255,255, 255);
            	
        		drawTotalCrowns(gl, 118, 23);
            	
	        	drawSprite(gl, 143, canvas_width/2,82,bitmapwidth[143],bitmapheight[143],0f, 255,255,255, 255);	
	        	
	        	// The two tab sprites trade ids as storetype flips between 0 and 1, so the active
	        	// tab's image swaps with the inactive one.
	        	drawSprite(gl, 130+storetype, 110,140,bitmapwidth[131],bitmapheight[131],0f, 255,255,255, 255);	
	        	drawSprite(gl, 133 - storetype, 232,140,bitmapwidth[133],bitmapheight[133],0f, 255,255,255, 255);	

	        	drawSprite(gl, 86, canvas_width/2, canvas_height/2+20,bitmapwidth[86],bitmapheight[86],0f, 255,255,255, 255);	
	        	
            	// The buy button is hidden when the selected slot is already owned. For village
            	// items that means isVillageItemUnlocked for slot+1 is true; for powers it means
            	// powerUnlockedArray is true for the mapped power.
            	if (!(storetype == 0 && isVillageItemUnlocked(storetab[storetype]+1)) && !(storetype == 1 && powerUnlockedArray[storepowers[storetab[storetype]]])) {
	        		drawSprite(gl, 26, canvas_width/2, 326, bitmapwidth[26], bitmapheight[26], 0f, 255,255,255, 255);
	        		drawSprite(gl, 69, canvas_width/2, 326, bitmapwidth[69], bitmapheight[69], 0f, 255,255,255, 255);
            	}
            	
            	if (storetype == 1) {
                	// Slot n sits at canvas_width/2 + 170n - storescrollx and is drawn only while
                	// that x lies within -80 to 400. With a width of 320 and scroll 340, slot 2
                	// lands at 160 and slots 1 and 3 at -10 and 330.
                	for (int n=0; n < 7; n++) {
                		if ((canvas_width/2 + (n*170) - storescrollx) >= -80 && (canvas_width/2 + (n*170) - storescrollx) <= 400) {
                			// Owned items are drawn at alpha 155. Locked ones are drawn at 255 and
                			// add a price tag, cost text and one more sprite below the icon. The
                			// highlight frame is added only on the selected slot.
                			if (powerUnlockedArray[storepowers[n]]) {

                				drawSprite(gl, 134, canvas_width/2 + (n*170) - storescrollx, canvas_height/2 ,bitmapwidth[134],bitmapheight[134],0f, 255,255,255, 155);
                				if (n == storetab[storetype]) drawSprite(gl, 135, canvas_width/2 + (n*170) - storescrollx, canvas_height/2 ,bitmapwidth[135],bitmapheight[135],0f, 255,255,255, 155);
                    	    	drawSprite(gl, storepowersprites[n], canvas_width/2 + (n*170) - storescrollx, (canvas_height/2),bitmapwidth[storepowersprites[n]],bitmapheight[storepowersprites[n]],0f, 255,255,255, 155);
                    	    	drawSprite(gl, storepowerspritestext[n], canvas_width/2 + (n*170) - storescrollx, (canvas_height/2)-36 ,bitmapwidth[storepowerspritestext[n]],bitmapheight[storepowerspritestext[n]],0f, 255,255,255, 155);
                		
                			} else {
                				
                				drawSprite(gl, 134, canvas_width/2 + (n*170) - storescrollx, canvas_height/2 ,bitmapwidth[134],bitmapheight[134],0f, 255,255,255, 255);
                				if (n == storetab[storetype]) drawSprite(gl, 135, canvas_width/2 + (n*170) - storescrollx, canvas_height/2 ,bitmapwidth[135],bitmapheight[135],0f, 255,255,255, 255);
                    			drawSprite(gl, 127, canvas_width/2 + (n*170) - storescrollx, (canvas_height/2) - 62,bitmapwidth[127],bitmapheight[127],0f, 255,255,255, 255);
                				drawString(gl,0, 28, ""+storepowerscost[n], canvas_width/2 + 10 + (n*170) - storescrollx, (canvas_height/2) - 58, 2, 0xffffffff);
                    	    	drawSprite(gl, storepowersprites[n], canvas_width/2 + (n*170) - storescrollx, canvas_height/2 ,bitmapwidth[storepowersprites[n]],bitmapheight[storepowersprites[n]],0f, 255,255,255, 255);
                    	    	drawSprite(gl, storepowerspritestext[n], canvas_width/2 + (n*170) - storescrollx, (canvas_height/2)-36 ,bitmapwidth[storepowerspritestext[n]],bitmapheight[storepowerspritestext[n]],0f, 255,255,255, 255);
                            	drawSprite(gl, 28, canvas_width/2 + (n*170) - 24 - storescrollx, (canvas_height/2)+34,bitmapwidth[28], bitmapheight[28], 0.0f, 255,255,255, 255);

                				
                			}
                		}
                	}
            	} else {
            		// The village tab loops over 16 slots, while the power tab loops over 7. Slot
            		// n is village item n+1, so unlock checks and drawBuilding2 use the 1-based
            		// item number.
            		for (int n=0; n < 16; n++) {
                		if ((canvas_width/2 + (n*170) - storescrollx) >= -80 && (canvas_width/2 + (n*170) - storescrollx) <= 400) {
            			
                			if (isVillageItemUnlocked(n+1)) {
                				
                				drawSprite(gl, 134, canvas_width/2 + (n*170) - storescrollx, canvas_height/2 ,bitmapwidth[134],bitmapheight[134],0f, 255,255,255, 155);
                				if (n == storetab[storetype]) drawSprite(gl, 135, canvas_width/2 + (n*170) - storescrollx, canvas_height/2 ,bitmapwidth[135],bitmapheight[135],0f, 255,255,255, 155);
			            		drawBuilding2(gl, n+1, canvas_width/2 + (n*170) - storescrollx, canvas_height/2, 155);
                				
            				} else {
            					
                				drawSprite(gl, 134, canvas_width/2 + (n*170) - storescrollx, canvas_height/2 ,bitmapwidth[134],bitmapheight[134],0f, 255,255,255, 255);
                				if (n == storetab[storetype]) drawSprite(gl, 135, canvas_width/2 + (n*170) - storescrollx, canvas_height/2 ,bitmapwidth[135],bitmapheight[135],0f, 255,255,255, 255);
			            		drawSprite(gl, 127, canvas_width/2 + (n*170) - storescrollx, (canvas_height/2)-58,bitmapwidth[127],bitmapheight[127],0f, 255,255,255, 255);
            					drawString(gl,0, 28, ""+storebuildingscost[n], canvas_width/2 + 10 + (n*170) - storescrollx, (canvas_height/2) - 54, 2, 0xffffffff);
			            		drawBuilding2(gl, n+1, canvas_width/2 + (n*170) - storescrollx, canvas_height/2, 255);

            				}
                		}
                		
	            	}
            	}
            	
            	// Left and right arrows appear only when the selection can still move: left above
            	// slot 0, right below the tab's last slot from storetabtot.
            	if (storetab[storetype] > 0) {
		            if (arrowtouchleft > 0) drawSprite(gl, 47, canvas_width/2-90, (canvas_height/2),bitmapwidth[46],bitmapheight[46],0f, 255,255,255, 255);
		            else drawSprite(gl, 46, canvas_width/2-90, (canvas_height/2),bitmapwidth[46],bitmapheight[46],0f, 255,255,255, 255);
            	}
            	
	            if (storetab[storetype] < storetabtot[storetype]-1) {
		            if (arrowtouchright > 0) drawSprite(gl, 49, canvas_width/2+92, (canvas_height/2),bitmapwidth[48],bitmapheight[48],0f, 255,255,255, 255);
		            else drawSprite(gl, 48, canvas_width/2+92, (canvas_height/2),bitmapwidth[48],bitmapheight[48],0f, 255,255,255, 255);
	            }
	            
	        	drawMenu(gl, menu_store);
	        	
	        	// The description and pop-down come after the menu so they overlay the store.
	        	drawPowerDescription(gl);
	        	
	        	drawPopDown(gl);
	        	
	        	break;
		        case 24:
		        	drawSprite(gl, 270, 0,0, bitmapwidth[270],bitmapheight[270],255,255,255, 255);
		        	// A full-screen sprite at alpha 150 dims the background before the panel is
		        	// drawn.
		        	drawSprite(gl, 139, 0,0, canvas_width,canvas_height,255,255,255, 150);
		        	drawSprite(gl, 148, canvas_width/2-2,canvas_height/2-40, bitmapwidth[148],bitmapheight[148],0f, 255,255,255, 255);
	            	drawSprite(gl, 139, 0,220, canvas_width,4, 0,0,0, 50);
	            	drawSprite(gl, 139, 0,340, canvas_width,4, 0,0,0, 50);
		        	drawMenu(gl, menu_moregames);
		        	
		        	break;
		        case 32:
		        	
		        	drawSprite(gl, 270, 0,0, bitmapwidth[273],bitmapheight[273],255,255,255, 255);
		        	drawSprite(gl, 81, canvas_width/2,canvas_height/2,bitmapwidth[81],bitmapheight[81],0f, 255,255,255, 255);	
		        	drawSprite(gl, 87, canvas_width/2, (canvas_height/2)-132, bitmapwidth[87],bitmapheight[87], 0.0f, 255,255,255, 255);
		        	
		        	drawString(gl, 0, 28, "Rate Solitaire Harmony!", (canvas_width/2)+8, 160, 2, 0xFFA06000);
		        	drawString(gl, 0, 28, "Are you enjoying playing", (canvas_width/2)+8, 210, 2, 0xFFA06000);
		        	drawString(gl, 0, 28, "Solitaire Harmony? If so", (canvas_width/2)+8, 230, 2, 0xFFA06000);
		        	drawString(gl, 0, 28, "please support us by", (canvas_width/2)+8, 250, 2, 0xFFA06000);
		        	drawString(gl, 0, 28, "rating it on the", (canvas_width/2)+8, 270, 2, 0xFFA06000);
		        	drawString(gl, 0, 28, "android market.", (canvas_width/2)+4, 290, 2, 0xFFA06000);
		        	
		        	drawMenu(gl, menu_ratenow);
		        	
		        	break;
		        case 36:
		        	
		        	drawSprite(gl, 270, 0, 0, bitmapwidth[270], bitmapheight[270], 255,255,255, 255);

		        	drawSprite(gl, 142, 167,90,bitmapwidth[142],bitmapheight[142],0f, 255,255,255, 255);
		        	drawMenu(gl, menu_scarabshop);

		        	drawSprite(gl, 125, 160,290,bitmapwidth[125],bitmapheight[125],0f, 255,255,255, 255);
		        	
		        	drawSprite(gl, 90, 239,23, bitmapwidth[90],bitmapheight[90],0f, 255,255,255, 255);	
		        	
		        	drawTotalCrowns(gl, 218, 23);
		        	
		        	break;
		        default:
		        	
					break;
		        
		        }
		        
	            // Runs for every page after its screen, so the banner covers any screen. It is
	            // drawn as a black bar 40 pixels tall centred vertically, and the countdown drops
	            // once per frame until it reaches 0.
	            if (shownonetworkavailable > 0) {	            	
	            	drawSprite(gl,139, 0,(canvas_height/2)-20, canvas_width,40,0,0,0, 255);
	            	drawString(gl,0,32, "No network available!", (canvas_width/2), (canvas_height/2), 2, 0xFFFFFFFF);
	            	shownonetworkavailable--;
	            }
		
		        // The fade always comes last so it covers the screen and the notice alike.
		        doScreenFade(gl);
	        
		}	
    }

}
