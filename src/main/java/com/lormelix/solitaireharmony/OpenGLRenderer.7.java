/*
 * Draws textured quads with OpenGL ES 1.0 (GL10) fixed-function calls and drives the screen
 * transitions of a paged game UI. Every draw helper writes corner positions into the shared
 * spriteVertices array, copies it into mVerticesBuffer, rewinds it, points GL at it, resets the
 * modelview matrix, binds the texture for the sprite number and draws a four-vertex triangle
 * strip. doScreenFade runs each frame: it raises a black overlay to full opacity, performs the
 * pending page switch with its side effects at the peak, clears per-page UI state, then lowers the
 * overlay again. Sprite sizes come from the bitmapwidth, bitmapheight and isbigsprite tables,
 * which use the same sprite number as mTextureId.
 */
package com.lormelix.solitaireharmony;

import android.opengl.GLSurfaceView;
import java.nio.FloatBuffer;
import java.util.HashMap;
import javax.microedition.khronos.opengles.GL10;

public class OpenGLRenderer implements GLSurfaceView.Renderer, Globals
{
	/**
	 * Opacity 0–255 of the black overlay; while it is 0, doScreenFade does nothing at all.
	 */
	static int fading = 255;
	/**
	 * Page that becomes current when the overlay reaches full opacity; doScreenFade may rewrite it
	 * before assigning it to page.
	 */
	static int fadeto = 0;
	/**
	 * Fade direction: 0 raises fading toward 255, 1 lowers it toward 0; it is set back to 1 right
	 * after each page switch.
	 */
	static int fadeud = 1;
	/**
	 * Step per doScreenFade call; at 50 a fade-in from 255 goes 205, 155, 105, 55, 5, then clamps
	 * to 0 on the sixth call.
	 */
	static int fadespeed = 50;
	static boolean fromgame = false;
	int tapReleaseX;
	int grabHighScoreTable = -1;
	static int optionselected = -1;
	static int endoptionselected = -1;
	static int optionhighlighted = -1;
	static int optionhighlight = 0;
	static int highscoreselect = 0;
	static int[] achievementsgot = new int[20];
	static float[] menucyclex = new float[8];
	static float[] menucycley = new float[8];
	static float[] menucycleopacity = new float[8];
	static int[] bigtextscrollyhigh = new int[12];
		
	boolean gamepaused;
	boolean gamepausedoptions;
	
	/**
	 * Page that was current when the last switch fired.
	 */
	static int ppage;
		
	static int bigtextscrolly;
	static int pbigtextscrolly;
	static float bigtextscrollyspeed;
	
	float powerdescriptiony;

	int XPLevel;
	boolean canShowRateNow;
	int totalCrowns;
	boolean advertson = false;
	solitaireharmony cleo = null;
	/**
	 * Per-sprite pixel size and big-sprite flag, indexed like mTextureId; a positive isbigsprite
	 * entry makes the draw helpers halve the size.
	 */
	int[] bitmapwidth = new int[700];
	int[] bitmapheight = new int[700];
	int[] isbigsprite = new int[700];
	int[] savedata = new int[2000];
	int gotoTapjoyOffers = 0;
	HashMap<String, String> flurryparameters = new HashMap<>();
	float xAdjust = 0.0f;
	int tapX = -1;
	int[] dragY = {-1, -1};
	int page = 0;
	int gametype = 0;
	int frompage = -1;
	/**
	 * Page remembered on entering certain pages, so the switch logic can later send the player
	 * back to it.
	 */
	int backfromscarabshop = 0;
	int updateadcount = 1000;
	boolean loadsavedgame = false;
	boolean goGrabHighScoreTable = false;
	public int[] textures = new int[700];
	public int[] mTextureId = new int[700];
	boolean yesnoinit;
	int globalscores;
	int pausephase;
	int loadthegame;
	int scorestype;
	int newpower;
	int shownonetworkavailable;
	boolean restart;
	float enternameopacity;
	int[] menubuttonopacity;
	float[] menubuttonscale;
	float[] fullmenubuttonopacity;
	int canvas_width;
	int canvas_height;
	int gamemode;
	int scarabbalance;
	int showunlocklevel;
	int tutorialphase;
	boolean highlightplay;
	boolean fromsuperrewards;
	boolean fromtapjoyoffer;
	int[] menu_highscores;
	int powerdescriptionon;
	int powerdescriptionud;
	boolean returnfromscarabshop;
	boolean[] powerUnlockedArray;

    /**
     * Four x,y corners in triangle-strip order; every draw helper overwrites it, so its contents
     * hold only until the next draw call.
     */
    float[] spriteVertices = {
       0.0f, 0.0f, // left top
       0.0f, 0.0f, // right top
       0.0f, 0.0f, // left bottom
       0.0f, 0.0f, // right bottom
    };

	FloatBuffer mVerticesBuffer;

    /**
     * Texture coordinates covering the whole texture, in the same corner order as spriteVertices.
     */
    float[] spriteTexcoords = {
       0.0f, 0.0f, // left top
       1.0f, 0.0f, // right top
       0.0f, 1.0f, // left bottom
       1.0f, 1.0f, // right bottom
    };

	/**
	 * Buffers handed to glTexCoordPointer; drawSpriteI4 draws with mTextureBuffer3, the other
	 * helpers with mTextureBuffer.
	 */
	FloatBuffer mTextureBuffer;
	FloatBuffer mTextureBuffer3;

	/**
	 * Called once per frame. The switch logic runs on the call where fading reaches 255 while
	 * fadeud is 0. After either branch, sprite 139 is stretched over the canvas, widened by
	 * xAdjust on both sides, and tinted black with alpha fading.
	 */
	void doScreenFade(GL10 gl)
	{	
		if (fading != 0)
		{				
			if (fadeud==0) 
			{
				fading+=fadespeed;
				if (fading>=255) 
				{
					fading=255;
					// Saved before page is overwritten, so the sound checks below can compare the
					// old page with the new target.
					ppage = page;
					
					// Order matters in these checks, since each reads fadeto as possibly rewritten
					// above it: a fade to 36 stores the current page, and a later fade from page
					// 36 to 4 is redirected to that stored page.
					if (fadeto==36) backfromscarabshop = page;
					if (page==36 && fadeto==4)
					{
						fadeto = backfromscarabshop;		
						returnfromscarabshop = true;
					}
					if (page==24 && fadeto==34) backfromscarabshop = page;
					// The fade stays on the current page (fadeto = page); only the offers flag or
					// the no-network counter changes.
					if (fadeto == 35)
					{
						flurryparameters.clear();
						if (page == 19)
							flurryparameters.put("store", " ");
						else
							flurryparameters.put("level", " ");
						cleo.flurryEvent("Add Crowns", flurryparameters);
						fadeto = page;
						fromtapjoyoffer = true;
						
						if (cleo.isNetworkAvailable())
							gotoTapjoyOffers=1; 
						else
							shownonetworkavailable = 50;
					}
					
					// A fade from 21 to 14 at XPLevel 5 is diverted to page 32; clearing
					// canShowRateNow and saving keeps it from repeating.
					if (page == 21 && fadeto == 14 && canShowRateNow && XPLevel == 5)
					{
						fadeto=32;
						canShowRateNow = false;
						saveGame();
					}
					if (fadeto == 30)
						cleo.flurryEvent("awards", null);
					if (fadeto == 29)
						cleo.flurryEvent("credits", null);
					
					if (fadeto == 4)
					{
						updateadcount = 4;
						menu_highscores[5]=4;	
					}
					if (fadeto == 9) 
					{
						goGrabHighScoreTable = true;										
					}
					
					// && binds tighter than ||, so initGame runs for a 14-to-3 switch, or whenever
					// restart is set regardless of pages.
					if (page == 14 && fadeto == 3 || restart)
					{								
						initGame();				
					}
					
					// Leaving page 17 credits the crowns for the current XPLevel; this runs before
					// the fadeto == 17 block.
					if (page == 17)
					{
						totalCrowns += getCrownsEarnedForReachingXPLevel(XPLevel);
						
						saveGame();
					}
					
					// Arriving at page 17 raises XPLevel with a floor of 2 (0 becomes 1 then 2, 4
					// becomes 5), flags achievements at 10 and 20, and unlocks the item for the
					// level just completed (XPLevel - 1).
					if (fadeto == 17)
					{
						XPLevel ++;
						if (XPLevel < 2)
							XPLevel = 2;
						if (XPLevel == 10)
							achievementsgot[3]=1;
						if (XPLevel == 20)
							achievementsgot[4]=1;						
						
						int tempunlock = getPowerUnlockedForReachingXPLevel(XPLevel);
						// A negative index means no power belongs to this level; an already
						// unlocked power is left alone.
						if (tempunlock >= 0)
						{
							if (!powerUnlockedArray[tempunlock])
							{	//unlock a new power
								newpower = tempunlock;
								unlockPower (newpower);
							}
						}
						unlockVillageItem(getItemUnlockedForCompletingXPLevel(XPLevel - 1));
						powerdescriptionud = 1;
						powerdescriptiony = -380;
						saveGame();
					}

					if (fadeto==23) 
					{
						tutorialphase = 0;
						initScreenFade(23);						
					}
					if (fadeto==7)
					{
						cleo.goURL();
						fadeto = 24;
					}
					if (fadeto==33)
					{
						cleo.goRateNow();
						fadeto = 14;
					}
					if (fadeto == 15) 
					{						
						fadeto = 3;
					}
					if (fadeto == 10)
					{
						// Releases the single GL texture name stored at offset 146 of textures.
						gl.glDeleteTextures(1, textures, 146);
					}
					// Restores the save with loadsavedgame raised around SD_Load, switches from
					// sound 0 to sound 1 and targets page 3; being an else-if, it skips the
					// onEnterTransitionDidFinish call that plain 3 and 23 targets get.
					if (fadeto == 27)
					{
						loadsavedgame = true;
						SD_Load();
						loadsavedgame = false;
						loadsavedgame = true;
						SD_Load();
						loadsavedgame = false;
						cleo.stopSound(0);
						cleo.playSound(1);
						fadeto=3;						
					} else if (fadeto == 3 || fadeto == 23)
					{
						cleo.stopSound(0);
						onEnterTransitionDidFinish();
					}

					// Leaving page 3 or 23 for any other page switches from sound 1 back to sound
					// 0; fadeto here is the final target after the rewrites above.
					if (ppage == 3 && fadeto != 3)
					{
						cleo.stopSound(1);
						cleo.playSound(0);		
					}
					if (ppage == 23 && fadeto != 23)
					{
						cleo.stopSound(1);
						cleo.playSound(0);							
					}						
					
					// Targets 4 and 8, or leaving page 4, reinitialise everything; 8 then finishes
					// the activity and is stored as page 3 below.
					if (page == 4 || fadeto == 4 || fadeto == 8) 
					{
						initAll();
						frompage = -1;
					}
					if (fadeto == 8)
					{
						cleo.act.finish();
					}
										
					if (advertson)
					{
						// Copies gamemode and loadthegame into cleo only when the network is up.
						if (cleo.networkAvailable)
						{
							cleo.gamemode = gamemode;
							cleo.restoregame = loadthegame;					
							cleo.runOnUiThread(new Runnable() 
							{
					            @Override
					            public void run() 
					            {
					            }
					        });
						}
					}
					
					if (page == 3 && fadeto == 5) fromgame = false;
					if (page == 3 && fadeto == 9) gametype = gamemode;		
					
					// The switch itself; everything before this still saw the old page.
					page=fadeto;
					if (page == 8) page = 3;
					
					// From here per-page UI state is cleared: 8 menu button slots, the 12
					// bigtextscrollyhigh entries, scroll position and speed, selections, and pause
					// and dialog flags, so the new page starts fresh.
					for (int i=0;i<8;i++) 
					{					
						menubuttonopacity[i] = 255;
						menubuttonscale[i] = 1.0f;
						fullmenubuttonopacity[i] = 1.0f;
						menucyclex[i]=0;
						menucycley[i]=0;
						menucycleopacity[i]=1.0f;
					}
					for (int i=0;i<12;i++) 
					{				
						bigtextscrollyhigh[i]=0;
					}					
					
					globalscores = 0;
					scorestype = 0;
					showunlocklevel = 0;
					
					tapX = -1;
					fadeud=1;
					
					bigtextscrolly=0;
					pbigtextscrolly = dragY[0];
					bigtextscrollyspeed = 0;
				
					optionselected=-1;
					optionhighlight = -1;
					optionhighlighted = -1;
					yesnoinit = true;

					enternameopacity = 0;
					
					pausephase = 0;
					gamepaused = false;
					gamepausedoptions = false;
					returnfromscarabshop = false;
					highlightplay = false;
					
					endoptionselected = -1;
					highscoreselect = -1;
					grabHighScoreTable = -1;
					powerdescriptionon = -1;
					
					tapReleaseX = -1;
					restart=false;
					
					// Pages 31 and 34 are never kept: after the reset the page falls back to
					// backfromscarabshop and cleo.goSuperRewards is called or gotoTapjoyOffers is
					// set, or shownonetworkavailable becomes 50 when offline.
					if (page == 31)
					{
						page = backfromscarabshop;
						fromsuperrewards = true;
						if (cleo.isNetworkAvailable())
							cleo.goSuperRewards();
						else
							shownonetworkavailable = 50;
					}
					
					if (page == 34) 
					{
						page=backfromscarabshop;
						fromtapjoyoffer = true;
						if (cleo.isNetworkAvailable())
							gotoTapjoyOffers=1; 
						else							
							shownonetworkavailable = 50;
					}
				}
			} 
			else if (fadeud==1) 
			{
				// Lowering stops at 0, after which the outer check skips all work until fading is
				// set nonzero again.
				fading-=fadespeed;
				if (fading<=0) fading=0;				
			}
						
			//tint the screen black
			drawSprite(gl, 139, -xAdjust, 0, canvas_width + (int)(xAdjust + xAdjust), canvas_height, 0, 0, 0, fading);		
		}
	}
	
	/**
	 * Loads through cleo and, when that reports failure, writes a save at once.
	 */
	void SD_Load()
	{
		if (!cleo.SD_Load())
			SD_Save();
	}

	/**
	 * Puts scarabbalance in slot 0 of savedata before cleo writes the save.
	 */
	void SD_Save_Scarabs()
	{
		int	savedatapnt = 0;

		savedata[savedatapnt] = scarabbalance;
		
		cleo.SD_Save();
	}
	
	void SD_Save()
	{
		cleo.SD_Save();
	}
	
	/**
	 * Draws one triangle: only the first six floats of spriteVertices are rewritten and three
	 * vertices drawn. The modelview is rotated 90 degrees about z, and no texture-coordinate
	 * pointer is set here, so the one last set by another helper applies.
	 */
	void drawPoly(GL10 gl, int snum, int x1, int y1, int x2, int y2, int x3, int y3)
	{
	    spriteVertices[0]=x1;
	    spriteVertices[1]=y1;
	    spriteVertices[2]=x2;
	    spriteVertices[3]=y2;
	    spriteVertices[4]=x3;
	    spriteVertices[5]=y3;
	    
		mVerticesBuffer.put(spriteVertices);
		mVerticesBuffer.position(0);
	    gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mVerticesBuffer);       
		
	    gl.glLoadIdentity();
	    gl.glRotatef(90,0,0,1);
	    gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureId[snum]);
	    
	    gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 3);
	}
	
	/**
	 * Float position at the bitmap's own size, untinted; it does not refill mTextureBuffer, so it
	 * draws with whatever coordinates that buffer last held.
	 */
	public void drawSprite(GL10 gl, int snum, float x, float y) 
	{	
		float w = bitmapwidth[snum];
		float h = bitmapheight[snum];
		
		if (isbigsprite[snum] > 0)
		{
			// The int cast truncates the half size to a whole pixel: a 101-wide bitmap draws 50
			// wide, not 50.5.
			w=((float)((int)((float)w/2.0f)));
			h=((float)((int)((float)h/2.0f)));
		}
		
	    spriteVertices[0]=x;
	    spriteVertices[1]=y;
	    spriteVertices[2]=x+w;
	    spriteVertices[3]=y;
	    spriteVertices[4]=x;
	    spriteVertices[5]=y+h;
	    spriteVertices[6]=x+w;
	    spriteVertices[7]=y+h;
	    
		mVerticesBuffer.put(spriteVertices);
		// put advances the position; rewinding to 0 makes GL read from the first corner and lets
		// the next put write from the start.
		mVerticesBuffer.position(0);
	    gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mVerticesBuffer);
	    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextureBuffer);
	    
	    // Loading identity drops any translate or rotate left by the rotated helpers, so x and y
	    // act as absolute coordinates.
	    gl.glLoadIdentity();
	    
	    gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureId[snum]);
	    gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);	    
	}
	
	/**
	 * Integer position at bitmap size with r, g, b and alpha tint each 0–255, scaled to 0.0–1.0
	 * for glColor4f; trans 128 gives alpha about 0.502.
	 */
	void drawSprite(GL10 gl, int snum, int x, int y, int rc, int gc, int bc, int trans) 
	{	
		int w = bitmapwidth[snum];
		int h = bitmapheight[snum];
		
		if (isbigsprite[snum] > 0)
		{
			// Integer division halves big sprites and drops the odd pixel (101 becomes 50).
			w/=2;
			h/=2;
		}
		
	    spriteVertices[0]=x;
	    spriteVertices[1]=y;
	    spriteVertices[2]=(float)x+w;
	    spriteVertices[3]=y;
	    spriteVertices[4]=x;
	    spriteVertices[5]=y+h;
	    spriteVertices[6]=(float)x+w;
	    spriteVertices[7]=y+h;
	    
		mVerticesBuffer.put(spriteVertices);
		mVerticesBuffer.position(0);
		mTextureBuffer.put(spriteTexcoords);
		mTextureBuffer.position(0);		
	    gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mVerticesBuffer);
	    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextureBuffer);
	    
	    gl.glLoadIdentity();

	    gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureId[snum]);
	    gl.glColor4f((float)rc / 255.0f, (float)gc / 255.0f, (float)bc / 255.0f, (float)trans / 255.0f);

		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);	    
	}

	/**
	 * Integer position at bitmap size, untinted.
	 */
	void drawSprite(GL10 gl, int snum, int x, int y) 
	{	
		int w = bitmapwidth[snum];
		int h = bitmapheight[snum];
		
		if (isbigsprite[snum] > 0)
		{
			w/=2;
			h/=2;
		}
		
	    spriteVertices[0]=x;
	    spriteVertices[1]=y;
	    spriteVertices[2]=(float)x+w;
	    spriteVertices[3]=y;
	    spriteVertices[4]=x;
	    spriteVertices[5]=y+h;
	    spriteVertices[6]=(float)x+w;
	    spriteVertices[7]=y+h;
	    
		mVerticesBuffer.put(spriteVertices);
		mVerticesBuffer.position(0);
		mTextureBuffer.put(spriteTexcoords);
		mTextureBuffer.position(0);		
	    gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mVerticesBuffer);
	    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextureBuffer);
	    
	    gl.glLoadIdentity();

	    gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureId[snum]);
	    gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);	    
	}
	
	/**
	 * Caller-given size; big sprites still have it halved, so callers pass the full-resolution
	 * size.
	 */
	void drawSprite(GL10 gl, int snum, int x, int y, int width, int height) 
	{	
		if (isbigsprite[snum] > 0)
		{
			width/=2;
			height/=2;
		}
		
	    spriteVertices[0]=x;
	    spriteVertices[1]=y;
	    spriteVertices[2]=(float)x+width;
	    spriteVertices[3]=y;
	    spriteVertices[4]=x;
	    spriteVertices[5]=y+height;
	    spriteVertices[6]=(float)x+width;
	    spriteVertices[7]=y+height;
	    
		mVerticesBuffer.put(spriteVertices);
		mVerticesBuffer.position(0);
		mTextureBuffer.put(spriteTexcoords);
		mTextureBuffer.position(0);		
	    gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mVerticesBuffer);
	    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextureBuffer);
	    
	    gl.glLoadIdentity();

	    gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureId[snum]);
	    gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);	    
	}
	
	/**
	 * Float position, caller size and tint; a big sprite's half size is truncated to a whole pixel
	 * as in the float overload above.
	 */
	void drawSprite(GL10 gl, int snum, float x, float y, int width, int height, int r, int g, int b, int a) 
	{	
		float nx = x;
		float ny = y;
		float nw = width;
		float nh = height;
	    
		if (isbigsprite[snum] > 0)
		{
			nw=((float)((int)((float)nw/2.0f)));
			nh=((float)((int)((float)nh/2.0f)));
		}
		
	    spriteVertices[0]=nx;
	    spriteVertices[1]=ny;
	    spriteVertices[2]=nx+nw;
	    spriteVertices[3]=ny;
	    spriteVertices[4]=nx;
	    spriteVertices[5]=ny+nh;
	    spriteVertices[6]=nx+nw;
	    spriteVertices[7]=ny+nh;
	    
		mVerticesBuffer.put(spriteVertices);
		mVerticesBuffer.position(0);
		mTextureBuffer.put(spriteTexcoords);
		mTextureBuffer.position(0);		
	    gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mVerticesBuffer);
	    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextureBuffer);
	    
	    gl.glLoadIdentity();

	    gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureId[snum]);
	    gl.glColor4f((float)r / 255.0f, (float)g / 255.0f, (float)b / 255.0f, (float)a / 255.0f);

		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);	    
	}
	
	/**
	 * Same as the previous variant, but halving uses integer division on width and height, which
	 * gives the same corners.
	 */
	void drawSpriteNF(GL10 gl, int snum, float x, float y, int width, int height, int r, int g, int b, int a) 
	{	    
		if (isbigsprite[snum] > 0)
		{
			width/=2;
			height/=2;
		}
		
	    spriteVertices[0]=x;
	    spriteVertices[1]=y;
	    spriteVertices[2]=x+width;
	    spriteVertices[3]=y;
	    spriteVertices[4]=x;
	    spriteVertices[5]=y+height;
	    spriteVertices[6]=x+width;
	    spriteVertices[7]=y+height;
	    
		mVerticesBuffer.put(spriteVertices);
		mVerticesBuffer.position(0);
		mTextureBuffer.put(spriteTexcoords);
		mTextureBuffer.position(0);		
	    gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mVerticesBuffer);
	    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextureBuffer);
	    
	    gl.glLoadIdentity();

	    gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureId[snum]);
	    gl.glColor4f((float)r / 255.0f, (float)g / 255.0f, (float)b / 255.0f, (float)a / 255.0f);

		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);	    
	}
	
	/**
	 * Caller size and tint without big-sprite halving; it fills mTextureBuffer but draws with
	 * mTextureBuffer3, which must already hold valid coordinates.
	 */
	void drawSpriteI4(GL10 gl, int snum, float x, float y, int width, int height, int r, int g, int b, int a) 
	{	    	    
	    spriteVertices[0]=x;
	    spriteVertices[1]=y;
	    spriteVertices[2]=x+width;
	    spriteVertices[3]=y;
	    spriteVertices[4]=x;
	    spriteVertices[5]=y+height;
	    spriteVertices[6]=x+width;
	    spriteVertices[7]=y+height;
	    
		mVerticesBuffer.put(spriteVertices);
		mVerticesBuffer.position(0);
		mTextureBuffer.put(spriteTexcoords);
		mTextureBuffer.position(0);		
	    gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mVerticesBuffer);
	    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextureBuffer3);
	    
	    gl.glLoadIdentity();

	    gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureId[snum]);
	    gl.glColor4f((float)r / 255.0f, (float)g / 255.0f, (float)b / 255.0f, (float)a / 255.0f);

		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * The quad is built around the origin so it turns about its centre; w/2 is integer division,
	 * so w 101 spans -50 to 50.
	 */
	void drawSprite(GL10 gl, int snum, float centrex, float centrey, int w, int h, float rotation, int r, int g, int b, int a) 
	{	
		if (isbigsprite[snum] > 0)
		{
			w/=2;
			h/=2;
		}
		
	    spriteVertices[0]=-(w/2);
	    spriteVertices[1]=-(h/2);
	    spriteVertices[2]=w/2;
	    spriteVertices[3]=-(h/2);
	    spriteVertices[4]=-(w/2);
	    spriteVertices[5]=h/2;
	    spriteVertices[6]=w/2;
	    spriteVertices[7]=h/2;
	    
		mVerticesBuffer.put(spriteVertices);
		mVerticesBuffer.position(0);
		mTextureBuffer.put(spriteTexcoords);
		mTextureBuffer.position(0);		
	    gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mVerticesBuffer);
	    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextureBuffer);
	    
	    gl.glLoadIdentity();
	    // OpenGL applies the last matrix call to vertices first, so the quad is rotated about its
	    // centre and then moved to (centrex, centrey).
	    gl.glTranslatef(centrex, centrey, 0);
	    gl.glRotatef(rotation,0,0,1);

	    gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureId[snum]);
	    gl.glColor4f((float)r / 255.0f, (float)g / 255.0f, (float)b / 255.0f, (float)a / 255.0f);

		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);	    
	}
	
	/**
	 * Same as the rotated variant with an extra half-turn about y applied to the vertices first,
	 * so mirroring happens in the sprite's own frame before rotation and translation.
	 */
	void drawSpriteR(GL10 gl, int snum, float centrex, float centrey, int w, int h, float rotation, int r, int g, int b, int a) 
	{	
		if (isbigsprite[snum] > 0)
		{
			w/=2;
			h/=2;
		}
		
	    spriteVertices[0]=-(w/2);
	    spriteVertices[1]=-(h/2);
	    spriteVertices[2]=w/2;
	    spriteVertices[3]=-(h/2);
	    spriteVertices[4]=-(w/2);
	    spriteVertices[5]=h/2;
	    spriteVertices[6]=w/2;
	    spriteVertices[7]=h/2;
	    
		mVerticesBuffer.put(spriteVertices);
		mVerticesBuffer.position(0);
		mTextureBuffer.put(spriteTexcoords);
		mTextureBuffer.position(0);		
	    gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mVerticesBuffer);
	    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextureBuffer);
	    
	    gl.glLoadIdentity();
	    gl.glTranslatef(centrex, centrey, 0);
	    gl.glRotatef(rotation,0,0,1);
	    // mirror the sprite horizontally
	    gl.glRotatef(180, 0, 1, 0);
	    
	    gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureId[snum]);
	    gl.glColor4f((float)r / 255.0f, (float)g / 255.0f, (float)b / 255.0f, (float)a / 255.0f);

		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);	    
	}
}
