/*
 * Holds the fixed tables and mutable state of a seven-column, four-foundation solitaire game with
 * a hand and waste pile, purchasable powers and buildings, in a class that GLSurfaceView can drive
 * as its renderer. Layout constants place the piles on a grid whose columns sit 45 units apart.
 * The card-prefixed arrays run in parallel by index, so one index reads one card's position,
 * motion, face, value, suit and drawing order. The pile arrays are int arrays, each paired with a
 * count field, and the two-dimensional Snapshot arrays mirror the card and pile arrays one level
 * deeper. Static fields are shared by every instance for as long as the class stays loaded, while
 * instance fields belong to one renderer.
 */
package com.lormelix.solitaireharmony;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import com.adknowledge.superrewards.Utils;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/*
 * Drives the OpenGL rendering of the game and holds its menu, store, village and card state.
 */
public class OpenGLRenderer
	implements GLSurfaceView.Renderer, Globals
{

	
	/**
	 * Multiplying degrees by D2R gives radians (90 * D2R = PI / 2), and multiplying radians by R2D
	 * turns them back into degrees.
	 */
	static final double		D2R							= Math.PI / 180;
	static final double		R2D							= 180 / Math.PI;
	
	/**
	 * The suit numbers put diamonds and hearts at 0 and 1 and spades and clubs at 2 and 3, so suit
	 * / 2 splits the two red suits from the two black ones.
	 */
	final static int HEARTS								= 1;
	final static int DIAMONDS							= 0;
	final static int CLUBS								= 3;
	final static int SPADES								= 2;
	
	/**
	 * Ranks run from ACE_CARD = 1 to KING_CARD = 13, so a rank can be compared or stepped by plain
	 * integer arithmetic, and JOKER_CARD takes 14, just past the king.
	 */
	final static int TWO_CARD 							= 2;
	final static int THREE_CARD							= 3;
	final static int FOUR_CARD							= 4;
	final static int FIVE_CARD							= 5;
	final static int SIX_CARD							= 6;
	final static int SEVEN_CARD							= 7;
	final static int EIGHT_CARD							= 8;
	final static int NINE_CARD							= 9; 
	final static int TEN_CARD							= 10;
	final static int JACK_CARD							= 11;
	final static int QUEEN_CARD							= 12;
	final static int KING_CARD							= 13;
	final static int ACE_CARD							= 1;
	final static int JOKER_CARD							= 14; 

	final static int EMPTY_TABLEAU_PILE_HEIGHT 			= 335;

	final static int DOUBLE_TAP_TIMER_TAG				= 256;
	final static int DOUBLE_TAP_MAX_DELAY				= 1000;
	
	/**
	 * NUM_CARDS is NUM_FOUNDATION_PILES * NUM_CARDS_IN_SUIT, 4 * 13 = 52.
	 */
	final static int NUM_CARDS							= 52;
	final static int NUM_CARDS_IN_SUIT					= 13;
	final static int NUM_FOUNDATION_PILES				= 4;
	final static int NUM_TABLEAU_PILES					= 7;
	
	/**
	 * These frame numbers lie just past the 52 card faces, and the flip runs downward from frame
	 * 57 to frame 54, four frames in all.
	 */
	final static int FACE_DOWN_CARD_FRAME				= 53;
	final static int FLIP_CARD_START_FRAME				= 57;
	final static int FLIP_CARD_END_FRAME				= 54;
	
	/**
	 * HAND_PILE_X and WASTE_PILE_X match tableau columns 1 and 2 (24 and 24 + 45 = 69), and
	 * FOUNDATION_PILE_1_X = 24 + 3 * 45 = 159 starts the foundations on column 4. The four
	 * foundations then fall at 159, 204, 249 and 294.
	 */
	final static int HAND_PILE_X 						= 24;
	final static int HAND_PILE_Y 						= 380;
	final static int WASTE_PILE_X 						= 69;
	final static int WASTE_PILE_Y 						= 380;
	final static int FOUNDATION_PILE_1_X				= 159;
	final static int FOUNDATION_PILE_Y					= 380;
	/**
	 * With TABLEAU_PILE_OFFSET_X = 45, the seven tableau columns sit at x = 24, 69, 114, 159, 204,
	 * 249 and 294, so the last column lines up with the fourth foundation.
	 */
	final static int TABLEAU_PILE_1_X					= 24;
	final static int TABLEAU_PILE_Y						= 300;

	/**
	 * WASTE_PILE_OFFSET_X is the spacing between the fanned waste cards.
	 */
	final static int WASTE_PILE_OFFSET_X				= 14;
	final static int FOUNDATION_PILE_OFFSET_X			= 45;
	final static int TABLEAU_PILE_OFFSET_X				= 45;
	
	/**
	 * A negative step lowers y by 18 for each deeper card in a tableau pile: 300, 282, 264 and so
	 * on.
	 */
	final static int TABLEAU_PILE_OFFSET_Y				= -18;
	
	/**
	 * WASTE_PILE_2_X = 159 - 76 = 83 and WASTE_PILE_3_X = 159 - 62 = 97. They sit 14 apart, the
	 * same as WASTE_PILE_OFFSET_X, and both stay left of the first foundation at 159.
	 */
	final static int WASTE_PILE_2_X						= FOUNDATION_PILE_1_X - 76;
	final static int WASTE_PILE_3_X						= FOUNDATION_PILE_1_X - 62;
	
	final static int PLAY_BUTTON_CASTLE_OFFSET_X 		= 0;
	final static int PLAY_BUTTON_CASTLE_OFFSET_Y 		= 74;
	final static int PLAY_BUTTON_OFFSET_X 				= 0;
	final static int PLAY_BUTTON_OFFSET_Y 				= 32;
	final static int CASTLE_SPR_OFFSET_X				= -10;
	final static int CASTLE_SPR_OFFSET_Y				= -12;
	
	/**
	 * Slot i sits at x = 71 + i * 89, so the first three slots fall at 71, 160 and 249, all on y =
	 * 46.
	 */
	final static int POWER_SLOT_1_X						= 71;
	final static int POWER_SLOT_1_Y						= 46;
	final static int POWER_SLOT_OFFSET_X				= 89;
	
	/**
	 * TOTAL_SNAPSHOTS_ALLOWED is the cap for the Snapshot arrays declared further down.
	 */
	final static int TOTAL_SNAPSHOTS_ALLOWED 			= 128;
	
	/**
	 * A scale step lasts half as long as a move: 0.1 against 0.2.
	 */
	final static float CARD_MOVE_DUR					= 0.2f;
	final static float CARD_SCALE_DUR					= 0.1f;
	
	/**
	 * A highlighted card is drawn 20% larger than normal (1.2 against 1.0).
	 */
	final static float CARD_HIGHLIGHTED_SCALE			= 1.2f;
	final static float CARD_NORMAL_SCALE				= 1.0f;
	/**
	 * 255 is full alpha, and 150 is about 59% of it, so a card that can be placed shows partly
	 * see-through.
	 */
	final static int CARD_NORMAL_OPACITY				= 255;
	final static int CARD_CAN_BE_PLACED_OPACITY			= 150;
	
	final static int CARD_DIST_FOR_PLACEMENT			= 40;
	
    /**
     * These two values name the popup kinds, so a popup field can hold one of them.
     */
    final static int GAME_POPUP_LEVEL_COMPLETE          = 0;
    final static int GAME_POPUP_TIME_UP 			    = 1;

	/**
	 * As a static final int, this value is fixed and shared with every instance.
	 */
	static final int textcol1 = 0xff804020;
	
	static int HINTAPPEARTIME=5;
	
	static int qwertykeyboardx;
	static int qwertykeyboardy;
	
  
    
    
           
    /**
     * Nonzero while a fade runs; both fade requests are ignored until it is 0, including at its
     * starting value of 255.
     */
	/**
	 * Opacity 0–255 of the black overlay; while it is 0, doScreenFade does nothing at all.
	 */
	// Screen fade stuff
	static int fading=255;
	/**
	 * Page that becomes current when the overlay reaches full opacity; doScreenFade may rewrite it
	 * before assigning it to page.
	 */
	/**
	 * Like every static field here, the fade values persist across instances; fading starts at
	 * 255, and fadeto names 0 as the level to move toward.
	 */
	static int fadeto=0;
	/**
	 * Fade direction: 0 raises fading toward 255, 1 lowers it toward 0; it is set back to 1 right
	 * after each page switch.
	 */
	static int fadeud=1;
	/**
	 * Step per doScreenFade call; at 50 a fade-in from 255 goes 205, 155, 105, 55, 5, then clamps
	 * to 0 on the sixth call.
	 */
	static int fadespeed=50;
	
	static boolean fromgame=false;
	
    /**
     * Index of the tapped menu item, or -1; it stays set during the highlight countdown, which
     * blocks further hits.
     */
	// For menu system
	static int optionselected=-1;
	static int endoptionselected=-1;
	
	
	static int optionhighlighted=-1;
    /**
     * Frames left before a tapped item takes effect; zero or less means menus accept taps.
     */
	static int optionhighlight=0;
	
	
	static int highscoreselect=0;
	
	
	/**
	 * Static and shared by every instance; drawHud overwrites it from timeLeft each frame before
	 * splitting it into digits.
	 */
	static int gametimeleft=100;
	
	

	 static int highscoreopacity=255;
	
	
	
	
	
	static int totalpossibleachievements=10;
	
	
	
	
	
	
	
	/**
	 * Indexed by the same n as ACHIEVEMENT_NAMES in the achievements screen, so
	 * ACHIEVEMENT_NAMES.length must not exceed 20 or that loop will run past the end of this
	 * array.
	 */
	// up to 20 achievements, 0 if
	// not got
	/**
	 * Static, so it is shared by every instance; this class sets only entries 8, 9 and 10.
	 */
    /**
     * Static, so it is shared by every renderer instance; only entries 0 to 10 are written to or
     * read from savedata.
     */
	
	/**
	 * Static, so unlocked flags persist across renderer instances; slot 0 is set on every finished
	 * game.
	 */
	/**
	 * This array holds 20 entries, twice the 10 in totalpossibleachievements.
	 */
	static int[] achievementsgot=new int[20];
	
	
	
	/**
	 * Eight slots each, but initMainMenuCycle fills only the first five.
	 */
	/**
	 * The four menucycle arrays are parallel, eight entries each, so entry i of each describes the
	 * same item.
	 */
	static float[] menucyclex=new float[8];
	static float[] menucycley=new float[8];
	static int[] menucyclec=new int[8];
	static float[] menucycleopacity=new float[8];
	
	
	static boolean loadinit=false;
	
	static int[] bigtextscrollyhigh=new int[12];
	
	
	static boolean fromfacebookquestion=false;
	static boolean facebookquestionasked=false;
	
	
	
	
	/**
	 * playernumber holds up to 14 characters, and playernumberpos marks the next position to fill.
	 */
	static char[] playernumber=new char[14];
	static int playernumberpos=0;
	
	static long intro2timer=0;
	
	/**
	 * The letters follow QWERTY keyboard rows: Q to P at indexes 0–9, A to L at 10–18 and Z to M
	 * at 19–25, with a 27th entry at index 26.
	 */
	static String[] alpha={"Q","W","E","R","T","Y","U","I","O","P","A","S","D","F","G","H","J","K","L","Z","X","C","V","B","N","M",""};
	/**
	 * 160 and 240 are half of a 320 by 480 canvas.
	 */
	static int canvas_midx=160;
	static int canvas_midy=240;
	
	
	static int[] numbertab={49,50,51,52,53,54,55,56,57,48,100,101};
	
	
	
	
	static int scrolltogametype=0;
	
	static float highscoretablescrollx=0.0f;
	
	static int restartgametype=-1;
	
	
	/**
	 * The x and y tables pair by index, and index 0 holds -1 in both, so real entries start at 1,
	 * for example (300, 451).
	 */
	final static int[] tutorialarrowx={-1,300,190,240,234,380};
	final static int[] tutorialarrowy={-1,451,372,451,372,451};
	
	/**
	 * These six vertical adjustments only ever stay level or fall, from -23 down to -54.
	 */
	final static int[] hspadjy={-23,-32,-43,-53,-54,-54};
	
	/**
	 * Each power takes four entries: a title at 4 * i followed by three description lines. The 28
	 * entries therefore cover 7 powers, and a blank string pads a short description.
	 */
	final static String[] powerdesc={"Turn One Card", "Turn 1 instead of 3 cards!", "Makes the game easier to", "complete.", "Plus One Minute","Gives you plus 1 minute to","complete the game!"," ","No Time Limit","Play with no time limit! Just","sit back and relax."," ","Undo","Undo one move if needed!"," "," ","Mega Undo","Undo as many steps as you","want to!"," ","XP Doubler","Doubles your gained XP per","game! helps you to create","your village more quickly.","Re-Browse","Re-browse the deck as often"," as needed without losing any"," points!"};      // 4 lines per power.
	
	/**
	 * storepowers maps a store slot to a power's block in powerdesc. Slot 2, "XP Doubler" in
	 * storepowerstext, maps to 5, and powerdesc[5 * 4] = powerdesc[20] is "XP Doubler". Slot 6,
	 * "No Time Limit", maps to 2, and powerdesc[8] is "No Time Limit".
	 */
	final static int[] storepowers={0,1,5,3,4,6,2};							// powers to go to the associated sprite location.
	/**
	 * Sprite id per power store slot, used both to draw the slot and as an index into bitmapwidth
	 * and bitmapheight.
	 */
    /**
     * Parallel power-store arrays, all indexed by storetab[storetype]; storepowersprites is
     * matched against powers_images to find which power to unlock.
     */
	final static int[] storepowersprites={99,94,98,96,97,100,95};			// sprite locations of the power images
	/**
	 * Sprite id of the caption drawn 36 pixels above each power slot, indexed like
	 * storepowersprites.
	 */
	/**
	 * Each text sprite sits 21 past its power sprite (99 to 120, 94 to 115), so the two tables
	 * stay in step by slot.
	 */
	final static int[] storepowerspritestext={120,115,119,117,118,121,116};	// sprite locations of the power text images
	final static String[] storepowerstext={"Turn One Card","Plus One Minute","XP Doubler","Undo","Mega Undo","Re-Browse","No Time Limit"};
	/**
	 * Price printed on a power slot while its power is still locked, one entry per slot index n.
	 */
    /**
     * Costs follow the slot order of storepowerstext, so XP Doubler at slot 2 costs 1200 and No
     * Time Limit at slot 6 costs 1500.
     */
    final static int[] storepowerscost={400,600,1200,900,1500,1200,1500};
	/**
	 * Price printed on a village item slot while it is locked; slot n shows item n+1, so entry 0
	 * belongs to item 1.
	 */
    /**
     * Parallel cost and name arrays for the village store, used when storetype is 0.
     */
    /**
     * Building costs are read by index, as the names are: the Gate at index 0 costs 300, and the
     * Church at index 15 costs 1500.
     */
    final static int[] storebuildingscost={300,300,300,300,300,900,900,600,600,300,1200,600,600,900,900,1500,1500};
    final static String[] storebuildingsname={"Gate","Small House","Large House","House with Shop","Watchtower","City Hall","Fountain","Town Square","Tall House","Jousting Arena","Guest House","Barn","Stables","Tavern","Marketplace","Church"};
	

	
	/**
	 * Page that was current when the last switch fired.
	 */
	static int ppage=0;
	
	
	
	
	
	/**
	 * Vertical offset added to every achievement row, so changing it scrolls the list inside the
	 * clip rectangle.
	 */
   
   
	/**
	 * Scroll offset and velocity for a long text view. updateBigText always clamps bigtextscrolly
	 * to zero or below.
	 */
	static int bigtextscrolly=0;
	static int pbigtextscrolly=0;
	static float bigtextscrollyspeed=0.0f;
	/**
	 * Set by the wrapped drawers to the y just below the last line they laid out.
	 */
	static int totalwrappedtext=0;
	
	boolean freeversion=false;
	boolean advertson=false;
	
	/**
	 * These parallel arrays are all indexed by the same texture slot number, 0 to 699.
	 */
	/**
	 * bitmaps, bitmapwidth, bitmapheight and isbigsprite are parallel, 700 entries each, one per
	 * image index.
	 */
	Bitmap bitmaps[]=new Bitmap[700];
	
	
	
	// --- Member Variables ---
    //reference to main view
    /**
     * Its SD_Save and SD_Load calls bracket the savedata packing below, and its static carddata
     * tables supply the stored deals.
     */
	solitaireharmony cleo=null;
	
	/**
	 * Width and height per sprite id, read whenever a sprite is drawn at its natural size, so
	 * every sprite id passed to drawSprite must be below 700.
	 */
    /**
     * Per-sprite width and height, indexed by the same sprite number passed to drawSprite, so any
     * sprite number drawn with these sizes must be below 700.
     */
    
    // store the dimension of the bitmap
	/**
	 * Per-sprite pixel size and big-sprite flag, indexed like mTextureId; a positive isbigsprite
	 * entry makes the draw helpers halve the size.
	 */
	/**
	 * Indexed by bitmap number; the code here reads only entry 1, the building sheet.
	 */
	

	// sized to cover every sprite number
	int[] bitmapwidth=new int[700];
	int[] bitmapheight=new int[700];
	/**
	 * Nonzero marks a sprite number whose requested width and height drawSpriteNF halves. It is
	 * indexed the same way as mTextureId.
	 */
	int[] isbigsprite=new int[700];
    //temporary array for loading/saving game data
	int[] savedata=new int[2000];
    //Saved data
    //version number of save data
	int saveDataVersion;
	int ranknumber=0;
	int taptime=0;
	int touching=0;
	
    /**
     * Crown balance; purchases in updatePopDown subtract from it and drawTotalCrowns shows it.
     */
	int totalCrowns; 
	int XPPoints; 
	int XPLevel; 
	int bestScore;
	// the best score when the game on show began
	int bestScoreBeforeGame;
	
	int device_width=0;
	int device_height=0;
	
	int loadallgraphics=0;
	
	int grabHighScoreTable=-1;
	
	int gotoTapjoyOffers=0;
	int testsuperrewardscount=10000;
	int gotoTapjoyAd=0;
	int countdowntofeaturedapp=4;
	boolean canShowRateNow;
	boolean canShowTapjoyFeature;

	
	GL10 pGL10;
	
    /**
     * One map reused for every analytics event; it is cleared before each put so keys from an
     * earlier event never carry over.
     */
	
	// Flurry
	HashMap<String, String> flurryparameters=new HashMap<String, String>();
	
	int test=0;
	
	/**
	 * totalimages is 698, which fits inside the 700-entry image arrays at indexes 0 to 697.
	 */
	int totalimages=698;
	
	// Main Thread
	int threadtype=0;
	
	
	
	
	/**
	 * Scale design coordinates to device pixels in setClip. When keepaspect is set, the single
	 * scale is used and xAdjust is added as a horizontal offset; otherwise scaleX and scaleY
	 * stretch each axis separately.
	 */
	/**
	 * The drawing scales start at 1, meaning no scaling, and xAdjust starts with no horizontal
	 * shift.
	 */
	float scaleX=1f;
	float scaleY=1f;
	float scale=1f;
	float xAdjust=0;

	/**
	 * The touch scales are kept apart from the drawing scales, so touch coordinates can be
	 * converted separately from drawn ones.
	 */
	float touchscaleX=1f;
	float touchscaleY=1f;
	float touchscale=1f;
	
	
	
	boolean keepaspect=false;
	
	boolean waspaused=false;
    boolean paused;
	/**
	 * When true it overrides page completely, and the network notice is skipped for that frame.
	 */
	boolean exitgame=false;
	
	int showadvert=0;
	
	int showachievedesc=-1;

	
	int testvar=0;
	int testvar2=0;
	int testvar3=0;
	int testvar4=0;
	
	int totalfacebookscores=0;
	int totalfacebookfriends=0;
	
	// Facebook Variables
	int nofacebook=0;
	
    /**
     * Frame counter that drives the bobbing offset in drawTutorial.
     */
	
	/**
	 * Frame counter that drives the building-site animation in drawBuildingSprs.
	 */
	int timer=0;
	
    /**
     * Current touch position; -1 means no touch is active, and getTouchXY reports no hit in that
     * case.
     */
	
	/**
	 * -1 means no tap, and it fails every hit test whose box's left and top edges are at or above
	 * zero.
	 */
	/**
	 * A tap coordinate of -1 is the starting value, before any tap has been stored.
	 */
	int tapX=-1;
	int tapY=-1;
    /**
     * Index 0 is the current drag x, or negative while nothing is being dragged.
     */
	/**
	 * Only index 0 is read here, as the first pointer.
	 */
	/**
	 * Each drag array has two slots, and the p-prefixed arrays hold a second pair in the same
	 * shape, all starting at -1.
	 */
	int[] dragX={-1,-1};
	int[] dragY={-1,-1};
	int [] pdragX={-1,-1};
	int[] pdragY={-1,-1};
	int bdragY;
	int bpdragY;
	
	int touchhold=0;
	
	/**
	 * Selects which screen the switch in paint draws; values with no case draw nothing but still
	 * get the notice and the fade.
	 */
    
    // which page we are currently displaying
	
	/**
	 * Only page 3 is handled by the touch methods; on any other page touches are ignored and
	 * touchBegan returns false.
	 */
	int page=0;
	int gametype=0;
	/**
	 * Time in milliseconds, against timeinmillis, when the next one-second tick of timeLeft is
	 * due.
	 */
	long gametimer=0;
	long timeplaying=0;
	long leveltime=0;
	
	int replayBlockIndx=-1;
	
	int loadposy=150;
	int frompage=-1;
	/**
	 * Page remembered on entering certain pages, so the switch logic can later send the player
	 * back to it.
	 */
	int backfromscarabshop=0;
	
	int ratenowshown=0;
	
	int updateadcount=1000;
	
	boolean loadsavedgame=false;
	boolean displayad=false;
	
	boolean goGrabHighScoreTable=false;
	int featuredappshownfirst=0;
	
	
	

    /**
     * The texture arrays share the 700-slot indexing of the bitmap arrays.
     */
    public int[] textures=new int[700];
	
	/**
	 * Texture name per sprite number. The String form of drawString skips a glyph whose entry is
	 * -1.
	 */
	public int[] mTextureId=new int[700];
	
    /**
     * Four x,y corners in triangle-strip order; every draw helper overwrites it, so its contents
     * hold only until the next draw call.
     */
    // left top
    // right top
    // left bottom
    // right bottom
	
	/**
	 * Scratch quad corners, rewritten on every draw in the order bottom-left, bottom-right,
	 * top-left, top-right. This matches triangle-strip order and the order of spriteTexcoords.
	 */
	/**
	 * The eight vertex floats are four x,y corners, filled in per sprite. The texture coordinates
	 * (0,0), (1,0), (0,1), (1,1) cover the whole texture in the zig-zag order of a four-vertex
	 * triangle strip.
	 */
	float spriteVertices[] ={0,0,0,0,0,0,0,0};
    /**
     * Texture coordinates covering the whole texture, in the same corner order as spriteVertices.
     */
    // left top
    // right top
    // left bottom
    // right bottom
	float spriteTexcoords[] ={0,0,1,0,0,1,1,1};
	
	Resources mRes;
	
	/**
	 * GL10 pointer calls take java.nio buffers rather than Java arrays, and the FloatBuffer fields
	 * are views of the right type for vertex, normal and texture-coordinate data.
	 */
	ByteBuffer buffer;
	ByteBuffer nbuffer;
	
	// Vertex/Texture
	ByteBuffer tbuffer;
	/**
	 * Must each have room for eight floats before any draw. Each put is followed by position(0),
	 * so the next put overwrites from the start instead of overflowing.
	 */
	FloatBuffer mVerticesBuffer;
	FloatBuffer mNormalsBuffer;
	/**
	 * Buffers handed to glTexCoordPointer; drawSpriteI4 draws with mTextureBuffer3, the other
	 * helpers with mTextureBuffer.
	 */
	FloatBuffer mTextureBuffer;
	FloatBuffer mTextureBuffer3;

	int sourceVolume;
    int correctmessage;
    float correctscale;
    int wrongmessage;
    float wrongscale;
	float yesnoopacity;
	float yesnoquestionopacity;
	int yesnoquestionspr;
	float yesnoquestionypos;
	float yesrot;
	float norot; 
	float levelcompletedropdown;
	float titledropdowny;
	int hintx;
	int hinty;
	int hintangle;
	int hintlength;
	int letterhighlight;
	int letterhighlightcount;
    boolean initClock;
    boolean runTimer;
        
    // keep an array of our most recent menu
    static int[] currentmenu;
    float tutscale;
    int buildingsitex;
    int buildingsitey;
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
    int[] powers;
/**
 * Sprite number of each power; the store lookup scans indices 0 to 6, so it needs at least seven
 * entries.
 */
    int[] powers_images;
    int[] powerbutsxpos;
    int[] powerbutsypos;
	/**
	 * Screen positions of the three power slots on the map screen.
	 */
    int[] powerslotx;
    int[] powersloty;
        /**
         * Per-button frame counters for the pressed look drawn by drawPowersPopup.
         */
    int[] powerbutselected;
    int totalpowercost;
    int[]powereq;
    /**
     * updateTutorial treats a value below 10 as the popup being far enough in for stage 4, and
     * drawTutorial waits for a value above 250 before drawing stage 6.
     */
    float powersypos;
        
        
        /**
         * 1 while the popup is open; toggled by the button above the panel.
         */
    int powerspopupactive;
        
        /**
         * Frames left during which the toggle button looks pressed and cannot be toggled again.
         */
    int powersbutdown;
        /**
         * Derived each frame as 266 plus powersypos.
         */
        // y coord of the powers popup
    float ally;
        
        // new ui variables
        // x coord of the powers popup
    int allx;
    float powerxmove,powerymove,powerxmovedx,powerymovedy;
	/**
	 * Sprite id of a power being dragged on the map, drawn at powerxmove and powerymove; 0 or less
	 * means nothing is moving.
	 */
        /**
         * Sprite id of the power being animated between a button and a slot, or 0 when nothing
         * moves; input to the buttons pauses while it is nonzero.
         */
    int powermoving;
    int powerslotavailable;
	/**
	 * Index of a slot that is not drawn while a power is on its way to it.
	 */
    /**
     * Tutorial stages 4 and 5 are drawn only while this is -1.
     */
        /**
         * Slot receiving a power that is moving in; cleared when the move ends.
         */
        /**
         * Button index whose power is moving back out of a slot; while set, that button is treated
         * as used so it stays hidden until the move ends.
         */
    int powerslotpending,bpowerslotpending;
    int powermovecount,powermovedir;
    /**
     * Index of the power whose description is shown, or -1; powerdescriptionud is 1 while the
     * shared panel eases in and anything else while it eases out.
     */
    int powerdescriptionon;
    int powerdescriptionud;
    /**
     * Backdrop fade: climbs 10 per frame up to 150 and drops 15 per frame to 0.
     */
    int powerdescriptionalpha;
    /**
     * Vertical centre of whichever panel is showing; every button sits at a fixed offset from it.
     */
    float powerdescriptiony;
    boolean returnfromscarabshop;
   
   /**
    * Font tables: fontxy holds two ints per glyph, and only the even entry is read, as the advance
    * width. fontxyoffset selects a font type's block in it, fontchrspace scales the spacing per
    * type, and fontdiv divides the point size.
    */
    int [] fontxyoffset;
    int [] fonttypeoffset;
    float [] fontchrspace;
    float fontdiv;
    int [] fontxy;
    

   
   /**
    * Rows are zero-terminated lines. breakText writes brokenlines first, then copies the lines into
    * textlines and sets numtextlines.
    */
    char [][] brokenlines;
    int numtextlines=0;
    char[][] textlines;
    String[] alltext;
    int tutcols[];
    int tutcols2[];
    int[] moregamesxoffset;
    int[] lcyendpos;

    int[] testblock;
    int[] scoreboxes;
    int scoreboxesxoffset[];
    int posxoffset[];
    int posyoffset[];
    int nameyoffset[];
    int[] scorenumangles;
    int[] htypes;
    float menustartpulse[];
    int menustartpulsepnt;
    float mainmenu_icons_startx[];
    float mainmenu_icons_starty[];
    int mainmenu_icons_startc[];
    int powerUnlocked;
    boolean showRateNow;
    boolean willDisplayPowerTutorial;
    boolean powerTutorialActive;
    /**
     * Set once the new-power panel first closes; while false, releases on that panel step the
     * tutorial instead of closing it.
     */
    //make it so the power tutorial is only displayed once
    boolean powerTutorialDisplayed;

    // Powers active in the current game
    boolean powerTurn1Card;
    /**
     * These power flags are plain booleans, one per purchasable power, and each starts false.
     */
    boolean powerPlus1Min;
    boolean powerXpDoubler;
    boolean powerUndo;
    boolean powerMegaUndo;
	
	// Powers
    boolean powerReBrowse;
    boolean powerNoTime;
	/**
	 * When true, the hand deals one card at a time and the waste shows only its top card;
	 * otherwise three cards are dealt and fanned.
	 */
    boolean oneCardPowerActive;

	
	// these arrays have an entry for all stages in the game
	/**
	 * The pointer fields hold how many entries initSaveData filled, and every accessor treats them
	 * as the array length.
	 */
    //current number of game items in array
    int stageCompletedArray[], stageCompletedArrayPnt;
	// these arrays have an entry for each player selectable power
    boolean powerUnlockedArray[]; int powerUnlockedArrayPnt;
	// this array has an entry for all unlockable village items
    boolean villageItemUnlockedArray[]; int villageItemUnlockedArrayPnt;
	/**
	 * Power chosen for each of the three map slots; -1 marks an empty slot, and other values index
	 * powers_images.
	 */
    /**
     * Chosen power for each of three slots, -1 when empty.
     */
	// power slots selected by the player
	 /**
	  * Only the first three entries are read; -1 marks an empty slot and codes 0 to 6 map to the
	  * power flags in initPowers.
	  */
    int selectedPowerArray[]; int selectedPowerArrayPnt;
    //number of games completed
    int numGamesCompleted;

    int buildingSprArray[]; int buildingSprArrayPnt;
	/**
	 * x,y pairs per stage index: stage index i uses entries 2*i and 2*i+1.
	 */
	
	// building indices in drawing order
    int buildingPositions[]; int buildingZValues[];
	
	/**
	 * Eight ints per sprite: entries 0 and 1 are subtracted from the sheet origin, 2 and 3 give
	 * clip width and height, 4 and 5 are added to both rectangles, and 6 and 7 are an extra x/y
	 * shift.
	 */
    int buildings_spr_cut[];
	// building sprite number for each village item
    int building_unlock[];

	// clip and sprite rectangles of the buildings
    int ctype[];
    int cx[];
    int cy[];
    int cw[];
    int ch[];
    int sx[];
    int sy[];
    int sw[];
    int sh[];
    int ctot;

	/**
	 * Stage index of the last stage drawn with a castle sprite, or negative when none is recorded.
	 */
    int pcastle;
	
	/**
	 * Fraction from 0 to 1 that sets both the progress bar clip width and the percent label on the
	 * map screen.
	 */
    float percentCompleteVal;


	
	// debugging defines
    int TEST_START_AT_XP_LEVEL;
    boolean TEST_UNLOCK_EVERYTHING_ON_INSTALL;
    boolean TEST_ALWAYS_LEVEL_UP;

	
	/**
	 * Type of the popup on screen, as passed to createAndShowGamePopup.
	 */
    int popupon;
    float popupscale;
	/**
	 * Time in milliseconds, on the timeinmillis clock, at which the current popup expires.
	 */
    long popuptime;
    int showresults;
    float showresultsy;
    int popupalpha, showresultsbackalpha;

    /**
     * The card arrays run in parallel. cardmovetox and cardmovetoy hold a move's target,
     * cardmovetodx and cardmovetody hold its per-frame step, and cardsnapbacktopos holds where a
     * card returns to.
     */
    float cardx[];
    float cardy[];
	/**
	 * Animation target per card, set by moveCardtoPos.
	 */
    float cardmovetox[];
    float cardmovetoy[];

	/**
	 * Per-step offset toward the target, computed as the remaining distance divided by
	 * cardmovecount.
	 */
    float cardmovetodx[];			// dx, dy for card moving.
    float cardmovetody[];

	/**
	 * Steps left in a card's move animation; moveCardtoPos starts it at 8.
	 */
    int cardmovecount[];			// how many frames move across.

    boolean cardisfacedown[];
    boolean cardmoving[];
    int cardvalue[];
    int cardsuit[];
    float cardsnapbacktoposx[];
    float cardsnapbacktoposy[];
    int cardon[];
    int cardframe[]; 
	/**
	 * Draw order per card, also saved and restored with snapshots.
	 */
    int cardzorder[];
	// 0-255
    int cardopacity[];		// Opacity of card = alpha value
    int cardrect[];			// For touch management
    /**
     * Holds indexes sorted by ascending z; orderCards rebuilds it and drawCards walks it, so lower
     * z is painted first.
     */
    int cardorder[];
	// card flip animation_mi variables
    float cardflipanimation[];

	// card scaling animation_mi variables
	/**
	 * cardscale uses the same card index, and works with CARD_NORMAL_SCALE and
	 * CARD_HIGHLIGHTED_SCALE.
	 */
	float cardscale[];

    int currHighestZ;
	/**
	 * Number of cards still animating; cardMoveFinished runs end-of-move checks only when it drops
	 * to zero.
	 */
    int numMovingCards;
    int numHandPileRotations;
    boolean isCardBeingDragged;

    /**
     * The Snapshot arrays add a leading dimension to the card arrays of the same name. The two
     * count fields track how many snapshots are in use, up to TOTAL_SNAPSHOTS_ALLOWED.
     */
    int[] snapshotscore;
    //Snapshot storage
	
	
	// Snapshot arrays
    int cardSetSnapShotArrayCount;
    /**
     * Becomes 1 once the 128-entry snapshot ring has wrapped, meaning older slots hold valid
     * snapshots too.
     */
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

    //per snapshot: hand pile count and cards, waste pile count and cards,
	/**
	 * Packed layout read by restoreUsingSnapShot: hand count and cards, waste count and cards,
	 * then a count and cards for each foundation pile and each of the seven tableau piles.
	 */
	// inplay-card-counts, inplay-cards
    int[][] inplaySnapshot;

    long levelTime;
    long timeLeft;
    int score;
    int completedBonus;
    int timeBonus;
    int finalScore;
    int XPGained;
    boolean stageComplete;
    boolean isComplete;
    boolean gameOver;
    boolean infiniteTime;
    int currStage;

    int solvableCardSetIndx;
    boolean touchEnabled;
    int lastTouchPointx;
    int touchPointx;
    int lastTouchPointy;
    int touchPointy;

    int [] cardframes;
    
    int[] cardflip;

    boolean undoButtonActive;

    //then count and cards for each foundation pile,
    //then count and cards for each tableau pile
		// touch
    /**
     * Every pile keeps its contents in an int array plus a separate count, so the entries past the
     * count are not part of the pile.
     */
    int [] allCardsArray;

    int allCardsArrayCount;
    int [][] allCardsArraySnapshot;
    int allCardsArraySnapshotCount;

    //discarded cards go here
    int [] wastePileArray;
    
    int wastePileArrayCount;
    
    //array of cards in hand pile
    int [] handPileArray;
    int handPileArrayCount;
    
    /**
     * The first index of foundationPilesArray picks one of the NUM_FOUNDATION_PILES piles, and
     * foundationPilesArrayCounts holds that pile's size.
     */
    int [][] foundationPilesArray;

    int foundationPilesArrayCount;          // number of cards on all the foundation piles
    //array counter foundationPilesArray
    int [] foundationPilesArrayCounts;      // how many cards per stack
    
    /**
     * tableauPilesArray is laid out like the foundations, one row per tableau column.
     * tableauPilesArrayCounts holds each column's size and tableauPilesArrayCount holds the total.
     */
    int [][] tableauPilesArray;

    int tableauPilesArrayCount;
    //array counter tableauPilesArray
    int [] tableauPilesArrayCounts;

    
    /* Variables for card movement */
	int [] highlightedCardArray;
	/**
	 * highlightedCardArray keeps its size in highlightedCardArrayCount, in the same
	 * array-plus-count form as the piles.
	 */
	int highlightedCardArrayCount;
	
    //rect for drawing and touching empty hand pile
    /* Variables for storing placement rectangles */
    int [] emptyHandPileRect;
    //rect for drawing and touching empty foundation piles
    /**
     * Each pile gets a rectangle stored as an int array, so a touch can be tested against a pile
     * even when the pile is empty.
     */
    int[][] emptyFoundationPilesRectArray;
    //rect for drawing and touching empty tableau piles
    int[][] emptyTableauPilesRectArray;
    
	// foundation pile positions
    /**
     * There is one stored position per suit, so a card's suit number can choose which foundation
     * it goes to.
     */
    int [] clubsFoundationPilePos;
    int [] heartsFoundationPilePos;
    int [] spadesFoundationPilePos;
    int [] diamondsFoundationPilePos;
    
    //the card being touched for dragging purposes
    int touchingCard;
    /**
     * Two entries, x then y; new games reset both to 0.
     */
    int [] lastTouchPoint;
    /**
     * doubletaptimer is measured against DOUBLE_TAP_MAX_DELAY (1000), and doubleTapCanBeAccepted
     * records whether a second tap still counts.
     */
    long doubletaptimer;
    boolean doubleTapCanBeAccepted;
    
	/**
	 * Side output of getTableauNumCardIsIn: the found card's index within its tableau pile.
	 */
    int tableaupos;

	/*
	 * Sets up the starting state of an OpenGL card-game renderer. The instance fields hold menu,
	 * transition, pause, tutorial, store, score and social-sharing state. Most start at zero,
	 * opacity-like values start at 255 and several selectors start at -1. The constructor fills shared
	 * fields with several things: menu layout tables, font glyph sizes, building and card sprite-sheet
	 * rectangles, and fixed-size arrays for up to 60 cards, their piles and 128 saved board snapshots.
	 * Many tables are parallel arrays whose indexes line up, so changing the length of one means
	 * changing its partners too.
	 */

    /**
     * Four u,v pairs stored as shorts, with v running from 0 down to -1. spriteTexcoords3 lists
     * the same corners in the same order as floats, but with v running from 0 up to 1.
     */
    short []spriteTexcoords2 = {0,0, 0,-1, 1,0, 1,-1};
    float []spriteTexcoords3 = {0f,0f, 0f,1f, 1f,0f, 1f,1f};
    /**
     * Four x,y corners of a square spanning -1 to 1 on both axes, ordered bottom-left,
     * bottom-right, top-left, top-right. Drawn as a GL triangle strip, that order covers the
     * square with two triangles.
     */
    float []spriteVertices2 = {-1,-1, 1,-1, -1,1, 1,1};

	long gamephasedelay = 0;
	long timetoPPA = 0;
	int tapjoyppadone = 0;
	
	int timesup = 0;
	int testhigh = 0;
	
	int timetaken = 0;
	int correctlevelcount = 0;
	boolean yesnoinit = false;
	int levelcomplete = 0;
	int levelcompletephase = 0;
	/**
	 * Eight entries, the same length as menubuttonopacity, menubuttonscale and
	 * fullmenubuttonopacity below.
	 */
	int levelcompletephasefadeup[] = new int[8];
	long levelcompletetimer = 0;
	float scorepulse = 0f;
	float totalscorepulse = 0f;
	float totalscorefinalpulse = 0f;
	float scorestarpnt = 0f;
	int leftarrowpulse = 0;
	int rightarrowpulse = 0;
	
	int initialhelp[] = new int[4];
	int backdropfade = 0;
	/**
	 * These volume fields start at 255 while musicvolumex and fxvolumex start at 128, so the two
	 * groups do not share the same starting value.
	 */
	int themetunevolume = 255;
	int themetuneoff = 0;
	int memorytunevolume = 255;
	int memorytuneoff = 0;
	int publishtonetwork = 0;
	int musicvolumex = 128;
	int fxvolumex = 128;
	float menuypos = 0f;
	float menuxpos = 0f;
	float backxoffset = 0f;
	
	/**
	 * Starts at -1 rather than 0. Like gotoURL, newpower, showachievement, replaystage and
	 * popdownon, it begins outside the range of any zero-based index.
	 */
	int menutransitionto = -1;
	int menutransitioncount = 0;
	int menuintransition = 0;
	int transitionback = 0;
	float loadbarpos = 0f;
	int loadbarfade = 255;
	
	int globalscores = 0;
	
	int allfally = 0;
	
	float modetransition = 0f;
	float modescrollx = 0f;
	float modescale = 1f;
	float modescale2 = 1f;
	int modealpha = 255;
	int modecurve = 0;
	float pmodetransition = 0f;
	
	float pmodescrollx = 0f;
	float pmodescale = 1f;
	float pmodescale2 = 1f;
	int pmodealpha = 255;
	int pmodecurve = 0;
	
	int howtoplayshown = 0;
	int hinttime = 0;
	int showhint = 0;
	int flyframe = 0;
	
	int pausephase = 0;
	int savethegame = 0;
	int loadthegame = 0;
	int savedgame[] = new int[3];
	int gamestarts = 0;
	int playtimes = 0;
	int gotoURL = -1;
	int gotoURLType = 0;
	
	int scorestype = 0;

	int currLevel = 1;
	int numLevels = 1;
	int totStages = 3;
	
    /**
     * Index of the power being announced, or -1 when no announcement shows; selects an entry of
     * powers_images and a four-string block of powerdesc.
     */
	int newpower = -1;
	int showachievement = -1;
	int showachievementy = 0;
	int showachievementfade = 255;
	int showachievementtimer = 0;
	/**
	 * Countdown of frames still showing the no-network banner; paint lowers it by one per call, so
	 * a value of 60 keeps the banner up for 60 frames.
	 */
	int shownonetworkavailable = 0;
	boolean restart = false;
	float enternameopacity = 0f;
	float enternamescale = 0f;
	/**
	 * Ten entries each, matching the ten scores per row in highscores and the ten-entry offset
	 * tables filled in the constructor.
	 */
	float scorescrollx[] = new float[10];
	int scorescrollxdelay[] = new int[10];
	int scorescrollopacity[] = new int[10];
	
	int menubuttonopacity[] = new int[8];
	float menubuttonscale[] = new float[8];
	
	float fullmenubuttonopacity[] = new float[8];
	char[] chrtemp = new char[32];
	float clockanglegoto = 0f;
	
	boolean gotLeaderBoard = false;
	/**
	 * Twelve rows of 100 here and twelve totals in highscorestotal, which is twice the six tables
	 * held in highscores and highscorenames.
	 */
	int hsorder[][] = new int[12][100];
	int playerbestscores[] = new int[6];
	String highscorenames[][] = new String[6][10];
	int highscorestotal[] = new int[12];
	/**
	 * Six identical default tables of ten scores each, in descending order from 1000 to 200. The
	 * row count matches highscorenames and playerbestscores, which both have six rows.
	 */
	int highscores[][] = new int[][] {{1000,780,640,500,440,320,280,266,240,200},
								{1000,780,640,500,440,320,280,266,240,200},
								{1000,780,640,500,440,320,280,266,240,200},
								{1000,780,640,500,440,320,280,266,240,200},
								{1000,780,640,500,440,320,280,266,240,200},
								{1000,780,640,500,440,320,280,266,240,200}};

	int tapStartX = 0;
	int tapStartY = 0;
	int dragXDistance = 0;
	int dragYDistance = 0;
	
	int ptotalscore = 0;
	int totalscore = 0;
	int stagescore = 0;
	int fbState = 0;
	
	int publishtofacebook = 0;
	int publishtotwitter = 0;
	int fbDismissed = 0;
	
	char fbName[] = new char[32];
	char playerUID[] = new char[32]; 
	
	int soundsplaying[] = new int[24];
	int setMusicVolume = 128;
	int setFXVolume = 128;
	int publishchallenge = -1;
	int sprloadnum = 0;
	int loadbigbird = 0;
	
	
	/**
	 * A 320 by 480 canvas. The constructor's layout values stay inside it; for example allx is
	 * 160, half of 320, and the largest menu y value used is 456.
	 */
	int canvas_width = 320;
	int canvas_height = 480;
	
	int gamemode = 0;

	int tapReleaseX = 0;
	int tapReleaseY = 0;
	
	boolean flipped = false;

    /**
     * Which volume knob is being dragged: 0 none, 1 sound effects, 2 music.
     */
	int issliding = 0;
    /**
     * Knob value when the drag began, so the drag offset is applied to a fixed base rather than
     * added up frame by frame.
     */
	int volstart = 0;
	
	int pyrxscroll = 0;
	int pyramidnumber = 0;
	/**
	 * Matches pyramidnumbercost index for index across six entries. Entry 0 is 0 in both arrays,
	 * while entries 1 to 5 start at 1 here and carry costs rising from 20 to 180.
	 */
	int pyramidnumberlocked[] = new int[] { 0,1,1,1,1,1 };
	int pyramidnumbercost[] = new int[] { 0,20,30,80,120,180 };
	int scarabbalance = 30;
	int showunlocklevel = 0;
	int unlocklevelfadedown = 0;
	float unlocklevely = 0;
	int pyramidunlocked = 0;
	int setpyramidunlocked = 0;
	int setgetmorescarabs = 0;
	
	/**
	 * Eight costs, each higher than the one before, from 20 up to 260.
	 */
	int scarabshopcosts[] = new int[] { 20,45,75,110,140,180,220,260 };
	int scarabshoppos = 0;
	int scarabshopxscroll = 0;
	int scarabintrofade = 0;
	
	char otime[] = new char[5];
	
	long timeinmillis = 0;
	long stimeinmillis = 0;
	long settime = 0;

	boolean gamepaused = false;
	boolean gameoptions = false;
	boolean gamepausedoff = false;
	boolean gamepausedquit = false;
	boolean gamepausedoptions = false;
	float gamepausedy = 0;
	int gamepausedfadedown = 0;
	int gamepausedon = 0;
	/**
	 * Frame countdown: while above zero the HUD draws sprite 53 in place of 52 and decreases it by
	 * one per frame.
	 */
	int gamepausedbut = 0;
	boolean showfinalscore = false;
	float showfinalscorey = 0;
	int replaystage = -1;
	int replaystagelift = -1;

	boolean increasedstagescore = false;
	boolean settotscore = false;
	
	
	int tutorialphase = 0;
	int tutorialphasecopy = 0;
	int settutorialphase = 0;
	int holdtut = 0;
	int arrowpoint = 0;
	
	int savedgameinprogress = 0;
	
	boolean highlightplay = false;
	int stagesinarow = 0;

	int touchglobal = 0;
	
	boolean fromsuperrewards = false;
	boolean fromtapjoyoffer = false;
	boolean adupdated = false;

	int totunlockedbuildings = 0;
	int buildingtounlock = 0;
	int arrowtouchleft = 0;
	int arrowtouchright = 0;
    /**
     * Press state of the three not-enough-crowns buttons; a release sets an entry to 4 and any
     * positive value swaps in the pressed sprite.
     */
	int butpressed[] = new int[6];
	
	int blockSprsArrayType[] = new int[256];
	
    /**
     * storetype 0 selects the village arrays and any other value the power arrays; storetab holds
     * the current tab for each store type.
     */
	int storetype = 0;
	/**
	 * storetab holds the selected slot per store tab and storetabtot holds the slot count per tab;
	 * both are indexed by storetype.
	 */
	int storetab[] = new int[2];
	/**
	 * Two totals, one for each element of storetab.
	 */
	int storetabtot[] = new int[] {16,7};
	/**
	 * Horizontal scroll of the store strip in pixels, subtracted from every slot's x position.
	 */
	int storescrollx = 0;
	/**
	 * Holds each value from 0 to 6 exactly once, so it maps seven slots onto seven distinct slots.
	 */
	int storepowersequiv[] = new int[] {0,1,5,3,4,6,2};
	
	
	/**
	 * Stage of the tutorial; on the map screen it decides which layer the tutorial overlay is
	 * drawn into.
	 */
    /**
     * Tutorial stage: 1 and 2 are handled on the new-power panel, 3 to 6 in updateTutorial, which
     * sets 0 after the last step.
     */
	int tutorialon = 0;
	int ptutorialon = 0;
	
    /**
     * popdownon at or above 0 shows the store confirmation and 1 adds the buy button; popdownud is
     * 1 while it eases in, otherwise it eases out; popdowntext holds its five lines.
     */
	int popdownon = -1;
	int popdownud = 0;
	String popdowntext[] = new String[6];
	int notenoughcrownson = -1;
	
	/**
	 * The leading value is the number of five-value groups that follow. Here it is 5, with 25
	 * values after it. Every menu_ table in this file follows the same layout; for example,
	 * menu_map starts with 4 and has 20 values after it.
	 */
	int menu_main[] = new int[] {5, 32,0,167,270,14, 34,0,111,60,11,
								  36,0,111,170,13, 38,0,223,170,30,
								  40,0,223,60,24};				// Main menu
				
	int menu_map[] = new int[] {4, 26,64,0,32,3, 26,65,40,456,4,
								24,62,259,456,36, 26,68,281,418,19};		// Map

	int menu_finalscore[] = new int[] {1, 22,56,0,32,14};	// final score

	/**
	 * Differs from menu_newhighscorefail only in the last value of its first group, 17 here
	 * against 14 there.
	 */
	int menu_newhighscore[] = new int[] {2,22, 56,160, 130,17, 22,70, 160,180, 9};
	int menu_newhighscorefail[] = new int[] {2,22, 56,160, 130,14, 22,70, 160,180, 9};
	int menu_levelup[] = new int[] {1,22, 56,160, 130,21};	// Level Up!

	int menu_constructioncomplete[] = new int[] {1,22,56,160,130,14}; // Construction Complete

	/**
	 * Assigns each shared field exactly once. No assignment reads another field, so the order of
	 * these statements does not affect the result.
	 */
	public OpenGLRenderer() {
		menu_highscore = new int[] {1, 30,0,32,25,4};
		menu_highscores = new int[] {1, 30,0,32,25,4};
		menu_achievements = new int[] {1, 30,0,32,25,4};
		menu_store = new int[] {3, 30,0,32,25,14, 24,62,259,456,36, 22,63,160,76,36};
		menu_options = new int[] {2, 30,0,28,25,4, 24,57,255,26,29};
		menu_exitgame = new int[] {2, 163,0,107,120,8, 164,0,214,120,4};
		menu_gameoptions = new int[] {1, 30,0,28,25,3};
		menu_credits = new int[] {1, 30,0,28,25,11};
		menu_moregames = new int[] {2, 22,167,160,80,34, 30,0,32,25,4};
		menu_scarabshop = new int[] {3, 30,0,32,25,4, 22,69,160,240,31, 44,0,160,140,34};
		menu_paused = new int[] {3, 22,56,160,286,3, 22,59,160,240,3, 22,166,160,194,3};
		menu_ratenow = new int[] {2, 22,78,160,132,33, 22,73,160,86,14};
		
		// Six entries, aligned with powerbutsxpos, powerbutsypos and powerbutselected.
		// powers_images has seven entries, one more than powers.
		powers = new int[] {0,1,2,3,5,6};
		powers_images = new int[] {99,94,95,96,97,98,100};
		powerbutsxpos = new int[] {0,-94,-94,0,94,94};
		powerbutsypos = new int[] {48,-48,48,-48,-48,48};
		// Three slots at x 71, 160 and 249, spaced 89 apart and centred on 160, with all three at
		// y 434 according to powersloty.
		powerslotx = new int[] {71,160,249};
		powersloty = new int[] {434,434,434};
		powerbutselected = new int[6];
		totalpowercost = 0;
		// Another permutation of 0 to 6, with each value appearing exactly once.
		powereq = new int[] {1,2,3,4,5,0,6};
		
		powersypos = 260f;
		powerspopupactive = 0;
		powersbutdown = 0;
		ally = 266f;
		allx = 160;
		
		powerxmove = 0f;
		powerymove = 0f;
		powerxmovedx = 0f;
		powerymovedy = 0f;
		powermoving = 0;
		
		powerslotavailable = -1;
		powerslotpending = -1;
		bpowerslotpending = -1;
		powermovecount = 0;
		powermovedir = 0;
		
		powerdescriptionon = -1;
		powerdescriptionud = 1;
		powerdescriptionalpha = 0;
		
		returnfromscarabshop = false;
		
		// Two-entry arrays that line up index for index with fonttypeoffset and fontchrspace.
		fontxyoffset = new int[] {0,244};
		fonttypeoffset = new int[] {0,400};
		fontchrspace = new float[] {1,1};
		fontdiv = 36f;
		
		// Width and height pairs, one pair per glyph. The height is always 32, while the width
		// varies between 6 and 40.
		fontxy = new int[] { 20,32, 10,32, 12,32, 18,32, 17,32, 20,32, 40,32, 6,32, 12,32, 8,32,
							 14,32, 13,32, 12,32, 32,32, 12,32, 12,32, 16,32, 12,32, 13,32, 13,32,
							 13,32, 13,32, 13,32, 13,32, 14,32, 13,32, 8,32, 7,32, 14,32, 18,32,
							 14,32, 34,32, 40,32, 19,32, 15,32, 16,32, 17,32, 15,32, 15,32, 18,32,
							 17,32, 9,32, 15,32, 18,32, 14,32, 19,32, 18,32, 17,32, 15,32, 17,32,
							 18,32, 13,32, 16,32, 17,32, 18,32, 23,32, 17,32, 17,32, 15,32, 7,32,
							 6,32, 7,32, 7,32, 6,32, 9,32, 13,32, 15,32, 12,32, 14,32, 12,32,
							 11,32, 13,32, 16,32, 9,32, 8,32, 17,32, 9,32, 21,32, 15,32, 14,32,
							 15,32, 15,32, 13,32, 11,32, 11,32, 15,32, 15,32, 22,32, 14,32, 15,32,
							 13,32, 7,32, 7,32, 7,32, 14,32, 14,32, 20,32, 7,32, 6,32, 14,32,
							 16,32, 20,32, 14,32, 9,32, 14,32, 22,32, 10,32, 16,32, 9,32, 17,32,
							 12,32, 6,32, 16,32, 19,32, 17,32, 15,32, 16,32, 17,32, 15,32, 13,32,
							 14,32, 14,32 };
		
		brokenlines = new char[128][128];
		
		numtextlines = 0;
		textlines = new char[256][256];
		
		alltext = new String[] { "" };
		
		tutcols = new int[] {0,7,1,0,1,6,7,1,1,0,7,1,0,1,2,0};
		tutcols2 = new int[] {0,7,8,8,1,6,7,0,1,0,7,0,4,1,2,3};
		
		moregamesxoffset = new int[] {20,10,0,0,0};
		
		lcyendpos = new int[] {226,257,285};
		
		testblock = new int[16];
		
		scoreboxes = new int[0];
		
		scoreboxesxoffset = new int[] {-10,10,-10,10,-10,10,-10,10,-10,10};
		
		posxoffset = new int[] {2,8,4,7,4,8,4,9,5,4};
		posyoffset = new int[] {-2,-2,2,0,-3,-2,2,-1,-3,-2};
		nameyoffset = new int[] {-2,-5,-2,-2,0,-6,-2,-2,0,-5};
		scorenumangles = new int[] {4,-2,3,-1,2,-2,3,-1,2,-3};
		htypes = new int[] {1,0,0,0,1,0,0,0,1,1,0,0,0,1,0,0,0,1};
		
		// A 40-step table that rises by 0.01 from 1 to 1.2 and then falls back. It ends at 1.01
		// rather than 1, so moving from the last entry back to index 0 is also a 0.01 step.
		menustartpulse = new float[] {1,1.01f,1.02f,1.03f,1.04f,1.05f,1.06f,1.07f,
									  1.08f,1.09f,1.1f,1.11f,1.12f,1.13f,1.14f,1.15f,1.16f,
									  1.17f,1.18f,1.19f,1.2f,1.19f,1.18f,1.17f,1.16f,
									  1.15f,1.14f,1.13f,1.12f,1.11f,1.1f,1.09f,1.08f,1.07f,
									  1.06f,1.05f,1.04f,1.03f,1.02f,1.01f};
		menustartpulsepnt = 0;
		
		// Three five-entry arrays aligned by index. Entry 0 is zero in all three.
		mainmenu_icons_startx = new float[] {0f,64,-64,64,-64};
		mainmenu_icons_starty = new float[] {0f,6,-12,-20,64};
		mainmenu_icons_startc = new int[] {0,10,20,30,40};
		
		powerUnlocked = -1;
		
		showRateNow = false;
		
		willDisplayPowerTutorial = false;
		powerTutorialActive = false;
		// Each of these arrays holds 256 entries, and the pointer paired with each starts at 0.
		stageCompletedArray = new int[256];
		stageCompletedArrayPnt = 0;
		
		powerUnlockedArray = new boolean[256]; // powerups unlocked
		powerUnlockedArrayPnt = 0;
		
		villageItemUnlockedArray = new boolean[256]; // village items unlocked
		villageItemUnlockedArrayPnt = 0;
		
		selectedPowerArray = new int[256]; // what powers were selected on which level
		selectedPowerArrayPnt = 0;
		
		numGamesCompleted = 0;
		buildingSprArray = new int[256];
		buildingSprArrayPnt = 0;
		// 34 x,y pairs. buildingZValues below also has 34 entries, holding each value from 0 to 33
		// once. The last twelve positions all share the point 168,168.
		buildingPositions = new int[] {290,344, 236,356, 202,336, 238,315, 267,298,
									278,266, 236,282, 202,301, 171,317, 138,330, 98,316,
									132,302, 164,286, 107,280, 61,295,
									28,282, 59,265, 102,212, 127,232, 168,222, 192,243, 235,220,
									168,168, 168,168, 168,168, 168,168,
									168,168, 168,168, 168,168,
									168,168, 168,168, 168,168, 168,168, 168,168 };
		
		buildingZValues = new int[] {33,32,31,30,29,24,25,26,27,28,23,22,21,19,20,18,17,15,16,13,14,12,11,
									10,9,8,7,6,5,4,3,2,1,0};
		
		// Eight values per entry across 36 entries. building_unlock only uses values from 1 to 35,
		// so each of them falls inside this table.
		buildings_spr_cut = new int[] { 280,304,45,40,0,0,-22,-20,
										89,376,40,32,0,0,-20,-16,
										95,173,25,16,6,23,-22,-20,
										95,141,27,30,11,9,-22,-20,
										95,113,29,26,11,14,-22,-20,
										87,287,33,26,11,13,-22,-20,
										89,202,33,38,11,1,-22,-20,
										2,364,39,38,4,1,-22,-20,
										343,58,77,47,27,47,-62,-56,
										410,2,83,51,26,46,-62,-56,
										308,107,81,57,27,39,-62,-56,
										209,212,83,63,28,32,-62,-56,
										2,287,83,75,25,21,-62,-56,
										2,202,85,83,24,10,-62,-56,
										124,212,83,85,26,9,-62,-56,
										2,113,91,87,19,8,-62,-56,
										127,2,97,103,18,8,-62,-56,
										226,2,115,103,7,8,-62,-56,
										127,107,121,103,1,8,-62,-56,
										2,2,123,109,2,2,-62,-56,
										308,166,61,41,0,0,-30,-20,
										391,150,45,40,0,0,-22,-20,
										122,299,51,39,0,0,-25,-20,
										294,211,55,61,0,0,-28,-30,
										294,274,58,28,0,0,-29,-14,
										343,2,65,54,0,0,-32,-27,
										391,107,51,41,0,0,-25,-20,
										250,179,46,30,0,0,-23,-15,
										89,340,43,34,0,0,-21,-17,
										422,55,52,40,0,0,-26,-20,
										250,107,56,70,0,0,-28,-35,
										351,209,54,44,0,0,-27,-22,
										228,277,50,35,0,0,-25,-17,
										43,364,44,34,0,0,-22,-17,
										175,299,51,36,0,0,-25,-18,
										175,337,47,39,0,0,-23,-20 };
		
		// 32 entries, and the last four all repeat 19.
		building_unlock = new int[] {27,30,32,33,35,31,25,  1,28,34,20,21,22,26,29,24,23,
									8,9,10,11,12,13,14,15,16,17,18,19,19,19,19};
		
		ctype = new int[40];
		cx = new int[40];
		cy = new int[40];
		cw = new int[40];
		ch = new int[40];
		sx = new int[40];
		sy = new int[40];
		sw = new int[40];
		sh = new int[40];
		pcastle = -1;
		
		percentCompleteVal = 0f;
		
		TEST_START_AT_XP_LEVEL = 0;
		TEST_UNLOCK_EVERYTHING_ON_INSTALL = false;
		TEST_ALWAYS_LEVEL_UP = false;
		
		popupon = -1;
		popupscale = 0;
		popuptime = 0;
		
		showresults = -1;
		showresultsy = 0f;
		
		popupalpha = 255;
		showresultsbackalpha = 255;
		
		// Each per-card array has 60 slots, so one card number indexes the same card in every
		// array.
		cardx = new float[60]; // world card x positions
		cardy = new float[60]; // world card y positions
		cardmovetox = new float[60];
		cardmovetoy = new float[60];
		cardmovetodx = new float[60];
		cardmovetody = new float[60];
		cardmovecount = new int[60];
		cardisfacedown = new boolean[60];
		cardmoving = new boolean[60];
		cardvalue = new int[60];
		cardsuit = new int[60];
		cardsnapbacktoposx = new float[60];
		cardsnapbacktoposy = new float[60];
		cardon = new int[60];
		cardframe = new int[60];
		cardzorder = new int[60];
		cardopacity = new int[60];
		cardrect = new int[4];
		
		cardorder = new int[60];
		
		// Flipping and scaling variables
		cardflipanimation = new float[60];
		cardscale = new float[60];
		
		// Room for 128 snapshots. Each snapshot row covers all 60 card slots, except
		// inplaySnapshot, whose rows are 70 wide.
		snapshotscore = new int[128];
		cardSetSnapShotArrayCount = 0;
		cardSetSnapShotArrayCountRotated = 0;
		
		cardxSnapshot = new float[128][60];
		cardySnapshot = new float[128][60];
		cardisfacedownSnapshot = new boolean[128][60];
		
		cardvalueSnapshot = new int[128][60];
		cardsuitSnapshot = new int[128][60];
		cardzorderSnapshot = new int[128][60];
		cardsnapbacktoposxSnapshot = new float[128][60];
		cardsnapbacktoposySnapshot = new float[128][60];
		inplaySnapshot = new int[128][70];
		
		levelTime = 0;
		timeLeft = 0;
		score = 0;
		completedBonus = 0;
		timeBonus = 0;
		finalScore = 0;
		XPGained = 0;
		stageComplete = false;
		
		infiniteTime = false;
		
		currStage = 1;
		
		solvableCardSetIndx = 0;
		
		touchEnabled = true;
		lastTouchPointx = -1;
		touchPointx = -1;
		lastTouchPointy = -1;
		touchPointy = -1;
		
		// x, y, width, height of each frame on the card sheet
		cardframes = new int[] {
				90, 554, 86, 136,
				530, 278, 86, 136,
				618, 278, 86, 136,
				266, 278, 86, 136,
				266, 2, 86, 136,
				90, 140, 86, 136,
				794, 140, 86, 136,
				354, 416, 86, 136,
				354, 830, 86, 136,
				178, 692, 86, 136,
				882, 2, 86, 136,
				266, 416, 86, 136,
				530, 140, 86, 136,
				794, 2, 86, 136,
				266, 140, 86, 136,
				266, 692, 86, 136,
				618, 140, 86, 136,
				2, 416, 86, 136,
				2, 692, 86, 136,
				178, 140, 86, 136,
				706, 2, 86, 136,
				178, 830, 86, 136,
				706, 140, 86, 136,
				354, 554, 86, 136,
				354, 692, 86, 136,
				354, 140, 86, 136,
				90, 692, 86, 136,
				178, 2, 86, 136,
				618, 2, 86, 136,
				882, 140, 86, 136,
				2, 278, 86, 136,
				442, 278, 86, 136,
				354, 2, 86, 136,
				706, 278, 86, 136,
				442, 2, 86, 136,
				178, 416, 86, 136,
				2, 554, 86, 136,
				178, 278, 86, 136,
				266, 830, 86, 136,
				2, 140, 86, 136,
				2, 2, 86, 136,
				90, 278, 86, 136,
				794, 278, 86, 136,
				2, 830, 86, 136,
				90, 2, 86, 136,
				90, 830, 86, 136,
				90, 416, 86, 136,
				266, 554, 86, 136,
				354, 278, 86, 136,
				442, 140, 86, 136,
				882, 278, 86, 136,
				530, 2, 86, 136,
				178, 554, 86, 136,
				970, 140, 28, 136,
				970, 2, 50, 136,
				442, 554, 66, 136,
				442, 416, 80, 136
		};
		
		// cardframes above holds 57 x, y, width, height rectangles. All are 86 by 136 except the
		// last four, whose widths are 28, 50, 66 and 80 in that order.
		cardflip = new int[] {
				57,56,55,54};
		
		undoButtonActive = false;
		
		// Row length 60 matches the per-card arrays, and allCardsArraySnapshot has 128 rows, the
		// same as the other snapshot tables.
		allCardsArray = new int[60];
		allCardsArrayCount = 0;
		allCardsArraySnapshot = new int[128][60];
		allCardsArraySnapshotCount = 0;
		
		wastePileArray = new int[60];
		wastePileArrayCount = 0;
		
		handPileArray = new int[60];
		handPileArrayCount = 0;
		
		// Each pile row has 60 slots, so a single pile could hold every card.
		// foundationPilesArrayCount is 4 and tableauPilesArrayCount is 7, the same as the row
		// counts of their arrays.
		foundationPilesArray = new int[4][60];
		foundationPilesArrayCount = 4;
		foundationPilesArrayCounts = new int[4];
		
		tableauPilesArray = new int[7][60];
		tableauPilesArrayCount = 7;
		tableauPilesArrayCounts = new int[7];
		
		highlightedCardArray = new int[60];
		highlightedCardArrayCount = 0;
		
		// Each rectangle is four ints, the same size as cardrect. There is one for the hand pile,
		// four for the foundations and seven for the tableau.
		emptyHandPileRect = new int[4];
		emptyFoundationPilesRectArray = new int[4][4];
		emptyTableauPilesRectArray = new int[7][4];
		
		// Four separate two-int positions, one for each suit's foundation pile.
		clubsFoundationPilePos = new int[2];
		heartsFoundationPilePos = new int[2];
		spadesFoundationPilePos = new int[2];
		diamondsFoundationPilePos = new int[2];
		
		touchingCard = 0;
		lastTouchPoint = new int[2];
		
		doubletaptimer = 0;
		
		tableaupos = 0;
	}

	/*
	 * Renders the game with OpenGL ES 1.0 onto a GLSurfaceView, mapping a fixed 320x480 layout onto
	 * the real surface. Textures live in 700 numbered slots: a bitmap placed in bitmaps[i] is uploaded
	 * once by LoadGLTexture, after which mTextureId[i] holds its GL name and the bitmap reference is
	 * dropped. onSurfaceCreated sets up blending and the shared float buffers, onSurfaceChanged sets
	 * the projection and the draw and touch scale factors, and onDrawFrame runs the game's threadFrame
	 * and paint on the GL thread, then sleeps to pace frames. Flags set elsewhere (waspaused,
	 * grabHighScoreTable, gotoTapjoyOffers, gotoTapjoyAd) are polled each frame and cleared once
	 * handled.
	 */
	
	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// --- Save GL Object
		pGL10 = gl; 
		// --- OpenGL Textures Setup
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    	gl.glEnable(GL10.GL_BLEND);
    	
    	// --- Wait until the game is attached
    	while(cleo==null){}
    	// A value of -1 marks a slot with no GL texture, and LoadGLTexture uploads only such
    	// slots.
    	for(int i=0;i<700;i++)mTextureId[i] = -1;
    	// --- Initialize Vertex, Texture and Normal Buffers
    	buffer = ByteBuffer.allocateDirect(32000);
		buffer.order(ByteOrder.nativeOrder());
		mVerticesBuffer = buffer.asFloatBuffer();
		tbuffer = ByteBuffer.allocateDirect(32000);
                tbuffer.order(ByteOrder.nativeOrder());
                mTextureBuffer = tbuffer.asFloatBuffer();
                
                nbuffer = ByteBuffer.allocateDirect(32000);
		nbuffer.order(ByteOrder.nativeOrder());
		mNormalsBuffer = nbuffer.asFloatBuffer();
                
                mTextureBuffer.put(spriteTexcoords);
                mTextureBuffer.position(0);
                
                mTextureBuffer3 = tbuffer.asFloatBuffer();
                mTextureBuffer3.put(spriteTexcoords3);
                mTextureBuffer3.position(0);

                gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
                // The texture coordinate pointer is set once here to the four corners of a whole
                // texture, so every sprite drawn with it maps its full image.
                gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextureBuffer);
                gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // --- Load Matrix
		Log.v("Debug", "OnSurfaceCreated");
		gl.glLoadIdentity();
	}

	// --- Builds the banner ad texture in slot 300 from the game's ad bitmap ---
	public void createBannerAd(GL10 gl)
	{
		// A banner uploaded before is deleted and slot 300 reset to -1, so LoadGLTexture makes a
		// new texture.
		if (mTextureId[300] != -1) gl.glDeleteTextures(1, textures, 300);
		mTextureId[300] = -1;
		bitmaps[300] = Bitmap.createScaledBitmap(cleo.tjbitmap, 1024, 128, false);
		bitmapwidth[300] = 1024;
		bitmapheight[300] = 128;
		LoadGLTexture(gl, 300);
		cleo.tjbitmap = null;
	}

	public void createTexture(int iter)
	{
		LoadGLTexture(pGL10, iter);
	}

	// --- Creates the GL texture for a slot from its bitmap, if not created yet ---
	public void LoadGLTexture(GL10 gl,int iter)
	{

		// loading texture 
		if(mTextureId[iter]==-1){
		// glGenTextures writes the new name into textures[iter], which is then copied into
		// mTextureId so the slot counts as loaded.
		gl.glGenTextures(1, textures,iter);
		mTextureId[iter] = textures[iter];
        gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureId[iter]);
        // scaling mode
        gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);     
        gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmaps[iter],0);
		// The bitmap is released after upload, so uploading this slot again needs a new bitmap in
		// bitmaps[iter].
		bitmaps[iter] = null;
		}
	    
	    }

	
	
	@Override
	public void onDrawFrame(GL10 gl) {		
		
		// ----- FOR PAUSE ------
		if(waspaused){
			Log.v("Debug", "Init Draw");
			gl.glDeleteTextures(1,textures,0);
			// Every slot is marked unloaded so the sprite setup that follows uploads its textures
			// again on this surface.
			for(int i=0;i<700;i++){
				mTextureId[i] = -1;
			}
			loadSaveData();
			// initload is true only while initSprites runs.
			cleo.initload = true;
			cleo.initSprites();
			cleo.initload = false;
			waspaused = false;
			cleo.getTapjoyOfferPoints();
			testsuperrewardscount = 1;
		}
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
			pGL10 = gl;

			try {
				
				gl.glLoadIdentity();
				timeinmillis = SystemClock.uptimeMillis( );
				stimeinmillis = timeinmillis;
				threadtype = 0;	
				// check facebook state
				if(cleo.facebookState==6 && nofacebook==0){
					nofacebook = 70;
				}
				// submit the score when requested
				if(grabHighScoreTable>=0){
					totalscore = bestScore;
					cleo.submitScore();
					Log.v("Debug", "Attempting score download");
					grabHighScoreTable = -1;
				}
				
					// threadFrame runs only in states 0 and 6; in any other state the screen is
					// repainted but threadFrame is not called.
					if(cleo.facebookState==0 || cleo.facebookState==6){
						threadFrame(gl);
						paint(gl);
					} else {
						paint(gl);
					}
				
			    
				timer++;
			    // Frames are padded to about 25 ms: if the work took 10 ms, the thread sleeps 15
			    // ms, giving at most about 40 frames a second.
			    stimeinmillis =  SystemClock.uptimeMillis( ) - stimeinmillis;
			    if(stimeinmillis<25){
			    	Thread.sleep(25-stimeinmillis);
			    }
			    // for TAPJOY
			    if(gotoTapjoyOffers==1){
			    	cleo.goTapjoyOffers();
			    	gotoTapjoyOffers = 0;
			    }
			    if(gotoTapjoyAd==1){
			    	cleo.goTapjoyDisplayAd();
			    	gotoTapjoyAd = 0;
			    }
				
				
			} catch (Exception e) {
				e.printStackTrace();
				Log.v("Debug", "Errorw");
			}
		
	}
	
	/**
	 * The per-frame update of the page on show, run before paint draws it. Page 0 starts the
	 * publisher logo (page 1), which gives way to the main menu and its music after three seconds.
	 */
	void threadFrame(GL10 gl) {
		// doScreenFade raises yesnoinit at each change of page
		boolean arriving = yesnoinit;
		yesnoinit = false;
		switch (page) {
		case 0:
			intro2timer = timeinmillis + 3000;
			page = 1;
			break;
		case 1:
			if (timeinmillis >= intro2timer && fading == 0) {
				initScreenFade(4);
				cleo.playSound(0);
			}
			break;
		case 4:
			// the leave dialog: the tick leaves the game, the cross closes the dialog
			if (exitgame) {
				updateMenu(menu_exitgame);
				if (endoptionselected == 1) {
					exitgame = false;
					endoptionselected = -1;
				}
			}
			else updateMenu(menu_main);
			break;
		case 11:
			updateOptions();
			updateMenu(menu_options);
			break;
		case 29:
			updateMenu(menu_credits);
			break;
		case 13:
			updateMenu(menu_highscore);
			break;
		case 30:
			updateBigText(0);
			updateMenu(menu_achievements);
			break;
		case 24:
			// finding this screen is an achievement
			if (achievementsgot[5] == 0) {
				achievementsgot[5] = 1;
				saveGame();
			}
			updateMenu(menu_moregames);
			break;
		case 36:
			updateMenu(menu_scarabshop);
			break;
		case 32:
			updateMenu(menu_ratenow);
			break;
		case 14:
			updateMap(arriving);
			break;
		case 19:
			updateStore();
			break;
		case 3:
			updateGame();
			break;
		case 18:
			if (arriving) {
				cleo.playSound(6);
				// the global scores go back to the map from here
				menu_highscores[5] = 14;
			}
			updateMenu(hasUserGotEnoughXPToLevelUp() ? menu_newhighscore : menu_newhighscorefail);
			break;
		case 9:
			if (goGrabHighScoreTable) {
				goGrabHighScoreTable = false;
				if (cleo.isNetworkAvailable()) {
					// onDrawFrame submits the best score and fetches the board
					globalscores = 1;
					gotLeaderBoard = false;
					grabHighScoreTable = 1;
				}
				else shownonetworkavailable = 50;
			}
			updateMenu(menu_highscores);
			break;
		case 17:
			if (arriving) cleo.playSound(7);
			updateMenu(menu_levelup);
			break;
		case 21:
			updateConstructionComplete(arriving);
			break;
		}
	}

	/**
	 * The map: a new power's announcement or the not-enough-crowns panel takes the input while it
	 * shows, else the powers tray, the tutorial and the map's menu, whose Play button stands on
	 * the building site. The XP bar shows the way through the current level.
	 */
	void updateMap(boolean arriving) {
		if (arriving) initMapMenu();
		for (int i = 0; i < 3; i++) if (butpressed[i] > 0) butpressed[i]--;
		if (newpower >= 0) updateNewPower();
		else if (notenoughcrownson >= 0) updateNotEnoughCrowns();
		else {
			updatePowersPopup();
			// a power on its way into a slot or out of one: the slots are saved
			if (powermoving != 0 && powermovecount == 10) {
				if (powermovedir == 0) cleo.playSound(8);
				saveGame();
			}
			updateTutorial();
			if (tutorialon <= 0) updateMenu(menu_map);
		}

		int levelstart = getXPPointsToReachLevel(XPLevel);
		if (XPLevel >= NUM_XP_LEVELS) percentCompleteVal = 1;
		else percentCompleteVal = Math.min(1, (XPPoints - levelstart) / (float) (getXPPointsForLevelUp(XPLevel) - levelstart));

		// menu y counts from the bottom
		if (XPLevel >= CASTLE_BEGINS_AT_XP_LEVEL) {
			menu_map[3] = buildingsitex + PLAY_BUTTON_CASTLE_OFFSET_X;
			menu_map[4] = canvas_height - buildingsitey + PLAY_BUTTON_CASTLE_OFFSET_Y;
		} else {
			menu_map[3] = buildingsitex + PLAY_BUTTON_OFFSET_X;
			menu_map[4] = canvas_height - buildingsitey + PLAY_BUTTON_OFFSET_Y;
		}
	}

	/**
	 * The store: the village items and powers tabs, the arrows that step through a tab's items,
	 * Buy, which opens the confirmation, and a locked power's info button, which opens its
	 * description. The confirmation and the description take the input while they show.
	 */
	void updateStore() {
		if (arrowtouchleft > 0) arrowtouchleft--;
		if (arrowtouchright > 0) arrowtouchright--;

		if (popdownon >= 0) {
			int crowns = totalCrowns;
			updatePopDown();
			// a purchase is saved
			if (totalCrowns != crowns) saveGame();
		}
		else if (powerdescriptionon >= 0) updatePowerDescription();
		else {
			int tab = storetab[storetype];
			boolean owned = storetype == 0 ? isVillageItemUnlocked(tab + 1) : powerUnlockedArray[storepowers[tab]];
			if (getTouchReleaseXYCenter(110, 140, bitmapwidth[131], bitmapheight[131])) storetype = 0;
			else if (getTouchReleaseXYCenter(232, 140, bitmapwidth[133], bitmapheight[133])) storetype = 1;
			else if (tab > 0 && getTouchReleaseXYCenter(canvas_width / 2 - 90, canvas_height / 2, bitmapwidth[46], bitmapheight[46])) {
				storetab[storetype]--;
				arrowtouchleft = 8;
				cleo.playSound(2);
			}
			else if (tab < storetabtot[storetype] - 1 && getTouchReleaseXYCenter(canvas_width / 2 + 92, canvas_height / 2, bitmapwidth[48], bitmapheight[48])) {
				storetab[storetype]++;
				arrowtouchright = 8;
				cleo.playSound(2);
			}
			else if (!owned && getTouchReleaseXYCenter(canvas_width / 2, 326, bitmapwidth[26], bitmapheight[26])) {
				String name = storetype == 0 ? storebuildingsname[tab] : storepowerstext[tab];
				int cost = storetype == 0 ? storebuildingscost[tab] : storepowerscost[tab];
				popdowntext[0] = name;
				popdowntext[1] = "Price: " + cost + " Crowns";
				popdowntext[2] = "You have " + totalCrowns + " Crowns";
				// the Buy button only when the crowns cover the price
				popdownon = totalCrowns >= cost ? 1 : 0;
				popdownud = 1;
				powerdescriptiony = -380;
				cleo.playSound(2);
			}
			else if (storetype == 1 && !owned && getTouchReleaseXYCenter(canvas_width / 2 - 24, canvas_height / 2 + 34, bitmapwidth[28], bitmapheight[28])) {
				powerdescriptionon = storepowers[tab];
				powerdescriptionud = 1;
				powerdescriptiony = -380;
				cleo.playSound(2);
			}
			updateMenu(menu_store);
		}

		int scroll = storetab[storetype] * 170;
		storescrollx += (scroll - storescrollx) / 4;
		if (Math.abs(scroll - storescrollx) < 4) storescrollx = scroll;
	}

	/**
	 * Construction complete: the village items available for the stage just finished, centred
	 * where the arrows are drawn, one shown at a time. The arrows step through them, and Continue
	 * builds the one on show there.
	 */
	void updateConstructionComplete(boolean arriving) {
		if (arriving) {
			totunlockedbuildings = getBuildingsAvailable(XPLevel - 1, canvas_width / 2, canvas_height / 2 + 30);
			buildingtounlock = 0;
		}
		if (arrowtouchleft > 0) arrowtouchleft--;
		if (arrowtouchright > 0) arrowtouchright--;
		if (buildingtounlock < totunlockedbuildings - 1 && getTouchReleaseXYCenter(canvas_width / 2 - 100, canvas_height / 2 + 30, bitmapwidth[46], bitmapheight[46])) {
			buildingtounlock++;
			arrowtouchleft = 8;
			cleo.playSound(2);
		}
		if (buildingtounlock > 0 && getTouchReleaseXYCenter(canvas_width / 2 + 100, canvas_height / 2 + 30, bitmapwidth[48], bitmapheight[48])) {
			buildingtounlock--;
			arrowtouchright = 8;
			cleo.playSound(2);
		}
		updateMenu(menu_constructioncomplete);
		if (endoptionselected == 0 && totunlockedbuildings > 0) {
			setStageCompleted(XPLevel - 1, ctype[buildingtounlock]);
			saveGame();
		}
	}
	
	/**
	 * A frame of the game screen: the cards, the clock, the HUD's pause and undo buttons, the pause
	 * menu with its options panel, and the end of a game, its popup then the results panel.
	 */
	void updateGame() {
		// what a new best score is measured against once the game has ended
		if (!gameOver) bestScoreBeforeGame = bestScore;
		updateCards();
		if (runTimer && !paused) updateGameTimer();
		if (doubletaptimer > 0 && timeinmillis >= doubletaptimer) {
			doubletaptimer = 0;
			doubleTapTimerExpired();
		}

		if (touchEnabled) {
			if (getTouchReleaseXYCenter(canvas_width - 16, 20, bitmapwidth[52], bitmapheight[52])) {
				gamepausedbut = 8;
				cleo.playSound(2);
				showPauseMenu();
			}
			else if (undoButtonActive && numMovingCards == 0 && getTouchReleaseXYCenter(canvas_width - 66, 20, bitmapwidth[54], bitmapheight[54])) {
				cleo.playSound(2);
				undoLastMove();
			}
		}

		if (gamepaused) {
			gamepausedy += (canvas_height / 2 - gamepausedy) / 5;
			if (gamepausedfadedown < 150) gamepausedfadedown += 10;
			if (gameoptions) {
				updateOptions();
				updateMenu(menu_gameoptions);
				// back to the pause menu
				if (endoptionselected == 0) {
					gameoptions = false;
					endoptionselected = -1;
				}
			} else {
				updateMenu(menu_paused);
				// continue, options, quit session
				if (endoptionselected == 0) {
					gamepaused = false;
					unPauseGame();
				}
				else if (endoptionselected == 1) gameoptions = true;
				else if (endoptionselected == 2) {
					gamepaused = false;
					quit();
				}
				endoptionselected = -1;
			}
		}

		// the popup that ends a game shows until popuptime, then fades into the results
		if (popupon >= 0 && timeinmillis >= popuptime) {
			popupalpha -= 15;
			if (popupalpha <= 0) {
				popupFinished(popupon);
				popupon = -1;
				showresults = 0;
				showresultsy = -80;
				showresultsbackalpha = 0;
			}
		}

		if (showresults >= 0) {
			showresultsy += (canvas_height / 2 - showresultsy) / 5;
			if (showresultsbackalpha < 150) showresultsbackalpha += 10;
			// Continue sits at the foot of the panel, and leads to a new best score, then a level
			// up, else to the map
			menu_finalscore[3] = canvas_width / 2;
			menu_finalscore[4] = canvas_height - ((int) showresultsy + 106);
			menu_finalscore[5] = finalScore > bestScoreBeforeGame ? 18 : hasUserGotEnoughXPToLevelUp() ? 17 : 14;
			updateMenu(menu_finalscore);
		}
	}

	public void destroyAllTextures(){
		// Nothing happens before onSurfaceCreated has stored a GL object.
		if(pGL10!=null){
		for(int i=0;i<700;i++){
			if(mTextureId[i]!=-1){
			pGL10.glDeleteTextures(1,textures,i);
			}
		}
		Log.v("Debug", "Destroy all textures done.");
		}
	}

	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		
		device_width = width;
		device_height = height;
		gl.glViewport(0, 0,device_width,device_height);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// ---- Disable
		gl.glDisable(GL10.GL_DITHER);
        gl.glDisable(GL10.GL_DEPTH_TEST);
        
        // ---- Hints
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        gl.glLoadIdentity();
        // ---- Projection Matrix
        gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Top is 0 and bottom is height, so y grows downward from the top-left corner, one unit
		// per pixel before scaling.
		gl.glOrthof(0, width, height, 0, -1, 1);
		scaleX = width/320.0f;
		scaleY = height/480.0f;
		
		
		// The touch scales are the inverse of the draw scales and turn touch pixels back into
		// 320x480 layout units.
		touchscaleX = 320.0f/width;
		touchscaleY = 480.0f/height;
		
		// With keepaspect on a 480x480 surface, scaleX is 1.5 and scaleY is 1.0, so scale is 1.0,
		// touchscale is 1.0 and xAdjust is (480-320)/2 = 80, centring the layout with 80-pixel
		// side bars.
		if(keepaspect){
			if(scaleX>scaleY){
				scale = scaleY;
				touchscale = 480.0f/height;
			} else {
				scale = scaleX;
				touchscale = 320.0f/width;
			}
			xAdjust = (width-(320.0f*scale))/2.0f;
			gl.glTranslatef(xAdjust, 0, 0);
			gl.glScalef(scale, scale,1);
			
			touchscaleX = touchscale;
			touchscaleY = touchscale;
		} else {
			gl.glScalef(scaleX,scaleY,1);
		}
        
		// ---- Revert
		gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
	}

	/*
	 * Draws one frame of the interface through OpenGL by reading the screen state kept in this class's
	 * fields. paint checks exitgame first and draws the leave-game dialog if it is set. Otherwise it
	 * picks a screen from page in a switch. Each screen draws a background, panel sprites and text,
	 * then hands its menu array to drawMenu. After the switch, every page gets two shared overlays in
	 * a fixed order: the timed network notice, then the screen fade. paint writes only one field, the
	 * shownonetworkavailable countdown; everything else it reads is set outside this method.
	 */

	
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

	/*
	 * Runs the modal panels that ease over the game screen: the new-power announcement, a power's
	 * description, the not-enough-crowns prompt and the store purchase confirmation, plus a guided
	 * power tutorial and a crown counter. Each panel has an update method that animates it and reacts
	 * to button releases, and a draw method that renders it from the same fields. All panels share
	 * powerdescriptiony for position and powerdescriptionalpha for the backdrop fade. A panel's
	 * on-field returns to -1 once the fade reaches zero, and that stops its drawing. Closing the
	 * new-power panel for the first time starts tutorial stage 3, which updateTutorial then walks
	 * through to 0.
	 */

    /**
     * Eases the new-power panel in or out and handles its single button; reaching zero fade both
     * ends the panel and, the first time, hands over to the tutorial.
     */
    void updateNewPower() {

        if (powerdescriptionud == 1) {
            // Each frame closes a fifth of the remaining gap: with canvas_height 480 a panel at
            // -380 moves to -256, then -156.8, settling on 240 without overshoot.
            powerdescriptiony += (canvas_height  / 2 - powerdescriptiony) / 5;
            // Starting from 0 this reaches exactly 150 after 15 frames.
            if (powerdescriptionalpha < 150) powerdescriptionalpha += 10;
        } else {
            powerdescriptiony += (-380 - powerdescriptiony) / 5;
            // From 150 the fade takes ten steps of 15 to reach 0; the fade, not the position,
            // decides when the panel ends.
            if (powerdescriptionalpha > 0) powerdescriptionalpha -= 15;
            if (powerdescriptionalpha <= 0) {
                newpower = -1;
                // Only the first close chains into tutorial stage 3; the flag stops it repeating.
                if (!powerTutorialDisplayed) {
                    tutorialon = 3;
                    powerTutorialDisplayed = true;
                }
            }
        }

        // Hit box 256 by 64 centred at x 160 and 117 below the panel centre, the row where
        // drawNewPower draws the button.
        if (getTouchReleaseXYCenter(160, (int) powerdescriptiony + 117, 256, 64)) {
            // Before the tutorial has run, each release advances tutorialon and the panel only
            // starts closing once it reaches 2; from 1, one release gives 2 and closes it.
            if (!powerTutorialDisplayed) {
                tutorialon++;
                if (tutorialon == 2) powerdescriptionud = -1;
                cleo.playSound(2);
            } else {
                powerdescriptionud = -1;
                cleo.playSound(2);
            }
        }


    }

    /**
     * The checks run in order within one call, so a frame meeting several conditions advances
     * several stages, for example 4 to 5 and then 6 if the first slot fills as the popup closes.
     */
    void updateTutorial() {

        if (tutorialon == 3 && powerspopupactive == 1 && powersypos < 10)
            tutorialon = 4;


        if (tutorialon == 4 && selectedPowerArray[0] >= 0)
            tutorialon = 5;

        if (tutorialon == 5 && powerspopupactive == 0)
            tutorialon = 6;

        // The release point canvas_height / 2 + 20 equals tuty + 70, where drawTutorial draws the
        // stage 6 button.
        if (tutorialon == 6)
            if (getTouchReleaseXYCenter(160, canvas_height / 2 - 50 + 70, 256, 64)) {
                tutorialon = 0;
                cleo.playSound(2);
            }

    }

    /**
     * Draws the hint for the current tutorial stage; each stage also needs a popup condition, so a
     * hint only appears while the popup is in the expected state.
     */
    void drawTutorial(GL10 gl) {
        int tuty = (canvas_height / 2) - 50;

        // bobbing offset for the pointer arrow (degrees to radians)
        float dy = (float) Math.sin((timer << 4) * D2R) * 12;

        // Stage 3 dims the whole canvas with sprite 139 and places sprite 84 110 below the text,
        // moved by dy, which swings within 12 either way and repeats every 22.5 timer ticks since
        // timer << 4 is timer times 16 degrees.
        if (tutorialon == 3 && powerspopupactive == 0) {
            drawSprite(gl, 139, 0, 0, canvas_width, canvas_height, 0, 0, 0, 150);


            drawSprite(gl, 82, (canvas_width / 2), tuty, bitmapwidth[82], bitmapheight[82], 0, 255, 255, 255, 255);
            drawString(gl, 0, 24, "Tap the Powers button", canvas_width / 2 + 8, tuty - 50, 2,0xff804020);
            drawString(gl, 0, 24, "to open the Power", canvas_width / 2 + 8, tuty - 30, 2, 0xff804020);
            drawString(gl, 0, 24, "Selection.", canvas_width / 2 + 8, tuty - 10, 2, 0xff804020);
            drawSprite(gl, 84, (canvas_width / 2), tuty + 110 + dy, bitmapwidth[84], bitmapheight[84], 270, 255, 255, 255, 255);
        }

        // Stage 4 shifts the panel 8 down and places sprite 84 190 below it.
        if (tutorialon == 4 && powerslotpending == -1) {
            tuty += 8;
            drawSprite(gl, 82, (canvas_width / 2), tuty, bitmapwidth[82], bitmapheight[82], 0, 255, 255, 255, 255);
            drawString(gl, 0, 24, "Tap the Turn One Card", canvas_width / 2 + 8, tuty - 50, 2, 0xff804020);
            drawString(gl, 0, 24, "Power to use it in your", canvas_width / 2 + 12, tuty - 30, 2, 0xff804020);
            drawString(gl, 0, 24, "next game.", canvas_width / 2 + 8, tuty - 10, 2, 0xff804020);
            drawSprite(gl, 84, (canvas_width / 2), tuty + 190 + dy, bitmapwidth[84], bitmapheight[84], 90, 255, 255, 255, 255);
        }

        // Stage 5 moves the panel 110 down and places sprite 84 120 above it.
        if (tutorialon == 5 && powerslotpending == -1) {
            tuty += 110;
            drawSprite(gl, 82, (canvas_width / 2), tuty, bitmapwidth[82], bitmapheight[82], 0, 255, 255, 255, 255);
            drawString(gl, 0, 24, "Tap the Powers button", canvas_width / 2 + 8, tuty - 50, 2,  0xff804020);
            drawString(gl, 0, 24, "again to close the Power", canvas_width / 2 + 12, tuty - 30, 2,  0xff804020);
            drawString(gl, 0, 24, "Selection and play your", canvas_width / 2 + 8, tuty - 10, 2,  0xff804020);
            drawString(gl, 0, 24, "next game.", canvas_width / 2 + 8, tuty + 10, 2,  0xff804020);
            drawSprite(gl, 84, (canvas_width / 2), tuty - 120 + dy, bitmapwidth[84], bitmapheight[84], 90, 255, 255, 255, 255);
        }


        // Stage 6 waits until powersypos exceeds 250, then dims the screen and draws the button at
        // tuty + 70 that updateTutorial tests.
        if (tutorialon == 6 && powersypos > 250) {

            drawSprite(gl, 139, 0, 0, canvas_width, canvas_height, 0, 0, 0, 150);
            drawSprite(gl, 82, (canvas_width / 2), tuty, bitmapwidth[82], bitmapheight[82], 0, 255, 255, 255, 255);
            drawString(gl, 0, 24, "Powers cost Crowns in", canvas_width / 2 + 8, tuty - 50, 2, 0xff804020);
            drawString(gl, 0, 24, "every game they are", canvas_width / 2 + 8, tuty - 30, 2,  0xff804020);
            drawString(gl, 0, 24, "used. You can disable", canvas_width / 2 + 8, tuty - 10, 2,  0xff804020);
            drawString(gl, 0, 24, "Powers by selecting them", canvas_width / 2 + 8, tuty + 10, 2,  0xff804020);
            drawString(gl, 0, 24, "in your Powers tray.", canvas_width / 2 + 8, tuty + 30, 2,  0xff804020);

            drawSprite(gl, 22, (canvas_width / 2), tuty + 70, bitmapwidth[22], bitmapheight[22], 0, 255, 255, 255, 255);
            drawSprite(gl, 56, (canvas_width / 2), tuty + 70, bitmapwidth[56], bitmapheight[56], 0, 255, 255, 255, 255);


        }

    }

    void drawNewPower(GL10 gl) {


        if (newpower >= 0) {
            // From tutorialon 2 on the backdrop stays at 150 instead of following the fade, so the
            // screen stays dimmed into stage 3.
            if (tutorialon >= 2)
                drawSprite(gl, 139, 0, 0, canvas_width, canvas_height, 0, 0, 0, 150);
            else
                drawSprite(gl, 139, 0, 0, canvas_width, canvas_height, 0, 0, 0, powerdescriptionalpha);

            drawSprite(gl, 81, (canvas_width / 2), powerdescriptiony, bitmapwidth[81], bitmapheight[81], 0, 255, 255, 255, 255);
            drawSprite(gl, 87, (canvas_width / 2), -132 + powerdescriptiony, bitmapwidth[87], bitmapheight[87], 0, 255, 255, 255, 255);

            drawSprite(gl, 22, (canvas_width / 2), 117 + powerdescriptiony, bitmapwidth[22], bitmapheight[22], 0, 255, 255, 255, 255);
            drawSprite(gl, 56, (canvas_width / 2), 117 + powerdescriptiony, bitmapwidth[56], bitmapheight[56], 0, 255, 255, 255, 255);


            // Stage 1 shows the fixed first-power text; otherwise the power's sprite, the sprite
            // 21 numbers above it and entries 1 to 3 of its powerdesc block are drawn, with the
            // New Power! header taking the place of entry 0.
            if (tutorialon == 1) {
                drawString(gl, 0, 32, "Congratulations!", canvas_width / 2 + 8, powerdescriptiony - 90, 2, 0xff804020);
                drawString(gl, 0, 24, "You have unlocked the", canvas_width / 2 + 8, powerdescriptiony - 60, 2, 0xff804020);
                drawString(gl, 0, 24, "medieval powers!", canvas_width / 2 + 8, powerdescriptiony - 40, 2, 0xff804020);
                drawString(gl, 0, 24, "Your first power is Turn One", canvas_width / 2 + 12, powerdescriptiony - 20, 2, 0xff804020);
                drawString(gl, 0, 24, "Card! Follow the arrows to", canvas_width / 2 + 8, powerdescriptiony, 2, 0xff804020);
                drawString(gl, 0, 24, "use it in your next game.", canvas_width / 2 + 8, powerdescriptiony + 20, 2, 0xff804020);

            } else {
                drawString(gl, 0, 32, "New Power!", canvas_width / 2 + 8, powerdescriptiony - 90, 2,  0xff804020);
                drawSprite(gl, powers_images[newpower], canvas_width / 2, -32 + powerdescriptiony, bitmapwidth[powers_images[newpower]], bitmapheight[powers_images[newpower]], 0, 255, 255, 255, 255);
                drawSprite(gl, powers_images[newpower] + 21, canvas_width / 2, -32 + powerdescriptiony - 36, bitmapwidth[powers_images[newpower] + 21], bitmapheight[powers_images[newpower] + 21], 0, 255, 255, 255, 255);
                // four description lines per power
                int i = newpower * 4;
                drawString(gl, 0, 24, powerdesc[i + 1], canvas_width / 2 + 12, powerdescriptiony + 20, 2,  0xff804020);
                drawString(gl, 0, 24, powerdesc[i + 2], canvas_width / 2 + 8, powerdescriptiony + 40, 2,  0xff804020);
                drawString(gl, 0, 24, powerdesc[i + 3], canvas_width / 2 + 8, powerdescriptiony + 60, 2,  0xff804020);
            }


        }
    }

    /**
     * Same easing and fade as updateNewPower, but the end of the fade sets powerdescriptionon to
     * -1 and the button only starts the close.
     */
    void updatePowerDescription() {

        if (powerdescriptionud == 1) {
            powerdescriptiony += (canvas_height  / 2 - powerdescriptiony) / 5;
            if (powerdescriptionalpha < 150) powerdescriptionalpha += 10;
        } else {
            powerdescriptiony += (-380 - powerdescriptiony) / 5;
            if (powerdescriptionalpha > 0) powerdescriptionalpha -= 15;
            if (powerdescriptionalpha <= 0) powerdescriptionon = -1;
        }

        if (getTouchReleaseXYCenter(160, (int) powerdescriptiony + 117, 256, 64)) {

            powerdescriptionud = -1;
            cleo.playSound(2);
        }
    }

    /**
     * Eases the not-enough-crowns panel on the shared fields and handles its three buttons; every
     * button also starts the close.
     */
    void updateNotEnoughCrowns() {

        if (notenoughcrownson >= 0) {
            if (powerdescriptionud == 1) {
                powerdescriptiony += ((canvas_height / 2) - powerdescriptiony) / 5;
                if (powerdescriptionalpha < 150) powerdescriptionalpha += 10;
            } else {
                powerdescriptiony += (-380 - powerdescriptiony) / 5;
                if (powerdescriptionalpha > 0) powerdescriptionalpha -= 15;
                if (powerdescriptionalpha <= 0) notenoughcrownson = -1;
            }

            if (getTouchReleaseXYCenter(160, (int) powerdescriptiony + 117, 256, 64)) {

                powerdescriptionud = -1;
                cleo.playSound(2);
                // The first button clears all three power slots to -1 and saves before starting
                // screen fade 3.
                butpressed[0] = 4;
                initScreenFade(3);
                for (int a=0;a<3;a++)
                    selectedPowerArray[a]=-1;
                saveGame();


            }

            // The second button, 40 above the first, sets powerspopupactive to 1.
            if (getTouchReleaseXYCenter(160, (int) powerdescriptiony + 77, 256, 64)) {
                powerdescriptionud = -1;
                cleo.playSound(2);
                butpressed[1] = 4;
                powerspopupactive = 1;
            }


            // The third button, 80 above the first, starts screen fade 36.
            if (getTouchReleaseXYCenter(160, (int) powerdescriptiony + 37, 256, 64)) {
                powerdescriptionud = -1;
                cleo.playSound(2);
                butpressed[2] = 4;
                initScreenFade(36);
            }

        }
    }

    void drawNotEnoughCrowns(GL10 gl) {

        if (notenoughcrownson >= 0) {
            drawSprite(gl, 139, 0, 0, canvas_width, canvas_height, 0, 0, 0, powerdescriptionalpha);
            drawSprite(gl, 81, (canvas_width / 2), powerdescriptiony, bitmapwidth[81], bitmapheight[81], 0, 255, 255, 255, 255);
            drawSprite(gl, 87, (canvas_width / 2), -132 + powerdescriptiony, bitmapwidth[87], bitmapheight[87], 0, 255, 255, 255, 255);
            // Sprite 23 replaces 22 while a button's butpressed entry is positive; both are drawn
            // at sprite 22's size.
            if (butpressed[0] > 0)
                drawSprite(gl, 23, (canvas_width / 2), 117 + powerdescriptiony, bitmapwidth[22], bitmapheight[22], 0, 255, 255, 255, 255);
            else
                drawSprite(gl, 22, (canvas_width / 2), 117 + powerdescriptiony, bitmapwidth[22], bitmapheight[22], 0, 255, 255, 255, 255);
            drawSprite(gl, 76, (canvas_width / 2), 117 + powerdescriptiony, bitmapwidth[76], bitmapheight[76], 0, 255, 255, 255, 255);

            if (butpressed[1] > 0)
                drawSprite(gl, 23, (canvas_width / 2), 77 + powerdescriptiony, bitmapwidth[22], bitmapheight[22], 0, 255, 255, 255, 255);
            else
                drawSprite(gl, 22, (canvas_width / 2), 77 + powerdescriptiony, bitmapwidth[22], bitmapheight[22], 0, 255, 255, 255, 255);
            drawSprite(gl, 77, (canvas_width / 2), 77 + powerdescriptiony, bitmapwidth[77], bitmapheight[77], 0, 255, 255, 255, 255);

            if (butpressed[2] > 0)
                drawSprite(gl, 23, (canvas_width / 2), 37 + powerdescriptiony, bitmapwidth[22], bitmapheight[22], 0, 255, 255, 255, 255);
            else
                drawSprite(gl, 22, (canvas_width / 2), 37 + powerdescriptiony, bitmapwidth[22], bitmapheight[22], 0, 255, 255, 255, 255);
            drawSprite(gl, 63, (canvas_width / 2), 37 + powerdescriptiony, bitmapwidth[63], bitmapheight[63], 0, 255, 255, 255, 255);
            drawString(gl, 0, 32, "Not Enough Crowns", canvas_width / 2 + 8, powerdescriptiony - 90, 2, 0xff804020);
            // totalpowercost is joined into the text, so 250 reads Sorry, you need 250 Crowns.
            drawString(gl, 0, 24, "Sorry, you need " + totalpowercost + " Crowns", canvas_width / 2 + 12, powerdescriptiony - 60, 2, 0xff804020);
            drawString(gl, 0, 24, "to play with your selected", canvas_width / 2 + 12, powerdescriptiony - 40, 2, 0xff804020);
            drawString(gl, 0, 24, "powers.", canvas_width / 2 + 12, powerdescriptiony - 20, 2, 0xff804020);

        }
    }

    /**
     * Reads a four-string block from powerdesc: power 2, for example, uses powerdesc[8] as the
     * size-32 heading and 9 to 11 as body lines.
     */
    void drawPowerDescription(GL10 gl) {

        if (powerdescriptionon >= 0) {
            drawSprite(gl, 139, 0, 0, canvas_width, canvas_height, 0, 0, 0, powerdescriptionalpha);
            drawSprite(gl, 81, (canvas_width / 2), powerdescriptiony, bitmapwidth[81], bitmapheight[81], 0, 255, 255, 255, 255);
            drawSprite(gl, 87, (canvas_width / 2), -132 + powerdescriptiony, bitmapwidth[87], bitmapheight[87], 0, 255, 255, 255, 255);
            drawSprite(gl, 22, (canvas_width / 2), 117 + powerdescriptiony, bitmapwidth[22], bitmapheight[22], 0, 255, 255, 255, 255);
            drawSprite(gl, 75, (canvas_width / 2), 117 + powerdescriptiony, bitmapwidth[75], bitmapheight[75], 0, 255, 255, 255, 255);
            int i = powerdescriptionon * 4;
            drawString(gl, 0, 32, powerdesc[i], canvas_width / 2 + 8, powerdescriptiony - 80, 2, 0xff804020);
            drawString(gl, 0, 24, powerdesc[i + 1], canvas_width / 2 + 8, powerdescriptiony - 50, 2, 0xff804020);
            drawString(gl, 0, 24, powerdesc[i + 2], canvas_width / 2 + 8, powerdescriptiony - 30, 2, 0xff804020);
            drawString(gl, 0, 24, powerdesc[i + 3], canvas_width / 2 + 8, powerdescriptiony - 10, 2, 0xff804020);

        }
    }

    /**
     * Eases the store confirmation on popdownud instead of powerdescriptionud, but moves the same
     * shared position and alpha; the end of the fade sets popdownon to -1.
     */
    void updatePopDown() {

        if (popdownud == 1) {
            powerdescriptiony += (canvas_height  / 2 - powerdescriptiony) / 5;
            if (powerdescriptionalpha < 150) powerdescriptionalpha += 10;
        } else {
            powerdescriptiony += (-380 - powerdescriptiony) / 5;
            if (powerdescriptionalpha > 0) powerdescriptionalpha -= 15;
            if (powerdescriptionalpha <= 0) popdownon = -1;
        }


        // Cancel only starts the close and logs which village item or power was declined, named
        // through storetab[storetype].
        if (getTouchReleaseXYCenter(160, (int) powerdescriptiony + 117, 256, 64)) {
            popdownud = -1;
            cleo.playSound(2);
            if (storetype == 0) {

                flurryparameters.clear();
                flurryparameters.put("item = ", storebuildingsname[storetab[storetype]]);
                cleo.flurryEvent("Cancelled Village Item Buy", flurryparameters);

            } else {
                flurryparameters.clear();
                flurryparameters.put("power = ", storepowerstext[storetab[storetype]]);
                cleo.flurryEvent("Cancelled Power Buy", flurryparameters);
            }


        }

        // Buy unlocks the chosen power or village item, subtracts its listed cost from totalCrowns
        // and logs the purchase.
        // Buy is there only when the crowns cover the price
        if (popdownon == 1 && getTouchReleaseXYCenter(160, (int) powerdescriptiony + 67, 256, 64)) {
            popdownud = -1;
            cleo.playSound(2);
            if (storetype != 0) {
                // find the power whose image matches the bought store item
                int j = 0;
                // If no powers_images entry matches, the loop ends with j at 7 and that value goes
                // to unlockPower.
                while (j < 7) {
                    if (storepowersprites[storetab[storetype]] == powers_images[j])
                        break;
                    j++;
                }

                unlockPower(j);
                totalCrowns -= storepowerscost[storetab[storetype]];

                flurryparameters.clear();
                flurryparameters.put("power = ", storepowerstext[storetab[storetype]]);
                cleo.flurryEvent("Bought Power", flurryparameters);


            } else {
                // Village items are unlocked by tab index plus one, while cost and name use the
                // tab index itself.
                unlockVillageItem(storetab[storetype]+1);
                totalCrowns -= storebuildingscost[storetab[storetype]];

                flurryparameters.clear();
                flurryparameters.put("item = ", storebuildingsname[storetab[storetype]]);
                cleo.flurryEvent("Bought Village Item", flurryparameters);


            }


        }

    }

    void drawPopDown(GL10 gl) {

        if (popdownon >= 0) {
            drawSprite(gl, 139, 0, 0, canvas_width, canvas_height, 0, 0, 0, powerdescriptionalpha);
            drawSprite(gl, 81, (canvas_width / 2), powerdescriptiony, bitmapwidth[81], bitmapheight[81], 0, 255, 255, 255, 255);
            drawSprite(gl, 87, (canvas_width / 2), -132 + powerdescriptiony, bitmapwidth[87], bitmapheight[87], 0, 255, 255, 255, 255);
            drawSprite(gl, 22, (canvas_width / 2), 117 + powerdescriptiony, bitmapwidth[22], bitmapheight[22], 0, 255, 255, 255, 255);
            drawSprite(gl, 73, (canvas_width / 2), 117 + powerdescriptiony, bitmapwidth[73], bitmapheight[73], 0, 255, 255, 255, 255);
            if (popdownon == 1) {
                drawSprite(gl, 22, (canvas_width / 2), 67 + powerdescriptiony, bitmapwidth[22], bitmapheight[22], 0, 255, 255, 255, 255);
                drawSprite(gl, 69, (canvas_width / 2), 67 + powerdescriptiony, bitmapwidth[69], bitmapheight[69], 0, 255, 255, 255, 255);
            }
            drawString(gl, 0, 32, popdowntext[0], canvas_width / 2 + 8, powerdescriptiony - 80, 2,  0xff804020);
            drawString(gl, 0, 24, popdowntext[1], canvas_width / 2 + 12, powerdescriptiony - 50, 2, 0xff804020);
            drawString(gl, 0, 24, popdowntext[2], canvas_width / 2 + 12, powerdescriptiony - 30, 2, 0xff804020);
            drawString(gl, 0, 24, popdowntext[3], canvas_width / 2 + 12, powerdescriptiony - 10, 2,  0xff804020);
            drawString(gl, 0, 24, popdowntext[4], canvas_width / 2 + 12, powerdescriptiony + 10, 2,  0xff804020);


        }
    }

    // draws the crown count as seven digit sprites
    void drawTotalCrowns(GL10 gl, int x, int y) {
        // Each step takes the digit num / t, removes its value and divides t by 10; 1234 draws
        // 0,0,0,1,2,3,4 at 10-pixel steps, and only values 0 to 9,999,999 map each digit to
        // sprites 180 to 189.
        int t = 1000000;
        int num = totalCrowns;
        for (int i = 0; i < 7; i++) {
            int n = num / t;
            drawSprite(gl, 180 + n, x + (i * 10), y, 22, 22, 0, 255, 255, 255, 255);
            n *= t;
            num -= n;
            t /= 10;
        }
    }

	/*
	 * Runs the menu, options and power-selection screens of the card game, each as an update method
	 * that reads the latest touch fields and changes state, paired with a draw method that renders
	 * that state through drawSprite. Touch coordinates come in through tapX/tapY, dragX and the
	 * release helpers, and an update method must run before its draw method in a frame so the draw
	 * reflects that frame's state. Menus are flat int arrays walked with a stride of five. Screen
	 * changes go through a shared static fade state, and the crown cost computed by the powers popup
	 * is checked when a map menu option is chosen.
	 */


    void initAll() {
        totalscore=0;
        pyramidunlocked=0;
    }
    
    /**
     * The knob hit boxes are 64x64 and centred where drawOptions draws the knobs, so both sets of
     * coordinates must change together. If both boxes are touched, the music check runs second and
     * wins.
     */
    void updateOptions() {
        
        // a knob is taken only when a drag begins, or the knob would run ahead of the finger
        if (issliding==0) {
        // sfx slider knob
        if (getTouchXYCenter(canvas_width/2+(fxvolumex-128),canvas_height/2+20+36, 64,64)) {
                    
            issliding=1;
            volstart=fxvolumex;
        }
        
        // music slider knob
        if (getTouchXYCenter(canvas_width/2+(musicvolumex-128),canvas_height/2-70+36, 64,64)) {
            
            issliding=2;
            volstart=musicvolumex;
        }
        }
        
        if (issliding>0) {
            
            if (dragX[0]>=0) {
                
                if (issliding==1) {
                    // The new value is the start value plus the finger's horizontal movement, e.g.
                    // volstart 100, tapStartX 300, dragX 350 gives 150, then clamped to 0..255.
                    fxvolumex= volstart-(tapStartX-dragX[0]);
                    if (fxvolumex<0) fxvolumex=0;
                    if (fxvolumex>255) fxvolumex=255;
                    setFXVolume=fxvolumex;
                    cleo.setVolume();
                }
                else if (issliding==2) {
                    musicvolumex= volstart-(tapStartX-dragX[0]);
                    if (musicvolumex<0) musicvolumex=0;
                    if (musicvolumex>255) musicvolumex=255;
                    setMusicVolume=musicvolumex;
                    cleo.setVolume();
                }
            }
        }
        
        // A cleared tap marks the finger lifting, so the volumes are saved and reported only once,
        // when a drag ends.
        if (tapX==-1) {
            if (issliding>0) {
                
            saveGame();
                
            flurryparameters.clear();
            flurryparameters.put("music",String.valueOf(musicvolumex));
            flurryparameters.put("sfx",String.valueOf(fxvolumex));
            cleo.flurryEvent("Sound Volume", flurryparameters);
            }
            
            issliding=0;
        }
        
    }   
    
    void drawOptions(GL10 gl) {
                
        // On page 3 the options panel sits over the same dimmed layer that drawMenu uses for the
        // paused menu.
        if (page==3) drawSprite(gl,139,0,0, canvas_width,canvas_height, 0,0,0,gamepausedfadedown);
        
        drawSprite(gl, 81, canvas_width/2,canvas_height/2,bitmapwidth[81],bitmapheight[81], 0,255,255,255,255);
        drawSprite(gl, 87, canvas_width/2,canvas_height/2-132,bitmapwidth[87],bitmapheight[87], 0,255,255,255,255);
        
        drawSprite(gl, 138, canvas_width/2,canvas_height/2-126,bitmapwidth[138],bitmapheight[138], 0,255,255,255,255);
        
        drawSprite(gl,157,canvas_width/2,canvas_height/2-70,bitmapwidth[157],bitmapheight[157], 0,255,255,255,255);    // music
        drawSprite(gl,158,canvas_width/2,canvas_height/2-70+36,bitmapwidth[158],bitmapheight[158], 0,255,255,255,255);    // music line
        
        // A knob's x is the centre plus value minus 128, so values 0..255 place it from 128 left
        // of centre to 127 right of it.
        drawSprite(gl,159,canvas_width/2+(musicvolumex-128),+canvas_height/2-70+36,bitmapwidth[159],bitmapheight[159], 0,255,255,255,255);    // large slider
        
        drawSprite(gl,156,canvas_width/2,canvas_height/2+20,bitmapwidth[156],bitmapheight[156], 0,255,255,255,255);    // sfx
        drawSprite(gl,158,canvas_width/2,canvas_height/2+20+36,bitmapwidth[158],bitmapheight[158], 0,255,255,255,255);    // sfx line
        
        
        drawSprite(gl,159,canvas_width/2+(fxvolumex-128),+canvas_height/2+20+36,bitmapwidth[159],bitmapheight[159], 0,255,255,255,255);    // large slider
  }
    
    void initGame() {
        // Sets solitaireharmony.dataloaded to 53 before the stage is built from the player's
        // XPLevel.
        solitaireharmony.dataloaded=53;
        
        int stageNum;
        stageNum = XPLevel;
        createWithStageNum(stageNum);
    }
    /**
     * Passes -1 as the card-set argument to initWithStageNumandSolvableCardSet.
     */
    void createWithStageNum(int stageNum) {
        initWithStageNumandSolvableCardSet(stageNum, -1);
    }
    
    /**
     * Each menu array holds its item count at index 0, then five ints per item: sprite, overlay
     * sprite, x, y, and the screen to fade to. Item 2 starts at index 11, so its target is at
     * index 15.
     */
    void updateMenu(int[] menu) {
        
        int menuxstart=0;
        int menuystart=0;
        
        int w,h;
        
        int x,y;
        
        int totmenuitems=menu[0];
        int menupnt=1;
        
        
        // Remembered so drawMenu highlights items only on the menu that is actually taking input.
        currentmenu=menu;
        
        if (optionhighlight<=0) {
            for(int i=0; i<totmenuitems; i++) {
                w=128;
                h=64;
                x=menu[menupnt+0+2];
                // Menu y values are stored as distances from 480 and are flipped here, the same
                // way drawMenu flips them.
                y=480-menu[menupnt+1+2];
                
                // The 128x64 hit box is centred on the item, and the optionselected check keeps
                // only the first hit item in array order.
                if (getTouchXY(menuxstart+x-w/2,menuystart+y-h/2, w,h)&&optionselected==-1) {
                    optionselected=i;
                    optionhighlighted=i;
                    // After a tap the item stays highlighted for four more calls, and its action
                    // runs on the fourth.
                    optionhighlight=4;
                    tapReleaseX=-1;
                    tapReleaseY=-1;
                    cleo.playSound(2);
                }
                
                menupnt+=5;
            }
        }
        else {
            
            optionhighlight--;
            
            if (optionhighlight==0) {
                endoptionselected=optionselected;
                
                // Option 0 of the map menu spends totalpowercost crowns; if the player has too
                // few, the description panel opens from -380 with the not-enough-crowns flag set
                // and no fade starts.
                if (menu==menu_map&&optionselected==0&&totalCrowns<totalpowercost) {
                    notenoughcrownson=1;
                    powerdescriptionud=1;
                    powerdescriptiony=-380;
                }
                else {
                // While the game is paused no fade is started here; only endoptionselected records
                // the choice.
                if (gamepaused==false) {
                    if (menu==menu_map&&optionselected==0&&totalCrowns>=totalpowercost) {
                        totalCrowns-=totalpowercost;
                        saveGame();
                    }
                    
                    // Reads the fifth int of the chosen item, its target screen.
                    initScreenFade(menu[1+endoptionselected*5+4]);
                }
            }
                
                // Clears the selection and the pending taps so the same touch cannot trigger
                // another item on the next frame.
                optionselected=-1;
                optionhighlighted=-1;
                tapX=-1;
                tapReleaseX=-1;
            }
        }
        
    }
    
    
    void drawMenu(GL10 gl, int[] menu) {
        
        int menupnt;
        int x,y;
        int totmenuitems=menu[0];
        menupnt=1;
        
        int yadj=0;
        
        // The paused menu is drawn on a sliding panel: yadj shifts every item with gamepausedy,
        // and items sit at their stored positions when gamepausedy equals half the canvas height.
        if (menu==menu_paused){
            yadj=canvas_height/2-(int)gamepausedy;
            y=(int)gamepausedy;
            drawSprite(gl, 139, 0,0, canvas_width,canvas_height, 0,0,0,gamepausedfadedown);
            
            drawSprite(gl, 81, canvas_width/2,y,bitmapwidth[81],bitmapheight[81], 0,255,255,255,255);
            drawSprite(gl, 87, canvas_width/2,y-132,bitmapwidth[87],bitmapheight[87], 0,255,255,255,255);
            
            drawSprite(gl, 162,canvas_width/2,y-126,bitmapwidth[162],bitmapheight[162], 0,255,255,255,255);
        }
            
        for(int i=0; i<totmenuitems; i++) {
            x=menu[menupnt+0+2];
            y=menu[menupnt+1+2]+yadj;
            
            // The highlighted look is drawn with the next sprite id but sized from the base
            // sprite's dimensions.
            if (optionhighlighted==i&&menu==currentmenu) {
                drawSprite(gl, menu[menupnt]+1, x,480-y,bitmapwidth[menu[menupnt]],bitmapheight[menu[menupnt]], 0,255,255,255,255);
            }
            else {
                drawSprite(gl, menu[menupnt], x,480-y,bitmapwidth[menu[menupnt]],bitmapheight[menu[menupnt]], 0,255,255,255,255);
            }
            
            // A second sprite id above zero is drawn on top of the item at the same spot.
            if (menu[menupnt+1]>0) {
                
                drawSprite(gl, menu[menupnt+1], x,480-y,bitmapwidth[menu[menupnt+1]],bitmapheight[menu[menupnt+1]], 0,255,255,255,255);
            }
            
            
            menupnt+=5;
        }
        
    }
        
        
        /**
         * x, y is the top-left corner; the box includes its left and top edges but not its right
         * and bottom edges.
         */
        boolean getTouchXY(int x,int y, int w, int h) {
            boolean result=false;
            
            if (tapX!=-1 && tapY!=-1) {
                if ( tapX>=x && tapX < x+w && tapY>=y && tapY<y+h) {
                    result = true;
                }
            }
            
            return result;
        }
        
        /**
         * Only one branch runs per frame: while a power description is shown, all popup input goes
         * to updatePowerDescription.
         */
        void updatePowersPopup() {
        
            ally=266.0f+powersypos;
            
            // Once power 4 is unlocked, the fourth button always offers power type 4.
            if (isPowerUnlocked(4)) {
                powers[3]=4;
            }
            
            if (powerdescriptionon<0) {
            // The toggle button is ignored during a move, during the press countdown, and in
            // tutorial steps other than 0 or less, 3 and 5.
            if ((tutorialon<=0||tutorialon==3||tutorialon==5)&&getTouchReleaseXYCenter(160, (int)ally - 155, 256, 64)&&powersbutdown==0&&powermoving==0) {
                powerspopupactive=1-powerspopupactive;
                powersbutdown=8;
                cleo.playSound(2);
            }
                
            if (powermoving==0) {
                int i,j,mtype;
                boolean used;
                // Picks the first empty slot of the three, or -1 when all are filled; a new power
                // always goes to the lowest free slot.
                powerslotavailable = -1;
                for (j = 0; j < 3; j++) {
                    if (selectedPowerArray[j] == -1) {
                        powerslotavailable = j;
                        break;
                    }
                }
                for (i = 0; i < 6; i++) {       // scan all powerups
                    mtype = powers[i];

                    used = false;
                    for (j = 0; j < 3; j++) {
                        // A button counts as used if its power is already in any slot or if it is
                        // the button a power is returning to.
                        if (selectedPowerArray[j] == mtype || bpowerslotpending == i) {
                            used = true;
                        }
                    }
                    
                    // Tapping the small spot 24 left of and 34 below a free button opens that
                    // power's description panel, only outside the tutorial.
                    if (!used && getTouchReleaseXYCenter(allx + powerbutsxpos[i] - 24, (int)(ally + powerbutsypos[i]) + 34, 40, 40)&&tutorialon==0) {
                        powerdescriptionon=mtype;
                        powerdescriptionud=1;
                        powerdescriptiony=-380;
                        cleo.playSound(2);
                    }
                }
                    
                // Buttons can be picked only while a slot is free; with all three filled, taps on
                // them do nothing here.
                if (powerslotavailable>=0) {    // a slot is free
                    for (i = 0; i < 6; i++) {
                        mtype = powers[i];

                        used = false;
                        for (j = 0; j < 3; j++) {
                            if (selectedPowerArray[j] == mtype || bpowerslotpending == i) {
                                used = true;
                            }
                        }

                        if (!used) {    // power is not in a slot
                        if (getTouchReleaseXYCenter(allx + powerbutsxpos[i], (int)(ally + powerbutsypos[i]), bitmapwidth[mtype+94], bitmapheight[mtype+94])&&(tutorialon<=0||tutorialon==4)) {
                            
                            // Tapping a locked power opens the store on the tab whose sprite
                            // matches this power's image and fades to screen 19.
                            if (!powerUnlockedArray[mtype]) {
                                
                                storetype=1;
                                // Each store tab is 170 wide, so the scroll offset is the tab
                                // index times 170.
                                for(j=0; j<7; j++) {
                                    if (storepowersprites[j]==powers_images[mtype]) {
                                        break;
                                    }
                                }
                                storetab[storetype]=j;
                                storescrollx=storetab[storetype]*170;
                                
                                initScreenFade(19);
                            }
                            else {
                                
                                // An unlocked power is put in the slot at once, so the cost total
                                // and the used checks change this frame while the sprite flies
                                // over ten frames.
                                powerbutselected[i]=8;
                                
                                powermoving = powers_images[mtype];
                                powerxmove = allx + powerbutsxpos[i];  // set powerslot start coords
                                powerymove = ally + powerbutsypos[i];
                                powermovecount = 10;
                                // Per-frame step over ten frames: from x 100 to a slot at x 300
                                // moves 20 per frame.
                                powerxmovedx = (powerslotx[powerslotavailable] - powerxmove) / powermovecount;
                                powerymovedy = (powersloty[powerslotavailable] - powerymove) / powermovecount;
                                
                                powermovedir = 0;
                                
                                selectedPowerArray[powerslotavailable] = mtype;
                                
                                powerslotpending = powerslotavailable;
                                
                            }
                        }
                        // Counters tick down only while this loop runs, that is when a slot is
                        // free, nothing moves and the power is not in a slot.
                        if (powerbutselected[i]>0) {
                            powerbutselected[i]--;
                        }
                        }
                    }
                }

            } else {    // powerup is moving
                // While a move runs, taps on the buttons are ignored; after ten steps the pending
                // markers clear.
                powerxmove += powerxmovedx;
                powerymove += powerymovedy;
                powermovecount--;
                if (powermovecount == 0) {      // power reached target
                    powermoving = 0;
                    powerslotpending = -1;
                    bpowerslotpending = -1;
                }
            }
                
            // Tapping a filled slot returns its power to the button holding the same type. This
            // check runs even while another move is in progress, and at most one slot is handled
            // per frame.
            for (int i = 0; i < 3; i++) {
                if (selectedPowerArray[i] != -1) {
                    int j=0;
                    for (j = 0; j < 6; j++) {
                        if (selectedPowerArray[i] == powers[j]) {
                            break;
                        }
                    }
                    if (getTouchReleaseXYCenter(powerslotx[i], powersloty[i], 64, 64)&&tutorialon==0) {    // put the power back
                        bpowerslotpending = j;
                        powermoving = powers_images[selectedPowerArray[i]];
                        selectedPowerArray[i] = -1;
                        powerxmove = powerslotx[i];  // set powerslot start coords
                        powerymove = powersloty[i];
                        powermovecount = 10;
                        powerxmovedx = (allx + powerbutsxpos[j] - powerxmove) / powermovecount;
                        powerymovedy = (ally + powerbutsypos[j] - powerymove) / powermovecount;
                        powermovedir = 1;
                        break;
                    }
                }
            }
                
            // Recomputed every frame from the slots; updateMenu compares it with totalCrowns
            // before starting the map option.
            totalpowercost=0;
            for (int i = 0; i < 3; i++) {
                if (selectedPowerArray[i] >= 0) {
                    totalpowercost+=getPowerCost(selectedPowerArray[i]);
                }
            }
            
            // Eases one eighth of the remaining distance per frame: closing from 0 gives 32.5,
            // then about 60.9, approaching 260.
            if (powerspopupactive==0) {
                powersypos+=((260-powersypos)/8.0f);
            }
            else {
                powersypos+=((0-powersypos)/8.0f);
            }
            
            if (powersbutdown>0) {
                powersbutdown--;
            }
            
            }
            else { // if a power is being described
                updatePowerDescription();
            }
            
        }
        
        /**
         * Uses the same button offsets and used checks as updatePowersPopup, so hit boxes and
         * drawings must move together.
         */
        void drawPowersPopup(GL10 gl) {
            drawSprite(gl, 85, allx, ally, bitmapwidth[85], bitmapheight[85], 0, 255, 255, 255, 255);
            if (powersbutdown > 0) {
                drawSprite(gl, 25, allx, ally - (155), bitmapwidth[25], bitmapheight[25], 0, 255, 255, 255, 255);
            } else {
                drawSprite(gl, 24, allx, ally - (155), bitmapwidth[24], bitmapheight[24], 0, 255, 255, 255, 255);
            }
            
            

            // Draws sprite 67 while the popup is closed and 66 while it is open.
            drawSprite(gl, 1 - powerspopupactive + 66, allx, ally - (155), bitmapwidth[1 - powerspopupactive + 66], bitmapheight[1 - powerspopupactive + 66], 0, 255, 255, 255, 255);
            
            int mtype;
            boolean used;

            for (int i = 0; i < 6; i++) {
                used = false;
                mtype = powers[i];
                for (int j = 0; j < 3; j++) {
                    if (selectedPowerArray[j] == mtype || bpowerslotpending == i) {
                        used = true;
                    }
                }

                if (!used) {
                                        
                    // Each unused power draws its image, a variant at +21 36 pixels above, the
                    // cost badge and the cost figure; a power that is in a slot or returning is
                    // drawn with the +7 variant instead.
                    if (powerbutselected[i]>0) {
                        drawSprite(gl, powers_images[mtype]+14, allx + powerbutsxpos[i], ally + powerbutsypos[i], bitmapwidth[powers_images[mtype]+14], bitmapheight[powers_images[mtype]+14], 0, 255, 255, 255, 255);
                        
                        
                    }
                    else {
                        drawSprite(gl, powers_images[mtype], allx + powerbutsxpos[i], ally + powerbutsypos[i], bitmapwidth[powers_images[mtype]], bitmapheight[powers_images[mtype]], 0, 255, 255, 255, 255);
                    }
                    
                    drawSprite(gl, powers_images[mtype]+21, allx + powerbutsxpos[i], ally + powerbutsypos[i]-36, bitmapwidth[powers_images[mtype]+21], bitmapheight[powers_images[mtype]+21], 0, 255, 255, 255, 255);
                    
                    drawSprite(gl, 28, allx + powerbutsxpos[i]-24, ally + powerbutsypos[i]+34, bitmapwidth[28], bitmapheight[28], 0, 255, 255, 255, 255);
                    
                    drawSprite(gl, 127, allx + powerbutsxpos[i]+20, ally + powerbutsypos[i]+31, (int)(bitmapwidth[127]*0.74), (int)(bitmapheight[127]*0.74), 0, 255, 255, 255, 255);
                    
                    
                    drawString(gl, 0, 24, "" + getPowerCost(mtype), allx + powerbutsxpos[i]+24, ally + powerbutsypos[i]+33, 2, 0xffffffff); // each power cost
                } else {
                    drawSprite(gl, powers_images[mtype]+7, allx + powerbutsxpos[i], ally + powerbutsypos[i], bitmapwidth[powers_images[mtype]+7], bitmapheight[powers_images[mtype]+7], 0, 255, 255, 255, 255);                    
                }
                
                
                
                // Locked powers get an overlay sprite on top, whether or not they are in a slot.
                if (!powerUnlockedArray[mtype]) {   // power is locked
                    drawSprite(gl,122,allx + powerbutsxpos[i], ally + powerbutsypos[i], bitmapwidth[122], bitmapheight[122], 0, 255, 255, 255, 255);
                }
              }

            // Sums the three slotted powers, the same value updateMenu charges when option 0 of
            // the map menu is chosen.
            drawString(gl, 0, 24, "Total Cost: " + totalpowercost+" per game", allx + 10, ally+(110), 2, 0xffffffff); // total powerups cost
            
        }
    
    /**
     * Starts a fade to toscreen only when no fade is running and the target differs from the
     * current page.
     */
    void initScreenFade(int toscreen) {
            if (fading==0&&page!=toscreen) {
                fadeud=0;
                fading=10;
                fadeto=toscreen;
            }
    }
    
    /**
     * Same as initScreenFade without the page check, so it can also fade back into the page
     * already shown.
     */
    void forceScreenFade(int toscreen) {
            if (fading==0) {
                fadeud=0;
                fading=10;
                fadeto=toscreen;
            }
   }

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
			w=(int)(w/2.0f);
			h=(int)(h/2.0f);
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
			nw=(int)(nw/2.0f);
			nh=(int)(nh/2.0f);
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

	/*
	 * Draws textured quads and bitmap-font text with OpenGL ES 1.0 fixed-function calls, and tests the
	 * latest touch coordinates against on-screen boxes. Each sprite draw rewrites one shared vertex
	 * buffer and binds the texture held in mTextureId. The string drawers read glyph advances from
	 * fontxy at index (character - 32) * 2 plus a per-font offset, and step each glyph centre by half
	 * its own width plus half the next glyph's. breakText fills brokenlines and textlines and sets
	 * numtextlines, which the wrapped drawers then read, so those fields are shared scratch state.
	 */

	/**
	 * Draws a sprite centred at (x,y), rotated rot degrees about Z, with r,g,b,a given as 0-255
	 * and scaled to 0-1. Half-sizes use integer division: w=128 on a big sprite becomes 64, giving
	 * a quad from -32 to 32, while an odd w=65 gives -32 to 32, which is 64 wide.
	 */
	void drawSpriteNF(GL10 gl,int snum,float x, float y,int w, int h, float rot, int r, int g, int b, int a)
	{
		if (isbigsprite[snum]>0) {
			w = w / 2;
			h = h / 2;
		}

		spriteVertices[0]=-(w/2);
		spriteVertices[1]=-(h/2);
		spriteVertices[2]=(w/2);
		spriteVertices[3]=-(h/2);
	
		spriteVertices[4]=-(w/2);
		spriteVertices[5]=(h/2);
		spriteVertices[6]=(w/2);
		spriteVertices[7]=(h/2);

		mVerticesBuffer.put(spriteVertices);
		mVerticesBuffer.position(0);

		mTextureBuffer.put(spriteTexcoords);
		mTextureBuffer.position(0);

      	gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mVerticesBuffer);
      	gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextureBuffer);

		// Resetting the matrix stops translations from piling up across calls. Translating before
		// rotating makes the sprite turn about its own centre.
		gl.glLoadIdentity();
		gl.glTranslatef(x,y,0.0F);
		gl.glRotatef(rot,0,0,1.0f);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureId[snum]);
		gl.glColor4f((float)r/255.0f, (float)g/255.0f, (float)b/255.0f, (float)a/255.0f);
	    gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
	
	/**
	 * Same quad as drawSpriteNF, but the position is doubled and isbigsprite is ignored: (100,50)
	 * lands at (200,100) with w and h used as given.
	 */
	void drawSpriteI4R(GL10 gl,int snum,float x, float y,int w, int h, float rot, int r, int g, int b, int a)
	{
		x *= 2;
		y *= 2;

		spriteVertices[0]=-(w/2);
		spriteVertices[1]=-(h/2);
		spriteVertices[2]=(w/2);
		spriteVertices[3]=-(h/2);
	
		spriteVertices[4]=-(w/2);
		spriteVertices[5]=(h/2);
		spriteVertices[6]=(w/2);
		spriteVertices[7]=(h/2);

		mVerticesBuffer.put(spriteVertices);
		mVerticesBuffer.position(0);

		mTextureBuffer.put(spriteTexcoords);
		mTextureBuffer.position(0);

      	gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mVerticesBuffer);
      	gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextureBuffer);

		gl.glLoadIdentity();
		gl.glTranslatef(x,y,0.0F);
		gl.glRotatef(rot,0,0,1.0f);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureId[snum]);
		gl.glColor4f((float)r/255.0f, (float)g/255.0f, (float)b/255.0f, (float)a/255.0f);
	    gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
		
	/**
	 * Maps a design-space rectangle to pixels and enables scissoring, which stays on for every
	 * later draw until unsetClip runs. glScissor measures y from the bottom: with device_height
	 * 800, y=100, h=50 and scaleY 2, the box starts at 800-200-100=500. When flipped, x and y
	 * swap, as do width and height, with no inversion.
	 */
	void setClip(GL10 gl,int x,int y,int w,int h)
	{
		int x2,y2,w2,h2;
		
		
		if (keepaspect) {
			x2 = (int)((float)x * scale);
			y2 = (int)((float)y * scale);
			w2 = (int)((float)w * scale);
			h2 = (int)((float)h * scale);
			x2 += (int)xAdjust;
		}
		else {
			x2 = (int)((float)x * scaleX);
			y2 = (int)((float)y * scaleY);
			w2 = (int)((float)w * scaleX);
			h2 = (int)((float)h * scaleY);
		}
		
		gl.glEnable(GL10.GL_SCISSOR_TEST);
		
		if (flipped) gl.glScissor(y2,x2,h2,w2);
		else gl.glScissor(x2,device_height-y2-h2,w2,h2);
	}
	
	void unsetClip(GL10 gl)
	{
		gl.glDisable(GL10.GL_SCISSOR_TEST);
	}

	
    /**
     * Sums the glyph advances of alltext[snum], scaled by font/64, fontchrspace and 0.75. Each +=
     * truncates the running int total: two glyphs advancing 7.5 each give 14, not 15. Characters
     * are expected to be at code 32 or above.
     */
    int getStringWidthNum(int fonttype,int font,int snum)
		{
			int texture,textlen=0,len;
			float div;
			div=font/64.0f;

			char[] text=alltext[snum].toCharArray();

			div=div*fontchrspace[fonttype]*0.750000f;

			len=alltext[snum].length();

			for (int i=0;i<len;i++) {
				texture=text[i]-32;
				texture<<=1;
				texture+=fontxyoffset[fonttype];
				textlen+=(fontxy[texture]*div);
			}
			return(textlen);
		}

		/**
		 * Same measure for a zero-terminated array, without the 0.75 factor. The array must
		 * contain a 0.
		 */
		int getStringWidth(int fonttype,int font,char[] text)
		{
			int texture,textlen=0,len=0;
			float div;
			div=font/64.0f;

			div=div*fontchrspace[fonttype];

			while (text[len]!=0) len++;

			for (int i=0;i<len;i++) {
				texture=text[i]-32;
				texture<<=1;
				texture+=fontxyoffset[fonttype];
				textlen+=(fontxy[texture]*div);
			}
			return(textlen);
		}

		/**
		 * Goes to the String overload, which always reads font type 0's tables whatever fonttype
		 * is.
		 */
		void drawStringNum(GL10 gl,int fonttype,int font,int snum,float x,float y,int pos,int col)
		{
			drawString(gl,fonttype,font,alltext[snum], x, y, pos, col);
		}

		void drawStringNumAngled(GL10 gl,int fonttype,int font,int snum,float x,float y,int pos,int col,float angle)
		{
			char[] text=(alltext[snum]+"\0").toCharArray();
			drawStringAngled(gl,fonttype,font,text, x, y, pos, col, angle);
		}
		
		/**
		 * Greedy word wrap. Each character's width is added before the checks run. When a line
		 * grows past width mid-word, the scan steps back through both text and line to the
		 * previous space, ends the line there and resumes after that space. Example: width 100 and
		 * glyphs 20 wide, "aaa bbb" reaches 120 at the second b, steps back to index 3, emits
		 * "aaa", then resumes at index 4. A too-long run needs an earlier space to fall back to.
		 */
		void breakText(int fonttype,int font,String stext,int width)
		{
			int texture,strpos=0,nextstring=0,spacepos=0,len,strwidth=0;//strpos=cur str position
			int i=0;
			float div;
			div=font/64.0f;
			char[] text=stext.toCharArray();
			
			len=stext.length();

			div=div*fontchrspace[fonttype]*0.750000f;

			while (i<len) {
				texture=text[i]-32;
				texture<<=1;
				texture+=fontxyoffset[fonttype];
				strwidth+=(fontxy[texture]*div);

				// The newline's own width is added above but then discarded by the reset.
				if (text[i]=='\n') {//newline character
					if (strpos>0) {//trim a trailing space
						if (brokenlines[nextstring][strpos-1]==' ')
							strpos--;
					}
				
					brokenlines[nextstring][strpos]=0;
					nextstring++;strpos=0;spacepos=0;strwidth=0;
					i++;
					continue;
				}
			
				if (text[i]==' ') {
					spacepos++;
					// spacepos resets on every new line, so this holds only for a line's first
					// space. A break here consumes that space.
					if (spacepos==1) {//first space
						if (strwidth>=width) {//if past right side
							brokenlines[nextstring][strpos]=0;//terminate the current string
							nextstring++;strpos=0;spacepos=0;strwidth=0;
							i++;
							continue;
						}
					}
					if (strwidth>width) {//too wide, step back to the previous space
						--i;--strpos;
						while (text[i]!=' ') {
							--i;--strpos;
						}
						brokenlines[nextstring][strpos]=0;//terminate the current string
						nextstring++;strpos=0;spacepos=0;strwidth=0;
						i++;
						continue;
					}
					brokenlines[nextstring][strpos]=text[i];
					i++;strpos++;
				}
				else {//no space
					if (strwidth>width) {//too wide, step back to the previous space
						--i;--strpos;
						while (text[i]!=' ') {
							--i;--strpos;
						}
						brokenlines[nextstring][strpos]=0;//terminate the current string
						nextstring++;strpos=0;spacepos=0;strwidth=0;
						i++;
						continue;
					}
					brokenlines[nextstring][strpos]=text[i];
					i++;strpos++;
				}
			}
			
			brokenlines[nextstring][strpos]=0;//terminate the current string
			nextstring++;
			
			// Copying also drops one trailing space, such as the one left when the text ends with
			// "word ".
			for (i=0;i<nextstring;i++) {
				int j;
				
				for (j=0;brokenlines[i][j]!=0;j++) {
					textlines[i][j]=brokenlines[i][j];
				}
				textlines[i][j]=0;
				
				for (j=0;textlines[i][j]!=0;j++);
				if (j>0 && textlines[i][j-1]==' ') textlines[i][j-1]=0;//check for trailing space
				
			}
			
			numtextlines=nextstring;
			
		}
		
	/**
	 * Centres the string on (x,y) along a direction of angle degrees: it moves back half the total
	 * width, then forward half the first glyph so glyph centres line up. pos is not read, and the
	 * whole string is culled by its starting y alone.
	 */
	void drawStringAngled(GL10 gl,int fonttype,int font,char[] text,float x, float y,int pos,int col, float angle)
	{
		int texture,len=0;
		float div,textlen=0.0f,xoffset,dx,dy,dx2,dy2,scaledfont;
		int r,g,b,a;
		div=font/fontdiv;

		div=div*fontchrspace[fonttype];
		scaledfont=font*div;

		while (text[len]!=0) len++;
		
		for (int i=0;i<len;i++) {
			texture=text[i]-32;
			texture<<=1;
			texture+=fontxyoffset[fonttype];
			textlen+=(fontxy[texture]*div);
		}

		xoffset=(fontxy[((text[0]-32)<<1)+fontxyoffset[fonttype]]*div)/2.0f;

		dx2=((float)Math.cos(angle*D2R)*xoffset);
		dy2=((float)Math.sin(angle*D2R)*xoffset);
		
		dx=(float)(Math.cos(angle*D2R)*textlen*0.5f);
		dy=(float)(Math.sin(angle*D2R)*textlen*0.5f);
		
		// center the text along the angled baseline
		x-=dx;
		y-=dy;

		x+=dx2;
		y+=dy2;
		

		// col is packed as 0xAARRGGBB.
		r=(col&0x00ff0000)>>16;
		g=(col&0x0000ff00)>>8;
		b=(col&0x000000ff);
		a=(col&0xff000000)>>>24;

		if (y>-32 && y<canvas_height) {
			for (int i=0;i<len;i++) {
				int let,let2;

				let=text[i]-32;
				
				if (i+1<len) let2=text[i+1]-32;
				else let2=0;
				
				// Glyph sprites for this path sit at let + 64 + fonttypeoffset. A space (let 0)
				// draws nothing but still advances.
				if (let>0) drawSprite(gl,let+32*2+fonttypeoffset[fonttype],x,y,font,font,angle,r,g,b,a);
				
				// With angle 0, div 1 and glyph widths 20 then 30, the cursor moves 10+15=25 to
				// the next centre.
				dx=(float)(Math.cos(angle*D2R)*(fontxy[(let<<1)+fontxyoffset[fonttype]]*div)/2.0f);
				dy=(float)(Math.sin(angle*D2R)*(fontxy[(let<<1)+fontxyoffset[fonttype]]*div)/2.0f);
				
				if (let2>0) {
					dx+=(float)Math.cos(angle*D2R)*(fontxy[(let2<<1)+fontxyoffset[fonttype]]*div)/2.0f;
					dy+=(float)Math.sin(angle*D2R)*(fontxy[(let2<<1)+fontxyoffset[fonttype]]*div)/2.0f;
				}
				
				
				x+=dx;
				y+=dy;
				
				
			}
		}
		return;
	}

		
	/**
	 * Wraps alltext[snum] and draws each line ygap apart, skipping lines whose y falls outside
	 * 0..canvas_height. ygap is 20*font/fontdiv truncated: font 32 and fontdiv 32 give 20, so
	 * three lines from y=100 return 160.
	 */
	int drawStringWrappedNum(GL10 gl,int fonttype,int font,int snum,float x,float y,int width,int pos,int col)
	{
		int ygap;
		float div;
		div=font/fontdiv;

		ygap=(int)(20.0f*div);
		
		breakText(fonttype,font,alltext[snum],width);
		
		int i;
		for (i=0;i<numtextlines;i++) {
			if (ygap*i+y<0 || ygap*i+y>canvas_height) {}
			else drawString(gl,fonttype,font,textlines[i],x,y+(ygap*i),pos,col);
		}
		
		totalwrappedtext=(int)(ygap*i+y);
		
		return totalwrappedtext;
	}
	
	
		/**
		 * Same as drawStringWrappedNum, taking a String and int coordinates.
		 */
		int drawStringWrapped(GL10 gl,int fonttype,int font,String stext,int x,int y,int width,int pos,int col)
		{
			int ygap;
			float div;
			div=font/fontdiv;
			
			ygap=(int)(20.0f*div);
			
			breakText(fonttype,font,stext,width);
			
			int i;
			for (i=0;i<numtextlines;i++) {
				if (ygap*i+y<0 || ygap*i+y>canvas_height) {}
				else drawString(gl,fonttype,font,textlines[i],x,y+(ygap*i),pos,col);
			}
			
			totalwrappedtext=ygap*i+y;
			
			return totalwrappedtext;
		}



			
		void drawPage(GL10 gl,int tpage)
		{
		}
		
		/**
		 * Uses font type 0's tables and the glyph sprites at let+164 whatever fonttype is. pos 2
		 * or 16 centres the text on x. Alpha is forced to 255, and cleo.hires doubles the glyph
		 * size. Null and empty strings return early.
		 */
		void drawString(GL10 gl,int fonttype,int font,String stext,float x, float y,int pos,long col)
		{
			int texture,len=0;
			float div,textlen=0.0f,xoffset,yoffset,scaledfont;
			int r,g,b,a,let,let2;
			
			div=font/fontdiv;

			if (stext==null) return;
			char[] text=stext.toCharArray();
			
			len=stext.length();
			if (len==0) return;

			div=div*fontchrspace[0];
			scaledfont=font*div;


			r=(int)((col&0x00ff0000)>>16);
			g=(int)((col&0x0000ff00)>>8);
			b=(int)((col&0x000000ff));
			a=(int)((col&0xff000000)>>24);

			if (pos==2 || pos==16) {
				for (int i=0;i<len;i++) {
					texture=text[i]-32;
					texture<<=1;
					texture+=fontxyoffset[0];
					textlen+=(fontxy[texture]*div);
				}
				xoffset=-(textlen)/2.0f;
			}
			else
				xoffset=0.0f;
				
			
			
			yoffset=0.0f;
			
			
			// Clamping the first character keeps the xoffset lookup inside fontxy. text is a fresh
			// array from toCharArray, so the caller's String is untouched.
			if (text[0]<32) text[0]=32;
			if (((text[0]-32)<<1)+fontxyoffset[0]>=fontxy.length-1) text[0]=32;
			// Sprites are drawn centred, so adding half the first glyph puts its left edge at the
			// start point. When centred with total width 100 and a first glyph 20 wide, xoffset is
			// -50+10=-40.
			xoffset+=(fontxy[((text[0]-32)<<1)+fontxyoffset[0]]*div)/2.0f;
			
			if (y+yoffset>-32 && y+yoffset<canvas_height) {
					
				for (int i=0;i<len;i++) {

					let=text[i]-32;
					
					if (let<0) let=0;
										
					if (i+1<len) let2=text[i+1]-32;
					else let2=0;
					
					if (let2<0) let2=0;
					
					// characters outside the font table only advance the cursor
					if ((let<<1)+fontxyoffset[0]>=fontxy.length-1) {
						x+=10.0f;
						continue;
					}
					else if ((let2<<1)+fontxyoffset[0]>=fontxy.length-1) let2=0;
					
					

					if (let>0 && mTextureId[let+164]!=-1) {
						
						if (cleo.hires) drawSprite(gl,let+164,x+xoffset,y+yoffset,font*2,font*2,0,r,g,b,255);
						else drawSprite(gl,let+164,x+xoffset,y+yoffset,font,font,0,r,g,b,255);
						
					}
					
					
					x+=(fontxy[(let<<1)+fontxyoffset[0]]*div)/2.0f;
					
					if (let2>0) x+=(fontxy[(let2<<1)+fontxyoffset[0]]*div)/2.0f;
					
				}
			}
		}

		
		/**
		 * Takes alpha from a and uses fonttype's tables. There is no range clamping, so it expects
		 * a non-empty string whose characters are all at code 32 or above.
		 */
		void drawString(GL10 gl,int fonttype,int font,String stext,float x, float y,int pos,long col,int a)
		{
			int texture,len=0;
			float div,textlen=0.0f,xoffset,yoffset,scaledfont;
			int r,g,b,let,let2;

			div=font/fontdiv;

			if (stext==null) return;
			char[] text=stext.toCharArray();

			len=stext.length();

			div=div*fontchrspace[fonttype];
			scaledfont=font*div;


			r=(int)((col&0x00ff0000)>>16);
			g=(int)((col&0x0000ff00)>>8);
			b=(int)((col&0x000000ff));

			if (pos==2 || pos==16) {
				for (int i=0;i<len;i++) {
					texture=text[i]-32;
					texture<<=1;
					texture+=fontxyoffset[fonttype];
					textlen+=(fontxy[texture]*div);
				}
				xoffset=-(textlen)/2.0f;
			}
			else
				xoffset=0.0f;



			yoffset=0.0f;

			xoffset+=(fontxy[((text[0]-32)<<1)+fontxyoffset[fonttype]]*div)/2.0f;

			if (y+yoffset>-32 && y+yoffset<canvas_height) {

				for (int i=0;i<len;i++) {

					let=text[i]-32;
					
					if (i+1<len) let2=text[i+1]-32;
					else let2=0;

					if (let>0) {
						if (cleo.hires) drawSprite(gl,let+164,x+xoffset,y+yoffset,font*2,font*2,0,r,g,b,a);
						else drawSprite(gl,let+164,x+xoffset,y+yoffset,font,font,0,r,g,b,a);
					}
					
					
					x+=(fontxy[(let<<1)+fontxyoffset[fonttype]]*div)/2.0f;
					
					if (let2>0) x+=(fontxy[(let2<<1)+fontxyoffset[fonttype]]*div)/2.0f;
					
				}
			}


		}
		
		/**
		 * Zero-terminated form using fonttype's tables, with alpha forced to 255.
		 */
		void drawString(GL10 gl,int fonttype,int font,char[] text,float x, float y,int pos,long col)
		{
			int texture,len=0;
			float div,textlen=0.0f,xoffset,yoffset,scaledfont;
			int r,g,b,a,let,let2;
			
			
			div=font/fontdiv;

			div=div*fontchrspace[fonttype];
			scaledfont=font*div;

			while (text[len]!=0) len++;
			

			r=(int)((col&0x00ff0000)>>16);
			g=(int)((col&0x0000ff00)>>8);
			b=(int)((col&0x000000ff));
			a=(int)((col&0xff000000)>>24);

			if (pos==2 || pos==16) {
				for (int i=0;i<len;i++) {
					texture=text[i]-32;
					texture<<=1;
					texture+=fontxyoffset[fonttype];
					textlen+=(fontxy[texture]*div);
				}
				xoffset=-(textlen)/2.0f;
			}
			else
				xoffset=0.0f;
				
			
			
			yoffset=0.0f;
			
			
			xoffset+=(fontxy[((text[0]-32)<<1)+fontxyoffset[fonttype]]*div)/2.0f;
			
			if (y+yoffset>-32 && y+yoffset<canvas_height) {
					
				for (int i=0;i<len;i++) {

					let=text[i]-32;
					
					if (i+1<len) let2=text[i+1]-32;
					else let2=0;

					if (let>0) {
						if (cleo.hires) drawSprite(gl,let+164,x+xoffset,y+yoffset,font*2,font*2,0,r,g,b,255);
						else drawSprite(gl,let+164,x+xoffset,y+yoffset,font,font,0,r,g,b,255);
					}
					
					x+=(fontxy[(let<<1)+fontxyoffset[fonttype]]*div)/2.0f;
					
					if (let2>0) {
						x+=(fontxy[(let2<<1)+fontxyoffset[fonttype]]*div)/2.0f;
					}
					
				}
			}
		}
		
   
		/**
		 * Counts up to the first zero, capped at 128.
		 */
		int stringLen(char[] buffer)
		{int len=0;
			
			while (buffer[len]!='\0' && len<128) len++;
			
			return len;
		}

		/**
		 * Clears the first 32 slots of to, then copies through the terminator. The destination
		 * needs at least 32 slots and room for from plus its 0.
		 */
		void stringCopy(char[] from,char[] to)
		{
			int j=0;
			
			for (j=0;j<32;j++) to[j]=0;
			for (j=0;from[j]!='\0';j++) to[j]=from[j];
			to[j]='\0';
			
		}

		/**
		 * Appends without writing a terminator and returns the next free index: startpos 3 with
		 * "ab" fills 3 and 4, then returns 5.
		 */
		int stringCat(char[] from,char[] to,int startpos)
		{
			int i=0;
			
			while (from[i]!='\0') {
				to[startpos++]=from[i++];
			}
			
			return startpos;
		}

		void initGameType(int type) {

		}
		
		
		/**
		 * Reads up to 8 digits, with mult starting at 10^(len-1): "472" gives 400+70+2=472. There
		 * is no sign handling.
		 */
		int convertStringToInt(char[] chars)
		{
			int len=0,i,pos=0,val=0,mult=1;

			
			while (chars[pos]!='\0' && pos<8) {len++;pos++;if (pos>1) mult*=10;}
			
			for (i=0;i<len;i++) {
				val+=((chars[i]-'0')*mult);
				mult/=10;
			}
			
			return val;
		}
		
		
		/**
		 * Tests a half-open box centred on (x,y): x=100 and w=40 cover 80 to 119. A hit clears
		 * tapReleaseX, so one release triggers only one box.
		 */
		boolean getTouchReleaseXYCenter(int x,int y,int w,int h)
		{
			
			if (tapReleaseX>=x-(w/2) && tapReleaseX<x+(w/2) && tapReleaseY>=y-(h/2) && tapReleaseY<y+(h/2)) {
				tapReleaseX=-1;
				return true;
			}
			
			return false;
			
		}
		
		/**
		 * Does not clear the tap, so several boxes can match the same press.
		 */
		boolean getTouchXYCenter(int x,int y,int w,int h)
		{
			
			if (tapX>=x-(w/2) && tapX<x+(w/2) && tapY>=y-(h/2) && tapY<y+(h/2)) return true;
			
			return false;
			
		}

		boolean getDragXYCenter(int x,int y,int w,int h)
		{
			
			if (dragX[0]>=x-(w/2) && dragX[0] <x+(w/2) && dragY[0]>=y-(h/2) && dragY[0]<y+(h/2)) return true;
			
			return false;
			
		}
		
		/**
		 * Requires each mainmenu_icons_start array to have at least five entries. Every icon
		 * starts fully transparent.
		 */
		void initMainMenuCycle() {
			for (int i=0;i<5;i++) {
				menucyclex[i]=mainmenu_icons_startx[i];
				menucycley[i]=mainmenu_icons_starty[i];
				menucyclec[i]=mainmenu_icons_startc[i];
				menucycleopacity[i]=0.0f;
			}
		}
			
				/**
				 * Runs once per frame. It applies the current velocity, then sets a new one from
				 * the frame's drag delta, clamped to ±15. Dragging from 300 to 320 gives 20,
				 * clamped to 15, then friction leaves 14.5. A -1 drag on either frame, or a drag
				 * in the bottom 50 pixels, leaves the speed to coast.
				 */
				void updateBigText(int text)
				{
					
					bdragY=dragY[0];
					
					// The cast truncates toward zero, so a speed below 1 in either direction does
					// not move the text.
					bigtextscrolly+=(int)bigtextscrollyspeed;

					if (bigtextscrolly>0) bigtextscrolly=0;

					if (bpdragY>=0 && bdragY>=0 && bdragY<canvas_height-50) {
						
						bigtextscrollyspeed=(float)(bdragY-bpdragY)/1.0f;
						if (bigtextscrollyspeed>15.0f) {
							bigtextscrollyspeed=15.0f;
						}
						else if (bigtextscrollyspeed<-15.0f) {
							bigtextscrollyspeed=-15.0f;
						}

						bdragY=0;bpdragY=0;
					}

					// slow the scroll down towards zero
					if (bigtextscrollyspeed>0) bigtextscrollyspeed-=0.5;
					if (bigtextscrollyspeed<0) bigtextscrollyspeed+=0.5;
					
					// Saved for the next call, so the delta always covers a single frame.
					bpdragY=dragY[0];
					
				}

	/*
	 * Holds a player's progress and draws the village buildings on the map. The progress covers XP
	 * level and points, stage results, unlocked powers and village items, and the chosen power slots.
	 * Static tables turn an XP level into point thresholds, crown rewards, unlocked items and unlocked
	 * powers. initSaveData fills each progress array through its own pointer field, so the arrays must
	 * be allocated first. The accessors then bound-check against those pointers. The drawing methods
	 * read stage results and unlocked items, pick 8-value records from buildings_spr_cut, and write
	 * clip and sprite rectangles into the shared cx..sh arrays before drawing from bitmap 1.
	 */
	
	/**
	 * Returns the cumulative XP total at which a level starts, e.g. level 3 starts at 850. Levels
	 * outside 1 to 34 fall through the switch and return 0.
	 */
	static int getXPPointsToReachLevel(int XPLevel){
		int val = 0;
		switch(XPLevel) {
			case 1:
				val = 0;
				break;
			case 2:
				val = 150;
				break;
			case 3:
				val = 850;
				break;
			case 4:
				val = 1850;
				break;
			case 5:
				val = 3050;
				break;
			case 6:
				val = 4550;
				break;
			case 7:
				val = 6350;
				break;
			case 8:
				val = 8450;
				break;
			case 9:
				val = 10850;
				break;
			case 10:
				val = 13550;
				break;
			case 11:
				val = 16550;
				break;
			case 12:
				val = 19850;
				break;
			case 13:
				val = 23450;
				break;
			case 14:
				val = 27350;
				break;
			case 15:
				val = 31650;
				break;
			case 16:
				val = 36350;
				break;
			case 17:
				val = 41450;
				break;
			case 18:
				val = 46950;
				break;
			case 19:
				val = 52850;
				break;
			case 20:
				val = 59150;
				break;
			case 21:
				val = 65850;
				break;
			case 22:
				val = 72950;
				break;
			case 23:
				val = 80450;
				break;
			case 24:
				val = 88350;
				break;
			case 25:
				val = 96650;
				break;
			case 26:
				val = 105350;
				break;
			case 27:
				val = 114450;
				break;
			case 28:
				val = 123950;
				break;
			case 29:
				val = 133850;
				break;
			case 30:
				val = 144150;
				break;
			case 31:
				val = 154850;
				break;
			case 32:
				val = 165950;
				break;
			case 33:
				val = 177450;
				break;
			case 34:
				val = 189350;
				break;
		}
		return val;
	}
	
	/**
	 * Reads the threshold of the next level, so level 3 needs 1850 points to advance. For level 34
	 * this asks for level 35, which has no case and yields 0.
	 */
	static int getXPPointsForLevelUp(int XPLevel){
		return getXPPointsToReachLevel(XPLevel + 1);
	}
	
	/**
	 * Crown reward per level, rising in steps from 135 to 450. Levels without a case, including
	 * level 1, give 0.
	 */
	static int getCrownsEarnedForReachingXPLevel(int XPLevel){
		int val = 0;
		switch(XPLevel){
			case 1:
				val = 0;
				break;
			case 2:
				val = 135;
				break;
			case 3:
				val = 135;
				break;
			case 4:
				val = 180;
				break;
			case 5:
				val = 180;
				break;
			case 6:
				val = 225;
				break;
			case 7:
				val = 225;
				break;
			case 8:
				val = 225;
				break;
			case 9:
				val = 225;
				break;
			case 10:
				val = 270;
				break;
			case 11:
				val = 270;
				break;
			case 12:
				val = 270;
				break;
			case 13:
				val = 270;
				break;
			case 14:
				val = 270;
				break;
			case 15:
				val = 315;
				break;
			case 16:
				val = 315;
				break;
			case 17:
				val = 315;
				break;
			case 18:
				val = 315;
				break;
			case 19:
				val = 315;
				break;
			case 20:
				val = 360;
				break;
			case 21:
				val = 360;
				break;
			case 22:
				val = 360;
				break;
			case 23:
				val = 360;
				break;
			case 24:
				val = 360;
				break;
			case 25:
				val = 400;
				break;
			case 26:
				val = 400;
				break;
			case 27:
				val = 400;
				break;
			case 28:
				val = 400;
				break;
			case 29:
				val = 400;
				break;
			case 30:
				val = 400;
				break;
			case 31:
				val = 450;
				break;
			case 32:
				val = 450;
				break;
			case 33:
				val = 450;
				break;
			case 34:
				val = 450;
				break;
		}
		return val;
	}
	
	/**
	 * Maps a level to a village item index 0 to 28, matching the 29 item entries. Levels 7, 13,
	 * 15, 17, 21 and any level outside 1 to 34 return -1, meaning no item.
	 */
	static int getItemUnlockedForCompletingXPLevel(int XPLevel){
		int val = -1;
		switch(XPLevel) {
			case 1:
				val = 0;
				break;
			case 2:
				val = 1;
				break;
			case 3:
				val = 2;
				break;
			case 4:
				val = 3;
				break;
			case 5:
				val = 4;
				break;
			case 6:
				val = 5;
				break;
			case 8:
				val = 6;
				break;
			case 9:
				val = 7;
				break;
			case 10:
				val = 8;
				break;
			case 11:
				val = 9;
				break;
			case 12:
				val = 10;
				break;
			case 14:
				val = 11;
				break;
			case 16:
				val = 12;
				break;
			case 18:
				val = 13;
				break;
			case 19:
				val = 14;
				break;
			case 20:
				val = 15;
				break;
			case 22:
				val = 16;
				break;
			case 23:
				val = 17;
				break;
			case 24:
				val = 18;
				break;
			case 25:
				val = 19;
				break;
			case 26:
				val = 20;
				break;
			case 27:
				val = 21;
				break;
			case 28:
				val = 22;
				break;
			case 29:
				val = 23;
				break;
			case 30:
				val = 24;
				break;
			case 31:
				val = 25;
				break;
			case 32:
				val = 26;
				break;
			case 33:
				val = 27;
				break;
			case 34:
				val = 28;
				break;
		}
		return val;
	}

	/**
	 * Seven levels each unlock one of the power types 0 to 6, not in index order. Every other
	 * level returns -1.
	 */
	static int getPowerUnlockedForReachingXPLevel(int XPLevel){
		int val = -1;
		switch(XPLevel) {
			case 2:
				val = 0;
				break;
			case 4:
				val = 1;
				break;
			case 9:
				val = 5;
				break;
			case 13:
				val = 3;
				break;
			case 17:
				val = 6;
				break;
			case 21:
				val = 2;
				break;
			case 25:
				val = 4;
				break;
		}
		return val;
	}
	
	/**
	 * Unknown power types cost 0.
	 */
	static int getPowerCost(int type){
		return (type==0) ? 45 :
		       (type==1) ? 30 :
		       (type==5) ? 60 : 
		       (type==3) ? 30 :
		       (type==4) ? 45 :
		       (type==6) ? 45 :
		       (type==2) ? 60 : 0;
	}
	
	/**
	 * Fills the rectangle arrays by stage index, then draws them in depth order, then draws the
	 * animated site on the next stage. In each record the sheet is placed so that sx + cut[t]
	 * equals cx. The clip window therefore shows the sheet region starting at (cut[t], cut[t+1]).
	 */
	void drawBuildingSprs(GL10 gl) {
		int j, k, i, t;
		buildingSprArrayPnt = 0;
		pcastle = -1;
		boolean showbuildingsite = true;
		
		// A zero sx marks an entry as not drawable, so stale entries from earlier frames must be
		// cleared first.
		for (i = 0; i < 40; i++) {
			sx[i] = 0;
		}
		
		for (i = 0; i < stageCompletedArrayPnt; i++) {
			t = isStageCompleted(i+1);
			
			if (t != -1) {
				// Results of 17 and above pick castle sprites, e.g. 17 becomes sprite 9, the
				// record at offset 72. These sprites are also shifted by -10, -12.
				if (t >= 17) {
					t = (t - 17) + 1 + 8;
					t *= 8;// 8 values per sprite
					
					k = buildings_spr_cut[t+6];
					j = buildings_spr_cut[t+7];
					cx[i] = buildingPositions[(i * 2)] - 10 + buildings_spr_cut[t+4] + k;
					cy[i] = buildingPositions[(i * 2) + 1] - 12 + buildings_spr_cut[t+5] + j;
					cw[i] = buildings_spr_cut[t+2];
					ch[i] = buildings_spr_cut[t+3];
					sx[i] = buildingPositions[(i * 2)] - 10 - buildings_spr_cut[t] + buildings_spr_cut[t+4] + k;
					sy[i] = buildingPositions[(i * 2) + 1] - 12 - buildings_spr_cut[t+1] + buildings_spr_cut[t+5] + j;
					sw[i] = bitmapwidth[1];
					sh[i] = bitmapheight[1];
					
					// Zeroes the sx of the stage held in pcastle before recording this stage
					// there, so the depth loop skips that entry.
					if (pcastle >= 0) sx[pcastle] = 0;
					pcastle = i;
				} else {
					t = getBuildingSpr(t);
					t *= 8;// 8 values per sprite
					k = buildings_spr_cut[t+6];
					j = buildings_spr_cut[t+7];
					cx[i] = buildingPositions[(i * 2)] + buildings_spr_cut[t+4] + k;
					cy[i] = buildingPositions[(i * 2) + 1] + buildings_spr_cut[t+5] + j;
					cw[i] = buildings_spr_cut[t+2];
					ch[i] = buildings_spr_cut[t+3];
					sx[i] = buildingPositions[(i * 2)] - buildings_spr_cut[t] + buildings_spr_cut[t+4] + k;
					sy[i] = buildingPositions[(i * 2) + 1] - buildings_spr_cut[t+1] + buildings_spr_cut[t+5] + j;
					sw[i] = bitmapwidth[1];
					sh[i] = bitmapheight[1];
				}
			}
			else {
				// the first uncompleted stage below 23 gets the building site
				if (i < 23) {
					break;
				}
				showbuildingsite = false;
			}
		}
		
		// y is the count of leading stages the depth pass may draw; only indices below it are
		// considered.
		int y = i;
		// draw in the correct (depth) order
		for (i = 0; i < buildingZValues.length; i++) {
			for (t = 0; t < y; t++) {
				if (t == buildingZValues[i]) {
					if(sx[t] != 0){
						setClip(gl, cx[t], cy[t], cw[t], ch[t]);
						drawSprite(gl, 1, sx[t], sy[t], sw[t], sh[t], 255, 255, 255, 255);
						unsetClip(gl);
					}
				}
			}
		}
		
		i = y;
		
		if (showbuildingsite) {
			// timer>>4 advances every 16 frames. For example, timer 40 gives 2 % 6 + 2 = sprite 4.
			t = ((timer >> 4) % 6) + 2;//cycles through sprites 2 to 7
			t *= 8;// 8 values per sprite
			j = buildings_spr_cut[t+6];
			k = buildings_spr_cut[t+7];
			// Remembers where the site was drawn in buildingsitex and buildingsitey.
			buildingsitex = buildingPositions[(i * 2)];
			buildingsitey = buildingPositions[(i * 2) + 1];
			setClip(gl, buildingPositions[(i * 2)] + buildings_spr_cut[t+4] + j,
			buildingPositions[(i * 2) + 1] + buildings_spr_cut[t+5] + k,
			buildings_spr_cut[t+2], buildings_spr_cut[t+3]);
			drawSprite(gl, 1,
			buildingPositions[(i * 2)] - buildings_spr_cut[t] + buildings_spr_cut[t+4] + j,
			buildingPositions[(i * 2) + 1] - buildings_spr_cut[t+1] + buildings_spr_cut[t+5] + k,
			bitmapwidth[1], bitmapheight[1], 255, 255, 255, 255);
			unsetClip(gl);
		}
	}
	
	/**
	 * Maps a stage result below 17 to a sprite number in buildings_spr_cut. Unlisted results reuse
	 * sprite 27, the same as result 0.
	 */
	int getBuildingSpr(int type) {
		int ret;
		switch (type) {
			case 0: ret = 27; break;
			case 1: ret = 30; break;
			case 2: ret = 32; break;
			case 3: ret = 33; break;
			case 4: ret = 35; break;
			case 5: ret = 31; break;
			case 6: ret = 25; break;
			case 7: ret = 1; break;
			case 8: ret = 28; break;
			case 9: ret = 34; break;
			case 10: ret = 20; break;
			case 11: ret = 21; break;
			case 12: ret = 22; break;
			case 13: ret = 26; break;
			case 14: ret = 29; break;
			case 15: ret = 24; break;
			case 16: ret = 23; break;
			default: ret = 27; break;
		}
		return ret;
	}
	
	/**
	 * Lists unlocked village items into the rectangle arrays from slot 0 and returns how many were
	 * written. ctype holds each slot's item index. Stages 23 and up list items 17 to 28 with the
	 * castle shift; earlier stages list items 0 to 16 scaled by 1.3.
	 */
	int getBuildingsAvailable(int stageNum, int x, int y){
		int t, j, i=0;
		float mult = 1.3f;
		
		if (stageNum >= 23) {
			// items 17 to 28, unscaled
			for (j = 0; j < 12; j++) {
				if(isVillageItemUnlocked(j+17)) {
					t = building_unlock[j+17];
					t *= 8;
					
					ctype[i] = j+17;
					cx[i] = x - 10    + buildings_spr_cut[t+4];
					cy[i] = y - 12    + buildings_spr_cut[t+5];
					cw[i] = buildings_spr_cut[t+2];
					ch[i] = buildings_spr_cut[t+3];
					sx[i] = x - 10    - buildings_spr_cut[t] + buildings_spr_cut[t+4];
					sy[i] = y - 12    - buildings_spr_cut[t+1] + buildings_spr_cut[t+5];
					sw[i] = bitmapwidth[1];
					sh[i] = bitmapheight[1];
					i++;
				}
			}
			return i;
		}
		
		// items 0 to 16, scaled
		for (j = 0; j < 17; j++) {
			if(isVillageItemUnlocked(j)) {
				t = building_unlock[j];
				t *= 8;
				
				ctype[i] = j;
				// Each product is truncated toward zero separately, e.g. a width of 25 becomes 32.
				cx[i] = (int)(buildings_spr_cut[t+4]*mult) + x;
				cy[i] = (int)(buildings_spr_cut[t+5]*mult) + y;
				cw[i] = (int)(buildings_spr_cut[t+2]*mult);
				ch[i] = (int)(buildings_spr_cut[t+3]*mult);
				sx[i] = x - (int)((buildings_spr_cut[t] + buildings_spr_cut[t+4])*mult);
				sy[i] = y - (int)((buildings_spr_cut[t+1] + buildings_spr_cut[t+5])*mult);
				sw[i] = (int)(bitmapwidth[1]*mult);
				sh[i] = (int)(bitmapheight[1]*mult);
				i++;
			}
		}
		
		return i;
	}
	
	/**
	 * Draws list slot i as filled by getBuildingsAvailable, centred on the offset x,y by
	 * subtracting half the clip size. Integer halving makes a width of 25 shift by 12.
	 */
	void drawBuilding(GL10 gl, int i, int x, int y){
		int dx = cw[i]/2;
		int dy = ch[i]/2;
		setClip(gl, cx[i]-dx+x, cy[i]-dy+y, cw[i], ch[i]);
		drawSprite(gl, 1, sx[i]-dx+x, sy[i]-dy+y, sw[i], sh[i], 255, 255, 255, 255);
		unsetClip(gl);
	}
	
	/**
	 * Builds one item at scale 1.2 into slot 0 of the shared arrays and draws it with the given
	 * alpha. This overwrites whatever getBuildingsAvailable left in slot 0, so that slot must be
	 * refilled before it is drawn again with drawBuilding.
	 */
	void  drawBuilding2(GL10 gl, int t1, int x, int y, int alpha){
		int t, i = 0;
		float mult = 1.2f;
		
		t = building_unlock[t1];
		t = t*8;
		
		ctype[i] = t1;
		cx[i] = (int)(buildings_spr_cut[t+4]*mult) + x;
		cy[i] = (int)(buildings_spr_cut[t+5]*mult) + y;
		cw[i] = (int)(buildings_spr_cut[t+2]*mult);
		ch[i] = (int)(buildings_spr_cut[t+3]*mult);
		sx[i] = x - (int)((buildings_spr_cut[t] + buildings_spr_cut[t+4])*mult);
		sy[i] = y - (int)((buildings_spr_cut[t+1] + buildings_spr_cut[t+5])*mult);
		sw[i] = (int)(bitmapwidth[1]*mult);
		sh[i] = (int)(bitmapheight[1]*mult);
		
		int dx = cw[i]/2;
		int dy = ch[i]/2;
		setClip(gl, cx[i]-dx, cy[i]-dy, cw[i], ch[i]);
		drawSprite(gl, 1, sx[i]-dx, sy[i]-dy, sw[i], sh[i], 255, 255, 255, alpha);
		unsetClip(gl);
	}

	/**
	 * Clears the per-visit tutorial and rating flags before loading stored progress.
	 */
	void initMapMenu() {
		powerUnlocked = -1;
		showRateNow = false;
		powerTutorialActive = false;
		willDisplayPowerTutorial = false;
		loadSaveData();
	}
	
	void initSaveData() {
		int i;

		// save data version is the version number of the format of the save data
		// this should be incremented whenever the format of the save data changes
		saveDataVersion = 1;

		// init saveable data variables

		// XP is split into 2 variables, the level (used to unlock stuff and give rewards) and the points (used to give players progression)
		if(TEST_START_AT_XP_LEVEL > 1){
			XPLevel = TEST_START_AT_XP_LEVEL;
			XPPoints = getXPPointsToReachLevel(TEST_START_AT_XP_LEVEL);
		}
		else {
			XPLevel = 1; // every first time user starts at XP Level 1
			XPPoints = 0;
		}
		bestScore = 0;
		totalCrowns = 0;
		numGamesCompleted = 0;
		
		powerTutorialDisplayed = false;
		canShowRateNow = true;
		canShowTapjoyFeature = false;

		stageCompletedArrayPnt = 0; // by default stage not complete
		powerUnlockedArrayPnt = 0; // by default power not unlocked
		villageItemUnlockedArrayPnt = 0; // by default village item not unlocked
		selectedPowerArrayPnt = 0;

		// Each loop writes through its pointer, leaving the pointers at 34, 7, 29 and 3. The
		// arrays must already be allocated with at least that many entries.
		for(i=0;i<34;i++){
			if(TEST_START_AT_XP_LEVEL > 1){
				if(i < TEST_START_AT_XP_LEVEL - 1) stageCompletedArray[stageCompletedArrayPnt] = 2;
				else                               stageCompletedArray[stageCompletedArrayPnt] = -1; // default to not completed
			}
			else stageCompletedArray[stageCompletedArrayPnt] = -1; // default to not completed
			stageCompletedArrayPnt++;
		}

		for(i=0;i<7;i++){
			if(TEST_UNLOCK_EVERYTHING_ON_INSTALL)  powerUnlockedArray[powerUnlockedArrayPnt] = true; // start with everything unlocked for testing
			else                                   powerUnlockedArray[powerUnlockedArrayPnt] = false;
			
			powerUnlockedArrayPnt++;
		}

		for(i=0;i<29;i++){
			if(TEST_UNLOCK_EVERYTHING_ON_INSTALL){
				villageItemUnlockedArray[villageItemUnlockedArrayPnt] = true; // start with everything unlocked for testing
			}
			else if(i == getItemUnlockedForCompletingXPLevel(XPLevel)){
				villageItemUnlockedArray[villageItemUnlockedArrayPnt] = true; // start with the item of the starting XP level unlocked
			}
			else{
				villageItemUnlockedArray[villageItemUnlockedArrayPnt] = false;
			}
			villageItemUnlockedArrayPnt++;
		}

		for(i=0;i<3;i++){
			selectedPowerArray[selectedPowerArrayPnt] = -1; // default value for empty power slot
			selectedPowerArrayPnt++;
		}
	}

	int loadWithKey(int key) {
		return key;
	}

	boolean deleteWithKey(int key) {
		return true;
	}

	boolean saveWithKey(int key) {
		return true;
	}
	
	/**
	 * Counts only the first powerUnlockedArrayPnt entries, so it returns 0 before initSaveData
	 * runs.
	 */
	int getNumPowersUnlocked() {
		int i, unlocked;
		
		unlocked = 0;

		for(i=0;i<powerUnlockedArrayPnt;i++){
			if(powerUnlockedArray[i]) unlocked++;
		}
		
		return unlocked;
	}
	
	/**
	 * Types at or past the filled length report locked instead of reading past the data.
	 */
	boolean isPowerUnlocked(int type){
		if (type >= powerUnlockedArrayPnt) return false;
			
		return powerUnlockedArray[type];
	}
	
	boolean isVillageItemUnlocked(int type){
		if (type >= villageItemUnlockedArrayPnt) return false;
		
		return villageItemUnlockedArray[type];
	}
	
	/**
	 * Stage numbers are 1-based. The result is the stored value, -1 when not completed or out of
	 * range.
	 */
	int isStageCompleted(int stageNum) {
		int stageIndx = stageNum-1;
		
		if (stageIndx >= stageCompletedArrayPnt) return -1;
		
		return stageCompletedArray[stageIndx];
	}
	
	// unlock the requested power
	void unlockPower(int type) {
		int i;
		
		if (type < powerUnlockedArrayPnt) {
			powerUnlockedArray[type] = true;
			
			// Unlocking power 4 clears power 3 from every slot, leaving it empty (-1).
			if (type == 4) {
				for (i = 0; i < selectedPowerArrayPnt; i++) {
					if (selectedPowerArray[i] == 3) {
						// unlocking power 4 clears power 3 from its slots
						selectedPowerArray[i] = -1;
					}
				}
			}
		}
		boolean achieve = true;
		// Achievement entry 8 is set once all seven powers are unlocked.
		for(i=0;i<7;i++)
		{
			if(powerUnlockedArray[i]!=true)
				achieve=false;			
		}
		if(achieve)
		{
			achievementsgot[8]=1;
		}
	}
	
	// unlock the requested village item
	void unlockVillageItem(int type){
		// -1 is no item, as for the levels that unlock none
		if (type >= 0 && type < villageItemUnlockedArrayPnt) {
			villageItemUnlockedArray[type] = true;
		}
		
		boolean achieve = true;
		// Entry 9 needs all 29 items unlocked. Entry 10 needs only item 28.
		for(int i=0;i<29;i++)
		{
			if(villageItemUnlockedArray[i]!=true)
				achieve=false;
		}
		if(achieve)
		{
			achievementsgot[9]=1;
		}
		if(villageItemUnlockedArray[28]==true)
		{
			achievementsgot[10]=1;
		}
	}
	
	/**
	 * Stage numbers are 1-based, and numbers past the filled length are silently ignored.
	 */
	void setStageCompleted(int stageNum, int type) {
		int stageIndx = stageNum-1;
		
		if (stageIndx < stageCompletedArrayPnt) {
			stageCompletedArray[stageIndx] = type;
		}
	}
	
	void setPowerSlot(int indx, int power) {
		if (indx < selectedPowerArrayPnt) {
			selectedPowerArray[indx] = power;
		}
	}
	
	/**
	 * An out-of-range slot returns -1, the same value as an empty slot.
	 */
	int getPowerInSlot(int indx){
		return (indx < selectedPowerArrayPnt) ? selectedPowerArray[indx] : -1;
	}

	/*
	 * Holds the state and per-frame logic of one solitaire deal for the GL renderer. The 52 cards are
	 * kept as parallel arrays indexed by card id, grouped into hand, waste, foundation and tableau
	 * pile arrays, and drawn from one sprite sheet. A new game runs initWithSolvableCardSetIndex,
	 * which resets counters, builds the cards and the empty-pile rectangles, fills in values from a
	 * stored deal table or a shuffle, and then deals. Each frame, updateCards advances moves and flips
	 * and reorders by z, and drawCards then paints the cards back to front. Progress is packed into
	 * the savedata int array by encodeWithCoder and unpacked by initWithCoder, around the main view's
	 * save and load calls.
	 */

    //Saved data functions
    void encodeWithCoder() {
        // Slot layout: 0 to 4 hold the progress stats, 5 the games count, 6 to 8 boolean flags, 10
        // to 20 achievements, 32 and 33 volumes, and 256-wide blocks from 256, 512, 768 and 1024
        // hold the four per-item arrays, ending at 1279, inside the 2000 slots. initWithCoder must
        // read exactly the same slots.
        savedata[0] = saveDataVersion;
        savedata[1] = XPPoints;
        savedata[2] = XPLevel;
        savedata[3] = bestScore;
        savedata[4] = totalCrowns;

        int i;
        // All four per-item arrays must hold at least 256 entries, because every index up to 255
        // is read.
        for (i = 0; i < 256; i++) {
            savedata[i + 256] = stageCompletedArray[i];

            // Booleans are stored as 1 or 0, because savedata holds only ints.
            if (powerUnlockedArray[i] == true) {
                savedata[i + 512] = 1;
            } else {
                savedata[i + 512] = 0;
            }

            if (villageItemUnlockedArray[i] == true) {
                savedata[i + 768] = 1;
            } else {
                savedata[i + 768] = 0;
            }

            savedata[i + 1024] = selectedPowerArray[i];
        }

        savedata[5] = numGamesCompleted;
        if (powerTutorialDisplayed == true) {
            savedata[6] = 1;
        } else {
            savedata[6] = 0;
        }

        if (canShowRateNow == true) {
            savedata[7] = 1;
        } else {
            savedata[7] = 0;
        }
        if (canShowTapjoyFeature == true) {
            savedata[8] = 1;
        } else {
            savedata[8] = 0;
        }

        for (i = 0; i < 11; i++) {
            savedata[i + 10] = achievementsgot[i];
        }

        savedata[32] = fxvolumex;
        savedata[33] = musicvolumex;

        // Runs last, so the main view persists a fully packed array.
        cleo.SD_Save();//save persistent data
    }

    void initWithCoder() {
        int i;

        // The fields are read back out of savedata, so a successful SD_Load must have left the
        // saved ints there in the layout written by encodeWithCoder.
        boolean loadok = cleo.SD_Load();//load persistent data

        if (loadok == true) {
            Log.v("Debug", "Restoring game save...");
            saveDataVersion = savedata[0];
            XPPoints = savedata[1];
            XPLevel = savedata[2];
            bestScore = savedata[3];
            totalCrowns = savedata[4];

            for (i = 0; i < 256; i++) {
                stageCompletedArray[i] = savedata[i + 256];

                // Only an exact 1 restores true; any other stored value, including garbage,
                // becomes false.
                if (savedata[i + 512] == 1) {
                    powerUnlockedArray[i] = true;
                } else {
                    powerUnlockedArray[i] = false;
                }

                if (savedata[i + 768] == 1) {
                    villageItemUnlockedArray[i] = true;
                } else {
                    villageItemUnlockedArray[i] = false;
                }

                selectedPowerArray[i] = savedata[i + 1024];
            }

            numGamesCompleted = savedata[5];
            if (savedata[6] == 1) {
                powerTutorialDisplayed = true;
            } else {
                powerTutorialDisplayed = false;
            }

            if (savedata[7] == 1) {
                canShowRateNow = true;
            } else {
                canShowRateNow = false;
            }

            if (savedata[8] == 1) {
                canShowTapjoyFeature = true;
            } else {
                canShowTapjoyFeature = false;
            }

            for (i = 0; i < 11; i++) {
                achievementsgot[i] = savedata[i + 10];
            }

            fxvolumex = savedata[32];
            musicvolumex = savedata[33];
            // the sounds play at these
            setFXVolume = fxvolumex;
            setMusicVolume = musicvolumex;

            //Set array counters to last element
            stageCompletedArrayPnt = 34;
            // These counters are set to fixed values rather than read back, so they do not depend
            // on what was saved.
            powerUnlockedArrayPnt = 7;
            villageItemUnlockedArrayPnt = 29;
            selectedPowerArrayPnt = 3;

        } else {
            // A failed load leaves savedata untouched and falls back to default values instead.
            initSaveData();
        }
    }

    /**
     * Run once per frame. For every card it refreshes the sprite frame, advances any move by one
     * step and advances any flip, then re-sorts the draw order.
     */
    void updateCards() {
        int i;
        for (i = 0; i < 52; i++) {
            int card = allCardsArray[i];

            setCorrectDisplayFrame(card);

            if (cardmoving[card] == true) {
                cardx[card] += cardmovetodx[card];
                cardy[card] += cardmovetody[card];

                // A move of n steps adds the per-step delta n times. On the last step the card is
                // set exactly to its target, so float rounding cannot leave it off the pile
                // positions that placeCardInCorrectSubsetArray compares as ints.
                cardmovecount[card]--;
                if (cardmovecount[card] == 0) {
                    cardx[card] = cardmovetox[card];
                    cardy[card] = cardmovetoy[card];

                    cardmoving[card] = false;

                    //notify that this card's move has ended
                    cardMoveFinished(card);
                }
            }

            // A value of 0 means no flip. Starting at 1 and adding 0.5 per frame, it reaches 5
            // after 8 frames; the card then becomes face up and the flip ends. drawCards uses
            // (int)(value - 1), so frames 0 to 3 of cardflip are shown, two frames each.
            if (cardflipanimation[card] >= 1) {
                cardflipanimation[card] += 0.5f;
                if (cardflipanimation[card] >= 5) {
                    cardisfacedown[card] = false;
                    cardflipanimation[card] = 0;
                }
            }
        }

        orderCards();
    }

    void drawCards(GL10 gl) {
        int j = 0;
        // Screen y is flipped with 480 - cardy, because card positions have y increasing upward
        // from the bottom of a 480-high area. The 21 and 34 offsets are half of 43 by 68, so cardx
        // and cardy give the card centre.
        while (j < 52) {
            int card = cardorder[j];
            if (cardflipanimation[card] >= 1) {
                int frame = cardflip[(int) (cardflipanimation[card] - 1)];
                drawCard(gl, frame, cardx[card] - 21 * cardscale[card], 480 - cardy[card] - 34 * cardscale[card], cardscale[card], cardopacity[card]);
            } else {
                drawCard(gl, cardframe[card], cardx[card] - 21 * cardscale[card], 480 - cardy[card] - 34 * cardscale[card], cardscale[card], cardopacity[card]);
            }

            j++;
        }
    }

    /**
     * Shows one card by clipping to its frame-sized window and drawing the whole 1024-square sheet
     * shifted by that frame's stored offset. cardframes holds four ints per frame, and only the
     * first two are used here.
     */
    void drawCard(GL10 gl, int frame, float x, float y, float scale, int opacity) {
        int i;
        i = (frame - 1) * 4;//get position of frame in cardframes array
        // Frame numbers start at 1, so a frame of 0 or less gives a negative index and nothing is
        // drawn.
        if (i >= 0) {
            // After halving, the clip at scale 1 is 43 by 68, the same size as the hit rectangle.
            scale *= 0.5f;//match display scale

            //Set clipping region
            setClip(gl, (int) x, (int) y,
                    (int) (86 * scale), (int) (136 * scale));

            drawSprite(gl, 0,
                    x - (int) (cardframes[i] * scale),
                    y - (int) (cardframes[i + 1] * scale),
                    (int) (1024 * scale), (int) (1024 * scale),
                    255, 255, 255, opacity);

            //Disable clipping region
            unsetClip(gl);
        }
    }

    /**
     * A card reset this way is a face-up 2 of suit 0, which getSpriteFrameForValueAndSuit maps to
     * frame 1.
     */
    void initCard(int card) {
        //Set other values
        cardisfacedown[card] = false;
        cardvalue[card] = 2;
        cardsuit[card] = 0;
        cardsnapbacktoposx[card] = 0;
        cardsnapbacktoposy[card] = 0;
        setCorrectDisplayFrame(card);
    }

    /**
     * Returns the shared cardrect array, which every call overwrites, so callers must copy the
     * four values before calling again. Integer halving gives 21 and 34; a card at (24, 380)
     * yields x 3, y 346, width 43, height 68.
     */
    int[] getRect(int card) {
        int CARD_MOVED_RECT_WIDTH = 43;//size of rectangle for detecting card active
        int CARD_MOVED_RECT_HEIGHT = 68;

        cardrect[0] = (int) (cardx[card] - CARD_MOVED_RECT_WIDTH / 2);
        cardrect[1] = (int) (cardy[card] - CARD_MOVED_RECT_HEIGHT / 2);
        cardrect[2] = CARD_MOVED_RECT_WIDTH;
        cardrect[3] = CARD_MOVED_RECT_HEIGHT;
        return cardrect;
    }

    /**
     * Must run after any change to the face-down flag, value or suit, or the card keeps its old
     * sprite; the setters below call it only when a value really changes.
     */
    void setCorrectDisplayFrame(int card) {
        //Set correct display frame
        if (cardisfacedown[card] == true) {
            cardframe[card] = getSpriteFrameForFaceDownCard();
        } else {
            cardframe[card] = getSpriteFrameForValueAndSuit(cardvalue[card], cardsuit[card]);
        }
    }

    boolean isPointInsideCard(int card, int x, int y) {
        int CARD_MOVED_RECT_WIDTH = 43;//size of rectangle for detecting card active
        int CARD_MOVED_RECT_HEIGHT = 68;

        // Both edges are inclusive, so at centre x = 24 the x test accepts 3 to 46.
        return (x >= cardx[card] - CARD_MOVED_RECT_WIDTH / 2 && x <= cardx[card] - CARD_MOVED_RECT_WIDTH / 2 + CARD_MOVED_RECT_WIDTH
                && y >= cardy[card] - CARD_MOVED_RECT_HEIGHT / 2 && y <= cardy[card] - CARD_MOVED_RECT_HEIGHT / 2 + CARD_MOVED_RECT_HEIGHT);
    }

    /**
     * Also records the position as the snapback point, so snapBackIntoPosition later returns the
     * card here.
     */
    void setIntoPosition(int card, float nx, float ny) {
        cardx[card] = nx;
        cardy[card] = ny;

        //Set snapback
        cardsnapbacktoposx[card] = cardx[card];
        cardsnapbacktoposy[card] = cardy[card];
    }

    void snapBackIntoPosition(int card) {
        cardx[card] = cardsnapbacktoposx[card];
        cardy[card] = cardsnapbacktoposy[card];
    }

    /**
     * Returns -1, 0 or 1, in comparator style, from the two cards' z values.
     */
    int compareZDepth(int a, int b) {
        int az = cardzorder[a];
        int bz = cardzorder[b];

        if (az < bz) {
            return -1;
        } else if (az > bz) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Resets cardorder to the identity, then sorts it by cardzorder with 52 full passes, so the
     * result is in ascending z whatever the starting order. Equal z values keep their index order,
     * because only strictly greater values swap.
     */
    void orderCards() {
        int i;
        for (i = 0; i < 52; i++) {
            cardorder[i] = i;
        }

        //bubble sort by z order
        int j;
        for (i = 0; i < 52; i++) {
            for (j = 0; j < 51; j++) {
                if (cardzorder[cardorder[j]] > cardzorder[cardorder[j + 1]]) {
                    int temp = cardorder[j];
                    cardorder[j] = cardorder[j + 1];
                    cardorder[j + 1] = temp;
                }
            }
        }
    }

    //Query Card functions
    boolean isRed(int card) {
        // Suits 0 and 1 count as red and suits 2 and 3 as black; any other suit value is neither.
        return (cardsuit[card] == 0 || cardsuit[card] == 1);
    }

    boolean isBlack(int card) {
        return (cardsuit[card] == 3 || cardsuit[card] == 2);
    }

    void setIsFaceDown(int card, boolean val) {
        if (cardisfacedown[card] != val) {
            cardisfacedown[card] = val;
            setCorrectDisplayFrame(card);
        }
    }

    void setValue(int card, int newValue) {
        if (cardvalue[card] != newValue) {
            cardvalue[card] = newValue;
            setCorrectDisplayFrame(card);
        }
    }

    void setSuit(int card, int newSuit) {
        if (cardsuit[card] != newSuit) {
            cardsuit[card] = newSuit;
            setCorrectDisplayFrame(card);
        }
    }

    int getFlipCardAnimationAction() {
        return FLIP_CARD_START_FRAME;
    }

    void startFlipAnimation(int card) {
    }

    int getSpriteFrame(int frameNum) {
        return frameNum;
    }

    /**
     * Gives frame 53, one past the 52 face frames.
     */
    int getSpriteFrameForFaceDownCard() {
        return getSpriteFrame(FACE_DOWN_CARD_FRAME);
    }

    /**
     * Within each suit block of 13 frames, values 2 to 13 map to offsets 1 to 12 and the ace,
     * value 1, maps to offset 13. For example, value 1 in suit 2 gives 1 + 12 + 26 = 39, and value
     * 2 in suit 0 gives 1.
     */
    int getSpriteFrameForValueAndSuit(int value, int suit) {
        int frameNum;

        if (value == 1) {
            frameNum = value + 12 + (suit * 13);
        } else {
            frameNum = value - 1 + (suit * 13);
        }

        return frameNum;
    }

    void createWithSolvableCardSetIndex(int cardSetIndx) {
        initWithSolvableCardSetIndex(cardSetIndx);
    }

    /**
     * The order matters. createCards must set up allCardsArray before parseSolvableCardSet or
     * shuffleCards rework it, and the pile counts must be cleared before dealCards appends to
     * them.
     */
    void initWithSolvableCardSetIndex(int cardSetIndx) {
        testvar = cardSetIndx;


        cardSetSnapShotArrayCount = 0;
        cardSetSnapShotArrayCountRotated = 0;
        currHighestZ = 0;
        numMovingCards = 0;
        touchingCard = -1;
        isCardBeingDragged = false;
        lastTouchPoint[0] = 0;
        lastTouchPoint[1] = 0;
        oneCardPowerActive = false;
        isComplete = false;
        numHandPileRotations = 0;
        doubleTapCanBeAccepted = false;

        cardSetSnapShotArrayCount = 0;

        undoButtonActive = false;

        createArrays();
        createFoundationPilePositions();
        createEmptyPileRects();
        createCards();
        clearAllCardSubsetArrays();

        //create cardset
        if (cardSetIndx >= 0 && cardSetIndx <= 20000) {
            int csi = cardSetIndx;

            if (csi < 7605) {
                parseSolvableCardSet(solitaireharmony.carddata1, csi);
            } else if (csi < 14702) {
                parseSolvableCardSet(solitaireharmony.carddata2, csi - 7605);
            } else {
                parseSolvableCardSet(solitaireharmony.carddata3, csi - 14702);
            }
        } else {
            shuffleCards();
        }
        dealCards();
    }

    void dealloc() {
    }

    void createArrays() {
    }


    /**
     * The four foundation piles sit 45 apart at y 380, at x 159, 204, 249 and 294;
     * createEmptyPileRects uses the same spacing.
     */
    void createFoundationPilePositions() {
        clubsFoundationPilePos[0] = 110 + 49;
        clubsFoundationPilePos[1] = 380;

        heartsFoundationPilePos[0] = clubsFoundationPilePos[0] + 45;
        heartsFoundationPilePos[1] = 380;

        spadesFoundationPilePos[0] = heartsFoundationPilePos[0] + 45;
        spadesFoundationPilePos[1] = 380;

        diamondsFoundationPilePos[0] = spadesFoundationPilePos[0] + 45;
        diamondsFoundationPilePos[1] = 380;
    }

    void createEmptyPileRects() {
        // Card slot 58 lies outside the 52 dealt cards and serves as a scratch card for getRect,
        // so no real card is moved. Every per-card array must therefore hold at least 59 entries.
        int tempCard = 58;
        int[] nrect = new int[4];

        //hand pile
        cardvalue[tempCard] = 2;
        cardsuit[tempCard] = 0;

        setIntoPosition(tempCard, 24, 380);

        int[] rect = getRect(tempCard);

        int j;
        for (j = 0; j < 4; j++) {
            emptyHandPileRect[j] = rect[j];
        }

        //foundation piles
        int i;
        for (i = 0; i < 4; i++) {
            setIntoPosition(tempCard, 110 + 49 + i * 45, 380);

            int[] rect2 = getRect(tempCard);

            for (j = 0; j < 4; j++) {
                emptyFoundationPilesRectArray[i][j] = rect2[j];
            }
        }


        //tableau piles

        for (i = 0; i < 7; i++) {
            // A tableau target covers the whole column height from y 0 to 335 instead of one card,
            // so drops anywhere below the top row count. Pile 0 gets x 3, y 0, width 43, height
            // 335.
            setIntoPosition(tempCard, 24 + i * 45, 300);

            int[] cardRect = getRect(tempCard);

            nrect[0] = cardRect[0];
            nrect[1] = 0;
            nrect[2] = cardRect[2];
            nrect[3] = 335;

            for (j = 0; j < 4; j++) {
                emptyTableauPilesRectArray[i][j] = nrect[j];
            }
        }
    }

    /**
     * Card ids run suit by suit, so card id = suit * 13 + value - 1; for example, id 14 is value 2
     * of suit 1. allCardsArray starts as the identity order.
     */
    void createCards() {
        int value = 1;
        int suit = 0;

        allCardsArrayCount = 0;

        int i;
        for (i = 0; i < 52; i++) {
            cardvalue[i] = value;
            cardsuit[i] = suit;
            cardopacity[i] = 255;
            cardmoving[i] = false;
            cardflipanimation[i] = 0;

            allCardsArray[i] = i;
            allCardsArrayCount++;

            value++;
            if (value > 13) {
                value = 1;
                suit++;
                // Only reached after the 52nd card, so the break never cuts the loop short.
                if (suit > 3) {
                    break;
                }
            }
        }
    }

    void setGameSaveDataValues(int[] gameSaveData) {
    }

    void setUpCardsFromSaveData(int[] gameSaveData) {
    }

    /**
     * Each position is swapped with a random one. With zero cards the loop never runs, so the
     * modulo by numCards is never evaluated.
     */
    void shuffleCards() {
        int numCards = allCardsArrayCount;
        int i;
        for (i = 0; i < numCards; i++) {//first shuffle the cards
            int randIndx = random() % numCards;
            int temp = allCardsArray[i];
            allCardsArray[i] = allCardsArray[randIndx];
            allCardsArray[randIndx] = temp;
        }
    }

    int random() {
        // Returns an int from 0 to 32767.
        return (int) (Math.random() * 32768);
    }

    /**
     * Each card is two lowercase hex digits: '0' to '9' (48 to 57) minus 48, otherwise the
     * character minus 87, so 'a' becomes 10. The high digit is the suit and the low digit the
     * value, with 14 turned into 1 for the ace; "2e" gives 46, which is an ace of suit 2. The
     * results are written to allCardsArray[i], so deal position i receives the i-th stored card.
     */
    void parseSolvableCardSet(byte[] cardSet, int set) {
        set = set * 104;//52 cards take 104 bytes (two hex digits each)

        int i;
        for (i = 0; i < 52; i++) {
            char[] cardStr = new char[3];

            cardStr[0] = (char) cardSet[i * 2 + set];
            cardStr[1] = (char) cardSet[i * 2 + 1 + set];
            cardStr[2] = 0;

            int high;
            if (cardStr[0] <= 57) {
                high = cardStr[0] - 48;
            } else {
                high = cardStr[0] - 87;
            }

            int low;
            if (cardStr[1] <= 57) {
                low = cardStr[1] - 48;
            } else {
                low = cardStr[1] - 87;
            }

            int cardInt = high * 16 + low;

            int cardVal = cardInt % 16;
            int cardSuit = cardInt / 16;

            Log.v("Debug", "String " + i + " = " + cardInt);

            if (cardVal == 14) {
                cardVal = 1;//ace
            }

            int card = allCardsArray[i];

            cardvalue[card] = cardVal;
            cardsuit[card] = cardSuit;
            cardscale[card] = 1.0f;
        }
    }

    /**
     * The first 28 cards go to the 7 tableau piles, with pile i getting i + 1 cards stacked 18
     * units lower each, and only the last card face up. The remaining 24 cards go face down to the
     * hand pile at (24, 380). Because z rises with each card dealt, later cards draw on top.
     */
    void dealCards() {
        int j = 1;
        int cardIndx = 0;

        int i;
        for (i = 0; i < 7; i++) {
            int[] tableauArray = tableauPilesArray[i];
            int card;

            int k;
            for (k = 0; k < j; k++) {
                card = allCardsArray[cardIndx];

                int x = 24 + i * 45;
                int y = 300 + k * -18;
                setIntoPosition(card, x, y);

                if (k == j - 1) {//last card face up
                    cardisfacedown[card] = false;
                } else {
                    cardisfacedown[card] = true;
                }

                setCardToHighestZ(card);

                tableauArray[tableauPilesArrayCounts[i]] = card;
                tableauPilesArrayCounts[i]++;

                cardIndx++;
            }

            j++;
        }

        //Now keep dealing the rest out into hand pile
        while (cardIndx < allCardsArrayCount) {
            int card = allCardsArray[cardIndx];

            setIntoPosition(card, 24, 380);

            cardisfacedown[card] = true;

            setCardToHighestZ(card);

            handPileArray[handPileArrayCount] = card;
            handPileArrayCount++;

            cardIndx++;
        }
    }

    /**
     * Gives the card the next z value, so the most recently raised card always draws last;
     * currHighestZ is reset to 0 only by a new game.
     */
    void setCardToHighestZ(int card) {
        cardzorder[card] = currHighestZ;

        currHighestZ++;
    }

    void orderAllCardsArrayByZ() {
    }

    /**
     * Stores the state into ring slot cardSetSnapShotArrayCount. Per-card data is indexed by card
     * id, and the pile contents are written as counts followed by ids. After slot 127 the write
     * index wraps to 0, so older snapshots get overwritten.
     */
    void createSnapShot() {
        int j = cardSetSnapShotArrayCount;

        snapshotscore[j] = score;

        int i;
        for (i = 0; i < allCardsArrayCount; i++) {
            int card = allCardsArray[i];
            allCardsArraySnapshot[j][i] = card;
            cardisfacedownSnapshot[j][card] = cardisfacedown[card];
            cardvalueSnapshot[j][card] = cardvalue[card];
            cardsuitSnapshot[j][card] = cardsuit[card];
            cardzorderSnapshot[j][card] = cardzorder[card];

            cardxSnapshot[j][card] = cardx[card];
            cardySnapshot[j][card] = cardy[card];

            cardsnapbacktoposxSnapshot[j][card] = cardsnapbacktoposx[card];
            cardsnapbacktoposySnapshot[j][card] = cardsnapbacktoposy[card];
        }

        int l = 0;

        i = l;
        inplaySnapshot[j][i] = handPileArrayCount;
        i++;
        int k;
        for (k = 0; k < handPileArrayCount; k++) {
            inplaySnapshot[j][i] = handPileArray[k];
            i++;
        }

        inplaySnapshot[j][i] = wastePileArrayCount;
        i++;
        for (k = 0; k < wastePileArrayCount; k++) {
            inplaySnapshot[j][i] = wastePileArray[k];
            i++;
        }


        for (l = 0; l < 4; l++) {
            inplaySnapshot[j][i] = foundationPilesArrayCounts[l];
            i++;
            for (k = 0; k < foundationPilesArrayCounts[l]; k++) {
                inplaySnapshot[j][i] = foundationPilesArray[l][k];
                i++;
            }
        }

        for (l = 0; l < 7; l++) {
            inplaySnapshot[j][i] = tableauPilesArrayCounts[l];
            i++;
            for (k = 0; k < tableauPilesArrayCounts[l]; k++) {
                inplaySnapshot[j][i] = tableauPilesArray[l][k];
                i++;
            }
        }

        cardSetSnapShotArrayCount++;
        if (cardSetSnapShotArrayCount >= TOTAL_SNAPSHOTS_ALLOWED) {
            cardSetSnapShotArrayCount = 0;
            cardSetSnapShotArrayCountRotated = 1;
        }
    }

    /**
     * Only the counts are reset; old ids stay in the arrays but sit past the counts and are
     * ignored.
     */
    void clearAllCardSubsetArrays() {
        handPileArrayCount = 0;
        wastePileArrayCount = 0;

        highlightedCardArrayCount = 0;

        int i;
        for (i = 0; i < foundationPilesArrayCount; i++) {
            foundationPilesArrayCounts[i] = 0;
        }

        for (i = 0; i < tableauPilesArrayCount; i++) {
            tableauPilesArrayCounts[i] = 0;
        }
    }

    /**
     * Assigns the card to a pile purely from its int position. Exactly (24, 380) is the hand pile,
     * x 69 to 97 at y 380 is the waste pile, any other x at y 380 is a foundation, and everything
     * else is a tableau column.
     */
    void placeCardInCorrectSubsetArray(int card) {
        //Check wether in hand pile, waste pile, foundation pile or tableau pile
        int tableauIndx;
        if ((int) cardx[card] == 24 && (int) cardy[card] == 380)//hand pile
        {
            handPileArray[handPileArrayCount] = card;
            handPileArrayCount++;
        } else if ((int) cardx[card] >= 69 && (int) cardx[card] <= 97 && (int) cardy[card] == 380)//waste pile
        {
            wastePileArray[wastePileArrayCount] = card;
            wastePileArrayCount++;
        } else if ((int) cardy[card] == 380)//foundation pile
        {
            int fp = getFoundationPileArrayForCard(card);
            foundationPilesArray[fp][foundationPilesArrayCounts[fp]] = card;
            foundationPilesArrayCounts[fp]++;
        } else {
            // Columns are 45 apart from x 24, so a card at x 159 gives (159 - 24) / 45 = 3.
            tableauIndx = ((int) cardx[card] - 24) / 45;
            if (tableauIndx >= tableauPilesArrayCount) {

            }

            tableauPilesArray[tableauIndx][tableauPilesArrayCounts[tableauIndx]] = card;
            tableauPilesArrayCounts[tableauIndx]++;
        }
    }

	/*
	 * Holds the Klondike-style solitaire table state for a GLSurfaceView renderer and applies the
	 * rules for moving cards between the hand, waste, foundation and tableau piles. Per-card state
	 * lives in parallel arrays indexed by card id, while the pile arrays hold card ids with separate
	 * counts. A move stores a snapshot, starts an eight-step animation with moveCardtoPos and updates
	 * pile membership at once. When the last animating card reports in through cardMoveFinished,
	 * completion and automatic foundation moves are checked. restoreUsingSnapShot rebuilds piles and
	 * positions from the most recent snapshot for undo.
	 */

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
		for (int j = 0; j < 4; j++) {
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
		return (ccpDistance(foundationPilePos, cardpos) < CARD_DIST_FOR_PLACEMENT);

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

	/*
	 * Runs one solitaire game: it sets up a deal from a stage number and an optional card-set index,
	 * turns touches into card selection, dragging and moves between hand, waste, foundation and
	 * tableau piles, and draws the timer, score, popups and results panel each frame. Setup runs in a
	 * fixed order: load saved data, turn selected powers into flags, pick and create the deal, then
	 * reset the level. Touch handlers share touchingCard, the highlighted-card array and the last
	 * touch point across began, moved and ended calls. Ending a game, by time running out or by
	 * quitting, goes through calculateFinalScore, which updates XP and achievements and then saves.
	 */
	// Touch handling for cards and piles, the double-tap timer, game and save setup,
	// the heads-up display, and score and achievement updates.

	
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
		float tsize=0.4f;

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
			if (timeLeft ==10 && prevTime > 10) {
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

	/*
	 * Holds the game-state side of the renderer: pausing with touch gating, score bookkeeping, undo
	 * snapshots and the timed popups that end a game. Card moves call storeSnapShot so that
	 * undoLastMove has something to restore, and the undo power flags decide how long the undo button
	 * stays active. Ending a game always goes through showEndUpPopup, which sets gameOver, so it runs
	 * once per game: it disables touch, stops the timer, reports the chosen powers and device details
	 * through cleo, and plays an end sound.
	 */
	

	/* =========================================================== */
	/* ================= GAME METHODS ==================== */
	/* =========================================================== */


	
	/**
	 * Opens the pause menu while a game runs: its panel eases in from above over the dimmed game,
	 * which stands still until the menu closes.
	 */
	void showPauseMenu()
	{
		if(gamepaused == false && gameOver == false)
		{
			gamepaused = true;
			gamepausedy = -380;
			gamepausedfadedown = 0;
			pauseGame();
		}
	}
	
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
